/*
 * Exit button handler for the root check dialog: it closes the dialog, finishes the owning
 * activity, then ends the whole process.
 */
package com.valdaza.apps.rom.toolbox;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {

    final RootCheckRunnable r;
    ExitClickListener(RootCheckRunnable r) {
        this.r = r;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        r.activity.finish();
        System.exit(0);
    }
}
