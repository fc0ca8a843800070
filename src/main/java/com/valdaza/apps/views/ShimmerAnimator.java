package com.valdaza.apps.views;

import android.os.Build;

import com.f.a.a_2;
import com.f.a.g;

public class ShimmerAnimator 
{
    private g animator;
    private int repeatCount = -1;
    private long duration = 1000L;
    private long startDelay = 0;
    private a_2.a_3 listener;
    private int direction = 0;

    /**
     * Repeat count of the animation. Defaults to -1.
     *
     * @param repeatCount The animation's repeat count
     * @return The ShimmerAnimator
     */
    public ShimmerAnimator setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;

        return this;
    }

    /**
     * Duration of the animation. Defaults to 1000.
     *
     * @param duration Length of the animation
     * @return The ShimmerAnimator
     */
    public ShimmerAnimator setDuration(long duration) {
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
                animator = g.a(view, "gradientX", new float[] { start, end });
                animator.a(repeatCount);
                animator.a(duration);
                animator.d(startDelay);
                animator.a(new a_2.a_3()
                {

                    @Override
                    public void a(a_2 animation)
                    {

                    }

                    @Override
                    public void b(a_2 animation)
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
                    public void c(a_2 animation)
                    {

                    }

                });

                // The caller's listener is added after the internal one.
                if (listener != null) {
                    animator.a(listener);
                }

                animator.a();
            }

        };

        // Start the shimmer once the view has been set up.
        if (!view.isSetUp()) {
            view.setAnimationSetupCallback(new ShimmerTextView.AnimationSetupCallback() {
                @Override
                public void onSetupAnimation(ShimmerTextView v) {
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
        return animator != null && animator.g();
    }

}
