package com.valdaza.file.manager.thumbnail;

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
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.valdaza.apps.DrawableResources;
import com.valdaza.file.manager.filelist.FileItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * This class contains static methods to load icons and thumbnails for files, folders, apps,
 * images and videos. It also contains bitmap utilities.
 */
public class ThumbnailUtil {

	/** Default icon file names to search for inside apk */
	private static final String[] iconFileNames = { "ic_launcher.png",
			"app_icon.png", "appicon.png", "launcher_icon.png",
			"launchericon.png", "default_icon.png", "main_icon.png",
			"bt_share.png", "ic_logo.png", "ic_main.png", "ic_launcher_" };

	/**
	 * Array of known names. The first value is the item name to match, and the second value is
	 * the package name whose icon will be put on top of the item's icon when the name matches.
	 */
	private static final String[][] knownAppPackages = {
			{ "romtoolbox", "com.example.liberty.toolboxpro" },
			{ "romtoolbox", "com.example.liberty.toolbox" },
			{ "clockworkmod", "com.example.rommanager" },
			{ "TitaniumBackup", "com.example.TitaniumBackup" },
			{ "TunnyBrowser", "mobi.mgeek.TunnyBrowser" },
			{ "SpeedSoftware", "com.speedsoftware.rootexplorer" },
			{"App_Manager", "com.example.liberty.toolboxpro"},
			{"App_Manager", "com.example.liberty.toolbox"},
			{"gospel-library", "org.lds.ldssa"} };

	/**
	 * Add a bitmap on top (overlay) of another bitmap and return the result.
	 * 
	 * @param background the background bitmap
	 * @param foreground the foreground bitmap
	 * @return the merged bitmap
	 */
	public static Bitmap overlay(Bitmap background, Bitmap foreground) {
		int height = background.getHeight();
		int width = background.getWidth();
		// Callers scale the background to 72x72, which is not above 73, so their result keeps its
		// full size. A 96x96 background instead becomes 72x72 (96 - 24), and 100 becomes 75 after
		// the int truncation.
		if (height > 73) {
			height -= (height * 0.25);
			width -= (width * 0.25);
		}
		Bitmap merged = Bitmap.createBitmap(width, height, background.getConfig());
		Canvas canvas = new Canvas(merged);
		canvas.drawBitmap(background, 0f, 0f, null);
		// The foreground is drawn unscaled at the top-left corner, so a 40x40 overlay covers the
		// upper-left part of a 72x72 background. Anything larger is clipped to the merged size.
		canvas.drawBitmap(foreground, 0f, 0f, null);
		return merged;
	}

	/**
	 * Return a bitmap from a .zip archive.
	 * 
	 * @param zipFile The archive from which to load the bitmap from
	 * @param bitmapPath The path to the image inside the archive
	 * @return the loaded bitmap
	 */
	public static final Bitmap loadBitmapFromZip(final String zipFile, final String bitmapPath) {
		Bitmap bitmap = null;
		ZipInputStream zipStream = null;

		try {
			zipStream = new ZipInputStream(new FileInputStream(zipFile));
			ZipEntry entry = null;
			while ((entry = zipStream.getNextEntry()) != null) {
				// The match is exact and case-sensitive against the full entry path inside the
				// archive. With no match or a failed decode, null is returned.
				if (entry.getName().equals(bitmapPath)) {
					bitmap = BitmapFactory.decodeStream(zipStream);
					break;
				}
			}
		} catch (OutOfMemoryError e) {
			Log.e("ThumbnailUtil", "Error getting bitmap from zipEntry", e);
		} catch (FileNotFoundException e) {
			Log.e("ThumbnailUtil", "Error getting bitmap from zipEntry", e);
		} catch (IOException e) {
			Log.e("ThumbnailUtil", "Error getting bitmap from zipEntry", e);
		} finally {
			// zipStream is still null when the file could not be opened, and the
			// NullPointerException catch absorbs that case.
			try {
				zipStream.close();
			} catch (NullPointerException e) {
			} catch (IOException e) {
			}
		}

		return bitmap;
	}

