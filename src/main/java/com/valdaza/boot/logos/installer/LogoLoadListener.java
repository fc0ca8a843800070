package com.valdaza.boot.logos.installer;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The preview is shown only after a successful load; every other callback hides it.
 */
final class LogoLoadListener implements ImageLoadingListener {
  final BootLogoHelper owner;

  LogoLoadListener(BootLogoHelper owner) {
    this.owner = owner;
  }

  @Override
  public final void onLoadingStarted() {
    owner.preview.setVisibility(View.INVISIBLE);
  }

  @Override
  public final void onLoadingComplete(Bitmap bitmap) {
    owner.preview.setVisibility(View.VISIBLE);

    // Fill the preview layout with the color of the image's top-left pixel
    int pixelColor = bitmap.getPixel(0, 0);
    owner.previewLayout.setBackgroundColor(pixelColor);
  }

  @Override
  public final void onLoadingFailed(FailReason failReason) {
    owner.preview.setVisibility(View.INVISIBLE);
  }

  @Override
  public final void onLoadingCancelled() {
    owner.preview.setVisibility(View.INVISIBLE);
  }
}
