/*
 * Wraps a SharedPreferences instance with typed getters and setters. Each put opens its own editor
 * and commits at once, so the write reaches storage before the method returns.
 */
package com.valdaza.apps.util.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceWrapper {

	protected SharedPreferences prefs;

	/**
	 * Uses the app's default preferences file for the given context.
	 */
	public PreferenceWrapper(Context context) {
		this(PreferenceManager.getDefaultSharedPreferences(context));
	}

	public PreferenceWrapper(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public void putInt(String key, int value) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt(key, value);
		prefsEditor.commit();
	}

	public void putString(String key, String value) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString(key, value);
		prefsEditor.commit();
	}

	public void putBoolean(String key, boolean value) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean(key, value);
		prefsEditor.commit();
	}

	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	/**
	 * Stores the opposite of the current value. A missing key reads as defaultValue first, so with
	 * a default of false the key becomes true.
	 */
	public void toggleBoolean(String key, boolean defaultValue) {
		boolean b = getBoolean(key, defaultValue);
		putBoolean(key, !b);
	}

	public SharedPreferences getPreferences() {
		return this.prefs;
	}
}
