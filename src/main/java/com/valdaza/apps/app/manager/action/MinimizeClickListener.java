/*
 * Handles the progress dialog's minimize button; it hides the dialog and sends later progress to
 * the status bar.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

class MinimizeClickListener implements DialogInterface.OnClickListener {

    final AppAction appAction;
    
    MinimizeClickListener(AppAction appAction) {
        this.appAction = appAction;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        appAction.minimize();
    }
}
