package com.valdaza.bootanimations.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.g.a.b.a.a_2;
import com.g.a.b.a.d;
import com.valdaza.bootanimations.model.BootAnimation;

/**
 * Only the completion callback acts: it stores the loaded bitmap on the item.
 */
class IconLoadListener implements d
{
	final ViewHolder holder;
	private final BootAnimation item;
	
	IconLoadListener(ViewHolder holder, BootAnimation item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void a(String imageUri, View view) { }

	// Keep the loaded icon on the item
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		// This constructor takes no Resources, so the drawable is not scaled for screen density.
		item.setIcon(new BitmapDrawable(loadedImage));
	}

	@Override
	public void a(String imageUri, View view, a_2 reason) { }

	@Override
	public void b(String imageUri, View view) { }

}
