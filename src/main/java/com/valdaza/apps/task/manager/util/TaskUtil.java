/*
 * Tells whether a package name belongs to a system process by prefix match against
 * ProcessInfo.SYSTEM_PROCESSES. Also stops a package, either through a root kill command or
 * through ActivityManager.
 */
package com.valdaza.apps.task.manager.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.valdaza.apps.root.RootCommands;

public class TaskUtil {

	public static boolean isSystemProcess(String packageName) {
		for (String s : ProcessInfo.SYSTEM_PROCESSES) {
			// This is a prefix match, so an entry also matches any longer name that starts with
			// it. The first match returns.
			if (packageName.startsWith(s)) {
				return true;
			}
		}
		return false;
	}
	
	public static void killProcess(final Context context, final String packageName) {
		killProcess(context, false, packageName);
	}
	
	public static void killProcess(final Context context, boolean root, final String packageName) {
		// The app never kills its own package. If the context is an Activity it is finished;
		// otherwise the call does nothing.
		if (packageName.equals(context.getPackageName())) {
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
			return;
		}
		if (root) {
			RootCommands.kill(packageName);
			Log.i("TaskUtil", "Killed " + packageName + " with root");
		} else {
			final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			activityManager.restartPackage(packageName);
			activityManager.killBackgroundProcesses(packageName);
		}
	}
	
}
