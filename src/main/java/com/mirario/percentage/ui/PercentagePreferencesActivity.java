/*
 * Preferences screen for versions before Honeycomb. It is built from R.xml.preferences on a
 * PreferenceActivity that borrows an AppCompat action bar through DelegatingPreferenceActivity.
 * onCreate applies the stored theme, loads the XML and finds three preferences by key. It then
 * hooks a theme-change listener and fills in default values. A theme change restarts this screen
 * so the new theme is applied.
 */
package com.mirario.percentage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.mirario.percentage.Preferences;
import com.mirario.percentage.Preferences.PrefKey;
import com.mirario.percentage.Preferences.Theme;
import com.mirario.percentage.R;
import com.mirario.percentage.util.DelegatingPreferenceActivity;

public class PercentagePreferencesActivity extends DelegatingPreferenceActivity {

    private ListPreference themePreference = null;
    private CheckBoxPreference bigFontPreference = null;
    private CheckBoxPreference showResultColorPreference = null;

    /**
     * Apply a theme to the activity.
     * 
     * @param theme is the theme
     */
    private void applyTheme(Preferences.Theme theme) {
        // DEFAULT returns early, so the activity keeps the theme it already has. Only DARK leads
        // to a setTheme call.
        if (theme.equals(Theme.DEFAULT)) {
            return;
        }
        switch (theme) {
            case DEFAULT: this.setTheme(R.style.AppTheme_Default); break;
            case DARK: this.setTheme(R.style.AppTheme_Dark); break;
            default: this.setTheme(R.style.AppTheme_Default); break;
        }
    }

    /**
     * Set the default values of the preferences and apply them where no value is stored.
     */
    private void loadPreferenceValues() {
        // Each preference gets its default from PrefKey. A value is also written only when none is
        // stored, so saved choices are never overwritten here.
        String defaultTheme = (String)PrefKey.APP_THEME.getDefaultValue();
        themePreference.setDefaultValue(defaultTheme);
        // A ListPreference returns null when nothing is stored under its key.
        if (themePreference.getValue() == null) {
            themePreference.setValue(defaultTheme);
        }
        boolean defaultBigFont = (Boolean)PrefKey.BIG_FONT.getDefaultValue();
        bigFontPreference.setDefaultValue(defaultBigFont);
        // Checks the shared store rather than the checkbox, because an unchecked checkbox is
        // indistinguishable from one with no stored value.
        if (!Preferences.contains(PrefKey.BIG_FONT)) {
            bigFontPreference.setChecked(defaultBigFont);
        }
        boolean defaultShowResultColor = (Boolean)PrefKey.SHOW_RESULT_COLOR.getDefaultValue();
        showResultColorPreference.setDefaultValue(defaultShowResultColor);
        if (!Preferences.contains(PrefKey.SHOW_RESULT_COLOR)) {
            showResultColorPreference.setChecked(defaultShowResultColor);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme must come before super.onCreate for the theme to affect the views created
        // there. This class does not call Preferences.init, so it relies on Preferences having
        // been initialised earlier.
        applyTheme(Preferences.getTheme());
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // findPreference returns null until addPreferencesFromResource has loaded the XML, so
        // these lookups must follow it.
        themePreference = (ListPreference)findPreference(PrefKey.APP_THEME.getKey());
        bigFontPreference = (CheckBoxPreference)findPreference(PrefKey.BIG_FONT.getKey());
        showResultColorPreference = (CheckBoxPreference)findPreference(PrefKey.SHOW_RESULT_COLOR.getKey());
        try {
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setElevation(0.0F);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setTitle(getString(R.string.preferences));
            themePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    final String newTheme = (String)newValue;
                    // The listener runs before the new value is stored, so the stored value is
                    // still the old theme. Returning true lets the new value be saved, and the
                    // restarted activity starts asynchronously and reads it.
                    if (!Preferences.getString(PrefKey.APP_THEME).equals(newTheme)) {
                        final Intent intent = getIntent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    }
                    return true;
                }

            });
            // Runs after the listener is set. A setValue here therefore goes through the same
            // listener, which compares it with the stored value.
            loadPreferenceValues();
        }
        catch (Exception ex) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: setResult(RESULT_OK); finish(); break;
        }
        return true;
    }

}
