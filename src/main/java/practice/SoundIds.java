package practice;

/**
 * Resource ids (raw) copied from the generated R class, in reassignable static fields.
 */
public abstract class SoundIds {
    public static int resIdThird = R.raw.res_id_third;
    public static int resIdFirst = R.raw.res_id_first;
    public static int resIdSecond = R.raw.res_id_second;
}
