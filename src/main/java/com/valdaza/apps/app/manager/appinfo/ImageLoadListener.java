/*
 * Tracks one image load for a screenshot ImageView. It keeps the view hidden until the bitmap
 * arrives and widens landscape images on success. Failures and cancellations leave the view hidden
 * and log the URL given at construction.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/*package*/
class ImageLoadListener implements ImageLoadingListener {
  /*package*/ final MarketDetailsView host;
  private final ImageView imageView;
  private final String imageUrl;

  /*package*/ ImageLoadListener(MarketDetailsView host, ImageView imageView, String imageUrl) {
    this.host = host;
    this.imageView = imageView;
    this.imageUrl = imageUrl;
  }

  @Override
  public void onLoadingStarted(String imageUri, View view) {
    // The view stays hidden while loading, so no empty frame shows.
    imageView.setVisibility(View.GONE);
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    // A landscape bitmap such as 400x240 gets a fixed 283dp layout width. A portrait or square
    // bitmap keeps the width from the layout.
    if (loadedImage.getHeight() < loadedImage.getWidth()) {
      imageView.getLayoutParams().width =
          (int) MarketDetailsView.dpToPx(283f, host.context);
    }
    imageView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    imageView.setVisibility(View.GONE);
    // The logged URL is the one passed to the constructor, not the imageUri the loader reports.
    Log.i("MarketDetails", "Failed loading " + imageUrl + " (" + failReason + ")");
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view) {
    imageView.setVisibility(View.GONE);
    Log.i("MarketDetails", "Cancelled loading " + imageUrl);
  }
}
