/*
 * Receives image loader callbacks for one theme's icon; on success it caches the bitmap on that
 * theme as a drawable made with the adapter's resources, so later binds skip loading.
 */
package com.valdaza.apps.theme.chooser.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valdaza.apps.theme.chooser.model.Theme;

class IconLoadListener implements ImageLoadingListener {
  final ViewHolder holder;
  private final Theme theme;

  IconLoadListener(ViewHolder holder, Theme theme) {
    this.holder = holder;
    this.theme = theme;
  }

  @Override
  public void onLoadingStarted(String imageUri, View view) {
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    theme.setIcon(new BitmapDrawable(holder.adapter.resources, loadedImage));
  }

  /**
   * Failure leaves the theme's icon unset, so the next bind of that theme asks the loader again.
   */
  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view) {
  }
}
