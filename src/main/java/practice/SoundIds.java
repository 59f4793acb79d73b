/*
 * Collects the practice package's raw sound ids, read once from practice.R when the class
 * initializes. Each field can be reassigned, which changes what every later reader receives.
 */
package practice;

/**
 * Resource ids (raw) copied from the generated R class, in reassignable static fields.
 */
public abstract class SoundIds {
    /**
     * Starts equal to Sounds.correct_answer, because both read R.raw.correct_answer in the same
     * package, but the fields are separate, so reassigning one leaves the other unchanged.
     */
    public static int correctAnswer = R.raw.correct_answer;
    public static int neutral = R.raw.neutral;
    public static int wrongAnswer = R.raw.wrong_answer;
    public static int downpop = R.raw.downpop;
    public static int dual_descend = R.raw.dual_descend;
    public static int quickpop = R.raw.quickpop;
    public static int a = R.raw.a;
    public static int b = R.raw.b;
    public static int c = R.raw.c;
    public static int incorrect = R.raw.incorrect;
    public static int correct = R.raw.correct;
    public static int click = R.raw.click;
    public static int resIdThird = R.raw.res_id_third;
    public static int resIdFirst = R.raw.res_id_first;
    public static int resIdSecond = R.raw.res_id_second;
    public static int wrong = R.raw.wrong;
    public static int streak = R.raw.streak;
    public static int ding_wrong = R.raw.ding_wrong;
    public static int ding_correct = R.raw.ding_correct;
    public static int ding = R.raw.ding;
    public static int extra = R.raw.extra;
    public static int wrongSound = R.raw.wrong_sound;
    public static int correctSound = R.raw.correct_sound;
    /**
     * Like correctAnswer, this field shares its R entry with Sounds.extraSound.
     */
    public static int extraSound = R.raw.extra_sound;
}
