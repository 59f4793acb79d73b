package app.practice;

import android.content.Context;

/**
 * Holds preference key names and dialog mode values. An instance only keeps the context.
 */
public class AppPreferences {

    //Key for the dialog variation setting
    public static String dialogSimpleKey = "KEY_DIALOG_SIMPLE";

    //Dialog mode values
    public static int modeOne = 1;

    public static int modeTwo = 2;

    //Key for the learn area id
    public static String learnAreaKey = "KEY_LEARN_AREA_ID";

    //Key for the learn topic id
    public static String learnTopicKey = "KEY_LEARN_TOPIC_ID";

    Context context;

    public AppPreferences(Context context){
        this.context = context;
    }
}
