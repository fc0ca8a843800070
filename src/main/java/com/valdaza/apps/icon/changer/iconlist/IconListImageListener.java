package com.valdaza.apps.icon.changer.iconlist;

import android.graphics.Bitmap;
import android.view.View;

import com.g.a.b.a.a_2;
import com.g.a.b.a.d;

/**
 * Shows the icon only in the callback that receives the loaded bitmap. Every other callback hides
 * it.
 */
class IconListImageListener implements d {
	final IconListHolder holder;
	
	IconListImageListener(IconListHolder holder) {
		this.holder = holder;
	}

	@Override
	public void a(String imageUri, View view) {
		holder.icon.setVisibility(View.INVISIBLE);
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		holder.icon.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(String imageUri, View view, a_2 failReason) {
		holder.icon.setVisibility(View.INVISIBLE);
	}

	@Override
	public void b(String imageUri, View view) {
		holder.icon.setVisibility(View.INVISIBLE);
	}
}
