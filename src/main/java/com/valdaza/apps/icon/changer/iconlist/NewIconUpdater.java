/*
 * Runs on the adapter handler's thread and sets the loaded drawable on the target view; a null
 * drawable leaves the view empty.
 */
package com.valdaza.apps.icon.changer.iconlist;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class NewIconUpdater implements Runnable {
	final NewIconLoader loader;
	
	private final ImageView view;
	private final Drawable drawable;
	
	NewIconUpdater(NewIconLoader loader, ImageView view, Drawable drawable) {
		this.loader = loader;
		this.view = view;
		this.drawable = drawable;
	}
	
	@Override
	public void run() {
		view.setImageDrawable(drawable);
	}
}
