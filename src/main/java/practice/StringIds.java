package practice;

/**
 * Resource ids (string) copied from the generated R class, in reassignable static fields.
 */
public abstract class StringIds {
    public static int topic_group_1 = R.string.topic_group_1;
    public static int topic_group_2 = R.string.topic_group_2;
    public static int topic_group_3 = R.string.topic_group_3;
    public static int topic_group_4 = R.string.topic_group_4;
    public static int topic_group_5 = R.string.topic_group_5;
    public static int topic_group_6 = R.string.topic_group_6;
    public static int topic_1_1 = R.string.topic_1_1;
    public static int topic_2_1 = R.string.topic_2_1;
    public static int topic_2_2 = R.string.topic_2_2;
    public static int topic_2_3 = R.string.topic_2_3;
    public static int topic_2_4 = R.string.topic_2_4;
    public static int topic_3_1 = R.string.topic_3_1;
    public static int topic_3_2 = R.string.topic_3_2;
    public static int topic_3_3 = R.string.topic_3_3;
    public static int topic_4_1 = R.string.topic_4_1;
    public static int topic_5_1 = R.string.topic_5_1;
    public static int topic_6_1 = R.string.topic_6_1;
    public static int topic_6_2 = R.string.topic_6_2;
    public static int concept_check_1_1 = R.string.concept_check_1_1;
    public static int concept_check_2_1 = R.string.concept_check_2_1;
    public static int concept_check_2_2 = R.string.concept_check_2_2;
    public static int concept_check_2_3 = R.string.concept_check_2_3;
    public static int concept_check_2_4 = R.string.concept_check_2_4;
    public static int concept_check_3_1 = R.string.concept_check_3_1;
    public static int concept_check_3_2 = R.string.concept_check_3_2;
    public static int concept_check_3_3 = R.string.concept_check_3_3;
    public static int concept_check_4_1 = R.string.concept_check_4_1;
    public static int concept_check_5_1 = R.string.concept_check_5_1;
    public static int concept_check_6_1 = R.string.concept_check_6_1;
    public static int concept_check_6_2 = R.string.concept_check_6_2;
    public static int concept_check_menu_title = R.string.concept_check_menu_title;
    public static int conceptNumbersDef = R.string.conceptNumbersDef;
    public static int conceptFractionsDef = R.string.conceptFractionsDef;
    public static int conceptExponentsDef = R.string.conceptExponentsDef;
    public static int conceptInequalitiesDef = R.string.conceptInequalitiesDef;
    public static int conceptIntegersMult = R.string.conceptIntegersMult;
    public static int conceptIntegersDiv = R.string.conceptIntegersDiv;
    public static int conceptIntegersAddPartOne = R.string.conceptIntegersAddPartOne;
    public static int conceptIntegersAddPartTwo = R.string.conceptIntegersAddPartTwo;
    public static int conceptIntegersAdd = R.string.conceptIntegersAdd;
    public static int conceptIntegersSubPartOne = R.string.conceptIntegersSubPartOne;
    public static int conceptIntegersSubPartTwo = R.string.conceptIntegersSubPartTwo;
    public static int conceptIntegersSub = R.string.conceptIntegersSub;
    public static int conceptFractionsMD = R.string.conceptFractionsMD;
    public static int conceptFractionsAS = R.string.conceptFractionsAS;
    public static int conceptOofOPO = R.string.conceptOofOPO;
    public static int conceptOofOPemdas = R.string.conceptOofOPemdas;
    public static int conceptReview = R.string.conceptReview;
    public static int conceptGeneral = R.string.conceptGeneral;
    public static int subtitleDefault = R.string.subtitleDefault;
    public static int subtitleOperations = R.string.subtitleOperations;
    public static int subtitleOrderOfOperations = R.string.subtitleOrderOfOperations;
    public static int resultsPrefix = R.string.resultsPrefix;
    public static int resultsSuffix = R.string.resultsSuffix;
    public static int resultsNextLabel = R.string.resultsNextLabel;
    public static int nextLabel = R.string.nextLabel;
}
