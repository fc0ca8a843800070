/*
 * Cancel-button handler for the backup action dialog; a click only dismisses the dialog, whatever
 * button id it receives.
 */
package com.valdaza.apps.icon.changer.themes;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final BackupItemClickListener owner;

    DialogDismissListener(BackupItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

}
