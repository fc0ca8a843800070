package com.valdaza.apps.app.manager.types;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.util.Log;

import com.valdaza.apps.app.manager.appicon.AppIcon;
import com.valdaza.apps.app.manager.appicon.AppIconCache;
import com.valdaza.apps.app.manager.util.AppLoader;
import com.valdaza.apps.app.manager.util.AppStats;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.app.manager.util.InvalidApkException;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * Wraps a PackageInfo and lazily loads and caches values derived from it. Only the PackageInfo is
 * parceled, so every cached value, isChecked and isFromFile start over after unparceling.
 */
public class AppInfo implements Parcelable {

	private static final String TAG = "AppInfo";

	public ApplicationInfo applicationInfo;
	public PackageInfo packageInfo;
	private File apkBackupFile;
	private File tarBackupFile;
	public String apkPath;
	public String dataDir;
	public String packageName;
	public boolean isChecked;
	public boolean isFromFile;

	private Boolean isFrozen;
	private Boolean isSystemApp;
	private Boolean isInstalledToExternalStorage;
	private Boolean isPrivateApp;
	private Boolean isBackup;
	private Boolean isUserBackup;
	private Boolean isSysBackup;
	private Boolean loadedDexPath;

	private AppUtils.InstallLocation installLocation;
	private Drawable appIcon;
	private Drawable frozenIcon;
	private String versionName;
	private String displayVersion;
	private String appName;
	private String dexPath;
	private String appSizeStr;
	private String lastModifiedDate;
	private long lastModified;
	private long appSize;
	private long apkSize;
	private long dexSize;
	private long cacheSize;
	private long dataSize;
	private long totalSize;

	public static final String DATE_FORMAT = "MMM dd, yyyy KK:mm:ss a";

	public AppInfo(PackageInfo pInfo) {
		super();
		// -1 means a time or size has not been loaded yet, and the getters test for exactly -1.
		// The Boolean fields use null the same way.
		lastModified = -1;
		apkSize = -1;
		dexSize = -1;
		appSize = -1;
		dataSize = -1;
		cacheSize = -1;
		totalSize = -1;
		packageInfo = pInfo;
		applicationInfo = pInfo.applicationInfo;
		packageName = pInfo.packageName;
		apkPath = pInfo.applicationInfo.sourceDir;
		dataDir = pInfo.applicationInfo.dataDir;
	}

	public AppInfo(Context context, String packageName) throws PackageManager.NameNotFoundException {
		this(context.getPackageManager(), packageName, 0);
	}

	/**
	 * Low-level method to retrieve the PackageInfo for a given
	 * package name, flags and context.
	 *
	 * @param context The context
	 * @param packageName Package name
	 * @param flags Flags (ex {@link PackageManager#GET_ACTIVITIES})
	 * @throws PackageManager.NameNotFoundException Unable to retrieve a {@link PackageInfo} for the given package name
	 */
	public AppInfo(Context context, String packageName, int flags) throws PackageManager.NameNotFoundException {
		this(context.getPackageManager().getPackageInfo(packageName, flags));
	}

	/**
	 * Low-level method to retrieve the PackageInfo for a given
	 * package name and PackageManager.
	 *
	 * @param pm
	 * @param packageName
	 * @throws PackageManager.NameNotFoundException
	 */
	public AppInfo(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
		this(pm, packageName, 0);
	}

	/**
	 * Low-level method to retrieve the PackageInfo for a given
	 * package name, flags and PackageManager.
	 *
	 * @param pm
	 * @param packageName
	 * @param flags
	 * @throws PackageManager.NameNotFoundException
	 */
	public AppInfo(PackageManager pm, String packageName, int flags) throws PackageManager.NameNotFoundException {
		this(pm.getPackageInfo(packageName, flags));
	}

	/**
	 * Retrieves the package info for a given package archive or apk file
	 * and marks this app as loaded from a file.
	 *
	 * @param pm
	 * @param apk package archive file
	 * @see #AppInfo(PackageManager, File, int)
	 */
	public AppInfo(PackageManager pm, File apk) throws InvalidApkException {
		this(pm, apk, 0);
	}

