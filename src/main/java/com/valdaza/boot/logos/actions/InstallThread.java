/*
 * Flashes a logo file off the calling thread and posts an InstallDoneRunnable with the outcome
 * through the caller's Handler.
 */
package com.valdaza.boot.logos.actions;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.boot.logos.core.BootLogoUtils;

class InstallThread extends Thread {
    final private Context context;
    final private String path;
    final private Handler handler;
    final private CustomDialog dialog;

    InstallThread(Context context, String logo, Handler handler,
            CustomDialog dialog) {
        this.context = context;
        this.path = logo;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Looper.prepare();

        // path is an absolute path, either the existing file in the boot logo directory or the
        // download's target file.
        boolean result = BootLogoUtils.flashLogo(context, path);

        handler.post(new InstallDoneRunnable(this, dialog, result, context));
    }
}
