/*
 * Turns two input strings into a CalcResult by running PercentageCalculator in one of two modes,
 * passing the decimal-place limit through unchanged.
 */
package com.mirario.percentage;

import com.mirario.percentage.calc.PercentageCalculator;

public class Calculator {

	/**
	 * Any failure in PercentageCalculator yields null, so callers must check the result.
	 */
	public static CalcResult calculatePercentage(String base, String percent, int maxDecimalPlaces) {
		CalcResult result = null;
		try {
			PercentageCalculator calc = new PercentageCalculator(base, percent, maxDecimalPlaces);
			calc.compute();
			// getIncreased becomes the sum and getDecreased the difference in the stored result.
			result = new CalcResult(base, percent, calc.getResult(), calc.getIncreased(), calc.getDecreased());
		} catch (Exception exc) {
		}
		return result;
	}

	public static CalcResult calculateNumbers(String first, String second, int maxDecimalPlaces) {
		CalcResult result = null;
		try {
			PercentageCalculator calc = new PercentageCalculator(first, second, maxDecimalPlaces);
			calc.computeChangePercent();
			// Only getResult is kept, giving a NUMBERS result with no sum or difference.
			result = new CalcResult(first, second, calc.getResult());
		} catch (Exception exc) {
		}
		return result;
	}
}
