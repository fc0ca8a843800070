/*
 * Reacts to the end of a message bar animation by moving on to the next queued message or taking
 * the bar down.
 */
package com.valdaza.apps.views;

import android.view.View;
import android.view.animation.Animation;

class MessageBarAnimationListener implements Animation.AnimationListener {
    final MessageBar bar;

    MessageBarAnimationListener(final MessageBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // poll removes the head and yields null on an empty queue; only that case clears the
        // current message, hides the view with GONE and resets the animating flag.
        final MessageBar.Message message = this.bar.messageQueue.poll();
        if (message != null) {
            this.bar.showMessage(message);
        } else {
            this.bar.currentMessage = null;
            this.bar.view.setVisibility(View.GONE);
            this.bar.animating = false;
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
