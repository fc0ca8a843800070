/*
 * Background thread that repeats a poll for as long as the view's loading flag stays true. Each
 * poll fetches the running process list, posts a task that copies it into the shared
 * runningProcesses, then posts an adapter redraw, and sleeps 60 seconds.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import android.app.ActivityManager;
import android.os.Looper;

import java.util.List;

class ProcessPollerThread extends Thread {
    ProcessPollerThread(AutoStartManagerView $autoStartManagerView) {
        super();
        this.owner = $autoStartManagerView;
    }

    final AutoStartManagerView owner;

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        Looper.prepare();
        while (this.owner.loading) {
            try {
                final List<ActivityManager.RunningAppProcessInfo> processes = this.owner.dialogManager.getRunningProcesses();
                // The list is cleared and refilled in place on the handler's thread, so existing holders
                // of the list see the new contents.
                AutoStartManagerView.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AutoStartManagerView.runningProcesses.clear();
                        AutoStartManagerView.runningProcesses.addAll(processes);
                    }
                });
                // Posted after the copy task on the same handler, so the redraw runs after
                // runningProcesses has been refilled.
                AutoStartManagerView.handler.post(new AdapterRefreshRunnable(this));
                Thread.sleep(60000);
            } catch (InterruptedException e) {
                // An interrupt only cuts the sleep short and logs. The loop then rechecks loading,
                // so clearing that flag is what ends the thread.
                e.printStackTrace();
            }
        }
    }
}
