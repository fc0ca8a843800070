/*
 * Records the clear-cache dialog's "never show again" checkbox in the action's preferences, which
 * ClearCacheAction reads when it is constructed.
 */
package com.valdaza.apps.app.manager.action;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class ClearCacheCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ClearCacheAction action;

    ClearCacheCheckListener(final ClearCacheAction caller) {
      action = caller;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      SharedPreferences.Editor editor = action.prefs.edit();
      // Inverted on purpose: ticked stores false, and a false value makes later ClearCacheAction
      // instances skip the dialog.
      editor.putBoolean("confirm_app_action_clear_cache", !isChecked);
      editor.commit();        
    }
}
