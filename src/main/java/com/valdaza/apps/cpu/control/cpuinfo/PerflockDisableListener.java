/*
 * Handles confirmation of the disable dialog: it shows a blocking progress dialog and starts the
 * module install on a worker thread.
 */
package com.valdaza.apps.cpu.control.cpuinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

class PerflockDisableListener implements DialogInterface.OnClickListener {
    private final Context context;
    
    PerflockDisableListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        // A Handler created here is bound to the calling thread's Looper, so PerflockDisableResult
        // later runs on this same thread.
        final Handler handler = new Handler();
        // The progress dialog has no close button and cannot be cancelled, so it stays up until
        // PerflockDisableResult dismisses it.
        final CustomDialog d = new DialogBuilder(context)
                .setShowCloseButton(false).setCancelable(false)
                .setTitle(ResourceIds.please_wait).setDescriptionRes(ResourceIds.prg_disabling_perflock)
                .show();
        new PerflockDisableThread(this, context, handler, d).start();
    }
}
