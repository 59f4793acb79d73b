/*
 * Produces three distinct random wrong answers related to a given value. generateValues adds three
 * distinct signed offsets to a base value, and the offset range widens as the base grows.
 * generateMultiples picks three distinct multiples of a factor, none equal to the right answer,
 * and sometimes uses the answer's negation. Results are read through the three sum getters.
 */
package app.practice;

import java.util.Random;

public class ValueSet
{
    private int valueOne;
    private int valueTwo;
    private int valueThree;
    private int sumOne;
    private int sumTwo;
    private int sumThree;

    private int randomRange(int floor, int ceiling, boolean r)
    {
        Random rand = new Random();
        // The bound is ceiling - floor + 1, so x lies in floor to ceiling inclusive; for example,
        // 1 and 12 give 1 to 12.
        int x = (rand.nextInt((ceiling + 1) - floor)) + floor;
        if(r) //randomly negative
            x = randomlyNegative(x);
        return x;

    }

    private void generate(int floor, int ceiling, boolean r){
        Random rand = new Random();

        valueOne = (rand.nextInt((ceiling + 1) - floor)) + floor;

        if(r) //randomlyNegative
            valueOne = randomlyNegative(valueOne);

        do
        {
            valueTwo = (rand.nextInt((ceiling + 1) - floor)) + floor;
            if(r)
                valueTwo = randomlyNegative(valueTwo);
        } while(valueTwo == valueOne);

        // Draws repeat until all three values differ. The smallest range, ±1..4, has eight values,
        // which is enough for three distinct ones.
        do
        {
            valueThree = (rand.nextInt((ceiling + 1) - floor)) + floor;
            if(r)
                valueThree = randomlyNegative(valueThree);
        } while(valueThree == valueOne||valueThree == valueTwo);
    }

    private int randomlyNegative(int value)
    {
        Random rand = new Random();
        int change = rand.nextInt(100) + 1;
        // change runs from 1 to 100, so only values 1 to 49 negate, which is 49 of 100 draws.
        if (change < 50) //make negative roughly half of the time
            value = -1 * value;
        return value;
    }

    public int getSumOne() {
        return sumOne;
    }

    public int getSumTwo() {
        return sumTwo;
    }

    public int getSumThree() {
        return sumThree;
    }


    public void generateValues(int sumOfAdditives)
    {
        int ceiling;

        // Offsets are never zero, so no sum equals the base. For example, base 25 falls in the 20
        // to 29 band and gets offsets ±1..6, giving sums from 19 to 31 other than 25.
        if(sumOfAdditives >= 70)
        {
            ceiling = 12;
            generate(1, ceiling, true);

        }
        else if (sumOfAdditives >= 30){
            ceiling = 8;
            generate(1, 8, true);
        }

        else if (sumOfAdditives >= 20)
        {
            ceiling = 6;
            generate(1, 6, true);
        }

        else
        {
            ceiling = 4;
            generate(1, 4, true);
        }

        sumOne = valueOne + sumOfAdditives;
        sumTwo = valueTwo + sumOfAdditives;
        sumThree = sumOfAdditives + valueThree;

    }


    public void generateMultiples(int rightAnswer, int multiplesOf){

        int multiplier;


        do
        {
            multiplier = randomRange(1, 12, true);
            sumOne = multiplier * multiplesOf;
        } while(sumOne == rightAnswer);


        do
        {
            multiplier = randomRange(1, 12, true);
            sumTwo = multiplier * multiplesOf;
        } while((sumTwo == rightAnswer)||(sumTwo == sumOne));

        do
        {
            // About 10 in 100 draws (values 1 to 10) try the negated right answer. This is skipped
            // when the answer is 0, since its negation is itself. The loop keeps drawing until
            // sumThree differs from the answer and from the other two sums.
            if ((randomRange(1, 100, false) <= 10)&&(rightAnswer != 0))
            {
                sumThree = rightAnswer * (-1);
            }
            else {
                multiplier = randomRange(1, 12, true);
                sumThree = multiplier * multiplesOf;
            }
        } while((sumThree == rightAnswer)||(sumThree == sumOne)||(sumThree == sumTwo));


    }
}