	/**
	 * Retrieves the package info for a given package archive or apk file using the given
	 * flags and marks this app as loaded from a file.
	 *
	 * @param pm
	 * @param apk package archive file
	 * @param flags Flags (ex {@link PackageManager#GET_ACTIVITIES})
	 */
	public AppInfo(PackageManager pm, File apk, int flags) throws InvalidApkException {
		this(AppLoader.getPackageArchiveInfo(pm, apk, flags));
		// Set after the delegating constructor returns. It makes loadIsFrozen report false without
		// asking the PackageManager.
		isFromFile = true;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public Drawable getFrozenIcon() {
		return frozenIcon;
	}

	public void setAppIcon(Drawable icon) {
		appIcon = icon;
	}

	public void setIsFrozen(Boolean isFrozen) {
		this.isFrozen = isFrozen;
	}

	public Boolean isFrozen() {
		return isFrozen;
	}

	public void setIsFromFile(boolean isFromFile) {
		this.isFromFile = isFromFile;
	}

	public String getAppName() {
		return appName;
	}

	/**
	 * Loads a package's icon. Call {@link #getAppIcon()}
	 * to get the package's icon.
	 * 
	 * @param context
	 * @return the package icon
	 */
	public Drawable loadAppIcon(Context context) {
		return loadAppIcon(context.getResources(), context.getPackageManager());
	}

	/**
	 * Loads a package's icon. Call {@link #getAppIcon()}
	 * to get the package's icon.
	 * 
	 * @param res Resources object for the given context
	 * @param pm PackageManager object for the given context
	 * @return the package icon
	 */
	public Drawable loadAppIcon(Resources res, PackageManager pm) {
		AppIconCache cache = AppIconCache.sAppIconCache;
		Bitmap bm = cache.get(packageName);
		if (bm != null) {
			// A cache hit wraps the cached bitmap in a new drawable on every call. A miss loads
			// the icon and stores it under the package name.
			return appIcon = new BitmapDrawable(res, bm);
		}
		appIcon = AppIcon.loadAppIcon(res, pm, applicationInfo);
		cache.put(packageName, appIcon);

		return appIcon;
	}

	/**
	 * Gets the app icon. If it hasn't been loaded yet, this method
	 * calls {@link #loadAppIcon(Resources, PackageManager)} first.
	 *
	 * @param res Resources object for the given context
	 * @param pm PackageManager object for the given context
	 * @return the package icon
	 */
	public Drawable getAppIcon(Resources res, PackageManager pm) {
		if (appIcon == null) {
			loadAppIcon(res, pm);
		}
		return appIcon;
	}

	/**
	 * Gets the app icon. If it hasn't been loaded yet, this method
	 * calls {@link #loadAppIcon(Context)} first.
	 *
	 * @param context
	 * @return the package icon
	 */
	public Drawable getAppIcon(Context context) {
		if (appIcon == null) {
			loadAppIcon(context);
		}
		return appIcon;
	}

	public Drawable loadFrozenIcon(Context c) {
		return loadFrozenIcon(c.getResources(), c.getPackageManager());
	}

	/**
	 * Loads the frozen icon. This method calls {@link #getAppIcon(Resources, PackageManager)}
	 * internally, so the package's icon will be loaded if it hasn't already been.
	 * 
	 * @param res Resources object for the given context
	 * @param pm PackageManager object for the given context
	 * @return the frozen package icon
	 */
	public Drawable loadFrozenIcon(Resources res, PackageManager pm) {
		try {
			AppIconCache cache = AppIconCache.sAppIconCache;
			// Frozen icons are looked up under the package name with a "::frozen" suffix, keeping
			// them apart from the normal icon entries.
			Drawable fi = cache.get(res, packageName + "::frozen");
			if (fi != null) {
				frozenIcon = fi;
			}
			// The cast requires the app icon to be a BitmapDrawable. Any other type throws, is
			// caught below, and leaves frozenIcon as it stood before this line.
			Bitmap icon = AppIcon.toGrayscale(((BitmapDrawable) getAppIcon(res, pm)).getBitmap());
			frozenIcon = new BitmapDrawable(res, icon);
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "Error loading frozen icon for " + packageName);
		} catch (Exception e) {
			Log.e(TAG, "Error loading frozen icon for " + packageName);
		}

		return frozenIcon;
	}

	/**
	 * Gets the frozen icon. This method will call
	 * {@link #loadFrozenIcon(Context)} internally if
	 * the frozen icon hasn't been loaded yet.
	 *
	 * @param context
	 * @return The frozen version of the package's icon
	 */
	public Drawable getFrozenIcon(Context context) {
		if (frozenIcon == null) {
			loadFrozenIcon(context);
		}
		return frozenIcon;
	}

