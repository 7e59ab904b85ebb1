/*
 * Pins down, with JUnit 4 assertions, which strings InputValidator.isNumeric must accept: digits,
 * at most one decimal point, and an optional leading minus.
 */
package com.mirario.percentage.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputValidatorTest {

    @Test
    public void acceptsDigitsWithPointsAndALeadingMinus() {
        assertTrue(InputValidator.isNumeric("-12.5"));
        assertTrue(InputValidator.isNumeric("0.05"));
    }

    @Test
    public void rejectsEmptyLoneMinusOrPointSecondPointMisplacedMinusAndOtherCharacters() {
        assertFalse(InputValidator.isNumeric(""));
        assertFalse(InputValidator.isNumeric("-"));
        assertFalse(InputValidator.isNumeric("."));
        // A sign and a point with no digit must still fail.
        assertFalse(InputValidator.isNumeric("-."));
        assertFalse(InputValidator.isNumeric("1.2.3"));
        assertFalse(InputValidator.isNumeric("1-2"));
        // A comma is never taken as a decimal separator.
        assertFalse(InputValidator.isNumeric("1,5"));
        assertFalse(InputValidator.isNumeric("12a"));
    }
}
