/*
 * Static Android helpers: storage and file checks, package lookup and launch, image download,
 * copying assets into private storage, toasts, compact number formatting, mail intents, clipboard
 * copy, .nomedia markers and opening the app's store page. Every activity start goes through
 * safeStartActivity, which ignores a null intent and otherwise calls Context.startActivity
 * directly, so ActivityNotFoundException reaches a caller unless that caller catches it. Several
 * helpers turn I/O or lookup failures into null or false results instead of throwing.
 */
package com.valdaza.apps.util.main;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.safedk.android.utils.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

public class Util {
	
	private static final String TAG = Util.class.getName();

	/**
	 * True only for the fully mounted state; a read-only mount or a removed card gives false.
	 */
	public static boolean isSdPresent() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * @param directoryPath "/sdcard/dir/"
	 * @param fileName "filename.ext"
	 * @return true if file exists
	 */
	public static boolean fileExists(String directoryPath, String fileName) {
		File file = new File(directoryPath, fileName);
		return file.exists();
	}
	
	/**
	 * @param filePath "/sdcard/dir/filename.ext"
	 * @return true if file exists
	 */
	public static boolean fileExists(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		return isPackageInstalled(context.getPackageManager(), packageName);
	}
	
	/**
	 * getPackageInfo throws NameNotFoundException for an unknown package, which is swallowed so
	 * that any lookup failure reads as not installed.
	 */
	public static boolean isPackageInstalled(PackageManager packageManager, String packageName) {
		try {
			PackageInfo result = packageManager.getPackageInfo(packageName, 0);
			if (result != null) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {}
		return false;
	}
	
    /**
     * Returns null when the URL is malformed or any I/O fails; BitmapFactory also returns null
     * when the downloaded bytes are not a decodable image. The finally block closes the stream and
     * disconnects on both paths.
     */
    public static Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(input);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
    
    /**
     * The URL content is cast to InputStream, so a content type that yields another object fails
     * the cast and, like any other exception, makes this return null.
     */
    public static Drawable loadImageFromURL (String url, String src_name) {          
        try {                
            InputStream is = (InputStream) new URL(url).getContent();
            Drawable d;
            try {
                d = Drawable.createFromStream(is, src_name);
            } finally {
                closeQuietly(is);
            }
            return d;             
        } catch (Exception e) {  
            return null;
        }     
    } 

	/**
	 * Null-tolerant close that drops any IOException, so cleanup in finally blocks and error paths
	 * cannot replace the original result.
	 */
	private static void closeQuietly(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {}
		}
	}

	/**
	 * getLaunchIntentForPackage yields null for a package with no launcher activity or one that is
	 * not installed; that case and any lookup exception return false before an activity start is
	 * attempted.
	 */
	public static boolean launchApplication(Context context, String packageName) {
		Intent i = null;
		try {
			i = context.getPackageManager().getLaunchIntentForPackage(packageName);
		} catch (Exception e) {}
		
		if (i == null) {
			return false;
		}
		try {
			safeStartActivity(context, i);
			return true;
		} catch (android.content.ActivityNotFoundException e) {
			return false;
		}
	}
	
	public static String[] getAssets(Context context) {
		return getAssets(context, "");
	}
	
