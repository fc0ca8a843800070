/*
 * Hides the given ImageView with GONE, so it takes no layout space, when a load starts, fails or
 * is cancelled. Only a completed load makes it visible.
 */
package com.valdaza.apps.icon.changer.themes;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the image view only once its image has loaded.
 */
class ImageLoadingVisibilityListener implements ImageLoadingListener {

    final ThemeDetails parent;
	private final ImageView imageView;

	ImageLoadingVisibilityListener(ThemeDetails parent, ImageView imageView) {
        this.parent = parent;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// Hiding when the load starts also hides a view that was left visible by an earlier load.
		imageView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		imageView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		imageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		imageView.setVisibility(View.GONE);
	}
}