	/**
	 * Return an app's thumbnail. The default apk icon names are searched for (i.e.,
	 * ic_launcher.png, app_icon.png, appicon.png). First one that is found is loaded and returned;
	 * otherwise an icon.png is returned if one was found.
	 * 
	 * @param zipFile The zipped apk file from which to extract the thumbnail from
	 * @param apkPath The path to the apk inside the .zip file
	 * @return the thumbnail that was extracted from the .apk
	 */
	public static Bitmap extractIcon(ZipFile zipFile, ZipEntry apkPath) {
		Bitmap bitmap = null, defaultThumb = null;
		ZipInputStream zipStream = null;
		try {
			// apkPath is an entry of the outer archive, so the apk is read as a zip nested inside
			// it without being extracted to disk.
			zipStream = new ZipInputStream(zipFile.getInputStream(apkPath));
			ZipEntry ze = null;
			while ((ze = zipStream.getNextEntry()) != null) {
				if (ze != null && !ze.isDirectory()) {
					String[] arr = ze.getName().split("/");
					// Only entries exactly two folders deep are considered, such as
					// "res/drawable-hdpi/ic_launcher.png", which splits into three parts.
					if (arr.length == 3) {
						String fileName = arr[2];
						for (String file : iconFileNames) {
							// Entries are tried in archive order and the first one whose name
							// contains any listed name is returned at once, so "ic_launcher_" also
							// matches names such as "ic_launcher_foo.png". decodeStream reads only
							// the current entry's bytes.
							if (fileName.contains(file)) {
								bitmap = BitmapFactory.decodeStream(zipStream);
								return bitmap;
							}
						}
						// Each later icon.png replaces the earlier one, so the last one in archive
						// order is kept. It is returned only when no preferred name is found.
						if (fileName.equals("icon.png"))
							defaultThumb = BitmapFactory.decodeStream(zipStream);
					}
				}
			}
		} catch (NullPointerException e) {
			Log.e("ThumbnailUtil", "Extracting file: zipEntry is null", e);
			e.printStackTrace();
		} catch (java.io.FileNotFoundException e) {
			Log.e("ThumbnailUtil", "Extracting file: Error opening zip file - FileNotFoundException: ", e);
			e.printStackTrace();
		} catch (java.io.IOException e) {
			Log.e("ThumbnailUtil", "Extracting file: Error opening zip file - IOException: ", e);
			e.printStackTrace();
		} finally {
			if (zipStream != null) {
				try {
					zipStream.close();
				} catch (IOException e) {
				}
			}
		}
		return defaultThumb;
	}

	/**
	 * Returns a combined icon for certain directories. If the directory name is a known name, the
	 * icon of the matching package is overlayed on top of the item's icon. Binary directories get
	 * a script icon and app directories get the default app icon overlayed on top of the item's
	 * icon.
	 * 
	 * @param context the context of the Activity
	 * @param pm the default package manager
	 * @param item the file for which the icon will be returned
	 * @return the combined icon, or null if none applies
	 */
	public static Drawable getItemIcon(final Context context, final PackageManager pm,
			final FileItem item) {

		if (item.isDirectory()) {
			// Rows are tried in order and a name match returns at once, so for a repeated name
			// only the first package is ever used. Then the method ends even if that package is
			// not installed and the result is null.
			for (String[] names : knownAppPackages) {
				if (item.getName().equals(names[0])) {
					return overlayPackageIcon(pm, item.getIcon(), names[1]);
				}
			}
		}

		Drawable icon = null;
		final String path = item.getPath();
		// Only these exact paths get an overlay. Any other item falls through with icon null, and
		// the method returns null.
		if (item.isDirectory()) {
			if (path.equals("/system/bin") || path.equals("/system/xbin")
					|| path.equals("/data/bin") || path.equals("/data/local/bin")) {
				icon = context.getResources().getDrawable(DrawableResources.fb_script);
			} else if (path.equals("/system/app") || path.equals("/data/app")
					|| path.equals("/data/app-private")) {
				icon = context.getResources().getDrawable(DrawableResources.sym_def_app_icon);
			}
		}

		Bitmap overlay, background, iconBitmap;
		Drawable ret = null;
		if (icon != null) {
			try {
				iconBitmap = ((BitmapDrawable) icon).getBitmap();
				// The overlay is 40x40 on a 72x72 background, which stays 72x72 in overlay(), so
				// the added icon covers a little over half of each side.
				overlay = Bitmap.createScaledBitmap(iconBitmap, 40, 40, true);
				background = ((BitmapDrawable) item.getIcon()).getBitmap();
				background = Bitmap.createScaledBitmap(background, 72, 72, true);
				Bitmap combined = overlay(background, overlay);
				ret = new BitmapDrawable(combined);
			} catch (OutOfMemoryError e) {
				Log.e("ThumbnailUtil", "Failed getting icon", e);
			}
		}
		return ret;
	}

