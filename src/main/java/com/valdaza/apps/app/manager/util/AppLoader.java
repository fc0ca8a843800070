package com.valdaza.apps.app.manager.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.valdaza.apps.app.manager.types.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads AppInfo objects from installed packages or APK files. List-building methods block, and
 * listener callbacks are posted to mHandler.
 */
public class AppLoader {

	public interface OnAppLoadListener {
		void onStart();
		void onStartLoading(int totalFilesToLoad);
		void onApplicationAdded(AppInfo currentApp, int totalFilesLoaded);
		void onFinished(List<AppInfo> allLoadedApps);
	}
	
	/**
	 * Volatile so that the double-checked creation in getInstance publishes a fully built loader.
	 * theAppLoader is instead whichever loader was constructed last.
	 */
	private static volatile AppLoader instance = null;
	private static AppLoader theAppLoader = null;
	private PackageManager mPackageManager;
	/**
	 * Created when the class initialises, so that thread must have a Looper. Every callback then
	 * runs on that Looper's thread.
	 */
	private static final Handler mHandler = new Handler();

	public List<AppInfo> mAppList;

	public AppLoader(Context context) {
		this(context.getPackageManager());
	}

	public AppLoader(PackageManager packageManager) {
		mPackageManager = packageManager;
		// Every new loader becomes theAppLoader, and the first one also becomes instance when none
		// exists yet. This assignment is not synchronized.
		setTheAppLoader(this);
	}

	public static AppLoader getInstance(Context context) {
		return getInstance(context.getPackageManager());
	}

	/**
	 * Once instance exists, the PackageManager argument is ignored.
	 */
	public static AppLoader getInstance(PackageManager packageManager) {
		if (instance == null) {
			synchronized (AppLoader.class) {
				if (instance == null) {
					instance = new AppLoader(packageManager);
				}
			}
		}
		return instance;
	}

	private static void setTheAppLoader(AppLoader loader) {
		theAppLoader = loader;
		if (instance == null) { 
			instance = theAppLoader; 
		}
	}

	public static AppLoader getTheAppLoader() {
		return theAppLoader;
	}

	public PackageManager getPackageManager() {
		return mPackageManager;
	}

	public static List<AppInfo> getTheAppList() {
		AppLoader loader = getTheAppLoader();
		return loader == null ? null : loader.mAppList;
	}

