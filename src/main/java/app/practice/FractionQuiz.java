/*
 * Generates random fraction practice problems and computes their answers along with sets of nearby
 * wrong answers. One instance keeps all state in fields. Generator methods fill slot 1
 * (numerator/denominator, plus the signed num1/den1) and slot 2 (numerator2/denominator2, plus
 * num2/den2). Derived methods (lcm, mixed number, decimal, and the arithmetic chosen by mode) read
 * those fields and write results, display text and candidate, nearby and alt values, which callers
 * read through getters. Each generate*Problem method runs its steps in a fixed order because later
 * steps read fields that earlier steps wrote, and many steps overwrite shared fields such as
 * numerator2 and the candidates.
 */
package app.practice;

import java.util.Random;

public class FractionQuiz {
    /**
     * Least common multiple of den1 and den2, written only by computeLcm and read by the sum,
     * difference and LCM-problem paths.
     */
    private int lcm;
    private int multiplier;
    private int value;
    /**
     * Picks which part of the scaled fraction buildValueText fills: 1 scales the denominator into
     * denominator2, and 2 scales the numerator into numerator2.
     */
    private int kind;
    /**
     * Twelve integers around value offered as alternative answers, filled by computeNearbyValues
     * or computeAdjustedNearbyValues.
     */
    private int nearbyK;
    private int nearbyL;
    private int nearbyM;
    private int nearbyN;
    private int nearbyO;
    private int nearbyP;
    private int nearbyQ;
    private int nearbyR;
    private int nearbyS;
    private int nearbyT;
    private int nearbyU;
    private int nearbyV;
    /**
     * Alternative whole numbers for a mixed-number answer, set by computeAlternatives from
     * wholeNumber.
     */
    private int altA;
    private int altB;
    private int altC;
    private int altD;
    private int altE;
    private int altF;
    private int altG;
    private int altH;
    private int altI;
    private int altX;
    private int altY;
    private int altZ;
    /**
     * Signed operands for the arithmetic methods; num1 and num2 get a random sign, while the
     * denominators come from reduced fractions or are set to 1.
     */
    private int num1;
    private int den1;
    private int num2;
    private int den2;
    /**
     * Slot 1 of storeReducedFraction; the generators draw positive parts, so these hold the
     * unsigned fraction while num1 carries the sign.
     */
    private int numerator;
    private int denominator;
    private int crossNum;
    private int crossDen;
    private int productNum;
    private int productDen;
    private int differenceNum;
    private int differenceDen;
    private int sumNum;
    private int sumDen;
    /**
     * One reduced result pair per mode (1 product, 2 cross multiplication, 3 sum, 4 difference),
     * written by reduceResult and picked by selectResult and formatResult.
     */
    private int reducedNum1;
    private int reducedDen1;
    private int reducedNum2;
    private int reducedDen2;
    private int reducedNum3;
    private int reducedDen3;
    private int reducedNum4;
    private int reducedDen4;
    /**
     * Slot 2 of storeReducedFraction, also reused for the mixed-number remainder and divisor by
     * toMixedNumber(1) and for the scaled fraction in equivalence problems, so later steps
     * overwrite it.
     */
    private int numerator2;
    private int denominator2;
    /**
     * Mixed-number parts; toMixedNumber(2) fills remainder and mixedDenominator, while
     * toMixedNumber(1) puts its remainder and divisor into numerator2 and denominator2 instead.
     */
    private int wholeNumber;
    private int remainder;
    private int mixedDenominator;
    /**
     * Layout code written by generateRandomProblem: 1 whole number times fraction, 2 fraction
     * times whole number, 3 two fractions, 4 and 5 involve a reciprocal with its mixed form.
     */
    private int variant;
    /**
     * Chooses the operation for updateResult, generateRandomProblem, reduceResult, selectResult
     * and formatResult; values above 3 are treated as difference, though updateResult computes
     * nothing outside 1 to 4 and still formats pair 4.
     */
    private int mode;
    /**
     * The reduced pair for the current mode, copied here by selectResult.
     */
    private int resultNum;
    private int resultDen;
    /**
     * Answer choices whose meaning depends on the last method that filled them: computeCandidates,
     * computeAlternatives or the end of generateRandomProblem.
     */
    private int candidateD;
    private int candidateE;
    private int candidateF;
    private int candidateG;
    private int candidateH;
    private int candidateI;
    private int candidateJ;
    private int candidateK;
    private int candidateL;
    private int candidateM;
    private int candidateN;
    private int candidateO;
    private int candidateP;
    private int candidateQ;
    private int candidateR;
    private int candidateS;
    private int candidateT;
    private int candidateU;
    private int candidateV;
    private int candidateW;
    private int candidateX;
    private int candidateY;
    private int candidateZ;
    private int candidateAa;
    /**
     * Set by convertToDecimal; decimalText stays null until that runs.
     */
    private double decimalValue;
    private String display,decimalText;
    private boolean isRepeating;
    public FractionQuiz(){
        // Starts display as empty text, so getDisplay returns a non-null string before any problem
        // is generated.
        this.display=new String();
    }
    // generate Fraction
    public void generateFraction(int answer,int min,int range,int stopRandomNumber){
        // d is drawn from stopRandomNumber to stopRandomNumber+range-1 and redrawn while it is 6
        // or 7; with generateDecimalProblem's (9,1,9,2) the denominators are 2, 3, 4, 5, 8, 9 and
        // 10.
        Random r=new Random();
        int d;
        do{
            d=r.nextInt(range)+stopRandomNumber;

        }while(d==6||d==7);
        // nextInt needs a positive bound, so d must be at least 2; with min 1 the numerator falls
        // in 1..d-1, e.g. d 8 allows 6, and 6/8 is stored as 3/4.
        int n=r.nextInt(d-1)+min;
        storeReducedFraction(1,n,d);
    }
    // generate first fraction
    public void generateFirstFraction(int range,int min,int range1,int stopRandomNumber) {
        Random r=new Random();
        int n;
        // With (11,1,11,2), d lies in 2..12 and n is redrawn from 1..11 until it does not exceed
        // d.
        int d = r.nextInt(range1) + stopRandomNumber;
        this.den1=d;
        do {
            n = r.nextInt(range) + min;
        } while (n > d);
        // Equal parts are lowered to n-1 to keep the fraction proper, except when both are 1,
        // where 1/1 is kept.
        if (n == d)if (n-1 == 0) ; else n=n-1;
        storeReducedFraction(1,n,d);
        // num1 takes the reduced numerator with a random sign, and den1, which briefly held the
        // raw d, ends as the reduced denominator.
        this.num1= (new Random().nextInt(2) == 0) ? numerator * -1 : numerator;
        this.den1 = denominator;
    }
    // generate second fraction
    public void generateSecondFraction(int range,int min,int range1,int stopRandomNumber) {
        Random r=new Random();
        // Mirrors generateFirstFraction but stores into slot 2 and num2/den2; nextInt(100)%2
        // splits 50 even and 50 odd values, so the sign is again an even chance.
        int d=r.nextInt(range1)+stopRandomNumber;
        int n;
        do{
            n=r.nextInt(range)+min;
        }while(n>d);
        if(n==d) if (n-1 == 0);else n=n-1;
        storeReducedFraction(2,n,d);
        this.num2= (new Random().nextInt(100) % 2 == 0) ? numerator2 * -1 : numerator2;
        this.den2 = denominator2;
    }
    // generate non unit fraction
    public void generateNonUnitFraction(int answer,int range1,int stopRandomNumber,int range,int min){
        Random r=new Random();
        // n must be strictly below d; with generateMixedNumberProblem's (1,142,3,11,2), d lies in
        // 3..144 and n in 2..12.
        int d=r.nextInt(range1)+stopRandomNumber;
        int n;
        do{
            n=r.nextInt(range)+min;
        }while(n>=d);
        storeReducedFraction(answer,n,d);
        // A reduced numerator of 1, e.g. 3/6 becoming 1/2, starts a fresh draw by recursion;
        // answer values other than 1 or 2 store nothing and never retry.
        if(answer==1) {
            if (this.numerator == 1) generateNonUnitFraction(1, range1, stopRandomNumber, range, min);
        }else if(answer==2){
            if(numerator2==1) generateNonUnitFraction(2,range1,stopRandomNumber,range,min);
        }
    }
    // get lcm
    public void computeLcm(){
        // Raises whichever running multiple is smaller until the two meet, e.g. den1 4 and den2 6:
        // 4 becomes 8, 6 becomes 12, 8 becomes 12, giving 12; both denominators are expected to be
        // positive.
        int mult1=den1;
        int mult2=den2;
        if(mult1!=mult2){
            int a,b;
            a=b=1;
            do{
                if(mult1<mult2){
                    a++;
                    mult1=den1*a;
                }else{
                    b++;
                    mult2=den2*b;
                }
            }while(mult1!=mult2);
        }
        lcm=mult1;
    }
    // randomize fraction2
    public void randomizeSecondFraction(){
        Random r=new Random();
        // percentage runs 1..100, so 81 values copy slot 1 unchanged and 19 scale both parts by
        // 2..12 into an equivalent unreduced fraction, e.g. 2/5 times 3 gives 6/15.
        int percentage=r.nextInt(100)+1;
        if(percentage>=20){
            numerator2=numerator;
            denominator2=denominator;
        }else{
            int multReal=r.nextInt(11)+2;
            numerator2=numerator*multReal;
            denominator2=denominator*multReal;
        }
    }
    // randomize kind
    public void randomizeKind(){
        // 25 of the 100 draws give kind 1 and the other 75 give kind 2.
        kind=(new Random().nextInt(100)>=75)?1:2;
    }
    // randomize multiplier
    public void randomizeMultiplier(){
        // Multiplier is 2 to 12 inclusive.
        multiplier=new Random().nextInt(11)+2;
    }
    // multiply the first fraction's parts into the second fraction
    public void applyMultiplier(){
        // Builds an equivalent fraction, e.g. 3/4 with multiplier 5 becomes 15/20 in slot 2.
        numerator2=numerator*multiplier;
        denominator2=denominator*multiplier;
    }
    // build a value
    public void buildValueText(){
        // Only the part picked by kind is scaled; e.g. 3/4, multiplier 5, kind 1 sets value and
        // denominator2 to 20. For other kinds value keeps its old number, which is still shown.
        if((kind==1)){
            value=denominator*multiplier;
            denominator2=value;
        }else if((kind==2)){
            value=numerator*multiplier;
            numerator2=value;
        }
        display=Integer.toString(value);
    }
    /**
     * Divides in floating point and compares exactly with the double quotients of thirds and
     * ninths, e.g. 2/3 and 6/9 both give "0.6666..." and set isRepeating.
     */
    public void convertToDecimal(){
        double dec=(double)numerator/denominator;
        decimalValue=dec;
        isRepeating=true;
        if(dec==0.3333333333333333){
            decimalText="0.3333...";
        }else if(dec==0.6666666666666666){
            decimalText="0.6666...";
        }else if(dec==0.1111111111111111){
            decimalText="0.1111...";
        }else if(dec==0.2222222222222222){
            decimalText="0.2222...";
        }else if(dec==0.4444444444444444){
            decimalText="0.4444...";
        }else if(dec==0.5555555555555556){
            decimalText="0.5555...";
        }else if(dec==0.7777777777777778){
            decimalText="0.7777...";
        }else if(dec==0.8888888888888888){
            decimalText="0.8888...";
        }else{
            // Any other quotient, e.g. 3/4, is shown by Double.toString as "0.75", and isRepeating
            // is reset to false.
            decimalText= Double.toString(dec);
            isRepeating=false;
        }
    }
    // toMixedNumber
    public void toMixedNumber(int answer){
        // Case 1 divides the denominator by the numerator, giving the mixed form of the
        // reciprocal, e.g. 3/7 yields whole 2 with 1/3 in slot 2, since 7/3 is 2 1/3. Case 2 does
        // the same for slot 2 into remainder and mixedDenominator. A zero numerator throws
        // ArithmeticException.
        switch (answer){
            case 1:wholeNumber=denominator/numerator;
                numerator2=denominator%numerator;
                denominator2=numerator;
                break;
            case 2:wholeNumber=denominator2/numerator2;
                remainder=denominator2%numerator2;
                mixedDenominator=numerator2;
                break;
        }
    }
    // compute for Fraction, cross multiplication
    public void computeCross(){
        // Divides fraction 1 by fraction 2 as (a·d)/(b·c); e.g. -1/2 ÷ 3/4 gives crossNum -4 and
        // crossDen 6, reduced to -2/3. reduceResult writes only the pair picked by mode, so mode
        // must already be 2.
        crossNum=num1*den2;
        crossDen=den1*num2;
        reduceResult();
    }
    // compute for Fraction, product
    public void computeProduct(){
        // E.g. 2/3 × -3/4 gives -6/12, which mode 1 reduces to -1/2.
        productNum=num1*num2;
        productDen=den1*den2;
        reduceResult();
    }
    // compute for Fraction,difference
    public void computeDifference(){
        computeLcm();
        int mylcm,mod1,mod2;
        mylcm=mod1=mod2=0;
        if((den1==0)||(den2==0)) return;
        // Both numerators are scaled to the shared lcm, e.g. 1/4 - 1/6: lcm 12, factors 3 and 2,
        // numerator 3-2 = 1, result 1/12.
        mylcm=lcm;
        mod1=lcm/den1;
        mod2=lcm/den2;
        differenceNum=(num1*mod1)-(num2*mod2);
        differenceDen=mylcm;
        reduceResult();
    }
    // compute for Fraction, sum
    public void computeSum() {
        computeLcm();
        int mylcm,mod1,mod2;
        mylcm=mod1=mod2=0;
        if((den1==0)||(den2==0)) return;
        mylcm=lcm;
        mod1=lcm/den1;
        mod2=lcm/den2;
        // E.g. -1/4 + 1/6 gives -3+2 = -1 over 12; a zero sum skips the reduction loop, so the
        // result stays 0/12.
        sumNum=(num1*mod1)+(num2*mod2);
        sumDen=mylcm;
        reduceResult();
    }
    // format result and value
    public void formatResult(){
        // Mode values above 3 show pair 4, matching selectResult; the sign sits on the numerator,
        // e.g. "-2/3".
        switch (mode){
            case 1:display=Integer.toString(reducedNum1)+"/"+Integer.toString(reducedDen1);break;
            case 2:display=Integer.toString(reducedNum2)+"/"+Integer.toString(reducedDen2);break;
            case 3:display=Integer.toString(reducedNum3)+"/"+Integer.toString(reducedDen3);break;
            default:display=Integer.toString(reducedNum4)+"/"+Integer.toString(reducedDen4);break;

        }
    }
    /**
     * Reads slot 2, so it matches toMixedNumber(1); e.g. whole 2 with 1/3 shows "2-(1/3)".
     */
    public void formatMixedNumber(){
       String whole =Integer.toString(wholeNumber);
       String sNum=Integer.toString(numerator2);
       String sDen=Integer.toString(denominator2);
       display=whole+"-("+sNum+"/"+sDen+")";
    }
    public void formatValue(){
        display=Integer.toString(value);
    }
    /**
     * Reads slot 1, so in generateScaledFractionProblem the display is the unscaled fraction while
     * slot 2 holds the scaled one.
     */
    public void formatFraction(){
        String sNum=Integer.toString(numerator);
        String sDen=Integer.toString(denominator);
        display=sNum+"/"+sDen;
    }
    // update result, value
    public void updateResult(){
        // Computes, then copies and formats the reduced pair; all three steps read mode.
        switch (mode){
            case 1:computeProduct();break;
            case 2:computeCross();break;
            case 3:computeSum();break;
            case 4:computeDifference();break;
        }
        selectResult();
        formatResult();
    }
    public void refreshValue(){
        // Multiplies again from the current numerator or denominator, multiplier and kind.
        buildValueText();
    }
    public void refreshFractionText(){
        formatFraction();
    }
    // generate decimal conversion problem
    public void generateDecimalProblem(){
        // Draws a proper fraction avoiding denominators 6 and 7, possibly copies or scales it into
        // slot 2, then converts slot 1 to a decimal.
        generateFraction(9,1,9,2);
        randomizeSecondFraction();
        convertToDecimal();
    }
    // generate equivalent fraction problem with a missing value
    public void generateEquivalentFractionProblem(){
        generateFirstFraction(11,1,11,2);
        randomizeKind();
        randomizeMultiplier();
        // The part not picked by kind is scaled here and buildValueText scales the other and sets
        // value, so slot 2 ends as the full equivalent fraction; computeNearbyValues must come
        // last because it reads value.
        if(kind==1){
            numerator2=numerator*multiplier;
        }else if(kind==2){
            denominator2=denominator*multiplier;
        }
        buildValueText();
        computeNearbyValues();
    }
    // generate mixed number problem
    public void generateMixedNumberProblem(){
        // Shows the mixed form of the fraction's reciprocal; computeAlternatives then reassigns
        // every candidate field, so the candidates read afterwards come from the mixed number.
        generateNonUnitFraction(1,142,3,11,2);
        toMixedNumber(1);
        formatMixedNumber();
        computeCandidates();
        computeAlternatives();
    }
    // generate lcm problem
    public void generateLcmProblem(){
        generateFirstFraction(11,1,11,2);
        generateSecondFraction(11,1,11,2);
        // The denominators from both generators are already reduced and equal denominator and
        // denominator2, which computeAdjustedNearbyValues compares against.
        computeLcm();
        value=lcm;
        display=Integer.toString(value);
        computeAdjustedNearbyValues();
    }
    // generate scaled fraction problem
    public void generateScaledFractionProblem(){
        // Scales slot 1 into slot 2, shows slot 1, and builds candidates from slot 1.
        generateFirstFraction(11,1,11,2);
        randomizeMultiplier();
        applyMultiplier();
        formatFraction();
        computeCandidates();
    }
    // get multiplier
    public int getMultiplier(){
        return multiplier;
    }
    public void setMultiplier(int multiplier){
        this.multiplier=multiplier;
    }
    // get lcm
    public int getLcm(){
        return lcm;
    }
    // get decimal value
    public double getDecimalValue(){
        return decimalValue;
    }
    public String getDecimalText(){
        return decimalText;
    }
    public void setDecimalText(String decimalText){
        this.decimalText=decimalText;
    }
    public boolean isRepeating(){
        return isRepeating;
    }
    // get kind
    public int getKind(){
    return kind;
    }
    public void setKind(int kind){
        this.kind=kind;
    }
    // get value
    public int getValue(){
        return value;
    }
    public void setValue(int value){
        this.value=value;
    }
    // get resultNUm
    public int getResultNum(){
        return resultNum;
    }
    // get resultDen
    public int getResultDen(){
        return resultDen;
    }
    // get whole number for mixed number
    public int getWholeNumber(){
        return wholeNumber;
    }
    public void setWholeNumber(int wholeNumber){
this.wholeNumber=wholeNumber;
    }
    // get remainder for mixed number
    public int getRemainder(){
        return remainder;
    }
    // get mixed numerator
    public int getNumerator2(){
        return numerator2;
    }
    public void setNumerator2(int numerator2){
this.numerator2=numerator2;
    }
    // get mixed Denominator
    public int getMixedDenominator(){
        return mixedDenominator;
    }
    // get denominator
    public int getDenominator2() {
        return denominator2;
    }
    public void setDenominator2(int denominator2){
this.denominator2=denominator2;
    }
    // get display
    public String getDisplay(){
        return display;
    }
    // getnumerator
    public int getNumerator(){
        return numerator;
    }
    public void setNumerator(int numerator)
    {
        this.numerator=numerator;
    }
    // denominator
    public int getDenominator(){
        return denominator;
    }
    public void setDenominator(int denominator){
this.denominator=denominator;
    }
    // get num1
    public int getNum1(){return num1;}
    public void setNum1(int num1){
this.num1=num1;
    }
    // get den1
    public int getDen1(){
        return den1;
    }
    public void setDen1(int den1){
this.den1=den1;
    }
    // get num2
    public int getNum2(){
        return num2;
    }
    public void setNum2(int num2){
this.num2=num2;
    }
    // get den2
    public int getDen2(){
        return den2;
    }

