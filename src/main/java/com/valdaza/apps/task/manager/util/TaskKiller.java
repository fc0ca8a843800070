/*
 * Static helpers that stop a process by name and test whether a name counts as protected; killTask
 * is the non-root path of killProcess.
 */
package com.valdaza.apps.task.manager.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.valdaza.apps.root.RootCommands;

public class TaskKiller {

	public static void killTask(Context context, String processName) {
		killProcess(context, false, processName);
	}

	public static void killProcess(Context context, boolean root, String processName) {
		// The app's own package is never killed here: an Activity context is finished instead, and
		// any other context does nothing.
		if (processName.equals(context.getPackageName())) {
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		} else if (root) {
			RootCommands.killProcess(processName);
			Log.i("TaskUtil", "Killed " + processName + " with root");
		} else {
	    	ActivityManager am = (ActivityManager) context
	    			.getSystemService(Context.ACTIVITY_SERVICE);
	    	if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO) {
	    		am.restartPackage(processName);
	    	} else {
	    		am.restartPackage(processName);
	    		am.killBackgroundProcesses(processName);
	    	}
		}
	}
	
	public static boolean isProtected(String processName) {
		boolean isSystem = false;
		// The match is by prefix, so a list entry "sys" would also match a name such as
		// "system_server".
		for (String sys : ProcessInfo.systemProcesses) {
			if (processName.startsWith(sys)) {
				isSystem = true;
				break;
			}
		}
		return isSystem;
	}
}
