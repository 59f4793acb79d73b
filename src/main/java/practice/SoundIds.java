package practice;

/**
 * Resource ids (raw) copied from the generated R class, in reassignable static fields.
 */
public abstract class SoundIds {
    public static int resIdThird = R.raw.res_id_third;
    public static int resIdFirst = R.raw.res_id_first;
    public static int resIdSecond = R.raw.res_id_second;
    public static int wrong = R.raw.wrong;
    public static int correct = R.raw.correct;
    public static int streak = R.raw.streak;
    public static int ding_wrong = R.raw.ding_wrong;
    public static int ding_correct = R.raw.ding_correct;
    public static int ding = R.raw.ding;
}
