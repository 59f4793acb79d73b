/*
 * Gathers resource ids into public static int fields so other classes can reach them by field
 * name. The first block copies R.id ids named top A to H and bottom A to Z. The second copies
 * R.layout ids for dialogs, list items, fragments and menus. The class is abstract and declares no
 * instance members, so it is used only through these fields, which are not final and can be
 * reassigned at run time.
 */
package app.practice;

public abstract class ResourceIdsA
{

    public static int resIdUpperH = R.id.topH;

    public static int resIdUpperA = R.id.topA;

    public static int resIdUpperB = R.id.topB;

    public static int resIdUpperC = R.id.topC;

    public static int resIdUpperD = R.id.topD;

    public static int resIdUpperE = R.id.topE;

    public static int resIdUpperF = R.id.topF;

    public static int resIdUpperG = R.id.topG;

    /**
     * One field per bottom letter, A through Z, each set from the same-lettered id.
     */
    public static int resIdLowerA = R.id.bottomA;

    public static int resIdLowerB = R.id.bottomB;

    public static int resIdLowerC = R.id.bottomC;

    public static int resIdLowerD = R.id.bottomD;

    public static int resIdLowerE = R.id.bottomE;

    public static int resIdLowerF = R.id.bottomF;

    public static int resIdLowerG = R.id.bottomG;

    public static int resIdLowerH = R.id.bottomH;

    public static int resIdLowerI = R.id.bottomI;

    public static int resIdLowerJ = R.id.bottomJ;

    public static int resIdLowerK = R.id.bottomK;

    public static int resIdLowerL = R.id.bottomL;

    public static int resIdLowerM = R.id.bottomM;

    public static int resIdLowerN = R.id.bottomN;

    public static int resIdLowerO = R.id.bottomO;

    public static int resIdLowerP = R.id.bottomP;

    public static int resIdLowerQ = R.id.bottomQ;

    public static int resIdLowerR = R.id.bottomR;

    public static int resIdLowerS = R.id.bottomS;

    public static int resIdLowerT = R.id.bottomT;

    public static int resIdLowerU = R.id.bottomU;

    public static int resIdLowerV = R.id.bottomV;

    public static int resIdLowerW = R.id.bottomW;

    public static int resIdLowerX = R.id.bottomX;

    public static int resIdLowerY = R.id.bottomY;

    public static int resIdLowerZ = R.id.bottomZ;

    /**
     * Layout ids, one per layout resource, each named after the resource it copies.
     */
    public static int consentDialogLayout = R.layout.consent_dialog_layout;
    public static int learnAreaLayout = R.layout.learn_area;
    public static int topicButtonItem = R.layout.topic_button_item;
    public static int topicImageItem = R.layout.topic_image_item;
    public static int topicTextItem = R.layout.topic_text_item;
    public static int fragmentTopic = R.layout.fragment_topic;
    public static int menuChildLayout = R.layout.menu_child;
    public static int menuGroupLayout = R.layout.menu_group;
    public static int activityUnlockablesArea = R.layout.activity_unlockables_area;
    public static int fragment_practice_timer = R.layout.fragment_practice_timer;
    public static int fragment_progress_table = R.layout.fragment_progress_table;
    public static int fragment_smart_banner = R.layout.fragment_smart_banner;
    public static int menuLayout = R.layout.menu_layout;
    public static int summaryListItem = R.layout.summary_list_item;
    public static int dialogSimpleInfo = R.layout.dialog_simple_info;
    public static int dialogUnlockNow = R.layout.dialog_unlock_now;
    public static int rateDialogLayout = R.layout.rate_dialog_layout;
    public static int infoDialogLayout = R.layout.info_dialog_layout;
}
