package com.valdaza.boot.logos.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The container is shown only after a successful load; every other callback hides it.
 */
final class IconLoadListener implements ImageLoadingListener {
  final ViewHolder holder;

  IconLoadListener(ViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onLoadingStarted() {
    holder.container.setVisibility(View.INVISIBLE);
  }

  @Override
  public final void onLoadingComplete(Bitmap bitmap) {

    holder.container.setVisibility(View.VISIBLE);

    // Fill the container with the color of the icon's top-left pixel
    int pixelColor = bitmap.getPixel(0, 0);
    holder.container.setBackgroundColor(pixelColor);
  }

  @Override
  public final void onLoadingFailed(FailReason failReason) {
    holder.container.setVisibility(View.INVISIBLE);
  }

  @Override
  public final void onLoadingCancelled() {
    holder.container.setVisibility(View.INVISIBLE);
  }
}
