package practice;

/**
 * Resource ids (raw) copied from the generated R class, in reassignable static fields.
 */
public abstract class SoundIds {
    public static int incorrect = R.raw.incorrect;
    public static int correct = R.raw.correct;
    public static int click = R.raw.click;
}
