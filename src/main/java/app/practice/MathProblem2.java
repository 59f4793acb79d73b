/*
 * Generates one signed integer arithmetic question and twelve wrong-answer options.
 * generateOptions is the entry point. It picks operands, builds the display expression, computes
 * all four results, selects the answer by operator and derives the options from it. Call
 * setOperator first, because operand choice, expression and answer all branch on it. recompute
 * repeats the middle steps for operands set by hand, without refreshing negatedAnswer or any
 * option. Each step reads fields written by the step before, so the call order inside
 * generateOptions matters.
 */
package app.practice;

import java.util.Random;

public class MathProblem2 {

    /**
     * The operator codes are 1 multiply, 2 divide, 3 add and 4 subtract. Any other value leaves
     * the expression and the answer unchanged.
     */
    private int operator;
    private int leftOperand;
    private int rightOperand;
    private int answer;
    /**
     * All four results are computed whatever the operator, because options for one operation
     * borrow another's result; for example, multiplication options use the sum.
     */
    private int sum;
    private int difference;
    private int product;
    private int quotient;

    private int option1;
    private int option2;
    private int option3;
    private int option4;
    private int option5;
    private int option6;
    private int option7;
    private int option8;
    private int option9;
    private int option10;
    private int option11;
    private int option12;

    private String expression = new String();
    private int negatedAnswer;


    /**
     * The magnitude is 1 to 12 and is negated when change is 0 to 49, which is 50 of 100 values.
     * The divisor is never zero, so the modulo loop in randomizeFirstDivisible always has a
     * nonzero divisor.
     */
    public void randomizeSecond()
    {
        Random rand = new Random();
        Random rand2 = new Random();
        int rand_int = rand.nextInt(12) + 1;
        int change = rand2.nextInt(100);
        if (change < 50) //make negative 50 % of time
            rand_int = -1 * rand_int;
        setRightOperand(rand_int);

    }

    public void setOperator(int oper_1)
    {
        operator = oper_1;
    }

    public void buildExpression()
    {
        String le = Integer.toString(leftOperand);
        String rig = Integer.toString(rightOperand);
        switch (operator) {

            case(1): //multiplication


                expression = le + " \u00D7 " + rig; //\u00D7 is multiplication symbol
                    break;

            case(2): //division

                expression = le + " \u00F7 " + rig; //\u00F7 is division symbol
                    break;

            case(3): //addition
                expression = le + " + " + rig;
                    break;

            case(4): //subtraction
                expression = le + " \u2212 " + rig; //\u2212 is subtraction symbol
                    break;

    }
}
    public void computeDifference(){
        difference = leftOperand - rightOperand;
    }

