/*
 * Closes the dialog it is attached to when its button is pressed and does nothing else; the list
 * reference is only stored.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final BackupList list;

    DismissClickListener(BackupList list) {
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
