/*
 * Keeps a row's icon INVISIBLE, so it still takes its space, while its image is loading, after a
 * failure or after a cancel, and makes it VISIBLE only when loading completes. It works on the
 * holder's icon field rather than the view argument passed in by the loader.
 */
package com.valdaza.apps.icon.changer.iconlist;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ThumbnailLoadListener implements ImageLoadingListener {

	final IconViewHolder holder;
	
	ThumbnailLoadListener(IconViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		holder.icon.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		holder.icon.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		holder.icon.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		holder.icon.setVisibility(View.INVISIBLE);
	}
}
