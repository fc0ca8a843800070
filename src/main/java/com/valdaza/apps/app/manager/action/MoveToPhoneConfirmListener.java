/*
 * Handles the dialog's yes button: it clears quiet and calls move again, which now shows progress
 * and starts the worker thread.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.types.AppInfo;

class MoveToPhoneConfirmListener implements DialogInterface.OnClickListener {

    final MoveToPhoneAction action;
    private final AppInfo[] infos;

    MoveToPhoneConfirmListener(MoveToPhoneAction action, AppInfo[] infos) {
        this.action = action;
        this.infos = infos;
    }

    public void onClick(DialogInterface dialog, int which) {
        // quiet stays false on this action object, so its later moves also skip the dialog.
        action.quiet = false;
        action.move(infos);
        dialog.dismiss();
    }
}
