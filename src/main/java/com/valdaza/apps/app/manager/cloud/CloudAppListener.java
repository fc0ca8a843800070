package com.valdaza.apps.app.manager.cloud;

import com.valdaza.apps.app.manager.types.AppInfo;

import java.io.File;

/**
 * Callbacks posted on the main thread by {@link CloudAppHelper}.
 */
public interface CloudAppListener {

	/**
	 * Receives the value given to notifyProgress; no range is enforced.
	 */
	void onProgress(int pct);

	void onBackupResult(AppInfo appInfo, boolean success);

	void onIconsSaved(AppInfo appInfo, File[] saved);

	void onFileSaved(File saved, int fileType);

}
