/*
 * Notifies a caller once a permission change finishes, with its success flag and mode string.
 */
package com.valdaza.file.manager.dialogs;

import com.valdaza.file.manager.filelist.FileItem;

public interface PermissionsCallback {
	void onPermissionsChanged(FileItem item, boolean success, String mode);
}
