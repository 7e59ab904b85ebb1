/*
 * Checks that both static calculator entry points return null, not a value, for a malformed number
 * or a zero first value.
 */
package com.mirario.percentage;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CalculatorTest {

    @Test
    public void inputThatDoesNotComputeGivesNull() {
        assertNull(Calculator.calculatePercentage("1.2.3", "10", 2));
        assertNull(Calculator.calculateNumbers("abc", "10", 2));
        assertNull(Calculator.calculateNumbers("0", "10", 2));
    }
}
