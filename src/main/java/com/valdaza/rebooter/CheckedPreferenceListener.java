/*
 * Mirrors a toggle's checked state into the default shared preferences under a fixed key, so the
 * setting is stored each time the user flips it.
 */
package com.valdaza.rebooter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

class CheckedPreferenceListener implements CompoundButton.OnCheckedChangeListener {

  private final String prefKey;
  private final Context context;

  CheckedPreferenceListener(Context context, String prefKey) {
    this.context = context;
    this.prefKey = prefKey;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context)
    .edit();
    prefs.putBoolean(prefKey, isChecked);
    // commit() writes synchronously on the calling thread and returns whether the write succeeded;
    // that result is ignored here.
    prefs.commit();
  }
}
