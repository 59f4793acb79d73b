/*
 * Holds six raw sound ids from practice.R; correct_answer and extraSound also appear, with the
 * same R entries, in SoundIds.
 */
package practice;

/**
 * Resource ids (raw) copied from the generated R class, in reassignable static fields.
 */
public abstract class Sounds {
    public static int game_challenge_lose = R.raw.game_challenge_lose;
    public static int correct_answer = R.raw.correct_answer;
    public static int swap = R.raw.swap;
    public static int wrongAnswerSound = R.raw.wrong_answer_sound;
    public static int correctAnswerSound = R.raw.correct_answer_sound;
    public static int extraSound = R.raw.extra_sound;
}
