package com.valdaza.apps.app.manager.appicon;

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

import com.jrummyapps.appmanager.utils.R;

/**
 * Icon helpers: grayscale conversion, drawable-to-bitmap conversion, and scaling icons to the
 * device launcher icon size.
 */
public class AppIcon {
	
	/**
	 * -1 means the size has not been read yet. It is read once from the first Resources passed in,
	 * then reused for every later call.
	 */
	private static int sAppIconSize = -1;
	
	/**
	 * Converts an image to grayscale
	 * 
	 * @param bmpOriginal	The image to convert
	 * @return			The grayscale image
	 */
	public static Bitmap toGrayscale(Bitmap bmpOriginal)
	{
	        int width, height;
	        height = bmpOriginal.getHeight();
	        width = bmpOriginal.getWidth();    

	        // The output has the same size and config as the source, so drawing at 0,0 fills it
	        // exactly.
	        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, bmpOriginal.getConfig());
	        Canvas c = new Canvas(bmpGrayscale);
	        Paint paint = new Paint();
	        ColorMatrix cm = new ColorMatrix();
	        // Saturation 0 removes all colour but leaves alpha, so transparent corners stay
	        // transparent.
	        cm.setSaturation(0);
	        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
	        paint.setColorFilter(f);
	        c.drawBitmap(bmpOriginal, 0, 0, paint);
	        return bmpGrayscale;
	}
	
	/**
	 * Converts an image to grayscale
	 * 
	 * @param res		The resources
	 * @param bitmap	The image to convert
	 * @return			The grayscale image
	 */
	public static Drawable toGrayscale(Resources res, Bitmap bitmap) {
		return new BitmapDrawable(res, toGrayscale(bitmap));
	}
	
	/**
	 * Converts an image to grayscale
	 * 
	 * @param res		The resources
	 * @param drawable	The image to convert
	 * @return			The grayscale image
	 */
	public static Drawable toGrayscale(Resources res, Drawable drawable) {
		Bitmap bitmap = drawableToBitmap(drawable);
		return new BitmapDrawable(res, bitmap == null ? null : toGrayscale(bitmap));
	}
	
	/**
     * Convert a drawable to a bitmap
     * 
     * @param drawable	The drawable to convert
     * @return			The bitmap, null if none
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, not a copy. Callers that cache or wrap it share
            // the same pixels.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = null;
        // Drawables that report no intrinsic size (0 or -1) cannot be rasterised, so the method
        // returns null for them.
        if (drawable.getIntrinsicWidth() > 0 && height > 0)
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw(). Otherwise the drawable paints into its previous or
            // empty bounds.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

	/**
	 * Normalizes the app icons to the correct size based on the current device
	 * 
	 * @param drawable	The drawable to resize
	 * @return			The resized drawable
	 */
    public static Drawable resizeAppIcon(Resources res, Drawable drawable) {
		if (drawable == null)
			return res.getDrawable(R.drawable.sym_def_app_icon);
		Bitmap bitmap = drawableToBitmap(drawable);
		if (bitmap == null)
			return drawable;
		// Read lazily because a Resources object is needed to look up the dimension.
		if (sAppIconSize == -1) {
		    sAppIconSize = (int) res.getDimension(android.R.dimen.app_icon_size);
		}
		int size = sAppIconSize;
		// The result is always square (size × size), so non-square icons are stretched. Filtering
		// is off, so scaling uses nearest-neighbour sampling.
		bitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);   
		return new BitmapDrawable(res, bitmap);
	}
	
	public static Drawable loadAppIcon(Resources res, PackageManager pm, ApplicationInfo applicationInfo) {
	    Drawable res2;
        try {
            res2 = applicationInfo.loadIcon(pm);
            res2 = resizeAppIcon(res, res2);
        } catch (OutOfMemoryError e) {
            res2 = res.getDrawable(R.drawable.sym_def_app_icon);
        }
        return res2;
	}
}
