/*
 * Turns a finished Box download into a drawable, stores it as the app's icon and shows it in an
 * optional view; progress and I/O errors are ignored.
 */
package com.valdaza.apps.app.manager.cloud;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.box.androidlib.ResponseListeners.FileDownloadListener;

import java.io.File;
import java.io.IOException;

class BoxThumbnailCallback implements FileDownloadListener {

    final CloudApp app;
    private final File file;
    private final ImageView view;

    BoxThumbnailCallback(CloudApp app, File file, ImageView view) {
        this.app = app;
        this.file = file;
        this.view = view;
    }

    @Override
    public void onProgress(long amount) {

    }

    @Override
    public void onIOException(IOException e) {

    }

    // Called when the download has finished
    @Override
    public void onComplete(String s) {
        Drawable d = Drawable.createFromPath(file.getAbsolutePath());
        if (d != null) {
            app.icon = d;
        }
        // A null drawable from an undecodable file leaves the icon unchanged but is still set on
        // the view, clearing it.
        if (view != null) {
            view.setImageDrawable(d);
        }
    }
}