	/**
	 * Gets the frozen icon. This method will call
	 * {@link #loadFrozenIcon(Resources, PackageManager)} internally if
	 * the frozen icon hasn't been loaded yet.
	 * 
	 * @param res Resources object for the given context
	 * @param pm PackageManager object for the given context
	 * @return The frozen version of the package's icon
	 */
	public Drawable getFrozenIcon(Resources res, PackageManager pm) {

		if (frozenIcon == null) {
			loadFrozenIcon(res, pm);
		}
		return frozenIcon;
	}

	public void setFrozenIcon(Drawable icon) {
		frozenIcon = icon;
	}

	/**
	 * Returns Install location and stores it for later use.
	 * 
	 * @param context
	 * @return The location where app is installed.
	 */
	public AppUtils.InstallLocation loadInstallLocation(Context context) {
		return installLocation = AppUtils.getInstallLocation(context, applicationInfo);
	}

	/**
	 * Gets the app's install location. This method will call
	 * {@link #loadInstallLocation(Context)} if it hasn't already
	 * been.
	 *
	 * @param context
	 * @return The location where app is installed.
	 */
	public AppUtils.InstallLocation getInstallLocation(Context context) {
		if (installLocation == null) {
			loadInstallLocation(context);
		}
		return installLocation;
	}

	/**
	 * Checks if app is frozen and stores the information for later use.
	 * 
	 * @param pm
	 * @return <code>true</code> if app is frozen, <code>false</code> otherwise.
	 */
	public boolean loadIsFrozen(PackageManager pm) {
		// An app read from an archive file is not installed, so it is always reported as not
		// frozen.
		if (isFromFile) {
			isFrozen = false;
		} else {
			isFrozen = AppUtils.isPackageFrozen(packageInfo, pm);
		}
		return isFrozen;
	}

	/**
	 * Gets the app's frozen status.
	 * 
	 * @param pm
	 * @return <code>true</code> if app is frozen, <code>false</code> otherwise.
	 */
	public boolean isFrozen(PackageManager pm) {
		if (isFrozen == null) {
			loadIsFrozen(pm);
		}
		// loadIsFrozen always assigns a value, so unboxing here cannot hit null.
		return isFrozen;
	}

	/**
	 * Loads the app's name.
	 * 
	 * @param pm
	 * @return Application name
	 */
	public String loadAppName(PackageManager pm) {
		return appName = applicationInfo.loadLabel(pm).toString();
	}

	/**
	 * Gets application name.
	 * 
	 * @param pm
	 * @return Application name
	 */
	public String getAppName(PackageManager pm) {
		if (appName == null) {
			loadAppName(pm);
		}
		return appName;
	}

	/**
	 * Gets the full version name.
	 *
	 * @see #getShortVersionName()
	 * @return the full version name
	 */
	public String getFullVersionName() {
		return packageInfo.versionName;
	}

	/**
	 * Loads version name and caches it into the {@link #versionName} field.
	 * 
	 * @return Version name
	 */
	public String loadVersionName() {
		return versionName = AppUtils.getDisplayVersionName(packageInfo);
	}

	/**
	 * Gets the application's version name.
	 * 
	 * @return Version name
	 * @see #getShortVersionName()
	 */
	public String getVersionName() {
		if (versionName == null) {
			loadVersionName();
		}
		return versionName;
	}

	/**
	 * Formats the version name for display.
	 * See {@link AppUtils#getShortDisplayVersionName(PackageInfo)}
	 * for implementation details.
	 *
	 * @return the version name to display
	 */
	public String getShortVersionName() {
		if (displayVersion == null) {
			displayVersion = AppUtils.getShortDisplayVersionName(packageInfo);
		}
		return displayVersion;
	}

	/**
	 * Loads the application's last modified time. Falls back to the
	 * apk file's modification time if no update time is known.
	 * 
	 * @return Last modified time for application
	 */
	public long loadLastModified() {
		lastModified = packageInfo.lastUpdateTime;
		// A lastUpdateTime of 0 or less falls back to the apk file's modification time. That is 0
		// when the file cannot be read, and 0 is then cached because only -1 triggers a reload.
		if (lastModified <= 0) {
			lastModified = new File(apkPath).lastModified();
		}
		return lastModified;
	}

