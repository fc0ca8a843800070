package com.valdaza.apps.views;

import android.os.Build;

import com.f.a.a;

/**
 * an animator listener which hooks into the shimmer animation
 */
class ShimmerAnimationListener implements com.f.a.b {
    final ShimmerStartRunnable starter;
    private final ShimmerTextView view;

    ShimmerAnimationListener(final ShimmerStartRunnable starter,
                             final ShimmerTextView view) {
        this.starter = starter;
        this.view = view;
    }

    @Override
    public void a(final a animation) {
    }

    @Override
    public void b(final a animation) {
        // Ends the shimmer, schedules a redraw, and clears the builder's animator so isAnimating
        // returns false and start can run again.
        this.view.setShimmering(false);
        // postInvalidateOnAnimation exists only from API 16, so older devices fall back to
        // postInvalidate.
        if (Build.VERSION.SDK_INT < 16) {
            this.view.postInvalidate();
        } else {
            this.view.postInvalidateOnAnimation();
        }
        this.starter.builder.animator = null;
    }

    @Override
    public void c(final a animation) {
    }
}
