/*
 * Saves the freeze dialog's "never show again" checkbox into the action's preferences, which
 * FreezeAction reads on construction.
 */
package com.valdaza.apps.app.manager.action;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class FreezeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FreezeAction action;

    FreezeCheckListener(FreezeAction caller) {
      action = caller;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      SharedPreferences.Editor editor = action.prefs.edit();
      // Inverted: a ticked box writes false, and later FreezeAction instances then start with
      // quiet off.
      editor.putBoolean("confirm_app_action_freeze", !isChecked);
      editor.commit();        
    }
}
