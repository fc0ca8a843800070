/*
 * Long-click handler that toggles the owner's tint mode; turning it off clears the image's colour
 * filter on Froyo and later, and returning true consumes the long press so no click follows.
 */
package com.valdaza.apps.views;

import android.os.Build;
import android.view.View;

class ProgressLongClickListener implements View.OnLongClickListener {
    final SquareProgressController owner;

    ProgressLongClickListener(final SquareProgressController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(final View v) {
        this.owner.longPressed = !this.owner.longPressed;
        if (!this.owner.longPressed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            this.owner.imageView.setColorFilter(0);
        }
        return true;
    }
}
