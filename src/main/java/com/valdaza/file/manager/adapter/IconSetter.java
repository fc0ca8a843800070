package com.valdaza.file.manager.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Runs on the handler's thread and sets the loaded drawable on the view captured when the load
 * started, unless that view has since been recycled for another item.
 */
class IconSetter implements Runnable {

    private final Drawable drawable;

    IconSetter(IconLoaderThread iconLoaderThread, ImageView view, Drawable thumb) {
        this.loader = iconLoaderThread;
        this.view = view;
        this.drawable = thumb;
    }

    final IconLoaderThread loader;

    private final ImageView view;

    @Override
    public void run() {
        if (view.getTag() == loader.item)
            view.setImageDrawable(drawable);
    }

}
