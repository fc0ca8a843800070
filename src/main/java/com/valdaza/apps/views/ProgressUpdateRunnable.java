/*
 * Applies one animation step on the handler's thread: it sets the bar's colour and progress and,
 * while long-press mode is on, tints the image with the owner's RGB at alpha 30.
 */
package com.valdaza.apps.views;

import android.graphics.Color;
import android.os.Build;

class ProgressUpdateRunnable implements Runnable {
    final SquareProgressController owner;
    private final int color;
    private final int progress;

    ProgressUpdateRunnable(final SquareProgressController owner, final int color,
                           final int progress) {
        this.owner = owner;
        this.color = color;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.owner.progressBar.setColor(this.color);
        this.owner.progressBar.setProgress(this.progress);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && this.owner.longPressed) {
            // The owner's red, green and blue are read when this runs, so the tint can differ from
            // the colour captured at construction.
            this.owner.imageView.setColorFilter(Color.argb(30, this.owner.red,
                    this.owner.green, this.owner.blue));
        }
    }
}
