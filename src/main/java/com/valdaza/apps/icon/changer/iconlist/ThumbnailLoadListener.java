package com.valdaza.apps.icon.changer.iconlist;

import android.graphics.Bitmap;
import android.view.View;

import com.g.a.b.a.a_2;
import com.g.a.b.a.d;

/**
 * Load callbacks for one row's icon. Only the callback that receives a Bitmap shows it. The others
 * leave it INVISIBLE, which keeps its space in the layout.
 */
class ThumbnailLoadListener implements d {

	final IconViewHolder holder;
	
	ThumbnailLoadListener(IconViewHolder holder) {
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
