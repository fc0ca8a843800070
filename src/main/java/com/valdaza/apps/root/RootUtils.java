package com.valdaza.apps.root;

import android.content.Context;

import com.valdaza.apps.root.shell.CommandResult;

import java.io.File;

public class RootUtils {
	/**
	 * Runs the commands in a root shell.
	 */
	public static CommandResult runAsRoot(String... commands) {
		return Root.executeAsRoot(commands);
	}

	public static CommandResult runCommand(String... commands) {
		return Root.executeAsRoot(commands);
	}

	public static CommandResult runCommandWithTimeout(int timeout, String... commands) {
		return Root.executeAsRoot(timeout, commands);
	}

	/**
	 * @return true if su is accessible; a positive answer is kept (see {@link Root#isRooted(Context)}).
	 */
	public static boolean checkRootCached(Context context) {
		return Root.isRooted(context);
	}

	public static boolean fileExists(File file) {
		return Root.fileExists(file);
	}

	public static String getExternalStorage() {
		return Root.getSdcardPath();
	}

	public static String getBusyboxUtil() {
		return findUtility("busybox");
	}
	
	public static String getBusyboxUtil(Context context) {
		return findUtility(context, "busybox");
	}
	
	public static String findUtility(Context context, String util) {
		// Try to find the utility in files dir of Android package
		String asset = getUtilityInFilesDir(context, util);
		if (asset != null) return asset;
		
		// Utility not found in files dir, try PATH environment variable
		String utilPath = findUtilityInPath(util);
		
		// Found utility, return path of the utility
		if (utilPath != null) return utilPath;
		
        // Didn't find the utility anywhere, try to use just the name as last resort
        return util;
	}
	
	public static String findUtility(String util) {
		// First check system PATH
		String utilPath = findUtilityInPath(util);
		if (utilPath != null) return utilPath;
		
		// Didn't find utility, check for access to other packages
		String pkgAccess = getAssetFromPackageWithSuAccess(util);
		if (pkgAccess != null) return pkgAccess;
		
        // Didn't find the utility anywhere, try to use just the name as last resort
        return util;
	}
	
	public static String getUtilityInFilesDir(Context context, String name) {
		File f = new File(context.getFilesDir(), name);
		if (f.exists()) return f.getAbsolutePath();
		else return null;
	}
	
	public static String findUtilityInPath(String util) {
		// Get system PATH
		String path = System.getenv("PATH");
		
		// Search each directory in the system PATH
		String[] paths = path.split(":");
		for (String dir : paths) {
			File f = new File(dir, util);
			if (f.exists()) return f.getAbsolutePath();
		}
		return null;
	}
	
	public static boolean isExecutable(File f) {
		return f.canExecute();
	}

	public static final String getAssetFromPackageWithSuAccess(String asset) {
		// Search other packages with root to find the wanted asset
		for (String pkgName : Root.PACKAGES_WITH_SU_ACCESS) {
			File f = new File("/data/data/" + pkgName + "/files/" + asset);
			if (f.exists() && isExecutable(f)) return f.getAbsolutePath();
		}

		return null;
	}
}