	/**
	 * Callbacks are posted rather than called, so they run later and in posting order. A null
	 * listener skips all of them.
	 */
	private void onStart(final OnAppLoadListener listener) {
		if (listener == null) {
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
			}
		});
	}

	private void onStartLoading(final OnAppLoadListener listener, final int totalFilesToLoad) {
		if (listener == null) {
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStartLoading(totalFilesToLoad);
			}
		});
	}

	private void onApplicationAdded(final OnAppLoadListener listener, final AppInfo app, final int totalFilesLoaded) {
		if (listener == null) {
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onApplicationAdded(app, totalFilesLoaded);
			}
		});
	}

	private void onFinished(final OnAppLoadListener listener, final List<AppInfo> loadedApps) {
		if (listener == null) {
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onFinished(loadedApps);
			}
		});
	}

	/*
	 * Should be invoked from a non-UI thread
	 */
	public List<AppInfo> getInstalledApplications() {
		return getInstalledApplications(0);
	}

	/*
	 * Should be invoked from a non-UI thread
	 */
	public List<AppInfo> getInstalledApplications(int flags) {
		List<AppInfo> outList = new ArrayList<AppInfo>();

		List<PackageInfo> packages = mPackageManager.getInstalledPackages(flags);

		for (PackageInfo info : packages) {
			AppInfo app = new AppInfo(info);
			outList.add(app);
		}
		// mAppList is replaced only after the whole list is built, so readers see the previous
		// list until the load finishes.
		mAppList = outList;
		return outList;
	}

	/*
	 * Should be invoked from a non-UI thread
	 */
	public List<AppInfo> getInstalledApplications(OnAppLoadListener listener) {
		return getInstalledApplications(listener, 0);
	}

	/*
	 * Should be invoked from a non-UI thread
	 */
	public List<AppInfo> getInstalledApplications(OnAppLoadListener listener, int flags) {
		onStart(listener);

		List<AppInfo> outList = new ArrayList<AppInfo>();

		List<PackageInfo> packages = mPackageManager.getInstalledPackages(flags);

		onStartLoading(listener, packages.size());

		for (int i = 0; i < packages.size(); ++i) {
			AppInfo app = new AppInfo(packages.get(i));
			outList.add(app);
			// The count is 1-based: with 40 packages the last callback reports 40, matching
			// onStartLoading's total.
			onApplicationAdded(listener, app, (i + 1));
		}

		onFinished(listener, outList);
		mAppList = outList;
		return outList;
	}

	/*
	 * Should be invoked from a non-UI thread
	 */
	public static List<File> getApksFromPath(String path, boolean recursive) {
		List<File> list = new ArrayList<File>();
		File file = new File(path);
		// listFiles returns null for a missing, unreadable or non-directory path, which gives an
		// empty list.
		File[] contents = file.listFiles();
		if (contents != null) {
			for (File f : contents) {
				if (f.isDirectory() && recursive) {
					list.addAll(getApksFromPath(f.getAbsolutePath(), true));
				} else if (f.getName().toUpperCase().endsWith(".APK")) {
					list.add(f);
				}
			}
		}
		return list;
	}
	
	/*
	 * Should be invoked from a non-UI thread
	 */
	public List<AppInfo> loadAppsFromPath(String path) {
		return loadAppsFromPath(path, false, null, 0);
	}
	
	/*
	 * Should be invoked from a non-UI thread
	 */
	public List<AppInfo> loadAppsFromPath(String path, int flags) {
		return loadAppsFromPath(path, false, null, flags);
	}

	/*
	 * Should be invoked from a non-UI thread
	 */
	public List<AppInfo> loadAppsFromPath(String path, boolean recursive) {
		return loadAppsFromPath(path, recursive, null, 0);
	}
	
	/*
	 * Should be invoked from a non-UI thread
	 */
	public List<AppInfo> loadAppsFromPath(String path, boolean recursive, int flags) {
		return loadAppsFromPath(path, recursive, null, flags);
	}

	/*
	 * Should be invoked from a non-UI thread
	 */
	public List<AppInfo> loadAppsFromPath(String path, boolean recursive, OnAppLoadListener listener) {
		return loadAppsFromPath(path, recursive, listener, 0);
	}

	/*
	 * Should be invoked from a non-UI thread
	 */
	public List<AppInfo> loadAppsFromPath(String path, boolean recursive, OnAppLoadListener listener, int flags) {
		List<File> fileList = getApksFromPath(path, recursive);
		// Unlike getInstalledApplications, loading from files does not update mAppList.
		return loadAppsFromFiles(listener, flags, fileList.toArray(new File[0]));
	}

	/*
	 * Should be invoked from a non-UI thread
	 */
	public List<AppInfo> loadAppsFromFiles(File ... files) {
		return loadAppsFromFiles(null, 0, files);
	}
	
	/*
	 * Should be invoked from a non-UI thread
	 */
	public List<AppInfo> loadAppsFromFiles(OnAppLoadListener listener, File ... files) {
		return loadAppsFromFiles(listener, 0, files);
	}

	/*
	 * Should be invoked from a non-UI thread
	 */
	public List<AppInfo> loadAppsFromFiles(OnAppLoadListener listener, int flags, File ... files) {
		List<AppInfo> outList = new ArrayList<AppInfo>();

		onStart(listener);

		onStartLoading(listener, files.length);

		// Files that fail to parse are skipped without a callback. totalFilesLoaded still uses i +
		// 1, so with 5 files and the 3rd invalid the reports are 1, 2, 4, 5, and onFinished
		// receives 4 apps.
		for (int i = 0; i < files.length; ++i) {
			try {
				AppInfo app = new AppInfo(mPackageManager, files[i], flags);
				outList.add(app);
				onApplicationAdded(listener, app, (i + 1));
			} catch (InvalidApkException e) {
				/* Do nothing, we just didn't load this one */
			}
		}
		onFinished(listener, outList);

		return outList;
	}

	/*
	 * Should be invoked from a non-UI thread
	 */
	public static PackageInfo getPackageArchiveInfo(PackageManager pm, String apkPath) throws InvalidApkException {
		return getPackageArchiveInfo(pm, apkPath, 0);
	}
	
	/*
	 * Should be invoked from a non-UI thread
	 */
	public static PackageInfo getPackageArchiveInfo(PackageManager pm, File apkFile) throws InvalidApkException {
		return getPackageArchiveInfo(pm, apkFile.getAbsolutePath(), 0);
	}
	
	/*
	 * Should be invoked from a non-UI thread
	 */
	public static PackageInfo getPackageArchiveInfo(PackageManager pm, File apkFile, int flags) throws InvalidApkException {
		return getPackageArchiveInfo(pm, apkFile.getAbsolutePath(), flags);
	}

	/*
	 * Should be invoked from a non-UI thread
	 */
	public static PackageInfo getPackageArchiveInfo(PackageManager pm, String apkPath, int flags) throws InvalidApkException {
		PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, flags);

		// A null result, returned for an unparseable archive, is turned into InvalidApkException.
		if (packageInfo == null) {
			throw new InvalidApkException("Error obtaining the package info for " + apkPath);
		}

		ApplicationInfo appInfo = packageInfo.applicationInfo;
		// Archive info carries no source paths. Pointing both at the file lets PackageManager
		// resolve the archive's label and icon.
		appInfo.sourceDir = apkPath;
		appInfo.publicSourceDir = apkPath;
		
		return packageInfo;
	}
	
	/*
	 * Should be invoked from a non-UI thread
	 */
	public static AppInfo getAppArchiveInfo(PackageManager pm, String path) throws InvalidApkException {
		return getAppArchiveInfo(pm, new File(path), 0);
	}
	
	/*
	 * Should be invoked from a non-UI thread
	 */
	public static AppInfo getAppArchiveInfo(PackageManager pm, File file) throws InvalidApkException {
		return getAppArchiveInfo(pm, file, 0);
	}
	
	/*
	 * Should be invoked from a non-UI thread
	 */
	public static AppInfo getAppArchiveInfo(PackageManager pm, String path, int flags) throws InvalidApkException {
		return getAppArchiveInfo(pm, new File(path), flags);
	}

	/*
	 * Should be invoked from a non-UI thread
	 */
	public static AppInfo getAppArchiveInfo(PackageManager pm, File file, int flags) throws InvalidApkException {
		return new AppInfo(pm, file, flags);
	}
}
