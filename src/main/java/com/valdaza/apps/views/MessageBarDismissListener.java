/*
 * Click handler that reports the current message's data to the dismiss callback and then hides the
 * bar at once.
 */
package com.valdaza.apps.views;

import android.view.View;

class MessageBarDismissListener implements View.OnClickListener {
    final MessageBar bar;

    MessageBarDismissListener(final MessageBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(final View v) {
        if (this.bar.dismissCallback != null && this.bar.currentMessage != null) {
            this.bar.dismissCallback.onMessageDismissed(this.bar.currentMessage.data);
            this.bar.currentMessage = null;
            // The pending delayed hide is removed first, so running it directly here does not
            // leave a second hide queued on the handler.
            this.bar.handler.removeCallbacks(this.bar.hideRunnable);
            this.bar.hideRunnable.run();
        }
    }
}
