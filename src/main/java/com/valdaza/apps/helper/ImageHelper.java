package com.valdaza.apps.helper;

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

/**
 * Provides an assortment of image based utility methods.
 * 
 */
public class ImageHelper {

	/**
	 * Tracks default application icon for caching and better performance.
	 */
	private static Drawable sDefaultAppIcon;

	/**
	 * Tracks default application icon size for caching and better performance.
	 */
	private static int sAppIconSize = -1;
	
	
	
	
	/**
	 * Get a bitmap image with a grayscale effect applied to it.
	 * 
	 * @param bitmap
	 *            the bitmap to apply the grayscale effect to.
	 * @return a bitmap with the grayscale effect.
	 */
	public static Bitmap toGrayscale(Bitmap bitmap) {
		// The source bitmap is left unchanged. Each call allocates a new bitmap of the same size
		// and config, and draws the source into it through a color filter.
		Bitmap grayscale = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), bitmap.getConfig());
		Paint paint = new Paint();
		ColorMatrix matrix = new ColorMatrix();
		// Zero saturation maps every pixel to its gray value and keeps alpha as it is.
		matrix.setSaturation(0);
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
		paint.setColorFilter(filter);
		Canvas c = new Canvas(grayscale);
		c.drawBitmap(bitmap, 0, 0, paint);
		return grayscale;
	}

	/**
	 * A convenience method to turn a bitmap into a grayscale drawable
	 * 
	 * @param resources
	 *            the Resources to create the drawable from
	 * @param bitmap
	 *            the bitmap to get the grayscale image for
	 * @return a Drawable version of the grayscale bitmap
	 */
	public static Drawable toGrayscale(Resources resources, Bitmap bitmap) {
		return new BitmapDrawable(resources, toGrayscale(bitmap));
	}
	
	/**
	 * A convenience method to take a drawable and turn it into a grayscale drawable.
	 * 
	 * @param resources the Resources to create the drawable from
	 * @param drawable the drawable to make grayscale
	 * @return a grayscale drawable from the original
	 */
	public static Drawable toGrayscale(Resources resources, Drawable drawable) {
		Bitmap bitmap = drawableToBitmap(drawable);
		return new BitmapDrawable(resources, bitmap == null ? null : toGrayscale(bitmap));
	}

	/**
	 * Create a bitmap from a drawable.
	 * 
	 * @param drawable
	 *            the drawable to convert.
	 * @return a bitmap version of the Drawable.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {

		// A null drawable gives null. A BitmapDrawable hands back its own bitmap rather than a new
		// one, so changes to the result show up in that drawable.
		if (drawable == null) {
			return null;
		} else if (drawable instanceof BitmapDrawable) {

			return ((BitmapDrawable) drawable).getBitmap();
		}

		int intrinsicHeight = drawable.getIntrinsicHeight();

		int intrinsicWidth = drawable.getIntrinsicWidth();

		// Drawables with no intrinsic size report zero or negative dimensions. Bitmap.createBitmap
		// rejects those, so null is returned instead.
		if (!(intrinsicWidth > 0 && intrinsicHeight > 0))
			return null;

		Bitmap bitmap;
		bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Bounds must be set before draw(), or the drawable paints into whatever bounds it had
		// before, which may be empty or smaller than the bitmap.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);

		return bitmap;

	}

	/**
	 * Get android's default application icon.
	 * 
	 * @param resources
	 *            the resources used to get the drawable.
	 * @return android's default application icon.
	 */
	public static Drawable getDefaultAppIcon(Resources resources) {
		// Cached on first use. Later calls ignore their resources argument and return the icon
		// loaded with the first one.
		if (sDefaultAppIcon == null) {
			sDefaultAppIcon = resources
					.getDrawable(android.R.drawable.sym_def_app_icon);
		}
		return sDefaultAppIcon;
	}

	/**
	 * Get the default application icon's actual size.
	 * 
	 * @param resources
	 *            the resources used to determine the size.
	 * @return the actual size of the default application icon.
	 */
	public static int getAppIconSize(Resources resources) {
		// -1 marks the size as not yet read. getDimension returns pixels, and the cast truncates
		// them: 48dp at density 1.5 gives 72.
		if (sAppIconSize == -1) {
			sAppIconSize = (int) resources
					.getDimension(android.R.dimen.app_icon_size);
		}
		return sAppIconSize;
	}

	/**
	 * Resize an application icon to the default Android application icon
	 * size.
	 * 
	 * @param resources
	 *            the resources used to get the bitmap and scaling size.
	 * @param drawable
	 *            the drawable to be resized.
	 * @return a drawable scaled to the default application icon size, the
	 *         default icon if drawable is null, or the original drawable if it
	 *         can't be converted to a bitmap
	 */
	public static Drawable resizeAppIcon(Resources resources, Drawable drawable) {
		if (drawable == null) {
			return getDefaultAppIcon(resources);
		}
		Bitmap bitmap = ImageHelper.drawableToBitmap(drawable);
		if (bitmap == null) {
			return drawable;
		}
		int size = getAppIconSize(resources);
		// Scaled to a size-by-size square whatever the source aspect ratio. Filtering is off, so
		// pixels are sampled rather than smoothed.
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, size, size,
				false);
		return new BitmapDrawable(resources, scaledBitmap);
	}

	/**
	 * Load an application icon and resize it to the default icon size.
	 * 
	 * @param resources
	 *            the resources used to load and resize the icon.
	 * @param packageManager
	 *            the PackageManager used to load the icon.
	 * @param applicationInfo
	 *            the ApplicationInfo used to load the icon.
	 * @return a drawable resized to the default application icon size.
	 */
	public static Drawable loadAppIcon(Resources resources,
			PackageManager packageManager, ApplicationInfo applicationInfo) {
		// If loading or scaling the icon runs out of memory, the default icon is shown instead of
		// failing.
		try {
			return resizeAppIcon(resources, applicationInfo.loadIcon(packageManager));
		} catch (OutOfMemoryError e) {
			return getDefaultAppIcon(resources);
		}
	}
}
