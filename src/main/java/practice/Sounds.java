package practice;

/**
 * Resource ids (raw) copied from the generated R class, in reassignable static fields.
 */
public abstract class Sounds {
    public static int wrongAnswerSound = R.raw.wrong_answer_sound;
    public static int correctAnswerSound = R.raw.correct_answer_sound;
    public static int extraSound = R.raw.extra_sound;
}
