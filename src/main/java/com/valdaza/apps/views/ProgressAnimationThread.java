/*
 * Background loop that drives the square progress bar until the owner's stopped flag is set. Every
 * 40 ms it takes the owner's next colour and posts a progress update. A requested animation sweeps
 * progress from 100 down to 1 and then from 0 up to 100; otherwise it holds at 100.
 */
package com.valdaza.apps.views;

import android.os.Looper;

class ProgressAnimationThread extends Thread {
    final SquareProgressController owner;

    ProgressAnimationThread(final SquareProgressController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Prepare a looper for this thread.
        Looper.prepare();
        // Main logic of animation - check whether cancelled etc.
        while (!this.owner.stopped) {
            if (this.owner.animationRequested) {
                // The request flag is consumed before the sweep, so one request gives one
                // down-and-up cycle of about 4 s each way (100 steps of 40 ms).
                this.owner.animationRequested = false;
                int prog = 100;
                while (prog > 0) {
                    // Prepare the delay.
                    try {
                        Thread.sleep(40L);
                    } catch (InterruptedException ignored) {
                    }
                    // A stop breaks only this sweep; the next loop sleeps once more before seeing
                    // the flag, and then the outer loop ends.
                    if (this.owner.stopped) {
                        break;
                    }
                    this.owner.updateProgress(prog, this.owner.nextColor());
                    --prog;
                }
                prog = 0;
                while (prog <= 100) {
                    try {
                        Thread.sleep(40L);
                    } catch (InterruptedException ignored) {
                    }
                    if (this.owner.stopped) {
                        break;
                    }
                    this.owner.updateProgress(prog, this.owner.nextColor());
                    ++prog;
                }
            } else {
                try {
                    Thread.sleep(40L);
                } catch (InterruptedException ignored) {
                }
                if (this.owner.stopped) {
                    break;
                }
                this.owner.updateProgress(100, this.owner.nextColor());
            }
        }
    }
}
