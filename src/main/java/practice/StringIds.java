package practice;

/**
 * Resource ids (string) copied from the generated R class, in reassignable static fields.
 */
public abstract class StringIds {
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
    public static int gradeNoAttempts = R.string.gradeNoAttempts;
    public static int menuProgressTitle = R.string.menuProgressTitle;
    public static int textEquivalentFractionsA = R.string.textEquivalentFractionsA;
    public static int textEquivalentFractionsB = R.string.textEquivalentFractionsB;
    public static int textIntAdditionA = R.string.textIntAdditionA;
    public static int textIntAdditionB = R.string.textIntAdditionB;
    public static int textIntAdditionC = R.string.textIntAdditionC;
    public static int textIntAdditionH = R.string.textIntAdditionH;
    public static int textIntAdditionI = R.string.textIntAdditionI;
    public static int textIntDivisionA = R.string.textIntDivisionA;
    public static int textIntDivisionB = R.string.textIntDivisionB;
    public static int textIntDivisionC = R.string.textIntDivisionC;
    public static int textIntDivisionD = R.string.textIntDivisionD;
    public static int textIntMultA = R.string.textIntMultA;
    public static int textIntMultB = R.string.textIntMultB;
    public static int textIntMultC = R.string.textIntMultC;
    public static int textIntMultD = R.string.textIntMultD;
    public static int textIntSubtractionA = R.string.textIntSubtractionA;
    public static int textIntSubtractionB = R.string.textIntSubtractionB;
    public static int textPosNegA = R.string.textPosNegA;
    public static int textPosNegB = R.string.textPosNegB;
    public static int textPosNegC = R.string.textPosNegC;
    public static int textPosNegD = R.string.textPosNegD;
    public static int titleOrderOfOperationsAdd = R.string.titleOrderOfOperationsAdd;
    public static int titleOrderOfOperationsDiv = R.string.titleOrderOfOperationsDiv;
    public static int titleOrderOfOperationsExpn = R.string.titleOrderOfOperationsExpn;
    public static int titleOrderOfOperationsMult = R.string.titleOrderOfOperationsMult;
    public static int titleOrderOfOperationsSub = R.string.titleOrderOfOperationsSub;
}
