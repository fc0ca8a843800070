package com.valdaza.apps.icon.changer.themes;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.g.a.b.a.a_2;
import com.g.a.b.a.d;

/**
 * Shows the image view only once its image has loaded.
 */
class ImageLoadingVisibilityListener implements d {

    final ThemeDetails parent;
	private final ImageView imageView;

	ImageLoadingVisibilityListener(ThemeDetails parent, ImageView imageView) {
        this.parent = parent;
		this.imageView = imageView;
	}

	@Override
	public void a(String imageUri, View view) {
		imageView.setVisibility(View.GONE);
	}

	@Override
	public void a(String imageUri, View view, a_2 failReason) {
		imageView.setVisibility(View.GONE);
	}

	/**
	 * Only this callback, the one that receives a Bitmap, makes the view visible. Every other
	 * callback hides it, so a failed load leaves no empty frame.
	 */
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		imageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void b(String imageUri, View view) {
		imageView.setVisibility(View.GONE);
	}
}
