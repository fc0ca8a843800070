/*
 * Posted to the handler when a recovery lookup fails; it calls onFailure on the callback unless
 * the callback is null.
 */
package com.valdaza.apps.goo.im.util;

final class RecoveryFailureTask implements Runnable {
    
    private final GooCallback callback;

    final RecoveryFetchThread recoveryThread;

    RecoveryFailureTask(RecoveryFetchThread thread, GooCallback callback) {
        recoveryThread = thread;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback != null)
            callback.onFailure();
    }
}
