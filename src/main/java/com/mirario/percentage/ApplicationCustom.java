/*
 * Keeps one result list per application process, shared by every reader, with a fixed limit of
 * five.
 */
package com.mirario.percentage;

import android.app.Application;

import java.util.ArrayList;

public class ApplicationCustom extends Application {
	private ArrayList<CalcResult> results = new ArrayList<CalcResult>();

	public int getLimit() {
		return 5;
	}

	public ArrayList<CalcResult> getResults() {
		return results;
	}
}
