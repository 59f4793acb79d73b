/*
 * Decides whether a user qualifies by checking stored practice results for five topics in a fixed
 * order: multiplication, division, addition, subtraction, then exponents. A topic passes if its
 * accuracy reaches one of three tiers, and lower accuracy demands more attempts. Division and
 * exponents use the second tier set, which needs half the attempts of the first. A topic is read
 * from PreferenceStore only after every earlier topic has passed, so the first failure skips all
 * later checks and the result is false.
 */
package app.practice;

import android.app.Activity;

public class AdEligibilityChecker {

    Activity activity;
    PreferenceStore unlockState;
    /**
     * Accuracy tiers in percent, each paired with an attempt minimum below: 90% needs 500, 80%
     * needs 750 and 70% needs 1000.
     */
    final double percentHigh = 90;
    final double percentMid = 80;
    final double percentLow = 70;
    final int countHigh = 500;
    final int countMid = 750;
    final int countLow = 1000;
    /**
     * Second-tier minimums are half the first-tier ones (250, 375, 500) and apply only to division
     * and exponents.
     */
    final int countHighSecond = 250;
    final int countMidSecond = 375;
    final int countLowSecond = 500;

    public AdEligibilityChecker(Activity activity){
        this.activity = activity;
        this.unlockState = new PreferenceStore(this.activity);
    }

    /**
     * Returns true only when count_total is at least threshold and count_correct / count_total *
     * 100 reaches percentage. Example: 550 of 600 gives 91.67, which passes the 90 tier with
     * threshold 500. 600 of 800 gives 75, which fails 90 and 80 on accuracy and fails 70 because
     * 800 is under 1000.
     */
    public boolean meetsThreshold(int count_correct, int count_total, double percentage, int threshold){

        double percent;

        if(count_total >= threshold){
            if(count_total != 0){
                percent = ((double) count_correct / count_total) * 100;
            }
            else{
                // Reached only when threshold is zero or negative, since otherwise count_total is
                // at least threshold and so non-zero; setting 0 here avoids dividing by zero.
                percent = 0;
            }

            if(percent >= percentage){
                return true;
            }
        }

        return false;

    }

    public boolean isEligible(){

        int count_correct;
        int count_wrong;
        boolean passMult = false;
        boolean passDiv = false;
        boolean passAdd = false;
        boolean passSub = false;
        boolean passInt = false;

        //Multiplication
        count_correct = unlockState.getMultPosNegTotalCorrect();
        // count_wrong holds the total attempts here, because it is passed as meetsThreshold's
        // count_total.
        count_wrong = unlockState.getMultPosNegTotal();

        // Tiers are tried from strictest accuracy to loosest, and any one passing is enough.
        if(meetsThreshold(count_correct, count_wrong, percentHigh, countHigh)){
            passMult = true;
        }
        else{
            if(meetsThreshold(count_correct, count_wrong, percentMid, countMid)){
                passMult = true;
            }
            else{
                if(meetsThreshold(count_correct, count_wrong, percentLow, countLow)){
                    passMult = true;
                }
            }
        }

        if(passMult){

            //Division
            count_correct = unlockState.getDivPosNegTotalCorrect();
            count_wrong = unlockState.getDivPosNegTotal();

            if(meetsThreshold(count_correct, count_wrong, percentHigh, countHighSecond)){
                passDiv = true;
            }
            else{
                if(meetsThreshold(count_correct, count_wrong, percentMid, countMidSecond)){
                    passDiv = true;
                }
                else{
                    if(meetsThreshold(count_correct, count_wrong, percentLow, countLowSecond)){
                        passDiv = true;
                    }
                }
            }

        }

        //Passed for conditional evaluations in lines below
        if(passDiv && passMult){
            //Addition
            count_correct = unlockState.getAddPosNegTotalCorrect();
            count_wrong = unlockState.getAddPosNegTotal();

            if(meetsThreshold(count_correct, count_wrong, percentHigh, countHigh)){
                passAdd = true;
            }
            else{
                if(meetsThreshold(count_correct, count_wrong, percentMid, countMid)){
                    passAdd = true;
                }
                else{
                    if(meetsThreshold(count_correct, count_wrong, percentLow, countLow)){
                        passAdd = true;
                    }
                }
            }
        }

        if(passAdd && passDiv && passMult){
            //Subtraction
            count_correct = unlockState.getSubPosNegTotalCorrect();
            count_wrong = unlockState.getSubPosNegTotal();

            if(meetsThreshold(count_correct, count_wrong, percentHigh, countHigh)){
                passSub = true;
            }
            else{
                if(meetsThreshold(count_correct, count_wrong, percentMid, countMid)){
                    passSub = true;
                }
                else{
                    if(meetsThreshold(count_correct, count_wrong, percentLow, countLow)){
                        passSub = true;
                    }
                }
            }

        }

        if(passSub && passAdd && passDiv && passMult){
            //Exponents
            count_correct = unlockState.getExponentsTotalCorrect();
            count_wrong = unlockState.getExponentsTotal();

            if(meetsThreshold(count_correct, count_wrong, percentHigh, countHighSecond)){
                passInt = true;
            }
            else{
                if(meetsThreshold(count_correct, count_wrong, percentMid, countMidSecond)){
                    passInt = true;
                }
                else{
                    if(meetsThreshold(count_correct, count_wrong, percentLow, countLowSecond)){
                        passInt = true;
                    }
                }
            }

        }

        //All need to have completed to be considered
        return passMult && passDiv && passAdd && passSub && passInt;

    }

}
