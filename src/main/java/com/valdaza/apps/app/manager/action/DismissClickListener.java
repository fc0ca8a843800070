/*
 * Handles the close button of the root-required dialog; it dismisses only the clicked dialog and
 * never uses the stored action.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

        final AppAction appAction;
        
        DismissClickListener(AppAction appAction) {
            this.appAction = appAction;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
