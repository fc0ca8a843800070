/*
 * Receives PackageLister progress and moves it onto the shared static handler: start opens the
 * loading dialog, the total sets its bar, and each item adds one step labeled with the item's
 * title. onFinish dismisses the dialog directly instead of posting.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import android.graphics.drawable.Drawable;

import com.valdaza.apps.autostart.manager.lister.ProgressListener2;

class ProgressCallback implements ProgressListener2 {

    final AutoStartManagerView outer;

    ProgressCallback(AutoStartManagerView autoStartManagerView) {
        outer = autoStartManagerView;
    }

    @Override
    public void onStart() {
        AutoStartManagerView.handler.post(new ShowLoadingRunnable(this));
    }

    @Override
    public void onTotal(int count) {
        AutoStartManagerView.handler.post(new ProgressUpdateRunnable(this, count));
    }

    @Override
    public void onItem(int currentPosition, Drawable drawable, String title) {
        // The position and drawable are not used; only the title is passed on as the progress
        // message.
        AutoStartManagerView.handler.post(new ShowMessageRunnable(this, title));
    }

    @Override
    public void onFinish() {
        // Null when the loading dialog was never shown.
        if (outer.dialog != null)
            outer.dialog.dismiss();
    }
}
