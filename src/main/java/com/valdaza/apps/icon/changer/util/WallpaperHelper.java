/*
 * Backs up the current wallpaper as a JPEG in the app's files directory and can set the wallpaper
 * again from such a file. backupWallpaper reads the wallpaper drawable and drawableToBitmap
 * flattens it to a Bitmap. createImageFromWallpaper then writes it out and makes it world-readable
 * with a shell chmod, while restoreWallpaper streams a file back into WallpaperManager.
 */
package com.valdaza.apps.icon.changer.util;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.valdaza.apps.icon.changer.receivers.BootReceiver;
import com.valdaza.apps.root.shell.Shell;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WallpaperHelper {

	private static final String TAG = "WallpaperHelper";

	public static final String WALLPAPER_BACKUP_NAME = "wallpaper.jpg";
	private static final int BUFFER = 2048;

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// A BitmapDrawable already holds a Bitmap, so that one is returned instead of being
		// redrawn; any other drawable is rendered at its intrinsic size onto a new ARGB_8888
		// bitmap.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		} else if (drawable == null) {
			return null;
		}

		// Create Canvas
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);

		return bitmap;
	}

	public static boolean isRunningLiveWallpaper(Context context) {
		// getWallpaperInfo is null for a static image wallpaper, so a non-null result means a live
		// wallpaper is running.
		return ((WallpaperManager) context
				.getSystemService(Context.WALLPAPER_SERVICE)).getWallpaperInfo() != null;
	}

	public static void setWallpaperBootReceiverState(Context context,
			boolean enable) {
		PackageManager pm = context.getPackageManager();
		ComponentName component = new ComponentName(context,
				BootReceiver.class);
		// A receiver still in its manifest default state counts as not enabled here, so
		// enable=true writes an explicit enabled state while enable=false leaves it untouched;
		// DONT_KILL_APP keeps the app process alive across the change.
		boolean enabled = pm.getComponentEnabledSetting(component) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
		if (!enabled && enable) {
			pm.setComponentEnabledSetting(component,
					PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
					PackageManager.DONT_KILL_APP);
			Log.i(TAG, "Enabled the wallpaper boot receiver");
		} else if (enabled && !enable) {
			pm.setComponentEnabledSetting(component,
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					PackageManager.DONT_KILL_APP);
			Log.i(TAG, "Disabled the wallpaper boot receiver");
		}
	}

	public static boolean backupWallpaper(Context context) {
		WallpaperManager wpm = WallpaperManager.getInstance(context);
		Drawable wallpaper = wpm.getDrawable();
		File folder = context.getFilesDir();
		File wallpaperBak = new File(context.getFilesDir(), WALLPAPER_BACKUP_NAME);
		if (!folder.exists())
			folder.mkdirs();
		if (wallpaperBak.exists())
			wallpaperBak.delete();
		return createImageFromWallpaper(drawableToBitmap(wallpaper),
				wallpaperBak);
	}

	/**
	 * Returns false when the file cannot be opened or the wallpaper cannot be set, and closes the
	 * stream either way.
	 */
	public static boolean restoreWallpaper(Context context, File file) {
		InputStream in = null;
		try {
			Uri fileURI = Uri.fromFile(file);
			in = context.getContentResolver().openInputStream(fileURI);
			WallpaperManager wpm = WallpaperManager.getInstance(context);
			wpm.setStream(in);
		} catch (Exception e) {
			Log.w(TAG, "Could not set wallpaper", e);
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	public static boolean createImageFromWallpaper(Bitmap wallpaper, File out) {
		File sdCard = out.getParentFile();
		if (sdCard != null && !sdCard.isDirectory()) {
			sdCard.mkdirs();
		}
		FileOutputStream fos = null;
		try {
			out.createNewFile();
			fos = new FileOutputStream(out);
			BufferedOutputStream bos = new BufferedOutputStream(fos, BUFFER);
			// Quality 100 is the highest JPEG setting, and the 2048-byte buffer groups the writes
			// to the file.
			wallpaper.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			// Both streams are closed before the chmod so the file is complete when its mode
			// changes; each quote in the path becomes '\'' so the single-quoted argument stays one
			// word, e.g. it's.jpg becomes 'it'\''s.jpg'.
			fos.close();
			// single-quote the path so the shell does not interpret it
			Shell.BourneShell.execute("chmod 0644 '"
					+ out.toString().replace("'", "'\\''") + "'");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			// A failed write or flush can leave fos open, so it is closed here before failure is
			// reported.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ignored) {
				}
			}
			return false;
		}
		return true;
	}
}
