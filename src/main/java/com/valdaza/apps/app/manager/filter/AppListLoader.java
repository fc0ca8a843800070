/*
 * Builds AppInfo lists from the packages the PackageManager reports as installed, or from APK
 * files found under a directory. The "Async" loaders do all their work on the calling thread; only
 * the listener callbacks are posted to a shared static Handler, in the order started, total count,
 * one per entry, finished. Every constructed loader becomes lastInstance, and the first one also
 * becomes instance, so getInstance and getLastApps read state that constructors set.
 * Installed-package loads replace the apps field; APK-file loads return their list without storing
 * it.
 */
package com.valdaza.apps.app.manager.filter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.valdaza.apps.app.manager.types.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads AppInfo entries for installed packages and APK files, optionally
 * reporting progress to an AppLoadListener. Use getInstance() to share a
 * cached instance.
 */
public class AppListLoader {

	public List<AppInfo> apps;
	
	/**
	 * A no-argument Handler binds to the Looper of the thread that initializes this class, so all
	 * callbacks run on that thread, and that thread must have a Looper.
	 */
	private final static Handler	handler						= new Handler();
	private PackageManager packageManager;
	private static volatile AppListLoader instance;
	private static AppListLoader lastInstance;

	/**
	 * Constructs a new AppListLoader using the context's PackageManager.
	 * 
	 * @param context
	 *            Context to obtain the PackageManager from.
	 */
	public AppListLoader(Context context) {
		this(context.getPackageManager());
	}


	/**
	 * Constructs a new AppListLoader using the given PackageManager.
	 * 
	 * @param packageManager
	 *            Package manager to use.
	 */
	public AppListLoader(PackageManager packageManager) {
		this.packageManager = packageManager;
		setInstances(this);
	}

	/**
	 * Once instance is set, by this method or by any constructor, the pm argument is ignored and
	 * the existing loader is returned.
	 */
	public static AppListLoader getInstance(PackageManager pm) {
		if (instance == null) {
			synchronized (AppListLoader.class) {
				if (instance == null)
					instance = new AppListLoader(pm);
			}
		}
		return instance;
	}
	
	public static AppInfo loadAppInfo(PackageManager packageManager, final File apk)
	throws FixerException {
		return createAppInfo(packageManager, apk, 0);
	}
	
	public static PackageInfo getArchivePackageInfo(
			PackageManager packageManager, final File apk, int flags)
			throws FixerException {
		return getArchivePackageInfo(packageManager, apk.getAbsolutePath(),
				flags);
	}

