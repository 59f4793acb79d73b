/*
 * Draws 60,000 problems and fails if any call runs past 20 s or a type 5, variant 1 answer falls
 * outside -12..12.
 */
package app.practice;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProblemGeneratorTest {

    /**
     * About one call in 2,500 drew an exponent-power problem (e.g. 3^3 + 1(16 + c)) that no
     * redraw of c could bring into -12..12, and generate() never returned.
     */
    @Test(timeout = 20000)
    public void everyDrawEndsAndExponentPowerAnswersStayWithinTwelve() {
        ProblemGenerator generator = new ProblemGenerator(null);
        // At the one-in-2,500 rate above, 60,000 draws would meet that case about 24 times.
        for (int i = 0; i < 60000; i++) {
            generator.generate();
            if (generator.getProblemType() == 5 && generator.getProblemVariant() == 1) {
                assertTrue(Math.abs(generator.getAnswer()) <= 12);
            }
        }
    }
}