	/**
	 * Gets app's last modified time.
	 * 
	 * @return Last modified time for application
	 */
	public long getLastModified() {
		if (lastModified == -1) {
			loadLastModified();
		}
		return lastModified;
	}

	/**
	 * Loads and caches the app's last modified date using the default
	 * {@link #DATE_FORMAT}.
	 *
	 * @return The resulting date as a String
	 */
	public String loadLastModifiedDate() {
		return loadLastModifiedDate(DATE_FORMAT);
	}

	/**
	 * Loads and caches the app's last modified date using the given
	 * date format.
	 *
	 * @param format
	 * @return The resulting date as a String
	 * @throws IllegalArgumentException if <code>format</code> is invalid.
	 */
	public String loadLastModifiedDate(String format) {
		return lastModifiedDate = getLastModifiedDate(format);
	}

	/**
	 * Gets the app's last modified date using the default
	 * {@link #DATE_FORMAT}.
	 *
	 * @return The resulting date as a String
	 */
	public String getLastModifiedDate() {
		if (lastModifiedDate == null) {
			loadLastModifiedDate();
		}
		return lastModifiedDate;
	}

	/**
	 * Returns the app's last modified date using the provided format.
	 * 
	 * @param format
	 * @return The resulting date as a String
	 * @throws IllegalArgumentException if <code>format</code> is invalid.
	 */
	public String getLastModifiedDate(String format) {
		// The pattern uses KK, the 0-11 hour, so half past noon formats as "00:30:00 PM". An
		// invalid pattern throws IllegalArgumentException.
		return new SimpleDateFormat(format).format(getLastModified());
	}

	/**
	 * Loads information about whether or not the app is a private app.
	 * 
	 * @return <code>true</code> if the apk for the app can't be read,
	 *         <code>false</code> otherwise.
	 */
	public boolean isPrivateApp() {
		if (isPrivateApp == null) {
			// An apk this process cannot read counts as private. The result is cached and not
			// rechecked.
			isPrivateApp = !new File(apkPath).canRead();
		}
		return isPrivateApp;
	}

	/**
	 * Checks whether or not the app is a system app.
	 * 
	 * @return <code>true</code> if the apk for the app is a system apk,
	 *         <code>false</code> otherwise.
	 */
	public boolean isSystemApp() {
		if (isSystemApp == null) {
			// A backed-up apk is classed by the backup folder it sits in, not by its
			// ApplicationInfo flags.
			if (isBackup()) {
				isSystemApp = apkPath.contains("/App_Backups/system_apps");
			} else {
				isSystemApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
			}
		}
		return isSystemApp;
	}

