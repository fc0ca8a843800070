/*
 * Image-load callback for one list row. When a bitmap arrives through `a(Bitmap)`, it is wrapped
 * in a `BitmapDrawable` built with the adapter's resources and stored as the theme item's icon.
 * The other callbacks do nothing.
 */
package com.valdaza.apps.theme.chooser.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.e.a.b.a.a;
import com.e.a.b.a.c;
import com.valdaza.apps.theme.chooser.model.AppItem;

final class ThemeImageCallback implements c {
  	final ViewHolder holder;
  	private final AppItem theme;

	ThemeImageCallback(ViewHolder holder, AppItem theme) {
		this.holder = holder;
		this.theme = theme;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(Bitmap bitmap) {
		theme.setIcon(new BitmapDrawable(
				holder.adapter.resources, bitmap));
	}

	@Override
	public final void a(a failReason) {
	}

	@Override
	public final void b() {
	}
}
