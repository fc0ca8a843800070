package com.valdaza.apps.app.manager.support;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.valdaza.apps.app.manager.types.AppInfo;

import java.io.File;

/**
 * Reads package details straight from APK files, which need not be installed.
 */
public class PackageHelper {

	private static final Handler handler = new Handler();

	/**
	 * Retrieve package information of an APK using
	 * {@link PackageManager#getPackageArchiveInfo(String, int)}.
	 * 
	 * @param pm the package manager
	 * @param apk the file to the APK
	 * @param flags the flags for the package manager to use
	 * @return {@link PackageInfo}
	 * @throws PackageScanException if the package info could not be obtained
	 */
	public static PackageInfo getPackageInfo(PackageManager pm, File apk, int flags) throws PackageScanException {
		return getPackageInfo(pm, apk.getAbsolutePath(), flags);
	}

	/**
	 * Throws PackageScanException instead of returning null when the archive cannot be parsed.
	 */
	public static PackageInfo getPackageInfo(PackageManager pm, String path, int flags) throws PackageScanException {
		PackageInfo packageInfo = pm.getPackageArchiveInfo(path, flags);
		if (packageInfo == null) {
			throw new PackageScanException("Error obtaining the package info for " + path);
		}
		ApplicationInfo appInfo = packageInfo.applicationInfo;
		// Point both source paths at the archive, so resources loaded through this ApplicationInfo
		// come from the APK file.
		if(Build.VERSION.SDK_INT >= 8) {
			appInfo.sourceDir = path;
			appInfo.publicSourceDir = path;
		}
		return packageInfo;
	}

	public static AppInfo createAppInfo(PackageManager pm, File apk, int flags) throws PackageScanException {
		return new AppInfo(pm, apk, flags);
	}

}