    public void setDen2(int den2) {
        this.den2 = den2;
    }

    // select result
    public void selectResult(){
        // Any mode other than 1 to 3 takes pair 4.
        switch (mode){
            case 1:resultNum=reducedNum1;resultDen=reducedDen1;break;
            case 2:resultNum=reducedNum2;resultDen=reducedDen2;break;
            case 3:resultNum=reducedNum3;resultDen=reducedDen3;break;
            default:resultNum=reducedNum4;resultDen=reducedDen4;break;


        }
    }
    // setmode
    public void setMode(int mode){
        this.mode=mode;
    }
    // store reduced fraction
    public void storeReducedFraction(int answer, int n,int d){
        // Trial division from n downward: each common divisor found divides both parts and
        // restarts the search from the new numerator. E.g. 6/8: 6, 5, 4 and 3 fail, 2 gives 3/4,
        // then 3 and 2 fail, leaving 3/4. A zero numerator leaves d unchanged.
        if(n != 0){
            int i = n;
            do{
                if((n % i == 0) && (d % i == 0)){
                    n = n/i;
                    d = d/i;
                    i = n + 1;
                }
                i--;
            }while (i > 1);
        }
        switch(answer){
            case 1:this.numerator=n;this.denominator=d;break;
            case 2:this.numerator2=n;this.denominator2=d;break;
        }
    }
    // reduce result
    public void reduceResult() {
        // Works on non-negative numerators and restores the sign afterwards; the cross denominator
        // contains num2, which may be negative, so it also goes through abs.
        int n = 0, d = 0;
        switch (mode) {
            case 1:
                n = Math.abs(productNum);
                d = productDen;
                break;
            case 2:
                n = Math.abs(crossNum);
                d = Math.abs(crossDen);
                break;
            case 3:
                n = Math.abs(sumNum);
                d = sumDen;
                break;
            default:
                n = Math.abs(differenceNum);
                d = differenceDen;
                break;
        }
        // This local num1 shadows the field, so the operand num1 is not changed here.
        int num1;
        num1 = n;
        if (num1 != 0) {
            int i = n;
            do {
                if ((num1 % i == 0) && (d % i == 0)) {
                    num1 = num1 / i;
                    d = d / i;
                    i = num1 + 1;
                }
                i--;
            } while (i > 1);
        }
        // Restores the sign from the signed numerator, e.g. differenceNum -4 over 12 reduces to
        // 1/3 and is stored as -1/3.
        switch (mode){
            case 1:
                reducedNum1 = (productNum < 0) ? num1 * -1 : num1;
                reducedDen1 = d;
                break;
            case 2:
                // positive only when both parts have the same nonzero sign
                reducedNum2 = ((crossNum <= 0 || crossDen <= 0) && (crossNum >= 0 || crossDen >= 0)) ? num1 * -1 : num1;
                reducedDen2 = d;
                break;
            case 3:
                reducedNum3 = (sumNum < 0) ? num1 * -1 : num1;
                reducedDen3 = d;
                break;
            default:
                reducedNum4 = (differenceNum < 0) ? num1 * -1 : num1;
                reducedDen4 = d;
                break;

        }
    }
    // compute candidates
    public void computeCandidates(){
        //candidate numerator/nominator
        int numCandidate,denCandidate;
        // Candidate fields alternate a numerator and a denominator offset from slot 1, e.g. 3/4
        // gives D 3, E 5, F 3, G 7, H 5, I 7.
        numCandidate=numerator;
        denCandidate=denominator;
        //d
        candidateD=numCandidate;
        //e
        candidateE=denCandidate+1;
        //f
        candidateF=numCandidate;
        //g
        candidateG=denCandidate+3;
        //h
        candidateH=numCandidate+2;
        //i
        candidateI=denCandidate+3;
        //j
        candidateJ=numCandidate;
        //k
        candidateK=denCandidate+2;
        //l
        candidateL=numCandidate;
        //m
        candidateM=denCandidate+7;
        //n
        candidateN=numCandidate+3;
        //o
        candidateO=denCandidate+3;
        //p
        candidateP=numCandidate+1;
        //q
        candidateQ=denCandidate+3;
        //r
        candidateR=numCandidate+1;
        //s
        candidateS=denCandidate+1;
        //t
        candidateT=numCandidate+4;
        //u
        candidateU=denCandidate+5;
        //v
        candidateV=numCandidate+3;
        //w
        candidateW=denCandidate+6;
        //x
        candidateX=numCandidate+4;
        //y
        candidateY=denCandidate+10;
        //z
        candidateZ=numCandidate;
        //aa
        candidateAa=denCandidate+4;
    }
    // compute alternative whole numbers and candidates for a mixed number
    public void computeAlternatives(){
        // Reads wholeNumber and slot 2, so it must follow toMixedNumber(1); e.g. whole 2 with 1/3
        // gives altX 5 with candidateD 1 and candidateE 3.
        int whole=wholeNumber;
        int n=numerator2;
        int d=denominator2;
        altX=whole+3;
        candidateD=n;
        candidateE=d;
        altY=whole;
        candidateF=n+1;
        candidateG=d;
        altZ=whole-1;
        // Replaces a zero whole number with whole+1; from generateMixedNumberProblem the whole
        // number is at least 1 because the source fraction is proper.
        if(altZ==0) altZ=whole+1;
        candidateH=n+2;
        candidateI=d;
        altA=whole+1;
        candidateJ=n;
        candidateK=d;
        altB=whole;
        candidateL=n-1;
        candidateM=d;
        altC=whole-1;
        // A zero altC becomes whole+2, and a non-positive candidateN falls back to n, e.g. n 1
        // gives -1, then 1.
        if(altC==0) altC=whole+2;
        candidateN=n-2;
        if(candidateN<=0) candidateN=n;
        candidateO=d;
        altD=whole-1;
        candidateP=n+1;
        candidateQ=d;
        altE=whole+3;
        candidateR=n;
        candidateS=d+1;
        altF=whole-2;
        // E.g. whole 2: altF is 0 and becomes 3.
        if(altF<=0) altF=whole+1;
        candidateT=n+2;
        candidateU=d;
        altG=whole+1;
        // Subtracting 3 only when n exceeds 3 keeps candidateV at least 1.
        if(d>5&&n>3){
            candidateV=n-3;
        }else{
            candidateV=n;
        }
        candidateW=d;
        altH=whole;
        // E.g. n 7 gives 3, and n 3 gives 2.
        candidateX=(n>5)?n-4:n-1;
        candidateY=d;
        altI=whole-2;
        // E.g. whole 1: altI is -1 and becomes 2.
        if(altI<=0) altI=whole+1;
        candidateZ=n;
        candidateAa=d+1;
    }
    // computenearby values
    public void computeNearbyValues(){
        // k
        nearbyK=value+1;
        // l
        nearbyL=value+2;
        // m
        nearbyM=value+3;
        //n
        nearbyN=value+4;
        // o
        nearbyO=value+5;
        // p
        nearbyP=value+6;
        // q
        nearbyQ=value-1;
        // r
        nearbyR=value-2;
        // s
        nearbyS=value-3;
        // t
        nearbyT=value-4;
        // u
        nearbyU=value-5;
        // v
        nearbyV=value-6;
        // modify negative/neutral values
        if(nearbyS<=0) nearbyS=nearbyP;
        // Non-positive S, T, U and V are replaced by P, K, L and M. E.g. value 4: S is 1 and
        // stays, T 0 becomes 5, U -1 becomes 6, V -2 becomes 7.
        if(nearbyT<=0) nearbyT=nearbyK;
        if(nearbyU<=0) nearbyU=nearbyL;
        if(nearbyV<=0) nearbyV=nearbyM;


    }
    /**
     * The product of the two denominators stands in for several entries whenever it differs from
     * value. E.g. 4 and 6: value 12, product 24; K, N, Q, T are 24, L 24, M 4, O 17, P 6, R 10, S
     * 9, U 8, V 6. For coprime 2 and 3, value 6 equals the product, so the offsets are used and V
     * 0 becomes M 9.
     */
    public void computeAdjustedNearbyValues(){
        // k
        nearbyK=(value!=(denominator*denominator2))?(denominator*denominator2):value+1;
        // l
        nearbyL=(value>6&&value<61)?value*2:value+2;
        // m
        nearbyM=(value==denominator||value<=7)?value+3:denominator;
        //n
        nearbyN=(value==(denominator*denominator2))?value+4:(denominator*denominator2);
        // o
        nearbyO=value+5;
        // p
        nearbyP=(value==denominator2||value<=7)?value+6:denominator2;
        // q
        nearbyQ=(value!=(denominator*denominator2))?(denominator*denominator2):value-1;
        // r
        nearbyR=value-2;
        // s
        nearbyS=value-3;
        // t
        nearbyT=(value!=(denominator*denominator2))?(denominator*denominator2):value-5;
        // u
        nearbyU=value-4;
        // v
        nearbyV=value-6;
        // modify negative/neutral values
        if(nearbyS<=0) nearbyS=nearbyP;
        if(nearbyU<=0) nearbyU=nearbyL;
        if(nearbyV<=0) nearbyV=nearbyM;


    }

