/*
 * Callback that reports whether a backup succeeded, along with a file.
 */
package com.valdaza.apps.icon.changer.dialogs;

import java.io.File;

public interface InstallCallback {
	public void onBackupResult(boolean success, File file);
}
