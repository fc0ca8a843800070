package com.valdaza.apps.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;

/**
 * A  builder class facade for constructing a shimmering {@code TextView}.
 * This class interfaces with {@link ShimmerTextView#setGradientX(float)}.
 */
public class ShimmerBuilder {
    /**
     * a reference to the animator powering the shimmer
     */
    ObjectAnimator animator;

    /**
     * a listener used to hook into the shimmer events
     */
    Animator.AnimatorListener listener;

    /**
     * the animation's repeat count to assign to the animator
     */
    int repeatCount = -1;

    /**
     * duration of each shimmer, this is to animate the gradient colors
     */
    long duration = 1000;

    /**
     * delay until the shimmer should start after launch
     */
    long startDelay = 0;

    /**
     * mode indicating the cycle of the shimmering
     */
    int repeatMode = 0;

    public ShimmerBuilder() {
    }

    /**
     * Sets the repeat count of this animation.
     *
     * @param repeatCount the repeat count
     * @return this builder
     */
    public ShimmerBuilder setRepeatCount(final int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    /**
     * Sets the duration of this animation
     *
     * @param duration duration in milliseconds
     * @return this builder
     */
    public ShimmerBuilder setDuration(final long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Start applying a shimmer effect on the {@link ShimmerTextView} passed.
     *
     * @param view the TextView to start shimmering
     */
    public void start(final ShimmerTextView view) {
        // Ignored while an animation is active, so repeated calls never stack animators.
        if (!this.isAnimating()) {
            final Runnable setupTask = new ShimmerStartRunnable(this, view);
            // Before the view's first layout there is no width to animate over. The start is
            // deferred until the view reports it is set up.
            if (!view.isSetUp()) {
                view.setAnimationSetupCallback(new ShimmerSetupListener(this, setupTask));
            } else {
                setupTask.run();
            }
        }
    }

    /**
     * @return true whether the animation is running
     */
    public boolean isAnimating() {
        // ShimmerAnimationListener sets animator back to null when a run finishes, so null always
        // means no shimmer is running.
        return this.animator != null && this.animator.isRunning();
    }
}
