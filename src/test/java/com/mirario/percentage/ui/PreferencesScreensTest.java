/*
 * Covers the settings reached from the main screen's Preferences item: the fragment-based
 * PercentagePreferences, started for a result, and the list-based PercentagePreferencesActivity.
 * Tests tap preference rows and pick theme entries as a user would, then read what landed in
 * default shared preferences. They feed the result back to the main screen and check fonts,
 * colours and themes after it resumes or restarts. A theme change recreates the settings screen
 * and makes the main screen finish and start a fresh copy, which the tests build from the started
 * intent.
 */
package com.mirario.percentage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.widget.ListView;
import android.widget.TextView;

import com.mirario.percentage.R;
import com.mirario.percentage.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreferencesScreensTest {

    /**
     * Positions of the entries in the theme dialog's list, matching the stored values DARK and
     * DEFAULT that are checked after choosing them.
     */
    private static final int DARK = 1;
    private static final int DEFAULT = 0;

    /** Taps the preference's row in the list that shows it, as a user would. */
    private static void tap(ListView list, Preference preference) {
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            // Compares by identity, since the adapter's items are the Preference objects
            // themselves.
            if (list.getAdapter().getItem(position) == preference) {
                list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
                return;
            }
        }
        throw new AssertionError("no row for " + preference.getKey());
    }

    private static void chooseTheme(ListView list, ListPreference theme, int entry) {
        tap(list, theme);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null view is enough here; the position alone selects the entry, and choosing it stores
        // its value.
        dialog.getListView().performItemClick(null, entry, entry);
        // The list preference posts its dialog's dismissal, which Robolectric leaves queued here.
        dialog.dismiss();
        // Running the main looper flushes the posted work, so later assertions see the settled
        // state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertBarTitledPreferencesWithUp(ActionBar bar) {
        assertEquals("Preferences", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    private static boolean stored(String key) {
        // Absent keys read as false, so a true result proves that a tap wrote the key.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean(key, false);
    }

    private static String storedTheme() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("app_theme", null);
    }

    private static PreferenceFragment settings(Activity screen) {
        // The settings fragment sits in the activity's content view rather than in a layout
        // container.
        return (PreferenceFragment) screen.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static ListView listOf(PreferenceFragment settings) {
        return (ListView) settings.getView().findViewById(android.R.id.list);
    }

    @Test
    public void preferencesMenuOpensSettingsWithDefaultsAndUpReturnsOk() throws Exception {
        Percentage main = (Percentage) Start.launch().get();
        shadowOf(main).clickMenuItem(R.id.bar_preferences);
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // 20 is the request code the main screen uses when it starts settings for a result.
        assertEquals(20, request.requestCode);
        assertEquals(PercentagePreferences.class.getName(), request.intent.getComponent().getClassName());

        // The settings screen is built from the captured intent because Robolectric records
        // started activities without running them.
        PercentagePreferences screen = Robolectric.buildActivity(PercentagePreferences.class, request.intent).setup().get();
        assertBarTitledPreferencesWithUp(screen.getSupportActionBar());
        PreferenceFragment settings = settings(screen);
        ListPreference theme = (ListPreference) settings.findPreference("app_theme");
        // With nothing stored, the theme shows DEFAULT with the summary Default, big font is off
        // and result colour is on.
        assertEquals("DEFAULT", theme.getValue());
        assertEquals("Default", theme.getSummary());
        assertFalse(((CheckBoxPreference) settings.findPreference("big_font")).isChecked());
        assertTrue(((CheckBoxPreference) settings.findPreference("show_result_color")).isChecked());

        shadowOf(screen).clickMenuItem(android.R.id.home);
        // Up leaves settings with RESULT_OK, the same code the later tests feed back to the main
        // screen.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsStoredOnTheScreenApplyOnTheMainScreenOnReturn() throws Exception {
        ActivityController<? extends Activity> controller = Start.launch();
        Percentage main = (Percentage) controller.get();
        shadowOf(main).clickMenuItem(R.id.bar_preferences);
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Pausing the main screen first mirrors it going to the background, so the later resume is
        // what reapplies the stored settings.
        controller.pause();

        PreferenceFragment settings = settings(Robolectric.buildActivity(PercentagePreferences.class, request.intent).setup().get());
        // Each tap toggles a checkbox away from its default: big font from off to on, result
        // colour from on to off.
        tap(listOf(settings), settings.findPreference("big_font"));
        tap(listOf(settings), settings.findPreference("show_result_color"));
        assertTrue(stored("big_font"));
        assertFalse(stored("show_result_color"));

        // The result is delivered before the resume, the order Android uses when returning to an
        // activity.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        controller.resume();
        float big = main.getResources().getDimension(R.dimen.textSizeXLarge);
        TextView mult = (TextView) main.findViewById(R.id.lblPercentageMult);
        assertEquals(big, ((TextView) main.findViewById(R.id.txtValue)).getTextSize(), 0.01f);
        assertEquals(big, mult.getTextSize(), 0.01f);
        assertEquals(mult.getCurrentTextColor(), ((TextView) main.findViewById(R.id.lblPercentagePlus)).getCurrentTextColor());
        assertEquals(mult.getCurrentTextColor(), ((TextView) main.findViewById(R.id.lblPercentageMinus)).getCurrentTextColor());
    }

    @Test
    public void darkThemeRecreatesSettingsAndRestartsTheMainScreenAndDefaultRestoresLight() throws Exception {
        Percentage main = (Percentage) Start.launch().get();
        shadowOf(main).clickMenuItem(R.id.bar_preferences);
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<PercentagePreferences> screen = Robolectric.buildActivity(PercentagePreferences.class, request.intent).setup();

        PreferenceFragment settings = settings(screen.get());
        chooseTheme(listOf(settings), (ListPreference) settings.findPreference("app_theme"), DARK);
        assertEquals("DARK", storedTheme());
        // The settings screen itself is recreated under the dark theme once the choice is stored.
        assertEquals(R.style.AppTheme_Dark, screen.get().getThemeResId());

        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        // After a theme change, receiving the result finishes the main screen and starts a new
        // one, which the test builds to check its theme.
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        Percentage dark = Robolectric.buildActivity(Percentage.class, restart).setup().get();
        assertEquals(R.style.AppTheme_Dark, dark.getThemeResId());

        // Looked up again rather than reusing the earlier fragment reference, since the theme
        // change has intervened.
        settings = settings(screen.get());
        chooseTheme(listOf(settings), (ListPreference) settings.findPreference("app_theme"), DEFAULT);
        assertEquals("DEFAULT", storedTheme());
        // The dark main screen reacts to the same result by restarting, this time under the
        // default theme.
        shadowOf(dark).receiveResult(request.intent, Activity.RESULT_OK, null);
        Percentage light = Robolectric.buildActivity(Percentage.class, shadowOf(dark).getNextStartedActivity()).setup().get();
        assertEquals(R.style.AppTheme_Default, light.getThemeResId());
    }

    @Test
    public void legacyPreferenceActivityShowsBarAndSettingsAndRestartsOnThemeChange() throws Exception {
        Start.launch();
        // Built without an intent, since it is not started from the main screen here.
        PercentagePreferencesActivity screen = Robolectric.buildActivity(PercentagePreferencesActivity.class).setup().get();
        assertBarTitledPreferencesWithUp(screen.getSupportActionBar());
        ListPreference theme = (ListPreference) screen.findPreference("app_theme");
        assertEquals("DEFAULT", theme.getValue());
        assertFalse(((CheckBoxPreference) screen.findPreference("big_font")).isChecked());
        assertTrue(((CheckBoxPreference) screen.findPreference("show_result_color")).isChecked());

        tap(screen.getListView(), screen.findPreference("big_font"));
        assertTrue(stored("big_font"));

        chooseTheme(screen.getListView(), theme, DARK);
        assertEquals("DARK", storedTheme());
        // Unlike the fragment screen, which is recreated in place, this activity finishes and
        // starts a new copy of itself under the new theme.
        assertTrue(screen.isFinishing());
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(PercentagePreferencesActivity.class.getName(), restart.getComponent().getClassName());
        PercentagePreferencesActivity dark = Robolectric.buildActivity(PercentagePreferencesActivity.class, restart).setup().get();
        assertEquals(R.style.AppTheme_Dark, dark.getThemeResId());
        assertBarTitledPreferencesWithUp(dark.getSupportActionBar());
    }
}
