/*
 * UI-thread handler that the extraction thread drives by message code. 0 advances the progress
 * bar, 1 dismisses the progress dialog and 2 starts zipping the extracted files.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.os.Handler;
import android.os.Message;

class BackupHandler extends Handler {
    final ThemeBackupManager owner;

    BackupHandler(ThemeBackupManager thiz) { owner = thiz;}
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                // The dialog is left alone when none exists or when the owning activity is
                // finishing.
                if (owner.progressDialog != null && !owner.isActivityFinishing())
                    owner.progressDialog.incrementProgressByOne();
                break;
            case 1:
                if (owner.progressDialog != null && !owner.isActivityFinishing())
                    owner.progressDialog.dismiss();
                break;
            case 2:
                owner.createBackupZip();
                break;
        }
    }
}
