/*
 * Ties icon loading to one grid cell. The cell's background layout is hidden while its icon loads
 * and stays hidden on failure or cancel. Once the icon loads, the background is shown and colored
 * with the icon's corner pixel.
 */
package com.valdaza.boot.logos.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class IconImageListener implements ImageLoadingListener {
	final IconViewHolder holder;

	IconImageListener(IconViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// Only the background is hidden here; the icon view itself is left to the image loader.
		holder.background.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// Tint the background with the image's top-left pixel color
		holder.background.setVisibility(View.VISIBLE);
		// Reading pixel (0,0) requires a loaded bitmap at least one pixel in each direction.
		int color = bitmap.getPixel(0, 0);
		holder.background.setBackgroundColor(color);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		holder.background.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		holder.background.setVisibility(View.INVISIBLE);
	}
}
