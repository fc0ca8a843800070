package com.valdaza.boot.logos.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.g.a.b.a.a_2;
import com.g.a.b.a.d;

class IconImageListener implements d {
	final IconViewHolder holder;

	IconImageListener(IconViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void a(String imageUri, View view) {
		holder.background.setVisibility(View.INVISIBLE);
	}

	@Override
	public void a(String imageUri, View view, Bitmap bitmap) {
		// Tint the background with the image's top-left pixel color
		holder.background.setVisibility(View.VISIBLE);
		int color = bitmap.getPixel(0, 0);
		holder.background.setBackgroundColor(color);
	}

	@Override
	public void a(String imageUri, View view, a_2 failReason) {
		holder.background.setVisibility(View.INVISIBLE);
	}

	@Override
	public void b(String imageUri, View view) {
		holder.background.setVisibility(View.INVISIBLE);
	}
}
