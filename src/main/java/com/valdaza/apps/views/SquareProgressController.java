/*
 * Holds the state shared by the square progress listeners and its animation thread: a request flag
 * toggled by clicks, a long-press tint flag, a stop flag and the current RGB colour. start binds
 * both listeners and launches the thread, which calls nextColor and updateProgress. updateProgress
 * posts each step to the handler, so the views change on that handler's thread.
 */
package com.valdaza.apps.views;

import android.graphics.Color;
import android.os.Handler;
import android.widget.ImageView;

import com.valdaza.apps.ViewIds;

public class SquareProgressController {
    public boolean animationRequested = false;
    public boolean longPressed = false;
    public int red = 0;
    public int green = 192;
    public int blue = 255;
    ImageView imageView;
    SquareProgressBar progressBar;
    public boolean stopped = false;
    private Handler handler;

    public SquareProgressController(final SquareProgressBar progressBar,
                                    final Handler handler) {
        this.progressBar = progressBar;
        this.imageView = (ImageView) progressBar.findViewById(ViewIds.imageView1);
        this.handler = handler;
    }

    private void bindListeners() {
        this.progressBar.setOnClickListener(new ProgressClickListener(this));
        this.progressBar.setOnLongClickListener(new ProgressLongClickListener(this));
    }

    /**
     * This is one-way: nothing resets stopped, so a later start launches a thread that exits at
     * once.
     */
    public void stop() {
        this.stopped = true;
    }

    public void start() {
        this.bindListeners();
        final ProgressAnimationThread progressBarAnimationThread = new ProgressAnimationThread(this);
        progressBarAnimationThread.start();
    }

    final void updateProgress(final int progress, final int color) {
        this.handler.post(new ProgressUpdateRunnable(this, color, progress));
    }

    /**
     * The tests walk the colour around the RGB cube's edges: blue, magenta, red, yellow, green,
     * cyan, then blue again. From the starting (0,192,255) the fourth test lowers green once per
     * call, and the call that brings green to 0 also raises red to 1.
     */
    private void stepColor() {
        if (this.red == 255 && this.green < 255 && this.blue == 0) {
            ++this.green;
        }
        if (this.green == 255 && this.red > 0 && this.blue == 0) {
            --this.red;
        }
        if (this.green == 255 && this.blue < 255 && this.red == 0) {
            ++this.blue;
        }
        if (this.blue == 255 && this.green > 0 && this.red == 0) {
            --this.green;
        }
        if (this.blue == 255 && this.red < 255 && this.green == 0) {
            ++this.red;
        }
        if (this.red == 255 && this.blue > 0 && this.green == 0) {
            --this.blue;
        }
    }

    /**
     * Each call advances the shared colour, so a full lap takes roughly 1530 calls, about a minute
     * at 40 ms per step.
     */
    public int nextColor() {
        this.stepColor();
        return Color.rgb(this.red, this.green, this.blue);
    }
}
