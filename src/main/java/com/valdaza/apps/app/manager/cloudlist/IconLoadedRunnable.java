package com.valdaza.apps.app.manager.cloudlist;

import android.graphics.drawable.Drawable;

/**
 * Runs on the handler's thread and sets the loaded drawable on the holder's icon view, unless the
 * holder has since been bound to another app.
 */
class IconLoadedRunnable implements Runnable {

    final IconLoadThread thread;

    private final Drawable drawable;

    IconLoadedRunnable(IconLoadThread thread, Drawable drawable) {
        this.thread = thread;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (thread.holder.app == thread.app)
            thread.holder.icon.setImageDrawable(drawable);
    }
}
