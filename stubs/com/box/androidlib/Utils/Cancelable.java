/* Stand-in for the Box Android Library v1 Cancelable (see com.box.androidlib.Box). */
package com.box.androidlib.Utils;

public class Cancelable {
    private volatile boolean cancelled;

    public boolean cancel() {
        cancelled = true;
        return true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
