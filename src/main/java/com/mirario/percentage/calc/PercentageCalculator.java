/*
 * Turns a number string and a percentage string into fixed-scale decimal strings using BigDecimal
 * at DECIMAL64 precision (16 significant digits). The constructor only stores the inputs. Nothing
 * is computed until compute or computeChangePercent runs, so the getters return null before then.
 * compute sets result, increased and decreased. computeChangePercent overwrites only result and
 * leaves the other two as an earlier compute left them. A string that is not a valid decimal
 * throws NumberFormatException.
 */
package com.mirario.percentage.calc;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class PercentageCalculator {

    // ATTRIBUTES

    private String result;
    private String increased;
    private String decreased;
    private String value;
    private String percent;
    private int scale;


    // GETTERS

    public String getResult() {
        return result;
    }
    public String getIncreased() {
        return increased;
    }
    public String getDecreased() {
        return decreased;
    }


    // CONSTRUCTORS

    public PercentageCalculator(String value, String percent, int scale) {
        this.value = value;
        this.percent = percent;
        this.scale = scale;
    }


    // METHODS

    public void compute() {
        MathContext mc = MathContext.DECIMAL64;
        BigDecimal bdValue = new BigDecimal(value);
        BigDecimal bdPercent = new BigDecimal(percent);
        // For value "200", percent "15" and scale 2: 200 × 15 = 3000, divided by 100 gives 30, and
        // rounding HALF_UP to scale 2 gives "30.00".
        result = bdValue.multiply(bdPercent, mc).divide(new BigDecimal("100"), mc).setScale(scale, RoundingMode.HALF_UP).toString();
        if (bdPercent.compareTo(BigDecimal.ZERO) == 0) {
            increased = bdValue.setScale(scale, RoundingMode.HALF_UP).toString();
        }
        else {
            // With the same inputs, 200 + 30 gives "230.00" here, and the subtraction below gives
            // "170.00".
            increased = bdValue.add(bdValue.multiply(bdPercent, mc).divide(new BigDecimal("100"), mc), mc).setScale(scale, RoundingMode.HALF_UP).toString();
        }
        if (bdPercent.compareTo(BigDecimal.ZERO) == 0) {
            decreased = bdValue.setScale(scale, RoundingMode.HALF_UP).toString();
        }
        else {
            decreased = bdValue.subtract(bdValue.multiply(bdPercent, mc).divide(new BigDecimal("100"), mc), mc).setScale(scale, RoundingMode.HALF_UP).toString();
        }
    }

    public void computeChangePercent() {
        MathContext mc = MathContext.DECIMAL64;
        BigDecimal bdValue = new BigDecimal(value);
        BigDecimal bdPercent = new BigDecimal(percent);
        // The percent field is read as a new value compared with value. For value "80" and percent
        // "100": 100 / 80 = 1.25, minus 1 gives 0.25, times 100 gives "25.00". A zero value makes
        // divide throw ArithmeticException.
        result = bdPercent
                 .divide(bdValue, mc)
                 .subtract(BigDecimal.ONE, mc)
                 .multiply(new BigDecimal("100"), mc)
                 .setScale(scale, RoundingMode.HALF_UP).toString();
    }

}