	/**
	 * Retrieves the appropriate Drawable icon for the given {@link FileItem item}. Folders get an
	 * icon based on the folder type, other files an icon based on the file type.
	 * 
	 * @param context the context used to access the drawables
	 * @param item the item for which an icon will be retrieved
	 * @return the icon representing the item
	 */
	public static Drawable getFolderIcon(final Context context, final FileItem item) {
		Resources res = context.getResources();
		Drawable icon = null;
		if (item.isDirectory()) {
			// Directories get an icon from their resolved location, with any other type falling
			// back to the plain folder icon. Files get one from their file type alone.
			DirectoryType dirType = DirectoryResolver.getDirectoryType(item.getPath());
			switch (dirType) {
				case EXTERNAL_STORAGE_DIR:
					icon = res.getDrawable(DrawableResources.fb_sdcard);
					break;
				case DOWNLOAD_DIR:
					icon = res.getDrawable(DrawableResources.fb_download_folder);
					break;
				case PICTURE_DIR:
					icon = res.getDrawable(DrawableResources.fb_pic_folder);
					break;
				case MUSIC_DIR:
					icon = res.getDrawable(DrawableResources.fb_audio_folder);
					break;
				case VIDEO_DIR:
					icon = res.getDrawable((DrawableResources.fb_video_folder));
					break;
				case DOCUMENTS_DIR:
					icon = res.getDrawable((DrawableResources.fb_doc_folder));
					break;
				case FONT_DIR:
					icon = res.getDrawable(DrawableResources.fb_font_folder);
					break;
				case SYSTEM_DIR:
					icon = res.getDrawable(DrawableResources.fb_system_folder);
					break;
				default:
					icon = res.getDrawable(DrawableResources.fb_folder);
			}
		} else {
			ArchiveType type = item.getFileType();
			icon = getIconForType(res, type);
		}
		return icon;
	}

	/**
	 * Retrieves the appropriate Drawable based on the {@link File file's} extension. This method
	 * can also be used to retrieve icons for directories and regular files. If the file type is
	 * unknown, a default icon will be returned.
	 * 
	 * @param context the context being used
	 * @param file the file to be retrieved an icon for
	 * @return a Drawable of the icon associated with the file type, or a default icon when such an
	 *         icon cannot be determined
	 */
	public static Drawable getIcon(final Context context, final File file) {
		final String extension = FileNameUtils.getExtension(file.getName());
		// A temporary FileItem is filled in so that files and folders share the icon lookup in
		// getFolderIcon. The file type matters only when the file is not a directory.
		final FileItem item = new FileItem();
		item.setName(file.getName());
		item.setPath(file.getAbsolutePath());
		item.setExtension(extension);

		final ArchiveType type = DirectoryResolver.getFileType(extension);

		item.setFileType(type);
		item.setDirectory(file.isDirectory());
		return getFolderIcon(context, item);
	}

	/**
	 * Overlays the icon of an installed package on top of the given background.
	 * 
	 * @return the combined icon, or null if it could not be created
	 */
	public static Drawable overlayPackageIcon(final PackageManager pm,
			final Drawable background, final String packageName) {
		Bitmap overlay;
		try {
			// A drawable that is not a BitmapDrawable fails the cast, is logged by the generic
			// catch and yields null. A package that is not installed silently yields null.
			overlay = ((BitmapDrawable) pm.getApplicationIcon(packageName)).getBitmap();
			overlay = Bitmap.createScaledBitmap(overlay, 40, 40, true);
			final Bitmap backgroundBitmap = ((BitmapDrawable) background).getBitmap();
			final Bitmap scaledBackground = Bitmap.createScaledBitmap(backgroundBitmap, 72, 72, true);
			final Bitmap combined = overlay(scaledBackground, overlay);
			return new BitmapDrawable(combined);

		} catch (PackageManager.NameNotFoundException ignore) {
		} catch (OutOfMemoryError e) {
			Log.e("ThumbnailUtil", "Error getting thumbnail for " + packageName, e);
		} catch (Exception e) {
			Log.e("ThumbnailUtil", "Error getting thumbnail for " + packageName, e);
		}

		return null;
	}