    public void generateOptions()
    {
                // Division picks the divisor first so a dividend can be drawn that it divides
                // exactly. Other operators take a left operand in ±1..12 and a right operand in
                // ±1..11.
                if (operator == 2) //division
                {
                    randomizeSecond();
                    randomizeFirstDivisible();
                } else {
                    randomizeFirst();
                    randomizeSecondSmall();
                }
                buildExpression();
                computeProduct();
                computeQuotient();
                computeSum();
                computeDifference();
                computeAnswer();
                computeNegatedAnswer();

                // For example, 3 × -4 gives answer -12 and sum -1. The options are then -10, -1,
                // 12, 1, 10, 12, -8, 8, 11, -9, -13 and 12.
                if(operator==1)//multiplication

                {

                    option1 = answer + 2;
                    option2 = sum;
                    // The sum is replaced when it equals the product. For example, 2 × 2 has sum 4
                    // equal to answer 4, so option2 becomes -3.
                    if (option2 == answer)
                        option2 = answer - 7;
                    option3 = negatedAnswer;
                    option4 = (sum) * (-1);
                    if (option4 == answer)
                        option4 = answer - 7;
                    option5 = (option1) * (-1);
                    // With answer -1, option1 is 1 and option5 would be -1, the answer itself, so
                    // adding 5 gives 4. option6 likewise becomes 2 instead of 1.
                    if (answer == -1)
                        option5 = option5 + 5;

                    if (answer == -1)
                        option6 = negatedAnswer + 1;
                    else
                        option6 = negatedAnswer;

                    option7 = answer + 4;
                    // option7 is 0 only when the answer is -4. Negating it would give another 0,
                    // so answer + 9, which is 5, is used instead.
                    if (option7 != 0)
                        option8 = (option7) * (-1);
                    else
                        option8 = answer + 9;
                    // option8 equals the answer only when -(answer + 4) = answer, that is, answer
                    // -2, in which case it becomes 7.
                    if (option8 == answer)
                        option8 = answer + 9;
                    option9 = (answer + 1) * (-1);
                    option10 = answer + 3;
                    option11 = answer - 1;
                    option12 = negatedAnswer;


                }else if (operator==2)//division
                    {

                        // These are the same formulas as for multiplication. For -12 ÷ 3 = -4 with
                        // sum -9, the options are -2, -9, 4, 9, 2, 4, 0, 5, 3, -1, -5 and 4.
                        // option8 is 5 because option7 is 0.
                        option1 = answer + 2;
                        option2 = sum;
                        if (option2 == answer)
                            option2 = answer - 7;
                        option3 = negatedAnswer;
                        option4 = (sum) * -1;
                        if (option4 == answer)
                            option4 = answer - 7;
                        option5 = (option1) * -1;
                        if (answer == -1)
                            option5 = option5 + 5;

                        if (answer == -1)
                            option6 = negatedAnswer + 1;
                        else
                            option6 = negatedAnswer;

                        option7 = answer + 4;
                        if (option7 != 0)
                            option8 = (option7) * -1;
                        else
                            option8 = answer + 9;
                        if (option8 == answer)
                            option8 = answer + 9;
                        option9 = (answer + 1) * -1;
                        option10 = answer + 3;
                        option11 = answer - 1;
                        option12 = negatedAnswer;
                }else if (operator == 3)//addition
                    {

                        // Addition borrows the difference instead of the sum. For 5 + -3 = 2 with
                        // difference 8, the options are 4, 8, -2, -8, -4, -2, 6, 8, -3, 5, 8 and
                        // -5.
                        option1 = answer + 2;
                        option2 = difference;
                        option3 = negatedAnswer;
                        // An answer of 0 negates to 0 as well, so answer - 7, which is -7,
                        // replaces it here and in option6.
                        if (negatedAnswer == 0)
                            option3 = answer - 7;
                        option4 = (difference) * -1;
                        option5 = (option1) * (-1);
                        if (answer == -1)
                            option5 = option5 + 5;
                        if(option5 == 0)
                            option5 = answer - 7;
                        option6 = negatedAnswer;
                        if(negatedAnswer == 0)
                            option6 = answer - 7;
                        option7 = answer + 4;
                        if(option7 == 0)
                            option8 = answer + 9;
                        else
                            option8 = difference;
                        option9 = (answer + 1) * (-1);
                        option10 = answer + 3;
                        option11 = difference;
                        option12 = answer - 7 ;

                }
                else //subtraction, case 4
                    {
                        // For 4 − -3 = 7 with sum 1, the options are 9, 1, -7, -1, -9, -7, 16,
                        // -16, -8, 10, 1 and -4.
                        option1 = answer + 2;
                        option2 = sum;
                        option3 = negatedAnswer;
                        if (negatedAnswer == 0)
                            option3 = answer - 7;
                        option4 = (sum) * (-1);
                        if(option4 == answer)
                            option4 = answer + 2;
                        option5 = (option1) * (-1);
                        if (answer == -1)
                            option5 = option5 + 5;
                        if(option5 == 0)
                            option5 = sum;
                        option6 = negatedAnswer;
                        // negatedAnswer equals option1 when -a = a + 2, that is, answer -1. Both
                        // would then be 1, so option6 becomes -8.
                        if((negatedAnswer == 0) || (negatedAnswer == option1))
                            option6 = answer - 7;
                        option7 = answer + 9;
                        // option7 is 0 when the answer is -9, in which case option8 is answer +
                        // 14, which is 5.
                        if(option7 == 0)
                            option8 = answer + 14;
                        else
                            option8 = (option7) * (-1);
                        option9 = (answer + 1) * (-1);
                        option10 = answer + 3;
                        option11 = sum;
                        option12 = answer - 11;

                    }


            }