	/**
	 * Checks whether or not the app is installed to external storage.
	 * 
	 * @return <code>true</code> if the apk for the app is on external storage,
	 *         <code>false</code> otherwise.
	 */
	public boolean isInstalledToExternalStorage() {
		if (isInstalledToExternalStorage == null) {
			isInstalledToExternalStorage = (applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
		}
		return isInstalledToExternalStorage;
	}

	/**
	 * Gets the dex path of the package's apk.
	 * 
	 * @return The full path of the dex file
	 */
	public String getDexPath() {
		if (loadedDexPath == null) {
			// Marks the lookup as done before it runs, so a null result is cached too and dexPath
			// stays null without further lookups.
			loadedDexPath = true;
			File dex = AppUtils.getDexFile(apkPath);
			if (dex != null) {
				dexPath = dex.getAbsolutePath();
			}
		}
		return dexPath;
	}

	/**
	 * Checks for odex file.
	 * 
	 * @return <code>true</code>if odex file exists, <code>false</code> otherwise
	 */
	public boolean hasOdexFile() {
		return AppUtils.getOdexFile(apkPath).exists();
	}

	/**
	 * Gets the app size.
	 * 
	 * @return Size of apk
	 */
	public long getApkSize() {
		if (apkSize == -1) {
			apkSize = AppStats.getApkSize(apkPath);
		}
		return apkSize;
	}

	/**
	 * Returns the code size of the apk.
	 * 
	 * @return Size of dex ignoring other data such as images.
	 */
	public long getDexSize() {
		if (dexSize == -1) {
			dexSize = AppStats.getCodeSize(apkPath);
		}
		return dexSize;
	}

	/**
	 * Returns the apk size plus the dex size.
	 * 
	 * @return Size of app size ignoring cache and data
	 */
	public long getAppSize() {
		if (appSize == -1) {
			// Sums the cached apk and dex sizes, e.g. 2,000,000 + 500,000 = 2,500,000 bytes.
			appSize = getApkSize() + getDexSize();
		}
		return appSize;
	}

	/**
	 * Gets the app size and caches it in appSizeStr.
	 * 
	 * @param context
	 * @return Size of app as a formatted string
	 */
	public String getAppSizeStr(Context context) {
		// The formatted string is computed once. For a backup it shows the combined size of the
		// backup files, not the installed app size.
		if (appSizeStr == null) {
			if (isBackup()) {
				appSizeStr = Formatter.formatFileSize(context,
						getBackupSize(PreferenceManager.getDefaultSharedPreferences(context)));
			} else {
				appSizeStr = Formatter.formatFileSize(context, getAppSize());
			}
		}
		return appSizeStr;
	}

	/**
	 * Gets the app's cache size.
	 * 
	 * @param context
	 * @return Size of cache
	 */
	public long getCacheSize(Context context) {
		if (cacheSize == -1) {
			cacheSize = AppStats.getCacheSize(dataDir);
		}
		return cacheSize;
	}

	/**
	 * Gets the app's data size. The cache size is subtracted from a
	 * non-zero data size.
	 * 
	 * @param context
	 * @return Size of data
	 */
	public long getDataSize(Context context) {
		if (dataSize == -1) {
			dataSize = AppStats.getDataSize(dataDir);
			long cache = getCacheSize(context);
			// The measured data size includes the cache, so the cache is taken out; e.g. 10 MB
			// data and 3 MB cache give 7 MB. A zero data size is left at zero rather than going
			// negative.
			if (dataSize != 0) {
				dataSize -= cache;
			}
		}
		return dataSize;
	}

	/**
	 * Gets the total combined size.
	 * 
	 * @param context
	 * @return Size of total
	 */
	public long getTotalSize(Context context) {
		if (totalSize != -1) {
			return totalSize;
		}
		// Adds the cache back onto the data size with the cache removed; e.g. 2.5 MB app + 7 MB
		// data + 3 MB cache = 12.5 MB.
		return totalSize = getAppSize() + getDataSize(context) + getCacheSize(context);
	}

	/**
	 * Sets the cached apk, dex, data, cache and total sizes to -1.
	 */
	public void clearSizes() {
		// appSizeStr and lastModified keep their cached values; only the fields listed
		// here reload on the next call.
		appSize = -1;
		apkSize = -1;
		dexSize = -1;
		dataSize = -1;
		cacheSize = -1;
		totalSize = -1;
	}

	/**
	 * Sets the checked status for the given app.
	 * 
	 * @param checked
	 *            boolean
	 */
	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	/**
	 * Toggles the boolean isChecked keeping track of the current checked status.
	 */
	public void toggleChecked() {
		isChecked = !isChecked;
	}

	/**
	 * Checks whether the apk path lies in a backup directory and stores the result for later use.
	 * 
	 * @return <code>true</code> if the apk is a backup, <code>false</code> otherwise.
	 */
	public boolean isBackup() {
		if (isBackup == null) {
			// Matches "/App_Backups" anywhere in the path, including the system_apps and user_apps
			// subfolders.
			if (apkPath.contains("/App_Backups")) {
				isBackup = true;
			} else {
				isBackup = false;
			}
		}
		return isBackup;
	}

	public AppUtils.BackupType getBackupType(SharedPreferences prefs) {
		File apkFile = getApkBackupFile(prefs);
		File dataFile = getDataBackupFile(prefs);
		boolean isApk = apkFile.exists();
		boolean isData = dataFile.exists();

		// A data archive without an apk counts as BackupType.None.
		if (isApk && isData) {
			return AppUtils.BackupType.Apk_and_Data;
		} else if (isApk) {
			return AppUtils.BackupType.Apk;
		}
		return AppUtils.BackupType.None;
	}

	public AppUtils.BackupType getBackupType(Context context) {
		return getBackupType(PreferenceManager.getDefaultSharedPreferences(context));
	}

	/**
	 * Gets the apk backup file.
	 *
	 * @param prefs the default preferences
	 * @return the apk backup file
	 */
	public File getApkBackupFile(SharedPreferences prefs) {
		// The path is fixed on the first call. A later change to the backup directory preference
		// has no effect on this instance.
		if (apkBackupFile == null) {
			String dir = AppUtils.getBackupDir(prefs);
			// Chooses system_apps or user_apps through isSystemApp, giving e.g.
			// <dir>/App_Backups/user_apps/com.example.app.apk.
			if (isSystemApp()) {
				File parentDir = new File(dir + "/App_Backups/system_apps");
				apkBackupFile = new File(parentDir, packageName + ".apk");
			} else {
				File parentDir = new File(dir + "/App_Backups/user_apps");
				apkBackupFile = new File(parentDir, packageName + ".apk");
			}
		}
		return apkBackupFile;
	}

	/**
	 * Gets the data backup file.
	 *
	 * @param prefs the default preferences
	 * @return the data backup file
	 */
	public File getDataBackupFile(SharedPreferences prefs) {
		if (tarBackupFile == null) {
			String dir = AppUtils.getBackupDir(prefs);
			File parentDir = new File(dir + "/App_Backups/app_data");
			// e.g. <dir>/App_Backups/app_data/com.example.app.tar.gz. System and user apps share
			// this folder.
			String tar = packageName + ".tar.gz";
			tarBackupFile = new File(parentDir, tar);
		}
		return tarBackupFile;
	}

	/**
	 * Checks whether the apk path lies in the user apps backup directory.
	 * 
	 * @return <code>true</code> if it does, <code>false</code> otherwise.
	 */
	public boolean isUserBackup() {
		if (isUserBackup == null) {
			isUserBackup = apkPath.contains("/App_Backups/user_apps");
		}
		return isUserBackup;
	}

	/**
	 * Checks whether the apk path lies in the system apps backup directory.
	 * 
	 * @return <code>true</code> if it does, <code>false</code> otherwise.
	 */
	public boolean isSysBackup() {
		if (isSysBackup == null) {
			isSysBackup = apkPath.contains("/App_Backups/system_apps");
		}
		return isSysBackup;
	}

	/**
	 * Gets the total backup size if there are backups for given package.
	 * 
	 * @param prefs the default preferences
	 * @return Size of backups
	 */
	public long getBackupSize(SharedPreferences prefs) {
		// A missing file adds nothing, so the result is 0 when there is no backup.
		File apkFile = getApkBackupFile(prefs);
		File dataFile = getDataBackupFile(prefs);
		boolean isApk = apkFile.exists();
		boolean isData = dataFile.exists();
		long size = 0;

		if (isApk) {
			size += apkFile.length();
		}

		if (isData) {
			size += dataFile.length();
		}
		return size;
	}

	/**
	 * Returns the UID, looking it up through the PackageManager
	 * if the stored one is -1 or 0.
	 *
	 * @return UID of application
	 */
	public int getUid(PackageManager pm) {
		int uid = applicationInfo.uid;
		// -1 and 0 are treated as unset and looked up again. If the package is not installed, the
		// stored value is returned unchanged.
		if (uid == -1 || uid == 0) {
			try {
				uid = pm.getApplicationInfo(packageName, 0).uid;
			} catch (PackageManager.NameNotFoundException ignored) {}
		}
		return uid;
	}

	/**
	 * Returns the UID as a String.
	 *
	 * @return UID of application as a String
	 */
	public String getUidStr(PackageManager pm) {
		return Integer.toString(getUid(pm));
	}

	/**
	 * Returns the default data directory for the package.
	 * Sample app data path: /data/data/com.example.package.
	 *
	 * @return default data directory
	 */
	public String getDataDir() {
		if (dataDir == null) {
			dataDir = "/data/data/" + packageName;
		}
		return dataDir;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// Only the PackageInfo is written. createFromParcel rebuilds the object from it through
		// the PackageInfo constructor.
		dest.writeParcelable(packageInfo, 0);
	}

	public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
		@Override
		public AppInfo createFromParcel(Parcel in) {
			// The constructor dereferences applicationInfo, so the parceled PackageInfo must carry
			// one.
			PackageInfo p = in.readParcelable(AppInfo.class.getClassLoader());
			return new AppInfo(p);
		}

		@Override
		public AppInfo[] newArray(int size) {
			return new AppInfo[size];
		}
	};
}
