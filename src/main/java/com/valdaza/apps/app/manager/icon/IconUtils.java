/*
 * Turns drawables into bitmaps and scales app icons to the system app icon size, substituting the
 * default icon when loading fails or yields nothing.
 */
package com.valdaza.apps.app.manager.icon;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class IconUtils {

	/**
	 * Pixel size of the system app icon, read once from resources; -1 means it has not been read
	 * yet.
	 */
	private static int cachedIconSize = -1;

	public static Bitmap toBitmap(Drawable drawable) {
		Bitmap result = null;
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				result = ((BitmapDrawable) drawable).getBitmap();
			} else {
				// Other drawables are drawn into a new bitmap of their intrinsic size
				int height = drawable.getIntrinsicHeight();
				final int intrinsicWidth = drawable.getIntrinsicWidth();
				// Drawables without a positive intrinsic size, such as plain color drawables
				// reporting -1, produce no bitmap.
				if (intrinsicWidth > 0 && height > 0) {
					result = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
							Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(result);
					drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
					drawable.draw(canvas);
				}
			}
		}
		return result;
	}

	public static Drawable getAppIcon(Resources res, PackageManager pm, ApplicationInfo info) {

		Drawable drawable;

		try {
			drawable = info.loadIcon(pm);
			drawable = scaleIcon(res, drawable);
		} catch (OutOfMemoryError err) {
			drawable = res.getDrawable(com.jrummyapps.common.res.R.drawable.sym_def_app_icon);
		}

		return drawable;
	}

	/**
	 * Scales the icon to the system's app icon size, or returns the default icon if there is none.
	 */
	public static Drawable scaleIcon(Resources res, Drawable drawable) {
		if (drawable != null) {
			Bitmap bitmap = toBitmap(drawable);
			if (bitmap != null) {
				if (cachedIconSize == -1) {
					cachedIconSize = (int) res.getDimension(android.R.dimen.app_icon_size);
				}
				// Always squares the icon, ignoring aspect ratio, with unfiltered scaling; e.g.
				// 48dp at density 2.0 gives 96x96.
				bitmap = Bitmap.createScaledBitmap(bitmap, cachedIconSize, cachedIconSize, false);
				drawable = new BitmapDrawable(res, bitmap);
			}
		} else {
			drawable = res.getDrawable(com.jrummyapps.common.res.R.drawable.sym_def_app_icon);
		}
		return drawable;
	}

}
