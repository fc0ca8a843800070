package com.valdaza.apps.app.manager.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Collects code, data, cache and external sizes for one package and reports them through
 * PackageStatsListener.
 */
public class AppStats {

	private static final String TAG = "AppStats";
	
	/**
	 * new Handler() binds to the Looper of the thread that first loads this class, so all listener
	 * callbacks run on that thread.
	 */
	private static final Handler mHandler = new Handler();

	private PackageStatsListener mPackageStatsListener;
	private PackageManager mPackageManager;
	private ApplicationInfo mAppInfo;
	private String mPackageName;
	private Context mContext;
	
	public static interface PackageStatsListener {
		void onComplete(ApplicationInfo appInfo, PackageStats pStats, boolean gotPackageSize);
	}

	public AppStats(Context context, String packageName, PackageStatsListener packageStatsListener) {
		mPackageManager = context.getPackageManager();
		mPackageStatsListener = packageStatsListener;
		mPackageName = packageName;
		mContext = context;

		try {
			// mAppInfo stays null if the package is not found. Then getPackageSizeInfo returns
			// false, and loadPackageStats reports zero sizes with gotPackageSize false.
			mAppInfo = mPackageManager.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Failed getting appilcation info for " + packageName);
		}
	}
	
	public AppStats(Context context, ApplicationInfo appInfo, PackageStatsListener packageStatsListener) {
		mPackageManager = context.getPackageManager();
		mPackageName = appInfo.packageName;
		mPackageStatsListener = packageStatsListener;
		mContext = context;

		mAppInfo = appInfo;
	}

	public AppStats loadStats() {
		// The reflective call answers asynchronously. The manual thread runs here only when that
		// call could not be made at all.
		if (!getPackageSizeInfo()) {
			loadPackageStats();
		}
		
		return this;
	}

	/**
	 * Accesses the package's info via reflection
	 *
	 * @return true if the call was successful, false otherwise
	 */
	public boolean getPackageSizeInfo() {
		if (mAppInfo == null)
			return false;

		try {
			// getPackageSizeInfo is looked up by reflection, so a missing method is caught below
			// and leads to the manual calculation.
			Method method = mPackageManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
			method.invoke(mPackageManager, mPackageName,
					new IPackageStatsObserver.Stub() {
						@Override
						public void onGetStatsCompleted(final PackageStats pStats, final boolean succeeded) throws RemoteException {
							// The observer is called off the handler's thread; posting moves both
							// the fallback and the listener call onto it.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									// Fall back to calculating the sizes by hand when the call failed or reported no code size
									if (!succeeded || pStats.codeSize == 0) {
										loadPackageStats();
									} else { 
										if (mPackageStatsListener != null) {
											mPackageStatsListener.onComplete(mAppInfo, pStats, succeeded);
										}
									}
								}
							});
						}
					});
			// True only means the request was sent; the sizes arrive later through the observer.
			return true;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Running on a thread we need to calculate apk size, data size, and cache size
	 * and pass them to the listener as a PackageStats object
	 */
	public void loadPackageStats() {
		new Thread() {
			public void run() {
				// A new Thread has no Looper yet, so prepare does not throw here.
				Looper.prepare();

				final PackageStats pStats = new PackageStats(mPackageName);

				// Sizes can only be read when the application info was found
				if (mAppInfo != null) {
					long codeSize = getApkSize(mAppInfo.sourceDir);
					// The code size is the apk length plus the dex file's length, or plus 0 when
					// no dex file is found.
					codeSize += getCodeSize(mAppInfo.sourceDir);

					long cacheSize = getCacheSize(mContext, mAppInfo.dataDir);

					// The cache directory lies inside dataDir, so its size is taken out. For
					// example, 10 MB in dataDir with 3 MB of cache gives dataSize 7 MB.
					long dataSize = getDataSize(mContext, mAppInfo.dataDir) - cacheSize;

					pStats.codeSize = codeSize;
					pStats.dataSize = dataSize;
					pStats.cacheSize = cacheSize;

					long externalCache = getExternalCacheSize(mAppInfo.packageName);
					long externalData = getExternalDataSize(mAppInfo.packageName);

					pStats.externalDataSize = externalData;
					pStats.externalCacheSize = externalCache;
				}

				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mPackageStatsListener != null) {
							// False when no application info was found; pStats then keeps its
							// default values.
							boolean gotPackageSize = mAppInfo != null ? true : false;
							mPackageStatsListener.onComplete(mAppInfo, pStats, gotPackageSize);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * @param sourceDir - Apk location
	 * @return apk size in bytes
	 */
	public static long getApkSize(String sourceDir) {
		File apk = new File(sourceDir);
		return apk.length();
	}

	/**
	 * @param sourceDir - Apk location
	 * @return code size in bytes
	 */
	public static long getCodeSize(String sourceDir) {
		File dex = AppUtils.getDexFile(sourceDir);
		return dex != null ? dex.length() : 0;
	}

	/**
	 * Requires root
	 *
	 * @param dataDir - Apk data location
	 * @return data size in bytes
	 */
	public static long getDataSize(String dataDir) {
		return AppUtils.getFileSizeWithRoot(dataDir);
	}

	/**
	 * @param dataDir - Apk data location
	 * @return data size in bytes
	 */
	public static long getDataSize(Context context, String dataDir) {
		return AppUtils.getFileSizeWithRoot(context, dataDir);
	}

	/**
	 * Requires root
	 * @see #getDataSize(String)
	 *
	 * @param dataDir - Apk data location
	 * @return cache directory size in bytes
	 */
	public static long getCacheSize(String dataDir) {
		// The cache size is the size of the "cache" subdirectory of dataDir.
		return getDataSize(dataDir + "/cache");
	}

	/**
	 * @see #getDataSize(android.content.Context, String)
	 *
	 * @param dataDir - Apk data location
	 * @return cache directory size in bytes
	 */
	public static long getCacheSize(Context context, String dataDir) {
		return getDataSize(context, dataDir + "/cache");
	}
	
	/**
	 * @return external data size in bytes
	 */
	public static long getExternalDataSize(String packageName) {
		// Gives 0 when the external directory does not exist; otherwise it adds up the lengths of
		// the files AppUtils.getFiles returns.
		File externalDataDir = AppUtils.getExternalDataDirectory(packageName);
		long size = 0;
		if (externalDataDir.exists()) {
			for (File f : AppUtils.getFiles(externalDataDir))
				size += f.length();
		}
		
		return size;
	}
	
	/**
	 * @return external cache size in bytes
	 */
	public static long getExternalCacheSize(String packageName) {
		File externalCacheDir = AppUtils.getExternalCacheDirectory(packageName);
		long size = 0;
		if (externalCacheDir.exists()) {
			for (File f : AppUtils.getFiles(externalCacheDir))
				size += f.length();
		}
		
		return size;
	}
}
