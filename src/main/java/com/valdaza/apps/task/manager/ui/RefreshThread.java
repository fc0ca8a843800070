/*
 * Loads tasks on a worker thread and posts the result to TaskListView.mainHandler as a
 * PostLoadRunnable. When repeat is set, it also schedules a DelayedReloadRunnable after interval
 * milliseconds.
 */
package com.valdaza.apps.task.manager.ui;

import android.os.Looper;

import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.TaskListener;

import java.util.List;

class RefreshThread extends Thread {
    
    final TaskListView owner;
    private final TaskListener listener;
    private final boolean repeat;
    private final int interval;

    RefreshThread(TaskListView owner, TaskListener listener, boolean repeat, int interval) {
        super();
        this.owner = owner;
        this.listener = listener;
        this.repeat = repeat;
        this.interval = interval;
    }

    @Override
    public void run() {
        // Gives this worker thread a Looper, which Android requires before anything running on it
        // creates a Handler. loop() is never called.
        Looper.prepare();
        List<Task> tasks = this.owner.taskUtil.loadTasks(this.owner.settings, this.listener);
        TaskListView.mainHandler.post(new PostLoadRunnable(this, tasks));
        // TaskListView.loadTasks passes forceRefresh as repeat and its sortMode as interval.
        if(this.repeat) {
            TaskListView.mainHandler.postDelayed(new DelayedReloadRunnable(this, this.interval), (long)this.interval);
        }

    }
}
