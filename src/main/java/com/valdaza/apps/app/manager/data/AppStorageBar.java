/*
 * Extends the storage bar with two ways to fill it: adding up the resident non-shared memory of a
 * list of tasks, or adding up the sizes of app files that lie under the bar's path.
 */
package com.valdaza.apps.app.manager.data;

import android.content.Context;
import android.view.ViewGroup;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.linearcolorbar.StorageBar;
import com.valdaza.apps.task.manager.types.Task;

import java.util.List;

public class AppStorageBar extends StorageBar {

	public AppStorageBar(AppList list, StorageBarType type) {
		super(list.getContext(), list.getRootView(), type);
	}

	public AppStorageBar (Context context, ViewGroup parent, StorageBarType type) {
		super(context, parent, type);
	}
	
	public void updateMemoryUsage(List<Task> tasks) {
		// An empty list passes 0 to updateMemoryUsage; a null list throws.
		long memory = 0;
		for (Task task : tasks)
			memory += task.getResidentNonSharedMemory();
		updateMemoryUsage(memory);
	}

	public void updateAppUsage(List<AppInfo> apps) {
		long total = 0;
		if (apps != null) {
			for (AppInfo app : apps) {
				String dexPath = app.getDexPath();
				// The dex file and the APK are checked on their own, so an app whose dex lies
				// elsewhere counts only its APK; a null apkPath would throw here.
				if (dexPath != null && dexPath.startsWith(getPath()))
					total += app.getDexSize();
				if (app.apkPath.startsWith(getPath()))
					total += app.getApkSize();
			}
		}
		updateStorageUsage(total);
	}
}