	/**
	 * A null dir is treated as the assets root; an IOException from listing leaves the result
	 * null, so callers must handle null as well as an empty array.
	 */
	public static String[] getAssets(Context context, String dir) {
		String[] assets = null;
		try {
			if (dir == null) {
				dir = "";
			}
	        assets = context.getAssets().list(dir);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return assets;
	}
	
	public static boolean transferAsset(Context context, String assetName) {
		return transferAsset(context, assetName, assetName);
	}
	
	/**
	 * Copies the asset named assetName into the app's private files directory under
	 * savedAssetName, replacing any earlier copy. Returns true on success and false on any
	 * IOException, after closing whichever streams were opened.
	 */
	public static boolean transferAsset(Context context, String assetName, String savedAssetName) {
		AssetManager assetManager;
        InputStream in = null;
        FileOutputStream fos = null;
        // These progress messages call the platform logger directly, so they are emitted even
        // though the wrapper's info level is a no-op.
        android.util.Log.i(TAG, "Started copying: " + assetName);
        File assetFile = new File(context.getFilesDir(), savedAssetName);
        // The old file is deleted only when the directory already existed; a freshly created
        // directory cannot hold one.
        if (!context.getFilesDir().exists()) {
        	context.getFilesDir().mkdirs();
        } else if (assetFile.exists()) {
        	android.util.Log.i(TAG, "Deleting old : " + savedAssetName);
        	assetFile.delete();
        }
        try {
        	assetManager = context.getResources().getAssets();
        	in = assetManager.open(assetName);
        	fos = context.openFileOutput(savedAssetName, Context.MODE_PRIVATE);
        	// Copies in 8 KB chunks until read returns -1 at end of stream; each write uses the
        	// count actually read, so a short final chunk is not padded.
        	byte[] buff = new byte[8192];
        	int read;
        	while ((read = in.read(buff)) != -1) {
        		fos.write(buff, 0, read);
        	}
        	in.close();
        	fos.close();
        } catch (IOException e1) { 
                // Goes through the wrapper's error level, which does forward to the platform
                // logger.
                Log.e(TAG, "Error writing: " + assetName);
                closeQuietly(in);
                closeQuietly(fos);
                return false;
        } 
        android.util.Log.i(TAG, "Transfered: " + assetName);
        return true;
	}
	
	public static final String FACEBOOK_PACKAGENAME = "com.facebook.katana";
	
	public static final String VALDAZA_APPS_EMAIL = "contact@mail.example";

	public static void showToast(Handler handler, final Context context,
			final String text, final int duration) {
		// With a handler bound to a looper other than the main one, the toast is posted to run on
		// that handler's thread; with no handler, or one on the main looper, it is shown at once
		// on the calling thread.
		if (handler != null && Looper.getMainLooper() != handler.getLooper()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, text, duration).show();
				}
			});
		} else {
			Toast.makeText(context, text, duration).show();
		}
	}

	public static void showShortToast(Handler handler, final Context context,
                                      final String text) {
		showToast(handler, context, text, Toast.LENGTH_SHORT);
	}

	public static void showLongToast(Handler handler, final Context context,
                                     final String text) {
		showToast(handler, context, text, Toast.LENGTH_LONG);
	}
	
	public static void showShortToast(final Context context, final String text) {
		showToast(null, context, text, Toast.LENGTH_SHORT);
	}
	
	public static void showLongToast(final Context context, final String text) {
		showToast(null, context, text, Toast.LENGTH_LONG);
	}

	/**
	 * Suffixes for thousands, millions, billions and trillions, indexed by how many times
	 * roundNumber has divided by 1000.
	 */
	private static final char[] ROUNDING_CHARS = new char[] { 'k', 'm', 'b', 't' };
	
	public static String roundNumber(double number) {
		return roundNumber(number, 0);
	}
	
	/**
	 * Formats a count with a magnitude suffix, truncating rather than rounding. Examples: 1234
	 * gives "1.2k", 12345 gives "12k", 25000 gives "25k", 1500000 recurses once as 1500 with index
	 * 1 and gives "1.5m". Values below 1000 are returned as their int part without suffix. Input
	 * must stay below 10^15, since at that size the index reaches 4, past the last suffix.
	 */
	public static String roundNumber(double number, int round) {
		if (number < 1000) {
			return String.valueOf((int) number);
		}
		
		// Truncates to hundreds, then divides by 10 as a double, which divides by 1000 while
		// keeping one decimal: 1999 becomes 19 then 1.9.
		number = ((long) number / 100) / 10D;
		// True when the single decimal is zero, e.g. 25.0 gives 250 % 10 == 0, while 1.2 gives 12
		// % 10 == 2.
		boolean isRound = (number * 10L) % 10 == 0;
		
		if (number < 1000) {
			// A decimal is shown only when the value is below 10 and not whole; every other case
			// prints the truncated int, so 12.3 prints as 12.
			return (number > 99.9 || isRound || (!isRound && number > 9.99)
					? (Object) ((int) number * 10 / 10) : (Object) number) + ("") + ROUNDING_CHARS[round];
		} else {
			return roundNumber(number, round + 1);
		}
	}
	
	public static String getVersionName(Context context) {
		String versionName = null;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			// Falls back to the version code as text when no version name is set; null is returned
			// only if the app's own package lookup fails.
			versionName = pi.versionName != null ? pi.versionName : String
					.valueOf(pi.versionCode);
		} catch (PackageManager.NameNotFoundException e) {}
		return versionName;
	}
	
	/**
	 * Builds an ACTION_SEND intent with recipients, subject, body and an optional file attachment
	 * given as a file URI.
	 */
	public static void sendMail(final Context context, 
			String[] recipients, String subject, String body, File attachment) {
		//need to "send multiple" to get more than one attachment
		final Intent intent = new Intent(Intent.ACTION_SEND);      
		intent.putExtra(Intent.EXTRA_EMAIL, recipients);      
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);  
		intent.setType("plain/text");
		intent.putExtra(Intent.EXTRA_TEXT, body);
		if (attachment != null) {
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));  
		}
		
		// Lists the activities able to handle the intent, removes the first one belonging to one
		// specific excluded package, and, when exactly one handler is left, restricts the intent
		// to that package.
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
				intent, 0);
		 
		for(Iterator<ResolveInfo> it = list.iterator(); it.hasNext();) {
			ResolveInfo info = it.next();
			if(info.activityInfo.packageName.equals("com.google.android.apps.docs")) {
				it.remove();
				break;
			}
		}
		
		if (list.size() == 1) {
			intent.setPackage(list.get(0).activityInfo.packageName);
		}
		
		safeStartActivity(context, intent);
	}

	/**
	 * Holds the context passed in and, on each copy, replaces the system clipboard's primary clip
	 * with the text as a plain-text clip under a fixed label.
	 */
	public static class ClipboardManager {
		private Context mContext;

		public ClipboardManager(Context context) {
			this.mContext = context;
		}

		public void copy(String text) {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mContext
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("text label", text);
			clipboard.setPrimaryClip(clip);
		}
	}

	/**
	 * Manages a ".nomedia" marker file inside one directory; both paths are fixed at construction
	 * and shared by create, exists and delete.
	 */
	public static class NoMedia {

		private File nomedia;
		private File directory;

        public NoMedia(String directory) {
            this(new File(directory));
        }

        /**
         * Creates a .nomedia file to indicate to an applications media scanner
         * to not scan the directory specified.
         *
         * @param directory
         *            A directory that shouldn't be scanned for media.
         */

        public NoMedia(File directory) {
            nomedia = new File(directory, ".nomedia");
            this.directory = directory;
        }

        /**
         * Creates the .nomedia file.
         *
         * @return false if creating the file failed with an I/O error, true otherwise.
         */

        public boolean create() {
            // Returns true if the marker already exists or createNewFile ran without an
            // IOException; the boolean results of mkdirs and createNewFile are not checked, so
            // only an IOException yields false.
            if (!exists()) {
                try {
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    nomedia.createNewFile();
                } catch (IOException e) {
                    return false;
                }
            }
            return true;
        }

        public boolean exists() {
            return nomedia.exists();
        }

        public boolean delete() {
            return nomedia.delete();
        }

        public static boolean create(File directory) {
            return new NoMedia(directory).create();
        }

        public static boolean create(String directory) {
            return new NoMedia(directory).create();
        }
	}

    public static void rateAppOnGooglePlay(Context context) {
        final String TAG = Util.class.getName();
        try {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("market://details?id="
                            + context.getPackageName()));
            safeStartActivity(context, goToMarket);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "Failed opening Google Play", e);
        } catch (Exception e) {
            Log.e(TAG, "Failed opening Google Play", e);
        }
    }

    /**
     * Writes a fixed debug line through the imported Logger before the null check, so it is logged
     * even for a null intent; a null intent then returns without starting anything.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
