/*
 * Dialog button listener that closes the dialog whose button was clicked, whichever button it was.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    DialogDismissListener(AutoStartManagerView $autoStartManagerView) {
        super();
        this.owner = $autoStartManagerView;
    }

    final AutoStartManagerView owner;

    @Override // android.content.DialogInterface$OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