	/**
	 * Return the item's icon with the icon of the apk its '@' separated name points to overlayed
	 * on top.
	 * 
	 * @param pm the default package manager
	 * @param item the item whose name points to the apk
	 * @return the combined thumbnail
	 */
	public static Drawable getAppIcon(final PackageManager pm, final FileItem item) {
		Bitmap overlay, background;
		try {
			String apkPath = "/" + item.getName().replace("@classes.dex", "");
			apkPath = apkPath.replaceAll("@", "/");
			if (new File(apkPath).exists()) {
				Drawable icon = getArchiveIcon(pm, apkPath);
				if (icon != null) {
					overlay = ((BitmapDrawable) icon).getBitmap();
					overlay = Bitmap.createScaledBitmap(overlay, 40, 40, true);
					background = ((BitmapDrawable) item.getIcon()).getBitmap();
					background = Bitmap.createScaledBitmap(background, 72, 72, true);
					final Bitmap b = overlay(background, overlay);
					return new BitmapDrawable(b);
				}
			}
		} catch (OutOfMemoryError e) {
			Log.e("ThumbnailUtil", "Error getting thumbnail for " + item.getPath());
		} catch (ClassCastException e) {
			Log.e("ThumbnailUtil", "Error getting thumbnail for " + item.getPath());
		}

		return null;
	}