    public int getNearbyK(){
        return nearbyK;
    }
    public int getNearbyL(){
        return nearbyL;
    }
    public int getNearbyM(){
        return nearbyM;
    }
    public int getNearbyN(){
        return nearbyN;
    }
    public int getNearbyO(){
        return nearbyO;
    }
    public int getNearbyP(){
        return nearbyP;
    }
    public int getNearbyQ(){
        return nearbyQ;
    }
    public int getNearbyR(){
        return nearbyR;
    }
    public int getNearbyS(){
        return nearbyS;
    }
    public int getNearbyT(){
        return nearbyT;
    }
    public int getNearbyU(){
        return nearbyU;
    }
    public int getNearbyV(){
        return nearbyV;
    }
    //candidate
    public int getCandidateD(){
        return candidateD;
    }
    //candidate
    public int getCandidateE(){
        return candidateE;
    }
    //candidate
    public int getCandidateF(){
        return candidateF;
    }
    //candidate
    public int getCandidateG(){
        return candidateG;
    }
    //candidate
    public int getCandidateH(){
        return candidateH;
    }
    //candidate
    public int getCandidateI(){
        return candidateI;
    }
    //candidate
    public int getCandidateJ(){
        return candidateJ;
    }
    //candidate
    public int getCandidateK(){
        return candidateK;
    }
    //candidate
    public int getCandidateL(){
        return candidateL;
    }
    //candidate
    public int getCandidateM(){
        return candidateM;
    }
    //candidate
    public int getCandidateN(){
        return candidateN;
    }
    //candidate
    public int getCandidateO(){
        return candidateO;
    }
    //candidate
    public int getCandidateP(){
        return candidateP;
    }
    //candidate
    public int getCandidateQ(){
        return candidateQ;
    }
    //candidate
    public int getCandidateR(){
        return candidateR;
    }
    //candidate
    public int getCandidateS(){
        return candidateS;
    }
    //candidate
    public int getCandidateT(){
        return candidateT;
    }
    //candidate
    public int getCandidateU(){
        return candidateU;
    }
    //candidate
    public int getCandidateV(){
        return candidateV;
    }
    //candidate
    public int getCandidateW(){
        return candidateW;
    }
    //candidate
    public int getCandidateX(){
        return candidateX;
    }
    //candidate
    public int getCandidateY(){
        return candidateY;
    }
    //candidate
    public int getCandidateZ(){
        return candidateZ;
    }
    //candidate
    public int getCandidateAa(){
        return candidateAa;
    }
    public int getAltA(){
        return altA;
    }
    public int getAltB(){
        return altB;
    }
    public int getAltC(){
        return altC;
    }
    public int getAltD(){
        return altD;
    }
    public int getAltE(){
        return altE;
    }
    public int getAltF(){
        return altF;
    }
    public int getAltG(){
        return altG;
    }
    public int getAltH(){
        return altH;
    }
    public int getAltI(){
        return altI;
    }
    public int getAltX(){
        return altX;
    }
    public int getAltY(){
        return altY;
    }
    public int getAltZ(){
        return altZ;
    }
    // variant
    public int getVariant(){
        return variant;
    }
    public void setVariant(int variant){
this.variant=variant;
    }
    // randomize fraction quiz
    public void generateRandomProblem() {
        Random r=new Random();
        // Both draws run 1..100, and condition1 picks among three layouts.
        int condition1=r.nextInt(100)+1;
        int condition2=r.nextInt(100)+1;
        int finalNumber,finalNumber2;
        // The 6 draws above 94 pair a fraction (denominator 2..10) with a whole number 1..5
        // written over 1, on either side.
        if(condition1>94){
            if(condition2<=50){
                variant=2;
                generateFirstFraction(9,1,9,2);
                this.num2=r.nextInt(5)+1;
                this.den2=1;
            }else{
                variant=1;
                this.num1=r.nextInt(5)+1;
                this.den1=1;
                generateSecondFraction(9,1,9,2);
            }
        }else if(condition1>85){
            // Draws 86..94, 9 in all, use a reciprocal.
            if(condition2<=50){
                variant=5;
                generateFirstFraction(9,1,9,2);
                // Slot 2 is a non-unit fraction with d 3..14 and n 2..5; num2/den2 take its
                // positive reciprocal, and toMixedNumber(2) stores that reciprocal's mixed form.
                generateNonUnitFraction(2,12,3,4,2);
                this.num2=denominator2;
                this.den2=numerator2;
                toMixedNumber(2);
            }else{
                variant=4;
                generateNonUnitFraction(1,12,3,4,2);
                this.num1=denominator;
                this.den1=numerator;
                toMixedNumber(1);
                // Slot 2's mixed parts are copied here before generateSecondFraction overwrites
                // numerator2 and denominator2.
                this.remainder=numerator2;
                this.mixedDenominator=denominator2;
                generateSecondFraction(9,1,9,2);
            }
        }else {
            // The remaining 85 draws use two signed proper fractions.
            variant=3;
            generateFirstFraction(9, 1, 9, 2);
            generateSecondFraction(9, 1, 9, 2);
        }
        // Mode must be set beforehand; any value above 3 runs the difference.
        switch (mode){
            case 1: computeProduct();break;
            case 2: computeCross();break;
            case 3: computeSum();break;
            default: computeDifference();
        }
        selectResult();
        formatResult();
        // Distractors are fixed offsets from the result, e.g. result -1/3 gives D -1, E 4, F -1, G
        // 3.
        candidateD=resultNum;
        candidateE=resultDen+1;
        candidateF=(resultNum+2)*-1;
        candidateG=resultDen;
        candidateH=resultNum-3;
        candidateI=resultDen;
        candidateJ=resultNum;
        candidateK=resultDen+2;
        candidateL=resultNum-1;
        candidateM=resultDen+1;

        finalNumber=resultNum*-1;
        candidateN=finalNumber;
        // Negating a zero result still gives zero, so candidateN becomes -3 instead.
        if(finalNumber==0) candidateN=finalNumber-3;

        candidateO=resultDen;
        candidateP=resultNum+1;
        candidateQ=resultDen+3;
        candidateR=resultNum+1;
        candidateS=resultDen;
        candidateT=resultNum-5;
        candidateU=resultDen+5;
        candidateV=resultNum+3;
        candidateW=resultDen;
        candidateX=resultNum+1;
        candidateY=resultDen+2;
        finalNumber2=resultNum*-1;
        candidateZ=finalNumber2;
        // For a zero result this yields -3-5 = -8.
        if(finalNumber2==0) candidateZ=candidateN-5;
        candidateAa=resultDen;
    }
}
