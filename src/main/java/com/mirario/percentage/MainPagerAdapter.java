/*
 * Supplies the three main tabs, percentages, numbers and recents, each backed by a newly created
 * fragment. Tab titles are read from the context once, in the constructor, and the count follows
 * the title array, so adding a tab needs both a title and a branch in getItem.
 */
package com.mirario.percentage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mirario.percentage.ui.NumbersFragment;
import com.mirario.percentage.ui.PercentagesFragment;
import com.mirario.percentage.ui.TempPercentageListFragment;

import java.util.Locale;

public class MainPagerAdapter extends FragmentStatePagerAdapter{

	private String[] titles = null;

	public MainPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		titles = new String[3];
		titles[0] = context.getText(R.string.percentages).toString();
		titles[1] = context.getText(R.string.numbers).toString();
		titles[2] = context.getText(R.string.recents).toString();
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return new PercentagesFragment();
		} else if (position == 1) {
			return new NumbersFragment();
		} else if (position == 2) {
			return new TempPercentageListFragment();
		} else {
			return null;
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Modulo keeps any index in range, e.g. 4 % 3 = 1 gives the numbers title, upper-cased in
		// the device locale.
		return titles[position % titles.length].toUpperCase(Locale.getDefault());
	}
}
