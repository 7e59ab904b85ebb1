/*
 * Holds one calculation as the strings it was given, tagged PERCENTAGE or NUMBERS by which
 * constructor built it. Percentage results carry a sum and difference as well; numbers results
 * leave both null.
 */
package com.mirario.percentage;

public class CalcResult {

	public enum ResultType {
		PERCENTAGE(0), NUMBERS(1);

		private final int code;

		ResultType(int code) {
			this.code = code;
		}

		@Override
		public String toString() {
			// Gives the numeric code as text, e.g. "1" for NUMBERS.
			return String.valueOf(code);
		}
	}

	private String first;
	private String second;
	private String product;
	private String sum;
	private String difference;
	private ResultType type = ResultType.PERCENTAGE;

	/**
	 * The three-argument form is for NUMBERS results; sum and difference stay null, so callers
	 * must check getType before reading them.
	 */
	public CalcResult(String first, String second, String product) {
		this.first = first;
		this.second = second;
		this.product = product;
		this.type = ResultType.NUMBERS;
	}

	public CalcResult(String first, String second, String product, String sum, String difference) {
		this.first = first;
		this.second = second;
		this.product = product;
		this.sum = sum;
		this.difference = difference;
		this.type = ResultType.PERCENTAGE;
	}

	public String getFirst() {
		return first;
	}

	public String getSecond() {
		return second;
	}

	public String getProduct() {
		return product;
	}

	public String getSum() {
		return sum;
	}

	public String getDifference() {
		return difference;
	}

	public ResultType getType() {
		return type;
	}


}
