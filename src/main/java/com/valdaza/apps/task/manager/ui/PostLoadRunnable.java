/*
 * Applies a freshly loaded task list to the owning TaskListView on the handler thread. It
 * relayouts the grid, installs the tasks and notifies listeners. On the first load for a
 * preferences prefix it also builds the default ignore list.
 */
package com.valdaza.apps.task.manager.ui;

import java.util.List;

class PostLoadRunnable implements Runnable {
    
    final RefreshThread thread;
    private final List tasks;

    PostLoadRunnable(RefreshThread thread, List tasks) {
        this.thread = thread;
        this.tasks = tasks;
    }

    @Override
    public void run() {
        this.thread.owner.updateGridLayout();
        this.thread.owner.setTasks(this.tasks);
        this.thread.owner.notifyTaskListReady();
        // The default ignore list is created only once per preferences prefix
        if(!this.thread.owner.prefs.getBoolean(this.thread.owner.getPrefix()
                + "__created_default_ignore_list", false)) {
            this.thread.owner.addDefaultIgnoreList();
            this.thread.owner.prefs.putBoolean(this.thread.owner.getPrefix()
                    + "__created_default_ignore_list", true);
        } else if (this.thread.owner.taskListener != null) {
            this.thread.owner.taskListener.onTaskListReady();
        }
    }
}
