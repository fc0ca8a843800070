/*
 * Dialog button handler that only closes the dialog, used as the continue choice on the root check
 * dialog.
 */
package com.valdaza.apps.rom.toolbox;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    final RootCheckRunnable r;
    DismissClickListener(RootCheckRunnable r) {
        this.r = r;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
