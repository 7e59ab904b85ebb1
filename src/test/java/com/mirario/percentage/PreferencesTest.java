/*
 * Exercises the static Preferences store against the Robolectric application. Reading an absent
 * key both returns its default and writes that default. An unknown or null theme string resolves
 * to the default theme.
 */
package com.mirario.percentage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirario.percentage.Preferences.PrefKey;
import com.mirario.percentage.Preferences.Theme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Before
    public void init() {
        // Preferences is static, so it must be initialised with a context before any test reads or
        // writes; each test starts from empty storage, which the first contains checks rely on.
        Preferences.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstReadWritesTheDefault() {
        assertFalse(Preferences.contains(PrefKey.APP_THEME));
        assertEquals(Theme.DEFAULT, Preferences.getTheme());
        assertTrue(Preferences.contains(PrefKey.APP_THEME));

        assertFalse(Preferences.contains(PrefKey.SHOW_RESULT_COLOR));
        assertTrue(Preferences.getBoolean(PrefKey.SHOW_RESULT_COLOR));
        assertTrue(Preferences.contains(PrefKey.SHOW_RESULT_COLOR));
    }

    @Test
    public void unknownStoredThemeFallsBackToDefaultAndNullStoresTheDefault() {
        Preferences.putString(PrefKey.APP_THEME, "PURPLE");
        assertEquals(Theme.DEFAULT, Preferences.getTheme());

        // Storing null is expected to write the default theme's name rather than remove the key.
        Preferences.putString(PrefKey.APP_THEME, null);
        assertEquals("DEFAULT", Preferences.getString(PrefKey.APP_THEME));
    }
}
