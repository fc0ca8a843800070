package com.valdaza.apps.util.file;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for easily obtaining directories and sub directories.
 */
public class Paths {

	/**
	 * Names of environment variables read through System.getenv; a variable that is set takes
	 * priority over the hard-coded fallback paths.
	 */
	private static final String ENV_EXTERNAL_STORAGE = "EXTERNAL_STORAGE";
	private static final String ENV_SECONDARY_STORAGE = "SECONDARY_STORAGE";
	private static final String ENV_EMULATED_STORAGE_SOURCE = "EMULATED_STORAGE_SOURCE";
	private static final String ENV_MEDIA_STORAGE = "MEDIA_STORAGE";

	/** Primary external storage. Example: "/storage/sdcard0" */
	public static final File INTERNAL_STORAGE = Environment
			.getExternalStorageDirectory();

	/** Example: /data/media */
	public static final File MEDIA_STORAGE = getDirectory(ENV_MEDIA_STORAGE,
			"/data/media");

	/** Example: /mnt/shell/emulated */
	public static final File EMULATED_STORAGE = getDirectory(
			ENV_EMULATED_STORAGE_SOURCE, "/mnt/shell/emulated");

	/** Example: /storage/emulated/legacy */
	public static final File LEGACY_EXTERNAL_STORAGE = getDirectory(
			ENV_EXTERNAL_STORAGE, "/storage/sdcard0", "/storage/emulated/legacy");

	/**
	 * Returns root android system dir. e.g. /system. Uses ANDROID_ROOT
	 */
	public static final File ANDROID_ROOT = getDirectory("ANDROID_ROOT",
			"/system");

	/**
	 * Data directory of this android device.
	 */
	public static final File DATA_DIRECTORY = getDirectory("ANDROID_DATA",
			"/data");

	/**
	 * Static fields initialise in source order, so this must stay below INTERNAL_STORAGE or it
	 * would dereference null during class loading.
	 */
	public static final String EXTERNAL_STORAGE_PATH = INTERNAL_STORAGE
			.getAbsolutePath();

	/**
	 * Standard directory in which to place music files.
	 */
	public static String DIRECTORY_MUSIC = "Music";
	/**
	 * Standard directory in which to place podcasts.
	 */
	public static String DIRECTORY_PODCASTS = "Podcasts";
	/**
	 * Standard directory in which to place ringtones.
	 */
	public static String DIRECTORY_RINGTONES = "Ringtones";
	/**
	 * Standard directory in which to place alarm sounds.
	 */
	public static String DIRECTORY_ALARMS = "Alarms";
	/**
	 * Standard directory in which to place notification sounds.
	 */
	public static String DIRECTORY_NOTIFICATIONS = "Notifications";
	/**
	 * Standard directory in which to place pictures that are available to the
	 * user.
	 */
	public static String DIRECTORY_PICTURES = "Pictures";
	/**
	 * Standard directory in which to place movies that are available to the
	 * user.
	 */
	public static String DIRECTORY_MOVIES = "Movies";
	/**
	 * Standard directory in which to place downloads that are available to the
	 * user.
	 */
	public static String DIRECTORY_DOWNLOADS = "Download";
	/**
	 * Standard directory in which to place files that are related to the
	 * camera.
	 */
	public static String DIRECTORY_DCIM = "DCIM";
	/**
	 * Standard directory in which to place screenshots on the internal storage.
	 */
	public static String DIRECTORY_SCREENSHOTS = DIRECTORY_PICTURES
			+ File.separator + "Screenshots";
	/**
	 * Standard directory in which to place documents. */
	public static String DIRECTORY_DOCUMENTS = "Documents";

	/**
	 * The name is resolved against primary external storage, so a nested name such as
	 * "Pictures/Screenshots" also works.
	 */
	public static File getInternalStorageSubDirectory(String directoryName) {
		return new File(INTERNAL_STORAGE, directoryName);
	}

	/**
	 * Returns the existing directories listed in the SECONDARY_STORAGE
	 * environment variable.
	 *
	 * @return the secondary storage directories, or null if none found.
	 */
	public static final File[] getSecondaryStorageDirectories() {
		// The variable holds a colon-separated path list, e.g. "/storage/sdcard1:/storage/usbdisk"
		// gives two candidates.
		String rawSecondaryStorage = System
				.getenv(Paths.ENV_SECONDARY_STORAGE);

		// Unset means no secondary storage, reported as null rather than an empty array.
		if (TextUtils.isEmpty(rawSecondaryStorage)) return null;

		List<File> secondaryStorageDirectories = new ArrayList<File>();
		String[] dirs = rawSecondaryStorage.split(":");
		for (String dir : dirs) {
			File file = new File(dir);
			// Entries that are missing or not directories are dropped silently; the remaining ones
			// keep the order of the variable.
			if (file.isDirectory()) {
				secondaryStorageDirectories.add(file);
			}
		}

		// Callers test for null, never for length, so an all-filtered list must also map to null.
		if (secondaryStorageDirectories.isEmpty()) {
			return null;
		}
		return secondaryStorageDirectories.toArray(new File[]{});
	}

	/**
	 * Picks the first existing directory in variable order, or null. The null check is required
	 * because an empty array is never returned.
	 */
	public static final File getSecondaryStorageDirectory() {
		File[] dirs = getSecondaryStorageDirectories();
		return dirs != null ? dirs[0] : null;
	}

	/**
	 * @return the value of EXTERNAL_STORAGE, or the primary external storage
	 *         directory if it is not set.
	 */
	public static final String getEmulatedStorageDirectory() {
		final String rawExternalStorage = System
				.getenv(Paths.ENV_EXTERNAL_STORAGE);
		if (TextUtils.isEmpty(rawExternalStorage)) {
			// EXTERNAL_STORAGE undefined; fallback to default.
			return Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		} else {
			// Returned as written in the environment, without checking that the path exists.
			return rawExternalStorage;
		}
	}
	
	public static final File getExternalCacheDir(Context context) {
		File cacheDir = context.getExternalCacheDir();
		// The cache directory is created on demand. The mkdirs result is ignored, so the returned
		// path may still be absent.
		if (cacheDir != null && !cacheDir.isDirectory()) {
			cacheDir.mkdirs();
		}
		return cacheDir;
	}

	/**
	 * A set variable is returned as a File without checking that it exists. The fallbacks are
	 * tried in order only when the variable is unset, and only an existing directory is accepted.
	 * An unset variable with no matching fallback yields null.
	 */
	public static File getDirectory(String var, String... secondary) {
		String path = System.getenv(var);
		if (TextUtils.isEmpty(path) && secondary != null) {
			for (String fallback : secondary) {
				File secondaryFile = new File(fallback);
				if (secondaryFile.exists() && secondaryFile.isDirectory())
					return secondaryFile;
			}
		}
		return path == null ? null : new File(path);
	}

}
