/*
 * Image-loader callback tied to one list row and its BootAnimation. Only a completed load does
 * anything: it stores the decoded bitmap on the item. Start, failure and cancellation are ignored.
 */
package com.valdaza.bootanimations.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valdaza.bootanimations.model.BootAnimation;

class IconLoadListener implements ImageLoadingListener
{
	final ViewHolder holder;
	private final BootAnimation item;
	
	IconLoadListener(ViewHolder holder, BootAnimation item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) { }

	// Keep the loaded icon on the item
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The image loader itself puts the bitmap in the view. This line only copies the result
		// onto the model item.
		item.setIcon(new BitmapDrawable(loadedImage));
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) { }

	@Override
	public void onLoadingCancelled(String imageUri, View view) { }

}
