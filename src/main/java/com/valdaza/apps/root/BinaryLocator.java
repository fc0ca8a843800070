/*
 * Resolves a command name to a file path by checking fixed locations in order, and returns the
 * bare name when none has it. With a Context, the app's own files directory is searched first,
 * then PATH; without one, PATH comes first, then the files directories of other listed packages.
 */
package com.valdaza.apps.root;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class BinaryLocator {
	
	public static String getBusyboxPath() {
		return findBinary("busybox");
	}
	
	public static String getBusyboxPath(Context context) {
		return findBinary(context, "busybox");
	}
	
	/**
	 * Never returns null, because the bare name is the last fallback.
	 */
	public static String findBinary(Context ctx, String binary) {
		String path = findInFilesDir(ctx, binary);
		if (path == null) {
			path = findInPath(binary);
			if (path == null) {
				path = binary;
			}
		}
		return path;
	}
	
	public static String findBinary(String binary) {
		String path = findInPath(binary);
		if (path == null) {
			path = findInAppData(binary);
			if (path == null) {
				path = binary;
			}
		}
		return path;
	}
	
	/**
	 * Checks only that the file exists, not that it can be run.
	 */
	public static String findInFilesDir(Context ctx, String binary) {
		File busybox = new File(ctx.getFilesDir(), binary);
		if (busybox.exists()) {
			return busybox.getAbsolutePath();
		} else {
			return null;
		}
	}
	
	public static String findInPath(String binary) {
		String pathEnv = System.getenv("PATH");
		// The first match in PATH order wins: with PATH "/sbin:/system/bin" and the binary in
		// both, "/sbin/busybox" is returned.
		for (String path : pathEnv.split(":")) {
			File f = new File(path, binary);
			if (f.exists()) {
				return f.getAbsolutePath();
			}
		}
		return null;
	}
	
	public static final String findInAppData(String binaryName) {
		for (String app : Root.PACKAGES_WITH_SU_ACCESS) {
			File p = new File("/data/data/" + app + "/files/" + binaryName);
			if (p.exists()) {
				// File.canExecute is available only from API 9, so on older releases existence
				// alone is accepted.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
					return p.getAbsolutePath();
				} else {
					if (p.canExecute()) {
						return p.getAbsolutePath();
					}
				}
			}
		}
		return null;
	}

}
