/*
 * Shows recent calculation results as list rows, capped at maxSize entries with new results
 * inserted at a chosen position. Rows reuse a view holder kept in their tag; a percentage result
 * fills three lines and a numbers result fills one. Numbers stored with '.' are shown with the
 * device locale's decimal separator, and setStyle sets the text size and whether lines keep their
 * own colours, refreshing every row.
 */
package com.mirario.percentage;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mirario.percentage.CalcResult.ResultType;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ResultListAdapter extends ArrayAdapter {

	private final class ResultViewHolder {
		TextView resultOne;
		TextView resultTwo;
		TextView resultThree;
		TextView resultDiff;
	}

	private Activity activity;
	private Context appContext;
	private ArrayList<CalcResult> items;
	/**
	 * Read once from the default locale, e.g. ',' under a German locale, so "12.5" is shown as
	 * "12,5".
	 */
	private char decimalSeparator;
	private int maxSize;
	/**
	 * Zero until setStyle runs, so setStyle should be called before rows are shown.
	 */
	private float textSize;
	private boolean highlighted;

	public ResultListAdapter(Activity activity, ArrayList<CalcResult> items, int maxSize) {
		super(activity, R.layout.listitem_temp_percentage, items);
		this.activity = activity;
		this.appContext = activity.getApplicationContext();
		this.items = items;
		this.maxSize = maxSize;
		this.decimalSeparator = new DecimalFormatSymbols(Locale.getDefault()).getDecimalSeparator();
	}

	public void addResult(CalcResult result, int position) {
		// When full, the last entry is dropped first, e.g. with maxSize 5 and five items an insert
		// at 0 removes index 4, keeping five.
		if (items.size() == maxSize) {
			items.remove(maxSize-1);
		}
		// super.insert is needed here; calling the overridden insert would loop back into
		// addResult.
		super.insert(result, position);
		notifyDataSetChanged();
	}

	public void setStyle(boolean highlighted, boolean bigFont) {
		this.highlighted = highlighted;
		if (bigFont) {
			// Dimension in pixels divided by density gives dp, cut to a whole number, which
			// setTextSize then treats as sp, e.g. 48 px at density 2 gives 24.
			textSize = (int) (activity.getResources().getDimension(R.dimen.textSizeXLarge) / activity.getResources().getDisplayMetrics().density);
		} else {
			textSize = (int) (activity.getResources().getDimension(R.dimen.textSizeMedium) / activity.getResources().getDisplayMetrics().density);
		}
		notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ResultViewHolder holder;
		try {
			if (convertView != null) {
				holder = (ResultViewHolder) convertView.getTag();
			} else {
				LayoutInflater inflater = activity.getLayoutInflater();
				convertView = inflater.inflate(R.layout.listitem_temp_percentage, null);
				holder = new ResultViewHolder();
				holder.resultOne = (TextView) convertView.findViewById(R.id.lblResultOne);
				holder.resultTwo = (TextView) convertView.findViewById(R.id.lblResultTwo);
				holder.resultThree = (TextView) convertView.findViewById(R.id.lblResultThree);
				holder.resultDiff = (TextView) convertView.findViewById(R.id.lblResultDiff);
				convertView.setTag(holder);
			}
			// Visibility is reset in both branches because a recycled row may have shown the other
			// result type.
			if (items.get(position).getType().equals(ResultType.PERCENTAGE)) {
				String first = items.get(position).getFirst().replace('.', decimalSeparator);
				String second = items.get(position).getSecond().replace('.', decimalSeparator);
				holder.resultOne.setVisibility(View.VISIBLE);
				// The multiply line takes the second value before the first, unlike the plus and
				// minus lines.
				holder.resultOne.setText(appContext.getString(R.string.text_percentage_mult,
						second,
						first,
						items.get(position).getProduct().replace('.', decimalSeparator)));
				holder.resultTwo.setVisibility(View.VISIBLE);
				holder.resultTwo.setText(appContext.getString(R.string.text_percentage_plus,
						first,
						second,
						items.get(position).getSum().replace('.', decimalSeparator)));
				holder.resultThree.setVisibility(View.VISIBLE);
				holder.resultThree.setText(appContext.getString(R.string.text_percentage_minus,
						first,
						second,
						items.get(position).getDifference().replace('.', decimalSeparator)));
				holder.resultDiff.setVisibility(View.GONE);
				// setTextAppearance(int) exists from Marshmallow on; older versions need the
				// Context form.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					holder.resultOne.setTextAppearance(R.style.TextData_Result_Percentage);
					holder.resultTwo.setTextAppearance(R.style.TextData_Result_Add);
					holder.resultThree.setTextAppearance(R.style.TextData_Result_Minus);
				} else {
					holder.resultOne.setTextAppearance(activity, R.style.TextData_Result_Percentage);
					holder.resultTwo.setTextAppearance(activity, R.style.TextData_Result_Add);
					holder.resultThree.setTextAppearance(activity, R.style.TextData_Result_Minus);
				}
				// Sizes come after the text appearance, which can set a size from the style.
				holder.resultOne.setTextSize(textSize);
				holder.resultTwo.setTextSize(textSize);
				holder.resultThree.setTextSize(textSize);
				// Without highlighting, the plus and minus lines copy the first line's colours;
				// this must follow setTextAppearance, which can set colours from the style.
				if (!highlighted) {
					holder.resultTwo.setTextColor(holder.resultOne.getTextColors());
					holder.resultThree.setTextColor(holder.resultOne.getTextColors());
				}
			} else {
				holder.resultOne.setVisibility(View.GONE);
				holder.resultTwo.setVisibility(View.GONE);
				holder.resultThree.setVisibility(View.GONE);
				holder.resultDiff.setVisibility(View.VISIBLE);
				// Numbers results fill the single line from first, second and product.
				holder.resultDiff.setText(appContext.getString(R.string.text_percentage,
						items.get(position).getFirst().replace('.', decimalSeparator),
						items.get(position).getSecond().replace('.', decimalSeparator),
						items.get(position).getProduct().replace('.', decimalSeparator)));
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					holder.resultDiff.setTextAppearance(R.style.TextData_Recents_Diff);
				} else {
					holder.resultDiff.setTextAppearance(activity, R.style.TextData_Recents_Diff);
				}
				holder.resultDiff.setTextSize(textSize);

			}
		} catch (Exception exc) {
		}
		return convertView;
	}

	@Override
	public void insert(Object object, int index) {
		// Routes ArrayAdapter inserts through addResult so the size cap also applies to them.
		addResult((CalcResult) object, index);
	}

}
