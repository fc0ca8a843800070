/*
 * Runs on the handler when loading starts: it switches the view to its loading state, hides the
 * current list and opens the progress dialog. The dialog is stored in the view's dialog field for
 * the later progress runnables.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;

class ShowLoadingRunnable implements Runnable {

    final ProgressCallback outer;

    ShowLoadingRunnable(ProgressCallback progressCallback) {
        outer = progressCallback;
    }

    @Override
    public void run() {
        outer.outer.showLoading();
        outer.outer.hideCurrentList();
        // Replaces any earlier dialog reference; the progress runnables and onFinish use whichever
        // one is stored last.
        outer.outer.dialog = (new DialogBuilder(outer.outer.context2))
                .setTitle(ResourceIds.please_wait)
                .setDescriptionRes(ResourceIds.loading)
                .setInputText("")
                .show();
    }
}
