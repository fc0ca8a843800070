/*
 * Wraps one SharedPreferences instance, by default the app's default preferences, with typed
 * getters and setters keyed by name. Each setter opens a fresh editor and commits a single value
 * synchronously, so the write is on disk before the setter returns.
 */
package com.valdaza.apps.util.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Simple class to access and modify
 * {@link android.content.SharedPreferences}.
 */
public class Prefs {

	protected SharedPreferences mSharedPrefs;

	public Prefs(Context context) {
		this(PreferenceManager.getDefaultSharedPreferences(context));
	}

	public Prefs(SharedPreferences sharedPrefs) {
		mSharedPrefs = sharedPrefs;
	}

	public SharedPreferences getSharedPreferences() {
		return mSharedPrefs;
	}

	public void setBoolean(String name, boolean value) {
		SharedPreferences.Editor editor = mSharedPrefs.edit();
		editor.putBoolean(name, value).commit();
	}

	public boolean getBoolean(String name, boolean defValue) {
		return mSharedPrefs.getBoolean(name, defValue);
	}

	public void setString(String name, String value) {
		SharedPreferences.Editor editor = mSharedPrefs.edit();
		editor.putString(name, value).commit();
	}

	public String getString(String name, String defValue) {
		return mSharedPrefs.getString(name, defValue);
	}

	public void setInt(String name, int value) {
		SharedPreferences.Editor editor = mSharedPrefs.edit();
		editor.putInt(name, value).commit();
	}

	public int getInt(String name, int defValue) {
		return mSharedPrefs.getInt(name, defValue);
	}

	/**
	 * Reads the current value, falling back to defValue when the key is absent, and stores its
	 * negation; for example, an absent key with defValue false ends up stored as true.
	 */
	public void toggleBoolean(String name, boolean defValue) {
		setBoolean(name, !getBoolean(name, defValue));
	}

}
