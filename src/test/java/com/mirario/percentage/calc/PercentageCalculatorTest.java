/*
 * Pins the arithmetic and two-place, half-up rounding of PercentageCalculator. compute fills a
 * result plus increased and decreased values. computeChangePercent puts the percent change from
 * the first number to the second into the result.
 */
package com.mirario.percentage.calc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PercentageCalculatorTest {

    private static PercentageCalculator computed(String value, String percent) {
        PercentageCalculator calc = new PercentageCalculator(value, percent, 2);
        calc.compute();
        return calc;
    }

    private static void assertComputed(String result, String increased, String decreased, PercentageCalculator calc) {
        assertEquals(result, calc.getResult());
        assertEquals(increased, calc.getIncreased());
        assertEquals(decreased, calc.getDecreased());
    }

    @Test
    public void percentOfValueRoundsHalfUpToTwoPlaces() {
        // 0.125 percent of 100 is 0.125, which rounds half up to 0.13; 100.125 and 99.875 round to
        // 100.13 and 99.88.
        assertComputed("0.13", "100.13", "99.88", computed("100", "0.125"));
    }

    @Test
    public void zeroPercentLeavesTheValueRounded() {
        assertComputed("0.00", "2.35", "2.35", computed("2.345", "0"));
    }

    @Test
    public void negativeValueKeepsItsSign() {
        assertComputed("-30.00", "-230.00", "-170.00", computed("-200", "15"));
    }

    @Test
    public void changePercentGoesFromValueToSecond() {
        // From 3 to 4 is a change of 1/3, giving 33.33; from 100 to 80 is a change of -1/5, giving
        // -20.00.
        PercentageCalculator up = new PercentageCalculator("3", "4", 2);
        up.computeChangePercent();
        assertEquals("33.33", up.getResult());
        PercentageCalculator down = new PercentageCalculator("100", "80", 2);
        down.computeChangePercent();
        assertEquals("-20.00", down.getResult());
    }

    @Test(expected = ArithmeticException.class)
    public void changePercentFromZeroThrows() {
        // A zero first value divides by zero, which surfaces as ArithmeticException rather than a
        // null or infinite result.
        new PercentageCalculator("0", "5", 2).computeChangePercent();
    }
}
