/*
 * Finishes a logo restore on the Handler's thread: it dismisses the wait dialog and shows a long
 * toast reporting success or failure.
 */
package com.valdaza.boot.logos.actions;

import android.content.Context;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;

class RestoreDoneRunnable implements Runnable {
    final RestoreThread restoreThread;
    final private boolean result;
    final private CustomDialog dialog;
    final private Context context;

    RestoreDoneRunnable(RestoreThread thread, CustomDialog dialog,
            boolean result, Context context) {
        this.restoreThread = thread;
        this.dialog = dialog;
        this.result = result;
        this.context = context;
    }

    @Override
    public void run() {
        dialog.dismiss();
        // The result comes from restoreLogo on RestoreThread; true selects the complete message,
        // false the failed one.
        int resId = result ? ResourceIds.tst_restore_complete : ResourceIds.tst_restore_failed;
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
