/*
 * Builds and launches the animator that moves the view's gradientX, copying repeat count, duration
 * and start delay from the builder and registering the end listener plus any user listener.
 */
package com.valdaza.apps.views;

import android.animation.ObjectAnimator;

/**
 * A runnable launched which starts a shimmer animation on the supplied view
 * object.
 */
class ShimmerStartRunnable implements Runnable {
    /**
     * a reference to the builder being executed
     */
    final ShimmerBuilder builder;
    private final ShimmerTextView view;

    ShimmerStartRunnable(final ShimmerBuilder builder, final ShimmerTextView view) {
        this.builder = builder;
        this.view = view;
    }

    @Override
    public void run() {
        float shimmerEndX = 0.0f;
        this.view.setShimmering(true);
        final float width = this.view.getWidth();
        final float shimmerBeginX;
        // With repeatMode 1 the gradient runs from the view width back to 0, e.g. 300 to 0 on a
        // 300 px wide view; any other mode runs from 0 to 300.
        if (this.builder.repeatMode == 1) {
            shimmerBeginX = this.view.getWidth();
        } else {
            shimmerBeginX = 0.0f;
            shimmerEndX = width;
        }
        // ObjectAnimator finds the property by name, so the view must offer a setGradientX(float)
        // setter.
        this.builder.animator = ObjectAnimator.ofFloat(this.view, "gradientX", shimmerBeginX, shimmerEndX);
        this.builder.animator.setRepeatCount(this.builder.repeatCount);
        this.builder.animator.setDuration(this.builder.duration);
        this.builder.animator.setStartDelay(this.builder.startDelay);
        this.builder.animator.addListener(new ShimmerAnimationListener(this, this.view));
        if (this.builder.listener != null) {
            this.builder.animator.addListener(this.builder.listener);
        }
        this.builder.animator.start();
    }
}
