/*
 * Static access to the default shared preferences through a fixed set of keys, each with a
 * default. init must run before any other call, since prefs and editor start as null. Readers
 * write a key's default on first read, so contains reports true afterwards, and each put commits
 * immediately through one shared editor.
 */
package com.mirario.percentage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class Preferences {
	public enum Theme {
		DEFAULT, DARK;
	}
	public enum PrefKey {
		APP_THEME ("app_theme", "DEFAULT"),
		BIG_FONT ("big_font", false),
		SHOW_RESULT_COLOR("show_result_color", true);

		private String key = "";
		private Object defaultValue = "";

		private PrefKey(String key, Object defaultValue) {
			this.key = key;
			this.defaultValue = defaultValue;
		}

		public String getKey() {
			return key;
		}
		public Object getDefaultValue() {
			return defaultValue;
		}
	}

	private static SharedPreferences prefs = null;
	private static Editor editor = null;

	public static Theme getTheme() {
		Theme theme = Theme.DEFAULT;
		try {
			// A stored name that matches no Theme, or a call before init, ends in the catch and
			// leaves DEFAULT.
			if ( ! prefs.contains(PrefKey.APP_THEME.getKey())) {
				putString(PrefKey.APP_THEME, (String) PrefKey.APP_THEME.getDefaultValue());
			}
			theme = Theme.valueOf(prefs.getString(PrefKey.APP_THEME.getKey(), (String) PrefKey.APP_THEME.getDefaultValue()));
		} catch (Exception exc) {
		}
		return theme;
	}

	public static String getString(PrefKey key) {
		if (!prefs.contains(key.getKey())) {
			putString(key, (String) key.getDefaultValue());
		}
		return prefs.getString(key.getKey(), (String) key.getDefaultValue());
	}

	/**
	 * The editor is kept for later writes, which commit it in putString and putBoolean.
	 */
	@SuppressLint("CommitPrefEdits")
	public static void init(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = prefs.edit();
	}

	public static void putString(PrefKey key, String value) {
		if (value == null) {
			// Null stores the key's default, which must be a String for the cast to pass.
			editor.putString(key.getKey(), (String) key.getDefaultValue());
		} else {
			editor.putString(key.getKey(), value);
		}
		editor.commit();
	}

	public static void putBoolean(PrefKey key, boolean value) {
		editor.putBoolean(key.getKey(), value);
		editor.commit();
	}
	/**
	 * Only keys with a Boolean default, such as BIG_FONT, pass the casts here.
	 */
	public static boolean getBoolean(PrefKey key) {
		if (!prefs.contains(key.getKey())) {
			putBoolean(key, (boolean) key.getDefaultValue());
		}
		return prefs.getBoolean(key.getKey(), (boolean) key.getDefaultValue());
	}

	public static boolean contains(PrefKey key) {
		return prefs.contains(key.getKey());
	}

}
