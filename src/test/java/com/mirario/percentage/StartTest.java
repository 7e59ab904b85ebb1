/*
 * Verifies that launching through Start lands on the Percentage activity under ApplicationCustom,
 * with its bar title and a pager of three titled tabs.
 */
package com.mirario.percentage;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.mirario.percentage.ui.Percentage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensPercentageWithTitleAndThreeTabs() throws Exception {
        AppCompatActivity activity = (AppCompatActivity) Start.launch().get();

        assertEquals(Percentage.class, activity.getClass());
        assertEquals(ApplicationCustom.class, activity.getApplication().getClass());
        assertEquals("Percentage", activity.getSupportActionBar().getTitle());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Tab order matters: other tests select tabs by index, with 0, 1 and 2 as percentages,
        // numbers and recents.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("PERCENTAGES", pager.getAdapter().getPageTitle(0));
        assertEquals("NUMBERS", pager.getAdapter().getPageTitle(1));
        assertEquals("RECENTS", pager.getAdapter().getPageTitle(2));
    }
}
