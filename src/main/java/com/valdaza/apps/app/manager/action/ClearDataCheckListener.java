/*
 * Saves the clear-data dialog's "never show again" checkbox to the action's preferences for
 * ClearDataAction's constructor to read.
 */
package com.valdaza.apps.app.manager.action;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class ClearDataCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ClearDataAction action;

    ClearDataCheckListener(ClearDataAction caller) {
      action = caller;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      SharedPreferences.Editor editor = action.prefs.edit();
      // Inverted: ticking the box saves false, so later ClearDataAction instances start with quiet
      // off.
      editor.putBoolean("confirm_app_action_clear_data", !isChecked);
      editor.commit();
    }
}
