/*
 * Picks and builds icons for file-browser entries. Directory kind and file type map to bundled
 * drawables, while other methods decode real previews: downscaled images, video frames, app icons
 * from archives or installed packages, and bitmaps read out of zip entries. The overlay helpers
 * scale a small icon to 40x40 and a base icon to 72x72, then paint both at the top-left of a new
 * bitmap through drawBitmapOnBitmap. All members are static and share only two constant tables, so
 * calls need no set-up or order. Most failures end in a logged null that callers must handle.
 */
package com.valdaza.file.manager.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.Log;

import com.valdaza.file.manager.filelist.FileInfo;
import com.jrummyapps.rootbrowser.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ThumbnailUtil {
	private static final String TAG = "ThumbnailUtil";
        /**
         * File names that mark an app icon inside an archive. getApkIconFromZip matches them by
         * substring, so the entry "ic_launcher_round.png" matches through "ic_launcher_", and so
         * does any name that merely contains one of these.
         */
        private static final String[] COMMON_APPICON_NAMES = new String[] {
                "ic_launcher.png",
                "app_icon.png",
                "appicon.png",
                "launcher_icon.png",
                "launchericon.png",
                "default_icon.png",
                "main_icon.png",
                "bt_share.png",
                "ic_logo.png",
                "ic_main.png",
                "ic_launcher_"
        };
        /**
         * Rows of {folder name, package name} used by getSpecialIcon. "romtoolbox" and
         * "App_Manager" each appear twice. If the first package is not installed,
         * drawAppIconOnDrawable returns null and the row with the second package is tried.
         */
        private static final String[][] APP_FOLDERS = new String[][] {
                {"romtoolbox", "com.valdaza.liberty.toolboxpro"},
                {"romtoolbox", "com.valdaza.liberty.toolbox"},
                {"clockworkmod", "com.koushikdutta.rommanager"},
                {"TitaniumBackup", "com.keramidas.TitaniumBackup"},
                {"TunnyBrowser", "mobi.mgeek.TunnyBrowser"},
                {"SpeedSoftware", "com.speedsoftware.rootexplorer"},
                {"App_Manager", "com.valdaza.liberty.toolboxpro"},
                {"App_Manager", "com.valdaza.liberty.toolbox"},
                {"gospel-library", "org.lds.ldssa"},
        };

	/**
	 * Copies name, path, extension, derived file type and directory flag into a fresh FileInfo,
	 * then delegates. The result is therefore a type icon, never a decoded preview.
	 */
	public static Drawable getThumbnail(Context context, File file) {
		String extension = FileUtils.getExtension(file.getName());
		FileInfo info = new FileInfo();
		info.setFilename(file.getName());
		info.setPath(file.getAbsolutePath());
		info.setExtension(extension);
		info.setFileType(FileType.getFileType(extension));
		info.setDirectory(file.isDirectory());
		return getThumbnail(context, info);
	}

	/**
	 * Never returns a decoded preview. Directories get a folder drawable picked by the directory
	 * type of their path, and anything else falls through to the icon for its stored file type.
	 */
	public static Drawable getThumbnail(Context context, FileInfo file) {
		Resources res = context.getResources();
        if (file.isDirectory()) {
                switch (FileType.getDirectoryType(file.getPath())) {
                case EXTERNAL_STORAGE_DIR:
                        return res.getDrawable(R.drawable.fb_sdcard);
                case DOWNLOAD_DIR:
                        return res.getDrawable(R.drawable.fb_download_folder);
                case MUSIC_DIR:
                    	return res.getDrawable(R.drawable.fb_audio_folder);
                case PICTURE_DIR:
                    	return res.getDrawable(R.drawable.fb_pic_folder);
                case VIDEO_DIR:
                    	return res.getDrawable(R.drawable.fb_video_folder);
                case SYSTEM_DIR:
                    	return res.getDrawable(R.drawable.fb_system_folder);
                case DOCUMENTS_DIR:
                    	return res.getDrawable(R.drawable.fb_doc_folder);
                case FONT_DIR:
                    	return res.getDrawable(R.drawable.fb_font_folder);
                // Any directory type not listed here, including ordinary folders, gets the plain
                // folder icon.
                default:
                    	return res.getDrawable(R.drawable.fb_folder);
            }
        }
        return getIconFromFileType(res, file.getFileType());
	}

    public static Drawable getIconFromExtension(Resources res, String extension) {
        return getIconFromFileType(res, FileType.getFileType(extension));
    }

    /**
     * Maps each file type to one bundled drawable, with a generic file icon for unlisted types.
     * APK files get the default app icon here; their real icon comes from getAppIcon.
     */
    public static Drawable getIconFromFileType(Resources res, FileType.FileTypes accessType) {
        switch (accessType) {
        case TEXT:
            return res.getDrawable(R.drawable.fb_txt);
        case IMAGE:
            return res.getDrawable(R.drawable.fb_image);
        case VIDEO:
        	return res.getDrawable(R.drawable.fb_video);
        case AUDIO:
            return res.getDrawable(R.drawable.fb_audio);
        case ZIP:
            return res.getDrawable(R.drawable.fb_zip);
        case FONT:
            return res.getDrawable(R.drawable.fb_font);
        case WEB:
        	return res.getDrawable(R.drawable.fb_web);
        case WORD_DOC:
            return res.getDrawable(R.drawable.fb_docx);
        case SPREADSHEET:
            return res.getDrawable(R.drawable.fb_xls);
        case SYSTEM:
            return res.getDrawable(R.drawable.fb_system);
        case TAR:
            return res.getDrawable(R.drawable.fb_tar);
        case SCRIPT:
            return res.getDrawable(R.drawable.fb_script);
        case DATABASE:
            return res.getDrawable(R.drawable.fb_database);
        case PDF:
            return res.getDrawable(R.drawable.fb_pdf);
        case APK:
            return res.getDrawable(R.drawable.sym_def_app_icon);
        case JAR:
        	return res.getDrawable(R.drawable.fb_jar);
        case RAR:
            return res.getDrawable(R.drawable.fb_rar);
        default:
            return res.getDrawable(R.drawable.fb_file);
        }
    }

	/**
	 * Two-pass decode that keeps memory low. The first pass reads only the dimensions, and the
	 * second decodes with a subsampling factor chosen from them. Out-of-memory and other failures
	 * are logged and give null.
	 */
	public static Drawable decodeToDrawable(String path) {
		final int THUMBNAIL_SIZE = 64;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			// For a 400x300 image: heightRatio = ceil(300/64) = 5 and widthRatio = ceil(400/64) =
			// 7, so inSampleSize becomes the larger value, 7. The larger ratio is used so that
			// neither side stays far above 64.
			int heightRatio = (int) Math.ceil(opts.outHeight / (float) THUMBNAIL_SIZE);
			int widthRatio = (int) Math.ceil(opts.outWidth / (float) THUMBNAIL_SIZE);
			// If both sides are 64 or less, both ratios are at most 1 and inSampleSize keeps its
			// default, so the image decodes at full size.
			if (heightRatio > 1 || widthRatio > 1) {
				if (heightRatio > widthRatio) {
					opts.inSampleSize = heightRatio;
				} else {
					opts.inSampleSize = widthRatio;
				}
			}
			// Must be reset, or the second decode would again return only bounds and no bitmap.
			opts.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
			return new BitmapDrawable(bitmap);
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "OutOfMemoryError while loading image: '" + path + "'");
			return null;
		} catch (Exception e) {
			Log.e(TAG, "Failed loading image: '" + path + "'");
			return null;
		}
	}

	public static Drawable getVidioThumbnail(String videoPath) {
		// 3 = micro thumbnail kind
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
		return new BitmapDrawable(bitmap);
	}

	/**
	 * Parses the archive at packagePath without installing it. Gives null when it cannot be parsed
	 * or when loading the icon runs out of memory.
	 */
	public static Drawable getAppIcon(PackageManager packageManager, String packagePath) {
		PackageInfo packageInfo = packageManager.getPackageArchiveInfo(packagePath, 0);
		if (packageInfo != null) {
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			// Points the application info at the archive itself so that loadIcon reads the icon
			// from that file's resources.
			appInfo.sourceDir = packagePath;
			appInfo.publicSourceDir = packagePath;
			try {
				return appInfo.loadIcon(packageManager);
			} catch (OutOfMemoryError e) {
				Log.e(TAG, "OutOfMemoryError while loading icon: '" + packagePath + "'");
				return null;
			}
		}
		return null;
	}

	/**
	 * Thin wrapper that turns the zip bitmap into a drawable scaled for the given resources,
	 * passing null through.
	 */
	public static final Drawable getDrawableFromZip(Resources res, String zipFilePath, String entryPath) {
		Bitmap bitmap = getBitmapFromZip(zipFilePath, entryPath);
		if (bitmap != null) {
			return new BitmapDrawable(res, bitmap);
		} else {
			return null;
		}
	}

	/**
	 * Streams the archive from the start and decodes the first entry whose full name equals
	 * entryPath exactly, for example "res/drawable/icon.png". The result is null if no entry
	 * matches, if decoding fails, or if an error is logged below.
	 */
	public static final Bitmap getBitmapFromZip(String zipFilePath, String entryPath) {
        Bitmap bitmap = null;
        ZipInputStream in = null;
        try {
            in = new ZipInputStream(new FileInputStream(zipFilePath));
            ZipEntry zipEntry;
            while ((zipEntry = in.getNextEntry()) != null) {
                if (zipEntry.getName().equals(entryPath)) {
                    // The zip stream is now positioned at this entry's data, so decodeStream reads
                    // only this entry.
                    bitmap = BitmapFactory.decodeStream(in);
                    break;
                }
            }
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "Error getting bitmap from zipEntry", e);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Error getting bitmap from zipEntry", e);
        } catch (IOException e) {
            Log.e(TAG, "Error getting bitmap from zipEntry", e);
        } finally {
            // in is still null if opening the file failed, which is why a NullPointerException is
            // caught here too.
            try { in.close(); } catch (NullPointerException e) {} catch (IOException e) {}
        }
        return bitmap;
    }

	/**
	 * Writes the bitmap as PNG. Any exception, including failure to open outputPath, is printed
	 * and gives false. The stream is closed even when compress throws.
	 */
	public static final boolean saveBitmapToFile(Bitmap bitmap, String outputPath) {
        try {
            FileOutputStream out = new FileOutputStream(outputPath);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

        /**
         * zipEntry names an entry of zipFile whose content is itself a zip, such as an APK stored
         * inside another archive. Its entries are scanned as a nested stream, and the variable is
         * then reused for those inner entries.
         */
        public static Bitmap getApkIconFromZip(ZipFile zipFile, ZipEntry zipEntry) {
                Bitmap icon = null;
                ZipInputStream in = null;
                try {
                        in = new ZipInputStream(zipFile.getInputStream(zipEntry));
                        while ((zipEntry = in.getNextEntry()) != null) {
                                if (zipEntry != null && !zipEntry.isDirectory()) {
                                    String[] entryName = zipEntry.getName().split("/");
                                    // Only paths exactly three segments deep count, for example
                                    // "res/drawable-hdpi/ic_launcher.png". Top-level files and
                                    // deeper paths are skipped.
                                    if (entryName.length == 3) {
                                        String fileName = entryName[2];
                                        for (String name : COMMON_APPICON_NAMES) {
                                                // The first entry matching any common name is
                                                // decoded and returned at once, so the entry order
                                                // in the archive decides which icon wins.
                                                if (fileName.contains(name)) {
                                                        return BitmapFactory.decodeStream(in);
                                                }
                                        }
                                        // An exact "icon.png" is kept only as a fallback while the
                                        // scan goes on. A later "icon.png" replaces an earlier
                                        // one, and a common-name match still wins over it.
                                        if (fileName.equals("icon.png")) icon = BitmapFactory.decodeStream(in);
                                    }
                                }
                        }
                } catch (NullPointerException npe) {
                        Log.e(TAG, "Extracting file: zipEntry is null", npe);
                        npe.printStackTrace();
                } catch (FileNotFoundException e) {
                        Log.e(TAG, "Extracting file: Error opening zip file - FileNotFoundException: ", e);
                        e.printStackTrace();
                } catch (IOException e) {
                        Log.e(TAG, "Extracting file: Error opening zip file - IOException: ", e);
                        e.printStackTrace();
                } finally {
                        if (in != null) {
                                try { in.close(); } catch (IOException e) {}
                        }
                }
                // Null if nothing matched or an error was logged.
                return icon;
        }

        /**
         * Overlays the owning app's icon on the dex file's own icon. The app's archive path is
         * rebuilt from the dex file's name.
         */
        public static Drawable getAppIconFromDexFile(PackageManager pm, FileInfo dexFile) {
            try {
                String path = "/" + dexFile.getFilename().replace("@classes.dex", "").replaceAll("@", "/");
                if (new File(path).exists()) {
                    Drawable app = getAppIcon(pm, path);
                    if (app != null) {
                        // The casts need both icons to be BitmapDrawables. A ClassCastException is
                        // logged and gives null.
                        Bitmap appBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) app).getBitmap(), 40, 40, true);
                        // The dex file's current icon is the 72x72 base, and the 40x40 app icon is
                        // painted over its top-left corner.
                        Bitmap dex = Bitmap.createScaledBitmap(((BitmapDrawable) dexFile.getFileIcon()).getBitmap(), 72, 72, true);
                        dex = drawBitmapOnBitmap(dex, appBitmap);
                        return new BitmapDrawable(dex);
                    }
                }
            } catch (OutOfMemoryError e) {
            	Log.e(TAG, "Error getting thumbnail for " + dexFile.getPath());
            } catch (ClassCastException e) {
            	Log.e(TAG, "Error getting thumbnail for " + dexFile.getPath());
            }
            return null;
        }

        /**
         * Badges base with the icon of an installed package. The result is null when the package
         * is absent, and also on any other failure, which is logged.
         */
        public static Drawable drawAppIconOnDrawable(PackageManager pm, Drawable base, String packageName) {
        	try {
        	    Drawable app = pm.getApplicationIcon(packageName);
                // Same sizes as the other overlays: 40x40 app icon over a 72x72 base.
                Bitmap appBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) app).getBitmap(), 40, 40, true);
                Bitmap baseBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) base).getBitmap(), 72, 72, true);
                baseBitmap = drawBitmapOnBitmap(baseBitmap, appBitmap);
                return new BitmapDrawable(baseBitmap);
            } catch (PackageManager.NameNotFoundException e) {
                // App not installed, no overlay
            } catch (OutOfMemoryError e) {
            	Log.e(TAG, "Error getting thumbnail for " + packageName, e);
            } catch (Exception e) {
            	Log.e(TAG, "Error getting thumbnail for " + packageName, e);
            }
            return null;
        }

        /**
         * Only directories can get an icon here. App folders from APP_FOLDERS come first. After
         * them, a few exact system paths get a script or app badge over the folder's icon.
         * Everything else gives null.
         */
        public static Drawable getSpecialIcon(Context context, PackageManager pm, FileInfo file) {
        	Drawable base = null;
        	if (file.isDirectory()) {
        		for (String[] folder : APP_FOLDERS) {
        			// Matching is by folder name alone, at any path. A matching row returns its
        			// overlay if one is made, else a later row with the same name is tried.
        			if (file.getFilename().equals(folder[0])) {
        				// The folder's current icon is the base, and the package's installed icon
        				// is the badge.
        				Drawable overlay = drawAppIconOnDrawable(pm, file.getFileIcon(), folder[1]);
        				if (overlay != null) return overlay;
        			}
        		}
	            String path = file.getPath();
	            // Comparison is by exact string, so a path with a trailing slash such as
	            // "/system/bin/" gets no badge.
	            if (path.equals("/system/bin") || path.equals("/system/xbin") || path.equals("/data/bin") || path.equals("/data/local/bin")) {
	                base = context.getResources().getDrawable(R.drawable.fb_script);
	            } else if (path.equals("/system/app") || path.equals("/data/app") || path.equals("/data/app-private")) {
	                base = context.getResources().getDrawable(R.drawable.sym_def_app_icon);
	            }
	        }
	        if (base != null) {
	        	try {
	        	// Here the chosen badge is scaled to 40x40 and the folder's own icon to 72x72.
	        	// Only out-of-memory is caught in this block.
	        	Bitmap baseBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) base).getBitmap(), 40, 40, true);
                Bitmap iconBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) file.getFileIcon()).getBitmap(), 72, 72, true);
                iconBitmap = drawBitmapOnBitmap(iconBitmap, baseBitmap);
                return new BitmapDrawable(iconBitmap);
	        	} catch (OutOfMemoryError e) {
	        	    Log.e(TAG, "Failed getting icon", e);
	        	    return null;
	        	}
	        }
	        return null;
    	}

        /**
         * Paints a bundled resource over the top-left of bitmap and returns a new bitmap, with the
         * same sizing as drawBitmapOnBitmap.
         */
        public static Bitmap drawResourceOnBitmap(Resources res, Bitmap bitmap, int resId) {
                // Decode as much memory efficient as possible
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes the resource at full resolution with a 12 KiB scratch buffer. The other
                // flags ask the decoder to share input and allow purging.
                options.inSampleSize = 1;
                options.inPurgeable = true;
                options.inDither = false;
                options.inInputShareable = true;
                options.inTempStorage = new byte[12 * 1024];
                Bitmap watermarkBmp = BitmapFactory.decodeResource(res, resId, options);

                // Draw bitmap on canvas
                return drawBitmapOnBitmap(bitmap, watermarkBmp);
        }

        /**
         * Creates a new bitmap in bitmap's config, draws bitmap and then the overlay at the
         * origin, and returns it. Neither input is recycled here.
         */
        public static Bitmap drawBitmapOnBitmap(Bitmap bitmap, Bitmap safeToRecycleBmp) {
                int bHeight = bitmap.getHeight();
                int bWidth = bitmap.getWidth();
                Bitmap newBitmap = null;
                // Bitmaps taller than 73 shrink the canvas by a quarter. For 100x100, bHeight -=
                // 25.0 gives 75, so the result is 75x75. The 72x72 bases used above stay 72x72.
                if (bHeight > 73) {
                        bHeight -= (bHeight * 0.25);
                        bWidth -= (bWidth * 0.25);
                }
                newBitmap = Bitmap.createBitmap(bWidth, bHeight, bitmap.getConfig());

                Canvas canvas = new Canvas(newBitmap);
                // The source is drawn unscaled, so when the canvas was shrunk, its right and
                // bottom quarters are cut off.
                canvas.drawBitmap(bitmap, 0, 0, null);

                // Drawn second, so the overlay covers the base in the top-left corner.
                canvas.drawBitmap(safeToRecycleBmp, 0, 0, null);

                return newBitmap;
        }
}
