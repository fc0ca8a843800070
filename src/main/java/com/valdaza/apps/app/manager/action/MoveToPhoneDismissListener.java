/*
 * Handles the dialog's no button by only dismissing it; quiet is unchanged and no move starts.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

class MoveToPhoneDismissListener implements DialogInterface.OnClickListener {

    final MoveToPhoneAction action;

    MoveToPhoneDismissListener(MoveToPhoneAction action) {
        this.action = action;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