    public void computeNegatedAnswer()
    {
        negatedAnswer = answer * -1;
    }
        public int getAnswer()
        {
            return answer;
        }

        public int getLeftOperand(){
            return leftOperand;

        }

        public int getRightOperand(){
            return rightOperand;
        }

        public String getExpression(){
            return expression;
        }


        public int getOption1() {
            return option1;
        }

        public int getOption10() {
            return option10;
        }

        public int getOption11() {
            return option11;
        }

        public int getOption12() {
            return option12;
        }

        public int getOption2 () {
            return option2;
        }

        public int getOption3 () {

            return option3;
        }

        public int getOption4 () {

            return option4;
        }


        public int getOption5 () {

            return option5;
        }

        public int getOption6 () {

            return option6;
        }

        public int getOption7 () {

            return option7;
        }


        public int getOption8 () {

            return option8;
        }

        public int getOption9 () {
            return option9;
        }


    /**
     * This is for operands and an operator set by hand. negatedAnswer and the options keep their
     * values from the last generateOptions.
     */
    public void recompute()
        {
            buildExpression();
            computeProduct();
            computeQuotient();
            computeSum();
            computeDifference();
            computeAnswer();
        }


        public void computeSum()
        {
            sum = leftOperand + rightOperand;
        }

        public void computeAnswer() {
            switch (operator) {

                case (1):
                    answer = product;
                    break;
                case (2):
                    answer = quotient;
                    break;
                case (3):
                    answer = sum;
                    break;
                case (4):
                    answer = difference;
                    break;
            }

        }

        public void computeQuotient() {

            // With a zero divisor, quotient keeps its previous value, which is 0 before any
            // division. Integer division truncates toward zero, so 7 / -2 gives -3.
            if (rightOperand != 0)
                quotient = leftOperand / rightOperand;

        }

        public void computeProduct() {
            product = leftOperand * rightOperand;
        }

        public void randomizeFirst() {
            Random rand = new Random();
            Random rand2 = new Random();
            int rand_int1 = rand.nextInt(12) + 1;
            int change = rand2.nextInt(100);
            if (change < 50) //make negative 50 % of time
                rand_int1 = -1 * rand_int1;
            setLeftOperand(rand_int1);
        }

        public void setLeftOperand(int l) {
            leftOperand = l;
        }

        /**
         * Draws 1 to 100 until rightOperand divides the value exactly, so randomizeSecond must run
         * first. The range holds multiples of every divisor up to 12 in size; for divisor -7, for
         * instance, 7, 14 up to 98 qualify. The sign is then flipped when nextInt(2) returns 0.
         */
        public void randomizeFirstDivisible() {
            Random rand2 = new Random();

            int int1 = rand2.nextInt(100) + 1;
            while ((int1 % rightOperand) != 0)
                int1 = rand2.nextInt(100) + 1;
        //now it is a multiple of the divisor
            Random random3 = new Random();
            int sign1 = random3.nextInt(2);
            if (sign1 == 0) {
                int1 = int1 * -1;
            }
            setLeftOperand(int1);
        }


        /**
         * The magnitude is 1 to 11, so this operand is never zero.
         */
        public void randomizeSecondSmall()
        {
            Random rand = new Random();
            int rand_int2 = rand.nextInt(11) + 1;
            Random random3 = new Random();
            int sign1 = random3.nextInt(2);
            if (sign1 == 0) {
                rand_int2 = rand_int2 * -1;
            }
            setRightOperand(rand_int2);

        }

        public void setRightOperand(int r)
        {
            rightOperand = r;
        }
    }
