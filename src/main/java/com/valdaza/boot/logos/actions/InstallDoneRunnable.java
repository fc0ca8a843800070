/*
 * Finishes a logo install on the Handler's thread: it dismisses the wait dialog and shows a long
 * toast reporting success or failure.
 */
package com.valdaza.boot.logos.actions;

import android.content.Context;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;

class InstallDoneRunnable implements Runnable {
    final InstallThread logoInstallerThread;
    final private boolean result;
    final private CustomDialog dialog;
    final private Context context;

    InstallDoneRunnable(InstallThread thread, CustomDialog dialog,
            boolean result, Context context) {
        this.logoInstallerThread = thread;
        this.dialog = dialog;
        this.result = result;
        this.context = context;
    }

    @Override
    public void run() {
        dialog.dismiss();
        // The result is the boolean that flashLogo returned on InstallThread; true selects the
        // complete message.
        int resId = result ? ResourceIds.tst_install_complete : ResourceIds.tst_install_failed;
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
