/*
 * Collects string ids for instructions, questions, the vibration-support notice and numbered
 * messages and summaries, each copied from practice.R when the class is first initialized. An id
 * is not text: Context.getString turns it into the string for the current locale.
 */
package practice;

/**
 * Resource ids (string) copied from the generated R class, in reassignable static fields.
 */
public abstract class Strings {
    public static int instruction = R.string.instruction;
    public static int question = R.string.question;
    public static int no_vibration_support = R.string.no_vibration_support;
    /**
     * Each numbered message reads its own R entry, so messages cannot be reached by counting
     * through field names; a caller has to name the one it wants.
     */
    public static int messageOne = R.string.messageOne;
    public static int messageTwo = R.string.messageTwo;
    public static int messageThree = R.string.messageThree;
    public static int messageFour = R.string.messageFour;
    public static int messageFive = R.string.messageFive;
    public static int messageSix = R.string.messageSix;
    public static int messageSeven = R.string.messageSeven;
    public static int messageEight = R.string.messageEight;
    public static int messageNine = R.string.messageNine;
    public static int messageTen = R.string.messageTen;
    public static int messageEleven = R.string.messageEleven;
    public static int messageSixteen = R.string.messageSixteen;
    public static int message0 = R.string.message0;
    public static int message1 = R.string.message1;
    public static int message3 = R.string.message3;
    /**
     * The ten summary ids, message_summary0 to message_summary9, are distinct fields, so code that
     * picks one by index has to map the index to a field itself.
     */
    public static int message_summary0 = R.string.message_summary0;
    public static int message_summary1 = R.string.message_summary1;
    public static int message_summary2 = R.string.message_summary2;
    public static int message_summary3 = R.string.message_summary3;
    public static int message_summary4 = R.string.message_summary4;
    public static int message_summary5 = R.string.message_summary5;
    public static int message_summary6 = R.string.message_summary6;
    public static int message_summary7 = R.string.message_summary7;
    public static int message_summary8 = R.string.message_summary8;
    public static int message_summary9 = R.string.message_summary9;
}
