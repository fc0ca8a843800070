/*
 * Saves the install confirmation's "never show again" checkbox into the shared preferences held by
 * the InstallAction it was built with.
 */
package com.valdaza.apps.app.manager.action;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class ApkInstallCheckListener implements CompoundButton.OnCheckedChangeListener {

    final InstallAction action;

    ApkInstallCheckListener(InstallAction caller) {
      action = caller;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      SharedPreferences.Editor editor = action.prefs.edit();
      // Stored inverted: a ticked box saves false, which turns the confirmation off.
      editor.putBoolean("confirm_app_action_apk_install", !isChecked);
      editor.commit();
    }
}
