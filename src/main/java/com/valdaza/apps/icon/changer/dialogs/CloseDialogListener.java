/*
 * Cancel button handler for the backup-name dialog. It only dismisses the dialog it was clicked
 * in.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final ThemeBackupManager owner;
    CloseDialogListener(ThemeBackupManager thiz) { owner = thiz;}
    @Override
    public void onClick(DialogInterface dialog, int which) { dialog.dismiss();}
}
