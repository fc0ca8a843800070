package com.valdaza.apps.icon.changer.iconlist;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the icon only in the callback that receives the loaded bitmap. Start and failure hide it;
 * a cancel means the cell was bound again, and that bind sets the visibility.
 */
class IconListImageListener implements ImageLoadingListener {
	final IconListHolder holder;
	
	IconListImageListener(IconListHolder holder) {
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
	}
}
