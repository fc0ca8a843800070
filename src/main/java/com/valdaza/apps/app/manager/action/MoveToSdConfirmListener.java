/*
 * Handles the dialog's yes button: it clears quiet and calls move again, which now shows progress
 * and starts the worker thread.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.types.AppInfo;

class MoveToSdConfirmListener implements DialogInterface.OnClickListener {

    final MoveToSdAction action;
    private final AppInfo[] infos;

    MoveToSdConfirmListener(MoveToSdAction action, AppInfo[] infos) {
        this.action = action;
        this.infos = infos;
    }

    public void onClick(DialogInterface dialog, int which) {
        // quiet remains false on this action object, so later moves through it also skip the
        // dialog.
        action.quiet = false;
        action.move(infos);
        dialog.dismiss();
    }
}
