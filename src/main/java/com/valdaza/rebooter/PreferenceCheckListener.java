/*
 * Copies a compound button's checked state into the default SharedPreferences under the key given
 * at construction, on every change.
 */
package com.valdaza.rebooter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

class PreferenceCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final Context context;
	private final String key;
	
    PreferenceCheckListener(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SharedPreferences prefs = PreferenceManager
                            .getDefaultSharedPreferences(this.context);
            SharedPreferences.Editor ed = prefs.edit();
            ed.putBoolean(this.key, isChecked);
            // commit writes to storage synchronously on the calling thread, and its boolean result
            // is ignored here.
            ed.commit();
    }
}
