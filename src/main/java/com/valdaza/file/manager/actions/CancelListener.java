/*
 * Handles the cancel button of the Open As dialog. It only dismisses the dialog and never uses the
 * stored OpenWithDialogs.
 */
package com.valdaza.file.manager.actions;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final OpenWithDialogs outer;

    CancelListener(OpenWithDialogs outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
