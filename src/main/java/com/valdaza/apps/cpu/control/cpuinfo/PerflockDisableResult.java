/*
 * Runs on the Handler's thread after the install attempt, closes the progress dialog and reports a
 * failure.
 */
package com.valdaza.apps.cpu.control.cpuinfo;

import android.content.Context;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;

class PerflockDisableResult implements Runnable {
    private final CustomDialog d;
    private final Context context;
    private final boolean success;
    
    PerflockDisableResult(PerflockDisableThread thread, CustomDialog d,
            boolean success, Context context) {
        this.d = d;
        this.success = success;
        this.context = context;
    }

    @Override
    public void run() {
        d.dismiss();
        // Success needs no message; only a failure shows a long toast.
        if (!success) {
            Toast.makeText(context, ResourceIds.tst_perflock_failed, Toast.LENGTH_LONG)
                    .show();
        }
    }
}
