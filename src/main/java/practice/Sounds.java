package practice;

/**
 * Resource ids (raw) copied from the generated R class, in reassignable static fields.
 */
public abstract class Sounds {
    public static int game_challenge_lose = R.raw.game_challenge_lose;
    public static int correct_answer = R.raw.correct_answer;
    public static int swap = R.raw.swap;
}