	public static PackageInfo getArchivePackageInfo(PackageManager pm,
			String filePath, final int flags) throws FixerException {
		final PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath,
				flags);
		// A null result means the PackageManager could not parse the archive, which is reported as
		// a FixerException.
		if (packageInfo == null)
			throw new FixerException("Error obtaining the package info for "
					+ filePath);
		final ApplicationInfo info = packageInfo.applicationInfo;
		// Points the ApplicationInfo at the archive path so that later resource lookups through it
		// refer to the APK file.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			info.sourceDir = filePath;
			info.publicSourceDir = filePath;
		}
		return packageInfo;
	}
	
	/**
	 * Returns null when no loader has been constructed, and also when the latest loader has not
	 * yet run an installed-apps load.
	 */
	public static List<AppInfo> getLastApps() {
		return lastInstance == null ? null : lastInstance.apps;
	}

	public static List<File> findApkFiles(final String location,
			final boolean recurse) {
		final List<File> toReturn = new ArrayList<File>();
		// listFiles returns null when location is not a readable directory, which gives an empty
		// result. Example: with recurse true, a/b.apk and a/sub/c.Apk are both found; with recurse
		// false, only b.apk is.
		final File[] list = new File(location).listFiles();
		if (list != null)
			for (final File file : list)
				if (file.isDirectory() && recurse)
					toReturn.addAll(findApkFiles(file.getAbsolutePath(),
							recurse));
				else if (file.getName().toUpperCase().endsWith(".APK"))
					toReturn.add(file);
		return toReturn;
	}

	private static void setInstances(AppListLoader appManager) {
		lastInstance = appManager;
		if (instance == null)
			instance = appManager;
	}
	
	/**
	 * Each post helper does nothing for a null listener, so loadDirectory posts no callbacks.
	 */
	private void postAppLoaded(final AppLoadListener listener,
			final AppInfo info, final int position) {
		if (listener != null)
			handler.post(new AppLoadedNotifier(this, listener, info, position));
	}

	private void postListLoaded(final AppLoadListener listener,
			final List<AppInfo> apps) {
		if (listener != null)
			handler.post(new ListLoadedNotifier(this, listener, apps));
	}

	public static AppInfo createAppInfo(PackageManager packageManager,
			final File apk, int extraFlags) throws FixerException {
		return new AppInfo(packageManager, apk, extraFlags);
	}

	private void postStarted(final AppLoadListener listener) {
		if (listener != null)
			handler.post(new StartedNotifier(this, listener));
	}

	private void postTotalCount(final AppLoadListener listener,
			final int totalCount) {
		if (listener != null)
			handler.post(new TotalCountNotifier(this, listener, totalCount));
	}

	public List<AppInfo> loadInstalledApps(int flags) {
		final List<AppInfo> appEntries = new ArrayList<AppInfo>();
		for (PackageInfo info : packageManager.getInstalledPackages(flags))
			appEntries.add(new AppInfo(info));
		apps = appEntries;
		return apps;
	}

	public List<AppInfo> loadInstalledAppsAsync(final AppLoadListener listener) {
		return loadInstalledAppsAsync(listener, 0);
	}

	/**
	 * Loads apps and notifies the listener of the progress.
	 * 
	 * @param listener
	 *            Callback for load progress.
	 */
	public List<AppInfo> loadInstalledAppsAsync(final AppLoadListener listener,
			int flags) {
		postStarted(listener);
		final List<AppInfo> appEntries = new ArrayList<AppInfo>();
		final List<PackageInfo> packages = packageManager
				.getInstalledPackages(flags);
		// The total is posted before any entry, and positions are 1-based, so a listener can show
		// "i of count".
		postTotalCount(listener, packages.size());
		for (int i = 0; i < packages.size(); i++) {
			final AppInfo appInfo = new AppInfo(packages.get(i));
			appEntries.add(appInfo);
			postAppLoaded(listener, appInfo, i + 1);
		}
		postListLoaded(listener, appEntries);
		// apps is assigned only after the loop, so getLastApps keeps returning the previous list
		// until this load completes.
		apps =  appEntries;
		return apps;
	}

	public List<AppInfo> loadInstalledApps() {
		return loadInstalledApps(0);
	}

	public List<AppInfo> loadApkFilesAsync(final AppLoadListener listener,
			int flags, final File... files) {
		final List<AppInfo> appEntries = new ArrayList<AppInfo>();
		postStarted(listener);
		postTotalCount(listener, files.length);
		for (int i = 0; i < files.length; i++)
			try {
				final AppInfo appInfo = new AppInfo(packageManager, files[i],
						flags);
				appEntries.add(appInfo);
				// The position comes from the file index, so a skipped file leaves a gap. For
				// three files where the second cannot be parsed, the listener gets a total of 3,
				// positions 1 and 3, and two entries in onLoadFinished.
				postAppLoaded(listener, appInfo, i + 1);
			} catch (FixerException e) {
				// Files that cannot be parsed are skipped.
			}
		postListLoaded(listener, appEntries);
		return appEntries;
	}

	public List<AppInfo> loadDirectoryAsync(final String location,
			final boolean recurse, final AppLoadListener listener,
			int extraFlags) {
		// The order from findApkFiles becomes both the load order and the positions reported to
		// the listener.
		return loadApkFilesAsync(listener, extraFlags, findApkFiles(
				location, recurse).toArray(new File[0]));
	}

	public List<AppInfo> loadDirectory(final String location,
			final boolean recurse) {
		return loadDirectoryAsync(location, recurse, null, 0);
	}
}
