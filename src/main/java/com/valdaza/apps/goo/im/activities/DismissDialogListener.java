/*
 * Dialog button listener that only closes its dialog; the mirror and download callbacks attach it
 * to the cancel button of their confirmation dialog.
 */
package com.valdaza.apps.goo.im.activities;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    final GooFileExplorerActivity activity;

    DismissDialogListener(GooFileExplorerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
