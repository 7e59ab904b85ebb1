/*
 * Checks the recents tab of the main screen. Computes on either calculator tab feed a shared
 * history adapter whose rows show newest first, the list keeps only the five newest, and the empty
 * view shows while the list is empty. It also checks that the options menu switches items with the
 * tab and that delete-all works only on recents. Further checks: the selected tab survives
 * recreation, rows follow the font and colour preferences, and the recents Apps button opens Apps.
 */
package com.mirario.percentage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirario.percentage.R;
import com.mirario.percentage.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class RecentsTest {

    /**
     * Set by launch; the recreation test reassigns it to the recreated activity.
     */
    private Percentage activity;

    private void launch() throws Exception {
        activity = (Percentage) Start.launch().get();
    }

    /**
     * The tab is selected first because the compute menu item acts on the tab in view.
     */
    private void compute(int tab, int firstId, String first, int secondId, String second) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab);
        ((TextView) activity.findViewById(firstId)).setText(first);
        ((TextView) activity.findViewById(secondId)).setText(second);
        shadowOf(activity).clickMenuItem(R.id.bar_compute);
    }

    private View row(int position) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Rows are built fresh from the recents list's adapter, independent of what the list has
        // laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private String line(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        // Hidden lines read as null, so a test can tell which layout a history entry used: three
        // percentage lines or one change line.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private Menu preparedMenu() {
        // Builds and prepares a menu by hand, because item visibility is set in
        // onPrepareOptionsMenu from the current tab.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    public void resultsOfBothTabsShowNewestFirstInTheirTabsWords() throws Exception {
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());

        compute(0, R.id.txtValue, "200", R.id.txtPercentage, "15");
        compute(1, R.id.txtValueOne, "80", R.id.txtValueTwo, "100");

        assertEquals(View.GONE, activity.findViewById(android.R.id.empty).getVisibility());
        // The numbers result was computed last, so it sits at position 0.
        View numbers = row(0);
        assertEquals("From 80 to 100: 25.00%", line(numbers, R.id.lblResultDiff));
        assertEquals(null, line(numbers, R.id.lblResultOne));
        View percentages = row(1);
        assertEquals("15% of 200 = 30.00", line(percentages, R.id.lblResultOne));
        assertEquals("200 + 15% = 230.00", line(percentages, R.id.lblResultTwo));
        assertEquals("200 - 15% = 170.00", line(percentages, R.id.lblResultThree));
        assertEquals(null, line(percentages, R.id.lblResultDiff));
    }

    @Test
    public void historyKeepsTheFiveNewest() throws Exception {
        launch();
        // Six computes with values 1 to 6 push out the oldest, so row 0 holds 6 and row 4 holds 2.
        for (int value = 1; value <= 6; value++) {
            compute(0, R.id.txtValue, String.valueOf(value), R.id.txtPercentage, "10");
        }

        assertEquals(5, activity.getHistoryAdapter().getCount());
        // 10% of 6 is 0.6, shown at two places as 0.60.
        assertEquals("10% of 6 = 0.60", line(row(0), R.id.lblResultOne));
        assertEquals("10% of 2 = 0.20", line(row(4), R.id.lblResultOne));
    }

    @Test
    public void menuFollowsTheTabAndDeleteAllEmptiesTheListOnlyOnRecents() throws Exception {
        launch();
        compute(0, R.id.txtValue, "200", R.id.txtPercentage, "15");
        Menu menu = preparedMenu();
        assertTrue(menu.findItem(R.id.bar_compute).isVisible());
        assertTrue(menu.findItem(R.id.bar_clear).isVisible());
        assertFalse(menu.findItem(R.id.bar_deleteall).isVisible());
        // Delete all is hidden on a calculator tab, and firing it there leaves the history
        // untouched.
        shadowOf(activity).clickMenuItem(R.id.bar_deleteall);
        assertEquals(1, activity.getHistoryAdapter().getCount());

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        menu = preparedMenu();
        assertFalse(menu.findItem(R.id.bar_compute).isVisible());
        assertFalse(menu.findItem(R.id.bar_clear).isVisible());
        assertTrue(menu.findItem(R.id.bar_deleteall).isVisible());
        // On recents the same item empties the history, and the empty view reappears.
        shadowOf(activity).clickMenuItem(R.id.bar_deleteall);
        assertEquals(0, activity.getHistoryAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void selectedTabSurvivesRecreation() throws Exception {
        ActivityController<? extends android.app.Activity> controller = Start.launch();
        activity = (Percentage) controller.get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);

        // recreate saves and restores instance state, so the pager must come back on page 2 and
        // the menu must follow it.
        activity = (Percentage) controller.recreate().get();

        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(preparedMenu().findItem(R.id.bar_deleteall).isVisible());
    }

    @Test
    public void rowsTakeBigFontAndPlainColoursOnResume() throws Exception {
        // Written before launch so the rows pick the values up when the screen resumes.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("big_font", true).putBoolean("show_result_color", false).commit();
        launch();
        compute(0, R.id.txtValue, "200", R.id.txtPercentage, "15");

        View row = row(0);
        TextView one = (TextView) row.findViewById(R.id.lblResultOne);
        // The first line of a percentage row takes the extra-large size, and all three lines share
        // one colour when result colour is off.
        assertEquals(activity.getResources().getDimension(R.dimen.textSizeXLarge), one.getTextSize(), 0.01f);
        assertEquals(one.getCurrentTextColor(), ((TextView) row.findViewById(R.id.lblResultTwo)).getCurrentTextColor());
        assertEquals(one.getCurrentTextColor(), ((TextView) row.findViewById(R.id.lblResultThree)).getCurrentTextColor());
    }

    @Test
    public void appsButtonOpensApps() throws Exception {
        launch();
        // The Apps button lives on the recents page and starts Apps directly.
        activity.findViewById(R.id.btnApps).performClick();

        assertEquals(Apps.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
