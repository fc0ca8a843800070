/*
 * Runs the boot logo backup off the calling thread, then posts a BackupDoneRunnable through the
 * caller's Handler with the boolean outcome.
 */
package com.valdaza.boot.logos.actions;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.boot.logos.core.BootLogoUtils;

class BackupThread extends Thread {
        final private Context context;
        final private Handler handler;
        final private CustomDialog dialog;

        BackupThread(Context context, Handler handler, CustomDialog dialog) {
            this.context = context;
            this.handler = handler;
            this.dialog = dialog;
        }

        @Override
        public void run() {
            // Gives this worker thread a Looper; the loop itself is never run here.
            Looper.prepare();
            boolean result = BootLogoUtils.backupLogo(context);
            // Handing the result back through the Handler means the dialog and toast are touched
            // on the Handler's thread, not on this worker.
            handler.post(new BackupDoneRunnable(this, dialog, result, context));
        }
    }
