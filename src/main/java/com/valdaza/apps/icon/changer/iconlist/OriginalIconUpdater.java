/*
 * Applies an original-icon result on the handler's thread. A found icon makes the view visible and
 * sets the drawable, which may be null; otherwise the view is set to GONE.
 */
package com.valdaza.apps.icon.changer.iconlist;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

class OriginalIconUpdater implements Runnable {
	final OriginalIconLoader loader;
	
	private final boolean found;
	private final ImageView view;
	private final Drawable drawable;
	
	OriginalIconUpdater(OriginalIconLoader loader, boolean found, ImageView view, Drawable drawable) {
		this.loader = loader;
		this.found = found;
		this.view = view;
		this.drawable = drawable;
	}
	
	@Override
	public void run() {
		if (found) {
			// Visibility is changed only when needed, since the row may already show the view.
			if (view.getVisibility() != View.VISIBLE)
				view.setVisibility(View.VISIBLE);
			view.setImageDrawable(drawable);
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