	/**
	 * Retrieves the icon for an apk that is found at <i>archivePath</i>.
	 * 
	 * @param pm the PackageManager of the current Activity
	 * @param archivePath the path to the apk
	 * @return a Drawable that contains the icon of the apk
	 */
	public static Drawable getArchiveIcon(final PackageManager pm, final String archivePath) {
		Drawable icon = null;
		PackageInfo info = pm.getPackageArchiveInfo(archivePath, 0);
		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			// loadIcon reads the icon from these paths, which getPackageArchiveInfo does not fill
			// in for an archive that is not installed. Without them, the default icon or none is
			// returned.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				appInfo.sourceDir = archivePath;
				appInfo.publicSourceDir = archivePath;
			}
			try {
				icon = appInfo.loadIcon(pm);
			} catch (OutOfMemoryError e) {
				Log.e("ThumbnailUtil", "OutOfMemoryError while loading icon: '" + archivePath
						+ "'");
			}
		}
		return icon;
	}

	/**
	 * Retrieves a static icon based on the {@link ArchiveType archive file type}. If unknown
	 * archive type, a generic Drawable file icon is provided.
	 * 
	 * @param res the resources used to retrieve the Drawable
	 * @param type the type of the file
	 * @return the icon associated with the file type
	 */
	public static Drawable getIconForType(Resources res, ArchiveType type) {
		Drawable icon = null;
		switch (type) {
			case TEXT:
				icon = res.getDrawable(DrawableResources.fb_txt);
				break;
			case IMAGE:
				icon = res.getDrawable(DrawableResources.fb_image);
				break;
			case VIDEO:
				icon = res.getDrawable(DrawableResources.fb_video);
				break;
			case AUDIO:
				icon = res.getDrawable(DrawableResources.fb_audio);
				break;
			case ZIP:
				icon = res.getDrawable(DrawableResources.fb_zip);
				break;
			case FONT:
				icon = res.getDrawable(DrawableResources.fb_font);
				break;
			case WEB:
				icon = res.getDrawable(DrawableResources.fb_web);
				break;
			case WORD_DOC:
				icon = res.getDrawable(DrawableResources.fb_docx);
				break;
			case SPREADSHEET:
				icon = res.getDrawable(DrawableResources.fb_xls);
				break;
			case SYSTEM:
				icon = res.getDrawable(DrawableResources.fb_system);
				break;
			case TAR:
				icon = res.getDrawable(DrawableResources.fb_tar);
				break;
			case SCRIPT:
				icon = res.getDrawable(DrawableResources.fb_script);
				break;
			case DATABASE:
				icon = res.getDrawable(DrawableResources.fb_database);
				break;
			case PDF:
				icon = res.getDrawable(DrawableResources.fb_pdf);
				break;
			case APK:
				icon = res.getDrawable(DrawableResources.sym_def_app_icon);
				break;
			case JAR:
				icon = res.getDrawable(DrawableResources.fb_jar);
				break;
			case RAR:
				icon = res.getDrawable(DrawableResources.fb_rar);
				break;
			default:
				icon = res.getDrawable(DrawableResources.fb_file);
				break;
		}
		return icon;
	}

	/**
	 * A convienience method. Returns the icon associated with the type of file the <b>path</b>
	 * points to.
	 * 
	 * @param resources the entitie's resources
	 * @param path the file within the file system
	 * @return a Drawable that represents the file
	 */
	public static Drawable getIconForPath(final Resources resources, final String path) {
		final ArchiveType type = DirectoryResolver.getFileType(path);
		return getIconForType(resources, type);
	}

	/**
	 * Returns the bitmap extracted from a zip file wrapped in a BitmapDrawable.
	 * 
	 * @param res an instance of Resources
	 * @param zipPath the path to the zip file
	 * @param bitmapPath the path to the bitmap (image) inside the zip file
	 * @return the BitmapDrawable
	 */
	public static final Drawable getZipIcon(Resources res, String zipPath, String bitmapPath) {
		// When the entry is missing or cannot be decoded, null is returned rather than a
		// placeholder.
		final Bitmap thumb = loadBitmapFromZip(zipPath, bitmapPath);
		Drawable icon = null;
		if (thumb != null)
			icon = new BitmapDrawable(res, thumb);

		return icon;
	}

	/**
	 * Return an image's thumbnail. The image will be decoded to be about 64x64 at most and wrapped
	 * in a BitmapDrawable to be returned.
	 * 
	 * @param imagePath the path to the image
	 * 
	 * @return the extracted thumbnail
	 */
	public static Drawable loadImageThumbnail(String imagePath) {

		Drawable thumb = null;

		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// This first pass reads only the dimensions without allocating pixels. It must be
			// reset to false before the second decode, or no bitmap is returned.
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, o);

			// Find the scale value from the larger of both dimensions.
			final int REQUIRED_SIZE = 64;
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			// The larger ratio wins, so both sides fit within 64 pixels. A 200x100 image gives
			// ceil(200/64) = 4 and ceil(100/64) = 2, so it is sampled by 4 and decoded at 50x25.
			int heightScale = (int) Math.ceil((float) height_tmp / REQUIRED_SIZE);
			int widthScale = (int) Math.ceil((float) width_tmp / REQUIRED_SIZE);
			// Images of 64x64 or smaller keep the default sample size and decode at full size.
			if (heightScale > 1 || widthScale > 1) {
				if (heightScale > widthScale) {
					o.inSampleSize = heightScale;
				} else {
					o.inSampleSize = widthScale;
				}
			}
			o.inJustDecodeBounds = false;
			final Bitmap b = BitmapFactory.decodeFile(imagePath, o);
			thumb = new BitmapDrawable(b);
		} catch (OutOfMemoryError e) {
			Log.e("ThumbnailUtil", "OutOfMemoryError while loading image: '" + imagePath + "'");
			thumb = null;
		} catch (Exception e) {
			Log.e("ThumbnailUtil", "Failed loading image: '" + imagePath + "'");
			thumb = null;
		}

		return thumb;
	}

	/**
	 * Save a bitmap to a png image.
	 * 
	 * @param b the bitmap to save
	 * @param saveTo the location to save the file to
	 * @return true if the image was saved correctly, otherwise false
	 */
	public static final boolean saveBitmap(final Bitmap b, final String saveTo) {
		boolean saved = true;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(saveTo);
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			b.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (final Exception e) {
			e.printStackTrace();
			saved = false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					saved = false;
				}
			}
		}
		return saved;
	}

	/**
	 * Return a video's thumbnail, wrapped in a BitmapDrawable. Returns null before API level 8.
	 * 
	 * @param videoPath the path to the video whose thumbnail will be retrieved
	 * @return the extracted bitmap
	 */
	public static Drawable getVideoThumbnail(final String videoPath) {
		BitmapDrawable d = null;
		// Below API level 8 this returns null without looking at the file.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			final Bitmap b = ThumbnailUtils.createVideoThumbnail(videoPath,
					MediaStore.Video.Thumbnails.MICRO_KIND);
			d = new BitmapDrawable(b);
		}
		return d;
	}

}
