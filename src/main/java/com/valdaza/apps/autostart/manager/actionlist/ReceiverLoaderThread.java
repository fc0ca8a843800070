/*
 * Background thread that resets the view's selected count to zero. It then asks the receiver
 * manager to load receivers for each app in the given list, giving each its own
 * ReceiverLoadCallback. Once the loop ends, it posts a RestoredToastRunnable for the dialog.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import android.os.Looper;

import com.valdaza.apps.autostart.manager.model.AppInfo2;
import com.valdaza.apps.dialog.CustomDialog;

import java.util.List;

class ReceiverLoaderThread extends Thread {
    ReceiverLoaderThread(AutoStartManagerView $autoStartManagerView, List $receivers, CustomDialog $callback) {
        super();
        this.owner = $autoStartManagerView;
        this.receivers = $receivers;
        this.callback = $callback;
    }

    private final CustomDialog callback;
    final AutoStartManagerView owner;
    private final List receivers;

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        Looper.prepare();
        this.owner.selectedCount = 0;
        // The raw list is cast to AppInfo2 elements; an element of any other type throws
        // ClassCastException here.
        for (AppInfo2 receiver : (List<AppInfo2>) this.receivers) {
            try {
                // A 50 ms pause before each app. An interrupt is ignored and the loop carries on.
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
            this.owner.receiverManager.loadReceivers(receiver, new ReceiverLoadCallback(this, this.callback, receiver));
        }
        AutoStartManagerView.handler.post(new RestoredToastRunnable(this, this.callback));
    }
}
