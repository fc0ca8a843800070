/*
 * The loop body runs once even if the owner is not resumed, and loaded stays true from the first
 * pass until the loop ends.
 */
package com.valdaza.apps.app.manager.applist;

import android.os.Looper;

import com.valdaza.apps.task.manager.util.TaskManager;

/**
 * Reloads the tasks and refreshes the list repeatedly while the list is resumed.
 */
class RefreshThread extends Thread {
    @Override
    public void run() {
        Looper.prepare();
        do {
            owner.loaded = true;
            TaskManager.getInstance(owner.context).loadDefaultTasks();
            try {
                // Sleeps owner.maxItems milliseconds between passes; an interruption is only
                // logged and the loop goes on.
                Thread.sleep(owner.maxItems);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            AppListView.handler.post(new RefreshUiTask(this));
        } while (owner.resumed);
        owner.loaded = false;
    }

    final AppListView owner;

    RefreshThread(AppListView owner) {
        this.owner = owner;
    }
}
