/*
 * Finds how much storage a package uses. load() first asks the PackageManager for size statistics
 * through reflection; when that call cannot be made, it starts a SizeLoader thread instead. A
 * successful request delivers its result later through StatsObserver, which posts to the static
 * handler that all loaders share. The static helpers measure files and directories through
 * AccessChecker, and several of them return 0 when the file or directory is missing.
 */
package com.valdaza.apps.app.manager.filter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

public class PackageSizeLoader {

	String packageName;
	StatsListener callback;
	/**
	 * Created at class initialization, so the StatsDelivery runnables run on the Looper of the
	 * thread that first loads this class.
	 */
	final static Handler handler = new Handler();
	private PackageManager packageManager;
	Context context;
	ApplicationInfo applicationInfo; 

	public PackageSizeLoader(Context context, ApplicationInfo applicationInfo,
			StatsListener callback) {
		this.packageManager = context.getPackageManager();
		this.packageName = applicationInfo.packageName;
		this.callback = callback;
		this.context = context;
		this.applicationInfo = applicationInfo;
	}
	
	public static long getDataSize(Context context, final String location) {
		return AccessChecker.getDirectorySize(context, location);
	}
	
	public static long getFileSize(final String file) {
		return new File(file).length();
	}
	
	public static long getCacheSize(Context context, final String location) {
		return AccessChecker.getDirectorySize(context, location + "/cache");
	}
	
	public static long getExternalSize(final String location) {
		final File externalLocation = AccessChecker.getExternalFile(location);
		// Returns 0 when AccessChecker yields no file.
		return externalLocation != null ? externalLocation.length() : 0;
	}
	
	public static long getMediaDirSize(final String packageName) {
		final File sdcard = AccessChecker.getMediaDir(packageName);
		long mediaSize = 0;
		// Sums only the lengths of the direct entries, without descending into subdirectories; a
		// missing directory gives 0.
		if (sdcard.exists())
			for (final File file : AccessChecker.listFiles(sdcard))
				mediaSize += file.length();
		return mediaSize;
	}
	
	public static long getDataDirSize(final String packageName) {
		final File sdcard = AccessChecker.getDataDir(packageName);
		long mediaSize = 0;
		if (sdcard.exists())
			for (final File file : AccessChecker.listFiles(sdcard))
				mediaSize += file.length();
		return mediaSize;
	}
	
	public PackageSizeLoader load() {
		if (!requestPackageSize())
			startCalculation();
		return this;
	}
	
	/**
	 * Asks the PackageManager for the package size through its hidden
	 * getPackageSizeInfo method.
	 * 
	 * @return true if the request was made.
	 */
	public boolean requestPackageSize() {
		// true means only that the call was made, and the sizes arrive later through
		// StatsObserver. Any exception, or a null applicationInfo, yields false, so load() falls
		// back to the calculation thread.
		boolean ran = false;
		if (applicationInfo != null) {
			try {
				packageManager.getClass().getMethod("getPackageSizeInfo",
						String.class, IPackageStatsObserver.class).invoke(
						packageManager, packageName, new StatsObserver(this));
				ran = true;
			} catch (final NoSuchMethodException e) {
				e.printStackTrace();
			} catch (final IllegalArgumentException e) {
				e.printStackTrace();
			} catch (final IllegalAccessException e) {
				e.printStackTrace();
			} catch (final InvocationTargetException e) {
				e.printStackTrace();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		return ran;
	}
	
	public void startCalculation() {
		new SizeLoader(this).start();
	}
	
}
