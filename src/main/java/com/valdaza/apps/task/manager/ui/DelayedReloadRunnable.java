/*
 * Runs on the handler that RefreshThread posts to after its interval, and restarts loading through
 * the owner's reload with the stored delay.
 */
package com.valdaza.apps.task.manager.ui;

class DelayedReloadRunnable implements Runnable {
    
    final RefreshThread thread;
    private final int delay;

    DelayedReloadRunnable(RefreshThread thread, int delay) {
        this.thread = thread;
        this.delay = delay;
    }

    @Override
    public void run() {
        this.thread.owner.reload(this.delay, true);
    }
}
