/*
 * Holds layout ids for question and answer rows, a console question screen, roadmap settings,
 * summaries and the mixed-to-improper practice screen, all read from practice.R.
 */
package practice;

/**
 * Resource ids (layout) copied from the generated R class, in reassignable static fields.
 */
public abstract class Layouts {
    public static int partial_q_row = R.layout.partial_q_row;
    public static int partial_qa_row = R.layout.partial_qa_row;
    public static int screen_practice_simplify_noalgebra_console_question = R.layout.screen_practice_simplify_noalgebra_console_question;
    public static int screen_roadmap_settings = R.layout.screen_roadmap_settings;
    public static int screen_practice_summaries = R.layout.screen_practice_summaries;
    public static int practiceMixedToImproper = R.layout.practice_mixed_to_improper;
}
