/*
 * Runs on the handler's thread after a gapps fetch fails and calls onFailure on the callback,
 * doing nothing when the callback is null.
 */
package com.valdaza.apps.goo.im.util;

final class GappsFailureTask implements Runnable {
    private final GooCallback callback;
    final GappsFetchThread gappsThread;

    GappsFailureTask(GappsFetchThread thread, GooCallback callback) {
        this.gappsThread = thread;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
