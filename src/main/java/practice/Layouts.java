package practice;

/**
 * Resource ids (layout) copied from the generated R class, in reassignable static fields.
 */
public abstract class Layouts {
    public static int screen_roadmap_settings = R.layout.screen_roadmap_settings;
    public static int screen_practice_summaries = R.layout.screen_practice_summaries;
}
