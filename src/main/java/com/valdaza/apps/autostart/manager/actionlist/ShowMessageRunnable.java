/*
 * Adds one step to the loading dialog's progress and shows the loaded item's title. Without a
 * dialog it does nothing.
 */
package com.valdaza.apps.autostart.manager.actionlist;

class ShowMessageRunnable implements Runnable {

    final ProgressCallback outer;
    private final String       msg;

    ShowMessageRunnable(ProgressCallback progressCallback, String message) {
        outer = progressCallback;
        msg = message;
    }

    @Override
    public void run() {
        if (outer.outer.dialog != null)
            outer.outer.dialog.incrementProgressWithMessage(1, msg);
    }
}
