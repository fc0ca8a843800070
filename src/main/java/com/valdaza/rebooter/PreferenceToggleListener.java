/*
 * Writes a checkbox's state to the app's default SharedPreferences under the given key each time
 * it is toggled, so other code can read the choice later.
 */
package com.valdaza.rebooter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

final class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
	private final Context context;
	private final String preferenceKey;

	PreferenceToggleListener(Context context, String preferenceKey) {
		this.context = context;
		this.preferenceKey = preferenceKey;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = prefs.edit();
		e.putBoolean(preferenceKey, isChecked);
		// commit writes synchronously before returning, so the value is stored by the time this
		// callback ends.
		e.commit();
	}
}
