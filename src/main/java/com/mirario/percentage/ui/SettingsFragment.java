/*
 * Shows the app's preferences from an XML resource and makes the theme list and two checkboxes
 * show their defaults when nothing is stored yet. Choosing a different theme recreates the host
 * activity so it restarts with that theme.
 */
package com.mirario.percentage.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.mirario.percentage.Preferences;
import com.mirario.percentage.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsFragment extends PreferenceFragment {

    private ListPreference themeList = null;
    private CheckBoxPreference bigFontPref = null;
    private CheckBoxPreference showColorPref = null;

    /**
     * Takes each default from Preferences.PrefKey. The theme is set only when the list has no
     * value, and each checkbox only when its key is absent from Preferences, so stored choices are
     * not overwritten.
     */
    private void loadPreferenceValues() {

        String appTheme = (String) Preferences.PrefKey.APP_THEME.getDefaultValue();
        themeList.setDefaultValue(appTheme);
        if (themeList.getValue() == null) {
            themeList.setValue(appTheme);
        }

        boolean bigFont = (Boolean) Preferences.PrefKey.BIG_FONT.getDefaultValue();
        bigFontPref.setDefaultValue(bigFont);
        if (!Preferences.contains(Preferences.PrefKey.BIG_FONT)) bigFontPref.setChecked(bigFont);

        boolean showResultColor = (Boolean) Preferences.PrefKey.SHOW_RESULT_COLOR.getDefaultValue();
        showColorPref.setDefaultValue(showResultColor);
        if (!Preferences.contains(Preferences.PrefKey.SHOW_RESULT_COLOR))
            showColorPref.setChecked(showResultColor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences);

        // The casts rely on the XML declaring these keys as one list and two checkboxes. They run
        // outside the try, so a mismatch is not swallowed.
        themeList = (ListPreference) findPreference(Preferences.PrefKey.APP_THEME.getKey());
        bigFontPref = (CheckBoxPreference) findPreference(Preferences.PrefKey.BIG_FONT.getKey());
        showColorPref = (CheckBoxPreference) findPreference(Preferences.PrefKey.SHOW_RESULT_COLOR.getKey());

        try {
            themeList.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    // This listener runs before the new value is saved, so the stored theme is
                    // still the old one. The activity is recreated only when the choice really
                    // differs.
                    String currentTheme = Preferences.getString(Preferences.PrefKey.APP_THEME);

                    if (!currentTheme.equals(newValue)) {
                        getActivity().recreate();
                    }

                    // True lets the new value be saved.
                    return true;
                }
            });

            loadPreferenceValues();
        } catch (Exception ex) {
        }
    }
}
