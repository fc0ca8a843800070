package com.valdaza.apps.views;

import android.os.Build;

import android.animation.Animator;
import android.animation.ObjectAnimator;

public class Shimmer 
{
    private ObjectAnimator animator;
    private int repeatCount = -1;
    private long duration = 1000L;
    private long startDelay = 0;
    private Animator.AnimatorListener listener;
    private int direction = 0;

    /**
     * Repeat count of the animation. Defaults to -1.
     *
     * @param repeatCount The animation's repeat count
     * @return The Shimmer
     */
    public Shimmer setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;

        return this;
    }

    /**
     * Duration of the animation. Defaults to 1000.
     *
     * @param duration Length of the animation
     * @return The Shimmer
     */
    public Shimmer setDuration(long duration) {
        this.duration = duration;

        return this;
    }

    /**
     * Starts the shimmer animation on the {@link com.valdaza.apps.views.ShimmerTextView}.
     * Does nothing if the animation is already running.
     *
     * @param view The ShimmerTextView to start the animation on.
     */
    public void start(final ShimmerTextView view) {
        // isRunning turns false again once the callback below sets animator to null.
        if (isRunning()) {
            return;
        }

        final Runnable startRunnable = new Runnable() {
            @Override
            public void run() {
                view.setShimmering(true);

                // Direction 1 reverses the sweep, so gradientX runs from the width down to 0.
                float end = view.getWidth();
                float start = 0;
                if (direction == 1)
                {
                	start = view.getWidth();
                	end = 0;
                }
                animator = ObjectAnimator.ofFloat(view, "gradientX", start, end);
                animator.setRepeatCount(repeatCount);
                animator.setDuration(duration);
                animator.setStartDelay(startDelay);
                animator.addListener(new Animator.AnimatorListener()
                {

                    @Override
                    public void onAnimationStart(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        // Clears the shimmering flag and posts a redraw so the last gradient frame
                        // does not stay on screen. postInvalidateOnAnimation exists only from
                        // Jelly Bean on.
                        view.setShimmering(false);

                        // Make sure we clear the shimmer after completing
                        // the animation
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            view.postInvalidate();
                        } else {
                            view.postInvalidateOnAnimation();
                        }

                        animator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation)
                    {
                    }

                });

                // The caller's listener is added after the internal one.
                if (listener != null) {
                    animator.addListener(listener);
                }

                animator.start();
            }

        };

        // Start the shimmer once the view has been set up.
        if (!view.isSetUp()) {
            view.setAnimationSetupCallback(new ShimmerViewReadyCallback() {
                @Override
                public void onViewReady(ShimmerTextView v) {
                    startRunnable.run();
                }
            });
        } else {
            startRunnable.run();
        }
    }

    /**
     * Whether the animation is currently running
     *
     * @return true if running, false otherwise
     */
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

}
