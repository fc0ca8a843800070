/*
 * Restores the boot logo off the calling thread, then posts a RestoreDoneRunnable with the result
 * through the caller's Handler.
 */
package com.valdaza.boot.logos.actions;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.boot.logos.core.BootLogoUtils;

class RestoreThread extends Thread {
    final private Context context;
    final private Handler handler;
    final private CustomDialog dialog;

    RestoreThread(Context context, Handler handler, CustomDialog dialog) {
        this.context = context;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Gives this worker thread a Looper; the loop is never run here.
        Looper.prepare();
        boolean result = BootLogoUtils.restoreLogo(context);
        handler.post(new RestoreDoneRunnable(this, dialog, result, context));
    }
}
