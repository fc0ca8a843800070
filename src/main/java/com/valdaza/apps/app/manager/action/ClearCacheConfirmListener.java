/*
 * Runs the clear-cache action on the apps captured when the confirmation dialog was built, once
 * the user agrees.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.types.AppInfo;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {

    final ClearCacheAction action;
    private final AppInfo[] mApps;

    ClearCacheConfirmListener(final ClearCacheAction caller, final AppInfo... apps) {
      action = caller;
      mApps = apps;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      // Clearing quiet first makes performAction skip the dialog this time; it stays false on this
      // action object, so later calls on it also skip confirmation.
      action.quiet = false;
      action.performAction(mApps);
      dialog.dismiss();
    }
}
