/*
 * Sets a loaded icon on its image view; ActionListener posts it to the activity's handler so that
 * the view is changed on that handler's thread.
 */
package com.valdaza.apps.app.manager.activities;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class IconSetter implements Runnable {
    final ActionListener thread;
    private final Drawable drawable;
    private final ImageView view;

    IconSetter(ActionListener thread, ImageView view, Drawable drawable) {
        this.thread = thread;
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        view.setImageDrawable(drawable);
    }
}
