/*
 * Computes an installed application's storage sizes and hands them to a SizeListener on the thread
 * of the shared static handler. getStats first tries the platform's hidden getPackageSizeInfo
 * method through reflection. If that call cannot be made, or its result reports failure or a zero
 * code size, calculateSizes measures the files itself on a worker thread. Both paths fill in a
 * PackageStats and post the listener call through the same handler.
 */
package com.valdaza.apps.app.manager.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PackageSizeCalculator {
	
	public interface SizeListener {
		
		/**
		 * Invoked when the file sizes of a package have been calculated.
		 * 
		 * @param appInfo The application info.
		 * @param packageStats The package stats.
		 * @param succeeded True if the package size was calculated properly.
		 */
		public void onSizeCalculated(ApplicationInfo appInfo,
				PackageStats packageStats, boolean succeeded);
		
	}
	
	/**
	 * Created with no looper argument, so it binds to the looper of the thread that first loads
	 * this class; every listener call is delivered there.
	 */
	private static final Handler handler = new Handler();
	private SizeListener callback;
	private String packageName;
	private ApplicationInfo appInfo;
	private PackageManager packageManager;
	private Context context;
	
	public PackageSizeCalculator(Context context, ApplicationInfo appInfo, SizeListener callback) {
		packageManager = context.getPackageManager();
		packageName = appInfo.packageName;
		this.callback = callback;
		this.context = context;
		this.appInfo = appInfo;
	}
	
	/**
	 * Measures the whole data directory, cache included; calculateSizes subtracts the cache to get
	 * the data size.
	 */
	public static long getDataSize(Context context, String dataDir) {
		return AppUtils.getDirectorySize(context, dataDir);
	}
	
	public static long getCodeSize(String sourceFile) {
		return new File(sourceFile).length();
	}
	
	public static long getCacheSize(Context context, String dataDir) {
		return AppUtils.getDirectorySize(context, dataDir + "/cache");
	}
	
	/**
	 * Returns 0 when AppUtils finds no odex file; otherwise returns that file's length.
	 */
	public static long getExternalCacheSize(String packageName) {
		File file = AppUtils.getOdexFile(packageName);
		
		if(file != null) {
			return file.length();
		}
		return 0;
	}
	
	public static long getExternalDataSize(String packageName) {
		File dataDir = AppUtils.getExternalDataDir(packageName);
		long size = 0;
		// A missing directory counts as 0 bytes instead of failing.
		if(dataDir.exists()) {
			for(File file : AppUtils.listFiles(dataDir)) {
				size += file.length();
			}
		}
		return size;
	}
	
	public static long getMediaSize(String packageName) {
		File mediaDir = AppUtils.getMediaDir(packageName);
		long size = 0;
		if(mediaDir.exists()) {
			for(File file : AppUtils.listFiles(mediaDir)) {
				size += file.length();
			}
		}
		return size;
	}

	/**
	 * Falls back only when the request could not be issued. A request that later fails is handled
	 * inside the observer. Returns this so a caller can create the calculator and start it in one
	 * expression.
	 */
	public PackageSizeCalculator getStats() {
		if(!requestPackageStats()) {
			calculateSizes();
		}
		return this;
	}
	
	/**
	 * Tries to request the package statistics by invoking the hidden
	 * PackageManager getPackageSizeInfo method.
	 * 
	 * @return True if the package statistics were successfully requested.
	 */
	public boolean requestPackageStats() {
		boolean success = false;
		if(appInfo != null) {
			try {
				// Any exception from lookup or invocation leaves success false, which sends
				// getStats to the manual fallback.
				Method getPackageSizeInfo = packageManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
				getPackageSizeInfo.invoke(packageManager, packageName, new IPackageStatsObserver.Stub() {

					@Override
					public void onGetStatsCompleted(final PackageStats packageStats, final boolean succeeded) {
						handler.post(new Runnable() {

							@Override
							public void run() {
								// A zero code size is treated as an unusable result and triggers
								// the manual calculation.
								if(!succeeded || packageStats.codeSize == 0) {
									calculateSizes();
								} else {
									if(callback != null) {
										callback.onSizeCalculated(appInfo, packageStats, succeeded);
									}
								}
								
							}
						});
					}
				});
				// Only means the request was issued; the sizes arrive later through the observer.
				success = true;
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return success;
	}
	
	/**
	 * Calculates the code, data, and cache sizes of the passed application info
	 * on a background thread.
	 */
	public void calculateSizes() {
		Thread sizeThread = new Thread() {
			
			@Override
			public void run() {
				Looper.prepare();
				long codeSize = getCodeSize(appInfo.sourceDir) + getExternalCacheSize(appInfo.sourceDir);
				long cacheSize = getCacheSize(context, appInfo.dataDir);
				// For example, a 10 MB data directory holding a 4 MB cache gives cacheSize 4 MB
				// and dataSize 6 MB.
				long dataSize = getDataSize(context, appInfo.dataDir) - cacheSize;
				
				
				final PackageStats packageStats = new PackageStats(packageName);
				packageStats.codeSize = codeSize;
				packageStats.dataSize = dataSize;
				packageStats.cacheSize = cacheSize;
				// Below API 11 the external data and media sizes keep the values PackageStats
				// starts with.
				if(Build.VERSION.SDK_INT >= 11) {
					long externalMediaSize = getMediaSize(appInfo.packageName);
					packageStats.externalDataSize = getExternalDataSize(appInfo.packageName);
					packageStats.externalMediaSize = externalMediaSize;
				}
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						if(callback != null) {
							// The manual path reports success whenever appInfo is set, since the
							// file measurements above give it no failure signal of their own.
							boolean succeeded = appInfo != null;
							callback.onSizeCalculated(appInfo, packageStats, succeeded);
						}
					}
				});
			}
			
		};
		sizeThread.start();
	}

}
