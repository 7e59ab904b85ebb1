/*
 * Main screen. It is a three-page ViewPager driven by a tab indicator. selectedTab follows the
 * current page and decides which options-menu items are visible. Clear, compute and delete-all are
 * forwarded to the current page's fragment, which is reached through the pager adapter's
 * instantiateItem. Preferences open with request code 20. On return, applyPreferences reloads the
 * font and colour flags and restarts the activity if the stored theme differs from the one it was
 * created with.
 */
package com.mirario.percentage.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.mirario.percentage.ApplicationCustom;
import com.mirario.percentage.MainPagerAdapter;
import com.mirario.percentage.Preferences;
import com.mirario.percentage.Preferences.PrefKey;
import com.mirario.percentage.R;
import com.mirario.percentage.ResultListAdapter;
import com.viewpagerindicator.TabPageIndicator;

public class Percentage extends ThemedActivity {

    private MainPagerAdapter pagerAdapter;
    private ViewPager pager;
    /**
     * Page index 0, 1 or 2. It is saved in onSaveInstanceState and read back in onCreate.
     */
    private int selectedTab = 0;
    private ResultListAdapter historyAdapter;
    private boolean bigFont;
    private boolean showResultColor;

    /**
     * Apply the preferences to the application.
     */
    private void applyPreferences() {
        bigFont = Preferences.getBoolean(PrefKey.BIG_FONT);
        showResultColor = Preferences.getBoolean(PrefKey.SHOW_RESULT_COLOR);
        // theme was fixed by ThemedActivity when this instance was created, so a mismatch means
        // the theme was changed in preferences.
        if (!theme.equals(Preferences.getTheme())) {
            // recreate is used on API 11 up to, but not including, API 26. Otherwise the activity
            // finishes and restarts itself from its own intent with FLAG_ACTIVITY_CLEAR_TOP.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                this.recreate();
            }
            else {
                Intent intent = getIntent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(intent);
            }
        }
    }

    /**
     * @return the adapter of the results
     */
    public ResultListAdapter getHistoryAdapter() {
        return historyAdapter;
    }
    public boolean isBigFont() {
        return bigFont;
    }
    public boolean isShowResultColor() {
        return showResultColor;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 20 matches the request code used when opening preferences. resultCode is not
            // checked, so preferences are reapplied whether the screen closed with RESULT_OK or
            // was backed out of.
            case 20: 
                try {
                    applyPreferences();
                }
                catch (Exception ex) {

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_percentages);
        try {
            // The history adapter wraps the application object's result list and limit.
            // getHistoryAdapter exposes it to other code.
            this.historyAdapter = new ResultListAdapter(this, 
                                                    ((ApplicationCustom)getApplication()).getResults(), 
                                                    ((ApplicationCustom)getApplication()).getLimit());
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setElevation(0.0F);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setTitle(getString(R.string.app_name));
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("selectedTab")) {
                    selectedTab = savedInstanceState.getInt("selectedTab");
                }
            }
            // Called here with the theme just loaded by ThemedActivity, so normally no restart
            // happens and only the two flags are read.
            applyPreferences();
            pagerAdapter = new MainPagerAdapter(getApplicationContext(), getSupportFragmentManager());
            pager = (ViewPager)findViewById(R.id.pager);
            pager.setAdapter(pagerAdapter);
            // A limit of 2 with three pages keeps every page alive. Menu actions then act on live
            // fragments that still hold their state.
            pager.setOffscreenPageLimit(2);
            final TabPageIndicator indicator = (TabPageIndicator)findViewById(R.id.indicator);
            indicator.setViewPager(pager);
            // The listener is set on the indicator rather than the pager. TabPageIndicator
            // registers itself on the pager and forwards page events to this listener.
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    try {
                        selectedTab = position;
                        // Invalidating the menu makes onPrepareOptionsMenu run again with the new
                        // tab.
                        supportInvalidateOptionsMenu();
                    }
                    catch (Exception ex) {

                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
                @Override
                public void onPageScrollStateChanged(int state) { }

            });
        }
        catch (Exception ex) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menubar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.bar_clear: 
                // Each cast assumes page 0 holds PercentagesFragment, page 1 NumbersFragment and
                // page 2 TempPercentageListFragment. A tab that does not match the action does
                // nothing.
                if (selectedTab == 0) {
                    ((PercentagesFragment)pagerAdapter.instantiateItem(pager, 0)).clearFields();
                }
                else if (selectedTab == 1) {
                    ((NumbersFragment)pagerAdapter.instantiateItem(pager, 1)).clearFields();
                }
                break;
            case R.id.bar_deleteall: 
                if (selectedTab == 2) {
                    ((TempPercentageListFragment)pagerAdapter.instantiateItem(pager, 2)).clearHistory();
                }
                break;
            case R.id.bar_compute:
                if (selectedTab == 0) {
                    ((PercentagesFragment)pagerAdapter.instantiateItem(pager, 0)).calculate();
                }
                else if (selectedTab == 1) {
                    ((NumbersFragment)pagerAdapter.instantiateItem(pager, 1)).calculate();
                }
                break;
            case R.id.bar_preferences: 
                // Before Honeycomb the PreferenceActivity-based screen is used. On later versions
                // the fragment-based one is used.
                Intent preferencesIntent = (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) ? new Intent(this, PercentagePreferencesActivity.class) : 
                                                                               new Intent(this, PercentagePreferences.class); 
                startActivityForResult(preferencesIntent, 20);
                break;
            case R.id.bar_apps: 
                startActivity(new Intent(this, Apps.class));
                break;
            case R.id.bar_about: 
                startActivity(new Intent(this, About.class));
                break;
            // Unhandled items go to the superclass. Every handled case falls through to return
            // true.
            default: return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Tabs 0 and 1 show clear and compute. Tab 2 shows only delete-all. Any other value leaves
        // the items as inflated.
        switch (selectedTab) {
            case 0: 
            case 1: 
                menu.findItem(R.id.bar_clear).setVisible(true);
                menu.findItem(R.id.bar_deleteall).setVisible(false);
                menu.findItem(R.id.bar_compute).setVisible(true);
                break;
            case 2: 
                menu.findItem(R.id.bar_clear).setVisible(false);
                menu.findItem(R.id.bar_deleteall).setVisible(true);
                menu.findItem(R.id.bar_compute).setVisible(false);
                break;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putInt("selectedTab", selectedTab);
    }

}
