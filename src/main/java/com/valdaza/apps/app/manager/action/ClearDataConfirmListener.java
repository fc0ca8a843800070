/*
 * After the user agrees in the confirmation dialog, runs the clear-data action on the apps
 * captured when the dialog was built.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.types.AppInfo;

class ClearDataConfirmListener implements DialogInterface.OnClickListener {

    final ClearDataAction action;
    private final AppInfo[] mApps;

    ClearDataConfirmListener(final ClearDataAction caller, final AppInfo... apps) {
      action = caller;
      mApps = apps;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      // With quiet cleared, performAction goes straight to the work; the flag stays false on this
      // action object for any later calls.
      action.quiet = false;
      action.performAction(mApps);
      dialog.dismiss();
    }
}
