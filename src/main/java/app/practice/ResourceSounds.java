/*
 * Exposes the correct, done and wrong sound ids from the raw resources as writable static fields.
 */
package app.practice;

/**
 * Resource ids (raw) copied from the generated R class, in reassignable static fields.
 */
public abstract class ResourceSounds {
    public static int soundCorrect = R.raw.sound_correct;
    public static int soundDone = R.raw.sound_done;
    public static int soundWrong = R.raw.sound_wrong;
}
