package com.mirario.percentage;

import com.mirario.percentage.calc.CalcEngine;

public class Calculator {

	/**
	 * Any failure in CalcEngine yields null, so callers must check the result.
	 */
	public static CalcResult calculatePercentage(String base, String percent, int maxDecimalPlaces) {
		CalcResult result = null;
		try {
			CalcEngine calc;
			calc = new CalcEngine(base, percent, maxDecimalPlaces);
			calc.computePercentage();
			// Stores the raw input strings alongside the engine's formatted outputs.
			result = new CalcResult(base, percent, calc.getProduct(), calc.getSum(), calc.getDifference());
		} catch (Exception exc) {
		}
		return result;
	}

	public static CalcResult calculateNumbers(String first, String second, int maxDecimalPlaces) {
		CalcResult result = null;
		try {
			CalcEngine calc;
			calc = new CalcEngine(first, second, maxDecimalPlaces);
			calc.computeNumbers();
			result = new CalcResult(first, second, calc.getProduct());
		} catch (Exception exc) {
		}
		return result;
	}
}
