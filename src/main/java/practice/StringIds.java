package practice;

/**
 * Resource ids (string) copied from the generated R class, in reassignable static fields.
 */
public abstract class StringIds {
    public static int answerWrapper = R.string.answerWrapper;
    public static int chooseComparison = R.string.chooseComparison;
    public static int comparisonsHeader = R.string.comparisonsHeader;
    public static int grade100 = R.string.grade100;
    public static int grade54 = R.string.grade54;
    public static int grade57 = R.string.grade57;
    public static int grade60 = R.string.grade60;
    public static int grade64 = R.string.grade64;
    public static int grade67 = R.string.grade67;
    public static int grade70 = R.string.grade70;
    public static int grade74 = R.string.grade74;
    public static int grade77 = R.string.grade77;
    public static int grade80 = R.string.grade80;
    public static int grade84 = R.string.grade84;
    public static int grade87 = R.string.grade87;
    public static int grade90 = R.string.grade90;
    public static int grade94 = R.string.grade94;
    public static int grade97 = R.string.grade97;
    public static int gradeBelow54 = R.string.gradeBelow54;
    public static int gradeNotAvailable = R.string.gradeNotAvailable;
    public static int level118 = R.string.level118;
    public static int level1183 = R.string.level1183;
    public static int level12 = R.string.level12;
    public static int level1422 = R.string.level1422;
    public static int level153 = R.string.level153;
    public static int level1706 = R.string.level1706;
    public static int level194 = R.string.level194;
    public static int level2044 = R.string.level2044;
    public static int level244 = R.string.level244;
    public static int level2448 = R.string.level2448;
    public static int level27 = R.string.level27;
    public static int level2928 = R.string.level2928;
    public static int level303 = R.string.level303;
    public static int level3500 = R.string.level3500;
    public static int level373 = R.string.level373;
    public static int level44 = R.string.level44;
    public static int level456 = R.string.level456;
    public static int level5000 = R.string.level5000;
    public static int level556 = R.string.level556;
    public static int level65 = R.string.level65;
    public static int level674 = R.string.level674;
    public static int level815 = R.string.level815;
    public static int level89 = R.string.level89;
    public static int level983 = R.string.level983;
    public static int levelBelow12 = R.string.levelBelow12;
    public static int shareChooserTitle = R.string.shareChooserTitle;
    public static int shareCorrectPrefix = R.string.shareCorrectPrefix;
    public static int shareGameName = R.string.shareGameName;
    public static int shareGradePrefix = R.string.shareGradePrefix;
    public static int shareIntro = R.string.shareIntro;
    public static int shareOutro = R.string.shareOutro;
    public static int sharePercentPrefix = R.string.sharePercentPrefix;
    public static int shareSubject = R.string.shareSubject;
    public static int shareTotalPrefix = R.string.shareTotalPrefix;
}
