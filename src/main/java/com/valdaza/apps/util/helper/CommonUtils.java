/*
 * Static helpers for app-wide chores: showing toasts from any thread, checking whether a package
 * is installed, opening social and store pages through view intents, copying a bundled asset into
 * private app storage, and placing a .nomedia marker in a directory. The toast methods all funnel
 * into showToast, which either shows the toast at once or posts it to a handler. openFacebook uses
 * isPackageInstalled, which relies on hasPackage, before it tries the app link and then the web
 * page. Failures to launch or copy are logged and not thrown.
 */
package com.valdaza.apps.util.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.util.main.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CommonUtils {
	
	private final static String logTag = CommonUtils.class.getName();
    private final static char[] sizeUnits = new char[]{'k', 'm', 'b', 't'};

	/**
	 * Shows the toast on the calling thread when no handler is given or the handler runs on the
	 * main looper, and otherwise posts it to the handler's thread. With a null handler the caller
	 * must already be on a thread with a looper, as the platform requires for toasts.
	 */
	public static void showToast(final Handler handler, final Context context, final String msg, final int duration) {
        if (handler == null || Looper.getMainLooper() == handler.getLooper() ) {
            Toast.makeText(context, msg, duration).show();
        } else {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(context, msg, duration).show();
                }
            });
        }
	}
	
    public static void showShortToast(final Handler handler, final Context context, final String msg) {
        showToast(handler, context, msg, Toast.LENGTH_SHORT);
        
    }

    public static void showLongToast(final Handler handler, final Context context, final String msg) {
        showToast(handler, context, msg, Toast.LENGTH_LONG);
    }

    /**
     * Passes a null handler, so the toast is made on the calling thread.
     */
    public static void showLongToastDirect(final Context context, final String msg) {
        showToast(null, context, msg, Toast.LENGTH_LONG);
    }

	public static boolean isPackageInstalled(final Context context, final String packageName) {
		final PackageManager pm = context.getPackageManager();
		return hasPackage(pm, packageName);
	}

	public static Bitmap downloadBitmap(final String url) {
		return Util.getBitmapFromURL(url);
	}

    public static void openDeveloperTwitter(final Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/example_dev")));
    }

    public static void openTwitter(final Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/ExampleStudio")));
    }

    /**
     * Tries the app's own page link only when its package is installed. If that launch fails or
     * the package is missing, it falls back to the web page, and a failure there is only logged.
     */
    public static void openFacebook(final Context context) {
        if (isPackageInstalled(context, "com.facebook.katana")) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")));
                return;
            } catch (final ActivityNotFoundException e) {
                LogHelper.logErrorMessage(logTag, "Failed opening Facebook to fb://page/000000000000000");
            }
        }

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/ExampleStudio")));
        } catch (final ActivityNotFoundException e) {
            LogHelper.logErrorMessage(logTag, "Failed opening Facebook to http://www.facebook.com/ExampleStudio");
        }
    }

    /**
     * Opens the store listing for this app's own package name; any exception from the launch is
     * logged, not thrown.
     */
    public static void openGooglePlay(final Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (final ActivityNotFoundException e) {
            LogHelper.logError(logTag, "Failed opening Google Play", e);
        } catch (final Exception e) {
            LogHelper.logError(logTag, "Failed opening Google Play", e);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which is caught so the
     * method returns false. Flags of 0 ask for no extra package details.
     */
    public static boolean hasPackage(final PackageManager pm, final String packageName) {
        boolean result = false;

        try {
            if (pm.getPackageInfo(packageName, 0) != null) {
                result = true;
            }
        } catch (final PackageManager.NameNotFoundException e) {
        }

        return result;
    }

    /**
     * True only for the fully mounted read-write state; read-only, removed and other states give
     * false.
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();

        return state.equals(Environment.MEDIA_MOUNTED);
    }

	/**
	 * Copies an asset into the app's private files directory under fileOutput, 8 KB at a time, and
	 * returns true only if the whole copy finishes without an IOException. Any earlier file of the
	 * same name is deleted first.
	 */
	public static boolean copyAssetToFile(Context context, String assetName,
										  String fileOutput) {
		Log.i(logTag, "Started copying: " + assetName);
		boolean success = false;
		InputStream in = null;
		FileOutputStream out = null;
		final File dir = context.getFilesDir();
		final File file = new File(dir, fileOutput);
		// If the files directory is missing it is created, and then no old file can exist, so the
		// delete branch is skipped.
		if (!dir.exists())
			dir.mkdirs();
        else if (file.exists()) {
            Log.i(logTag, "Deleting old : " + fileOutput);
            file.delete();
        }

		try {
			in = context.getResources().getAssets().open(assetName);
			// MODE_PRIVATE makes the file readable only by this app and truncates any existing
			// content.
			out = context.openFileOutput(fileOutput, Context.MODE_PRIVATE);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
			in.close();
			out.close();
			success = true;
			Log.i(logTag, "Transfered: " + assetName);
		} catch (IOException e) {
			LogHelper.logErrorMessage(logTag, "Error writing: " + assetName);
		} finally {
			if (in != null)
				try { in.close(); } catch (IOException e) { }
			if (out != null)
				try { out.close(); } catch (IOException e) { }
		}
		return success;
	}

	/**
	 * The output file keeps the asset's own name.
	 */
	public static boolean copyAsset(Context context, String asset) {
		return copyAssetToFile(context, asset, asset);
	}

    /**
     * Manages a .nomedia file inside a directory, which tells the media scanner to skip that
     * directory's files.
     */
    public static class NoMediaMarker {
        private File marker;
        private File directory;
        public NoMediaMarker(File directory) {
            this.marker = new File(directory, ".nomedia");
            this.directory = directory;
        }
        /**
         * Returns true at once when the marker already exists; otherwise it creates the marker and
         * reports the result.
         */
        public static boolean create(File directory) {
            NoMediaMarker marker = new NoMediaMarker(directory);
            if (!marker.markerExists())
                return marker.ensureMarker();

            return true;
        }
        /**
         * Creates the directory first when needed, then the empty marker file. It returns false
         * only when an IOException is thrown.
         */
        public boolean ensureMarker() {
            if (!markerExists())
                try {
                    if (!directory.exists())
                        directory.mkdirs();

                    marker.createNewFile();
                } catch (IOException e) {
                    return false;
                }

            return true;
        }

        public boolean markerExists() {
            return marker.exists();
        }
    }
}
