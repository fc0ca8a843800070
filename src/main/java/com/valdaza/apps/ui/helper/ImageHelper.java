/*
 * Produces display variants of images: grayscale copies drawn through a zero-saturation color
 * filter, bitmaps rasterized from any drawable, and app icons scaled to the platform launcher icon
 * size. drawableToBitmap feeds both the grayscale path and the resize path. The icon size and the
 * fallback icon are read from Resources once, then cached in static fields shared by all callers.
 */
package com.valdaza.apps.ui.helper;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageHelper {
	
	/**
	 * Launcher icon size in pixels; -1 means not read yet, and the first getAppIconSize call sets
	 * it.
	 */
	private static int sAppIconSize = -1;
	/**
	 * Fallback icon, loaded from the Resources given on first use and reused for every later call.
	 */
	private static Drawable sDefaultAppIcon = null;
	
	/**
	 * Returns a desaturated {@link Bitmap}.
	 * 
	 * @param sourceImg
	 *            Bitmap to be desaturated.
	 * 
	 * @return Desaturated {@link Bitmap}.
	 */
	public static Bitmap toGrayscale(Bitmap sourceImg) {
		// The target has the source's width, height and config, so drawing the source at 0,0
		// through the filter covers it fully.
		Bitmap grayscaleImg = Bitmap.createBitmap(sourceImg.getWidth(), sourceImg.getHeight(),
				sourceImg.getConfig());
		Paint paint = new Paint();
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
		paint.setColorFilter(filter);
		Canvas canvas = new Canvas(grayscaleImg);
		canvas.drawBitmap(sourceImg, 0, 0, paint);
		return grayscaleImg;
	}
	
	/**
	 * Returns desaturated <code>bitmap</code>.<br />
	 * <i>See {@link #toGrayscale(Bitmap)}</i>
	 * 
	 * @param res
	 *            The resources object containing the image data.
	 * 
	 * @param bitmap
	 *            Bitmap to be desaturated.
	 * 
	 * @return Desaturated image.
	 */
	public static Drawable toGrayscale(Resources res, Bitmap bitmap) {
		return new BitmapDrawable(res, toGrayscale(bitmap));
	}
	
	/**
	 * Returns a desaturated copy of <code>drawable</code>.<br />
	 * <i>See {@link #toGrayscale(Bitmap)}</i>
	 * 
	 * @param res
	 *            The resources object containing the image data.
	 * 
	 * @param drawable
	 *            Drawable to be desaturated.
	 * 
	 * @return Desaturated image.
	 */
	public static Drawable toGrayscale(Resources res, Drawable drawable) {
		Bitmap bitmap = drawableToBitmap(drawable);
		// A drawable that cannot be rasterized gives a BitmapDrawable wrapping a null bitmap, not
		// a null result.
		return new BitmapDrawable(res, bitmap == null ? null : toGrayscale(bitmap));
	}
	
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable == null) {
			return null;
		} else if (drawable instanceof BitmapDrawable) {
			// A BitmapDrawable hands back its own backing bitmap rather than a new one.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int drawableHeight = drawable.getIntrinsicHeight();
		// A drawable reporting zero or negative intrinsic size cannot be sized, so null is
		// returned.
		if (drawable.getIntrinsicWidth() > 0 && drawableHeight > 0) {
			bitmap = Bitmap.createBitmap(
					drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// The bounds must match the canvas or the drawable would draw at its old bounds; this
			// also changes the drawable's bounds as a side effect.
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}
	
	public static Drawable getDefaultAppIcon(Resources res) {
		if (sDefaultAppIcon == null) {
			sDefaultAppIcon = res.getDrawable(android.R.drawable.sym_def_app_icon);
		}
		return sDefaultAppIcon;
	}
	
	public static int getAppIconSize(Resources res) {
		if (sAppIconSize == -1) {
			sAppIconSize = (int) res.getDimension(android.R.dimen.app_icon_size);
		}
		return sAppIconSize;
	}
	
	public static Drawable resizeAppIcon(Resources res, Drawable icon) {
		// A null icon gets the default; a drawable that cannot be rasterized is returned unscaled.
		if (icon == null) return getDefaultAppIcon(res);
		Bitmap bitmap = drawableToBitmap(icon);
		if (bitmap == null) return icon;
		int size = getAppIconSize(res);
		// Scales to a square without filtering, so a non-square icon is stretched.
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
		return new BitmapDrawable(res, scaledBitmap);
	}
	
	public static Drawable loadAppIcon(Resources res, PackageManager pm, ApplicationInfo appInfo) {
		Drawable icon;
		try {
			icon = appInfo.loadIcon(pm);
			return resizeAppIcon(res, icon);
		} catch (OutOfMemoryError e) {
			return getDefaultAppIcon(res);
		}
	}
	
}
