/*
 * Drives the two calculator tabs of the main screen through their fields, the compute and clear
 * menu items and the keyboard Done action. It then reads the result labels and the history
 * adapter. Valid input must yield formatted lines and one recents entry per compute, and invalid
 * input a toast and no entry. Field watchers must normalise typed text and wipe stale results.
 * Stored font and colour preferences must apply when the tabs resume.
 */
package com.mirario.percentage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.mirario.percentage.R;
import com.mirario.percentage.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTabsTest {

    /**
     * Set by launch and read by every helper, so launch must run first in each test.
     */
    private Percentage activity;

    private Percentage launch() throws Exception {
        activity = (Percentage) Start.launch().get();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private EditText field(int id) {
        return (EditText) activity.findViewById(id);
    }

    /**
     * setText fires each field's watcher, so the stored text may differ from what is passed in.
     */
    private void enter(int firstId, String first, int secondId, String second) {
        field(firstId).setText(first);
        field(secondId).setText(second);
    }

    /**
     * Switching pages changes which tab the compute and clear menu items act on.
     */
    private void selectTab(int position) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
    }

    @Test
    public void percentagesTabComputesByMenuIntoThreeColouredLinesAndRecents() throws Exception {
        launch();
        enter(R.id.txtValue, "200", R.id.txtPercentage, "15");
        shadowOf(activity).clickMenuItem(R.id.bar_compute);

        // 15% of 200 is 30, so the increased and decreased lines show 230.00 and 170.00, all at
        // two places.
        assertEquals("15% of 200 = 30.00", text(R.id.lblPercentageMult));
        assertEquals("200 + 15% = 230.00", text(R.id.lblPercentagePlus));
        assertEquals("200 - 15% = 170.00", text(R.id.lblPercentageMinus));
        int mult = ((TextView) activity.findViewById(R.id.lblPercentageMult)).getCurrentTextColor();
        int plus = ((TextView) activity.findViewById(R.id.lblPercentagePlus)).getCurrentTextColor();
        int minus = ((TextView) activity.findViewById(R.id.lblPercentageMinus)).getCurrentTextColor();
        // Only requires the three lines to differ in colour, with result colouring on by default;
        // no specific colours are pinned.
        assertNotEquals(mult, plus);
        assertNotEquals(mult, minus);
        assertNotEquals(plus, minus);
        // A successful compute adds exactly one entry to the shared history behind the recents
        // tab.
        assertEquals(1, activity.getHistoryAdapter().getCount());
    }

    @Test
    public void percentagesTabComputesOnDone() throws Exception {
        launch();
        enter(R.id.txtValue, "200", R.id.txtPercentage, "15");
        // Done on the second field computes just as the menu item does.
        field(R.id.txtPercentage).onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertEquals("15% of 200 = 30.00", text(R.id.lblPercentageMult));
    }

    @Test
    public void percentagesTabWithAnEmptyOrLonePointFieldShowsToastAndAddsNothing() throws Exception {
        launch();
        // Both an empty field and a lone decimal point count as missing input, and each rejected
        // attempt shows its own toast.
        enter(R.id.txtValue, "200", R.id.txtPercentage, "");
        shadowOf(activity).clickMenuItem(R.id.bar_compute);
        enter(R.id.txtValue, ".", R.id.txtPercentage, "15");
        shadowOf(activity).clickMenuItem(R.id.bar_compute);

        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.alert_percentage_required), ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt writes a result line or a history entry.
        assertEquals("", text(R.id.lblPercentageMult));
        assertEquals(0, activity.getHistoryAdapter().getCount());
    }

    @Test
    public void numbersTabComputesChangeByMenuAndOnDone() throws Exception {
        launch();
        selectTab(1);
        enter(R.id.txtValueOne, "80", R.id.txtValueTwo, "100");
        shadowOf(activity).clickMenuItem(R.id.bar_compute);
        // From 80 to 100 is (100 - 80) / 80 = 25%, shown with two decimals and a percent sign.
        assertEquals("From 80 to 100: 25.00%", text(R.id.lblPercentage));

        enter(R.id.txtValueOne, "100", R.id.txtValueTwo, "80");
        field(R.id.txtValueTwo).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("From 100 to 80: -20.00%", text(R.id.lblPercentage));
        assertEquals(2, activity.getHistoryAdapter().getCount());
    }

    @Test
    public void numbersTabRejectsZeroFirstValueAndEmptyField() throws Exception {
        launch();
        selectTab(1);
        // A zero first value is rejected before any division, with a message distinct from the
        // missing-field one.
        enter(R.id.txtValueOne, "0", R.id.txtValueTwo, "100");
        shadowOf(activity).clickMenuItem(R.id.bar_compute);
        assertEquals(activity.getString(R.string.alert_numbers_valueinitial_zero), ShadowToast.getTextOfLatestToast());

        enter(R.id.txtValueOne, "80", R.id.txtValueTwo, "");
        shadowOf(activity).clickMenuItem(R.id.bar_compute);
        assertEquals(activity.getString(R.string.alert_numbers_required), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.lblPercentage));
        assertEquals(0, activity.getHistoryAdapter().getCount());
    }

    @Test
    public void everyFieldWatcherFixesItsInputAndTypingClearsTheResult() throws Exception {
        launch();
        int[] fields = {R.id.txtValue, R.id.txtPercentage, R.id.txtValueOne, R.id.txtValueTwo};
        for (int id : fields) {
            // The watcher turns commas into points, keeps only the first point and only a leading
            // minus, so -0,0,5- becomes -0.0.5-, then -0.05- and finally -0.05.
            field(id).setText("-0,0,5-");
            assertEquals("-0.05", field(id).getText().toString());
            // Leading zeros before a digit are stripped with or without a minus sign, while a zero
            // before the point stays, as in -0.05.
            field(id).setText("-007");
            assertEquals("-7", field(id).getText().toString());
            field(id).setText("007");
            assertEquals("7", field(id).getText().toString());
        }

        enter(R.id.txtValue, "200", R.id.txtPercentage, "15");
        shadowOf(activity).clickMenuItem(R.id.bar_compute);
        // Editing any input after a compute blanks all result lines of that tab, so a shown result
        // never disagrees with the fields.
        field(R.id.txtValue).append("0");
        assertEquals("", text(R.id.lblPercentageMult));
        assertEquals("", text(R.id.lblPercentagePlus));
        assertEquals("", text(R.id.lblPercentageMinus));

        selectTab(1);
        enter(R.id.txtValueOne, "80", R.id.txtValueTwo, "100");
        shadowOf(activity).clickMenuItem(R.id.bar_compute);
        field(R.id.txtValueTwo).append("0");
        assertEquals("", text(R.id.lblPercentage));
    }

    @Test
    public void clearEmptiesTheFieldsAndResultsOfTheTabInView() throws Exception {
        launch();
        enter(R.id.txtValue, "200", R.id.txtPercentage, "15");
        shadowOf(activity).clickMenuItem(R.id.bar_compute);
        selectTab(1);
        enter(R.id.txtValueOne, "80", R.id.txtValueTwo, "100");
        shadowOf(activity).clickMenuItem(R.id.bar_compute);

        // Clear acts only on the tab in view: here the numbers tab is emptied and the percentages
        // result stays.
        shadowOf(activity).clickMenuItem(R.id.bar_clear);
        assertEquals("", text(R.id.txtValueOne) + text(R.id.txtValueTwo) + text(R.id.lblPercentage));
        assertEquals("15% of 200 = 30.00", text(R.id.lblPercentageMult));

        selectTab(0);
        shadowOf(activity).clickMenuItem(R.id.bar_clear);
        assertEquals("", text(R.id.txtValue) + text(R.id.txtPercentage) + text(R.id.lblPercentageMult)
                + text(R.id.lblPercentagePlus) + text(R.id.lblPercentageMinus));
    }

    @Test
    public void bigFontAndPlainResultColoursApplyWhenTheTabsResume() throws Exception {
        // Values are written straight into default shared preferences under their keys before
        // launch, so the tabs pick them up on their first resume.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("big_font", true).putBoolean("show_result_color", false).commit();
        launch();

        float big = activity.getResources().getDimension(R.dimen.textSizeXLarge);
        for (int id : new int[] {R.id.txtValue, R.id.txtPercentage, R.id.lblPercentageMult, R.id.lblPercentagePlus,
                R.id.lblPercentageMinus, R.id.txtValueOne, R.id.txtValueTwo, R.id.lblPercentage}) {
            // Every input and result view takes the extra-large text size when big font is set.
            assertEquals(big, ((TextView) activity.findViewById(id)).getTextSize(), 0.01f);
        }
        int mult = ((TextView) activity.findViewById(R.id.lblPercentageMult)).getCurrentTextColor();
        // With result colour off, the three percentage lines share one colour.
        assertEquals(mult, ((TextView) activity.findViewById(R.id.lblPercentagePlus)).getCurrentTextColor());
        assertEquals(mult, ((TextView) activity.findViewById(R.id.lblPercentageMinus)).getCurrentTextColor());
    }
}
