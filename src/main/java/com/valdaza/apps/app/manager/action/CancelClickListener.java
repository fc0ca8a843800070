/*
 * Handles the progress dialog's cancel button by calling AppAction.cancel, which marks the action
 * canceled and dismisses the dialog.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final AppAction appAction;
    
    CancelClickListener(AppAction appAction) {
        this.appAction = appAction;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        appAction.cancel();
    }
}
