/*
 * Ends a shimmer run: it switches shimmering off, requests a redraw and clears the builder's
 * animator, so isAnimating reports false and a later start creates a new animator.
 */
package com.valdaza.apps.views;

import android.os.Build;

import android.animation.Animator;

/**
 * an animator listener which hooks into the shimmer animation
 */
class ShimmerAnimationListener implements Animator.AnimatorListener {
    final ShimmerStartRunnable starter;
    private final ShimmerTextView view;

    ShimmerAnimationListener(final ShimmerStartRunnable starter,
                             final ShimmerTextView view) {
        this.starter = starter;
        this.view = view;
    }

    @Override
    public void onAnimationStart(final Animator animation) {
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        this.view.setShimmering(false);
        // postInvalidateOnAnimation exists only from Jelly Bean on, so older versions fall back to
        // a plain postInvalidate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.view.postInvalidate();
        } else {
            this.view.postInvalidateOnAnimation();
        }
        this.starter.builder.animator = null;
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {
    }
}
