/*
 * Loads a downloaded icon file into a cloud app once the download completes, and shows it in an
 * optional image view. Progress and I/O error callbacks are left empty.
 */
package com.valdaza.apps.app.manager.cloud;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.box.androidlib.ResponseListeners.FileDownloadListener;

import java.io.File;
import java.io.IOException;

final class BoxIconCallback implements FileDownloadListener {

  final CloudApp app;
  private final ImageView imageView;
  private final File file;

  BoxIconCallback(CloudApp app, File file, ImageView imageView) {
    this.app = app;
    this.file = file;
    this.imageView = imageView;
  }

  @Override
  public void onProgress(long result) {

  }

  @Override
  public void onIOException(IOException e) {

  }

  @Override
  public void onComplete(String code) {
    // createFromPath returns null when the file cannot be decoded. In that case the app keeps its
    // earlier icon, but a non-null view still receives null, which clears the image.
    final Drawable drawable = Drawable.createFromPath(file.getAbsolutePath());
    if (drawable != null) {
      app.icon = drawable;
    }
    if (imageView != null) {
      imageView.setImageDrawable(drawable);
    }
  }

}
