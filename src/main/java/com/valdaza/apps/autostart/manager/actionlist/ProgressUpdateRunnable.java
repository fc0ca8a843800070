/*
 * Posted by ProgressCallback.onTotal to put the item count into the loading dialog's progress
 * settings and apply them. It does nothing without a dialog.
 */
package com.valdaza.apps.autostart.manager.actionlist;

class ProgressUpdateRunnable implements Runnable {

    final ProgressCallback outer;
    private final int          progress;

    ProgressUpdateRunnable(ProgressCallback progressCallback, int count) {
        outer = progressCallback;
        progress = count;
    }

    @Override
    public void run() {
        if (outer.outer.dialog != null) {
            // The count fills the same first slot that restoreAll fills with list.size(), and the
            // current value starts at 0.
            outer.outer.dialog
                    .getParams()
                    .setProgress(
                            progress, 0, "");
            // Called after changing getParams(), so the dialog is given the new values.
            outer.outer.dialog.applyParams();
        }
    }
}
