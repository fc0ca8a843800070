/*
 * Dialog button listener that dismisses the dialog it belongs to whenever pressed, whatever button
 * id it receives.
 */
package com.valdaza.apps.goo.im.activities;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    final GooFileExplorerActivity activity;

    CancelDialogListener(GooFileExplorerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
};
