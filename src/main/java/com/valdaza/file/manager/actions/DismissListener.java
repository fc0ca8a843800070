/*
 * Handles the Open With dialog's positive button, which is labelled cancel; it only dismisses the
 * dialog.
 */
package com.valdaza.file.manager.actions;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final OpenWithDialogs outer;

    DismissListener(OpenWithDialogs outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
