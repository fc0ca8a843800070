/*
 * Dismisses the action's progress dialog on the handler's thread, and does nothing if no dialog
 * was created.
 */
package com.valdaza.apps.app.manager.action;

class DismissDialogRunnable implements Runnable {

    final AppAction appAction;
    
    DismissDialogRunnable(AppAction appAction) {
        this.appAction = appAction;
    }
    
    @Override
    public void run() {
        if (appAction.progressDialog != null) {
            appAction.progressDialog.dismiss();
        }
    }
    
}
