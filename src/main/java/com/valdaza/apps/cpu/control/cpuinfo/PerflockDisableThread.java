/*
 * Worker thread that runs the blocking root, download and insmod steps of installPerflock away
 * from the UI thread, then hands the result back.
 */
package com.valdaza.apps.cpu.control.cpuinfo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valdaza.apps.dialog.CustomDialog;

class PerflockDisableThread extends Thread {
    private final Context context;
    private final Handler handler;
    private final CustomDialog d;
    
    PerflockDisableThread(PerflockDisableListener listener, Context context,
            Handler handler, CustomDialog d) {
        this.context = context;
        this.handler = handler;
        this.d = d;
    }

    @Override
    public void run() {
        // Looper.prepare gives this worker thread a message queue; the loop itself is never
        // started.
        Looper.prepare();
        final boolean success = Perflock.installPerflock(context);
        // The result is posted to the Handler made by PerflockDisableListener, so the dialog is
        // touched only on that Handler's thread.
        handler.post(new PerflockDisableResult(this, d, success, context));
    }
}
