package com.valdaza.boot.logos.adapter;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The container is shown only after a successful load; every other callback hides it. 0 is
 * View.VISIBLE and 4 is View.INVISIBLE.
 */
final class IconLoadListener implements ImageLoadingListener {
  final ViewHolder holder;

  IconLoadListener(ViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void a() {
    holder.container.setVisibility(4);
  }

  @Override
  public final void onLoadingComplete(Bitmap bitmap) {

    holder.container.setVisibility(0);

    // Fill the container with the color of the icon's top-left pixel
    int pixelColor = bitmap.getPixel(0, 0);
    holder.container.setBackgroundColor(pixelColor);
  }

  @Override
  public final void onLoadingFailed(FailReason failReason) {
    holder.container.setVisibility(4);
  }

  @Override
  public final void b() {
    holder.container.setVisibility(4);
  }
}
