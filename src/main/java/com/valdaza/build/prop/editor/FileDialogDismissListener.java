/*
 * Closes the activity's file dialog when the file picker reports that it was closed, by dismissing
 * the activity's shared dialog field.
 */
package com.valdaza.build.prop.editor;

import com.valdaza.file.manager.archive2.OnDialogCloseListener;

final class FileDialogDismissListener implements OnDialogCloseListener {
	FileDialogDismissListener(BuildProperties activity) {
		this.activity = activity;
	}

	@Override
	public final void onClose() {
		activity.dialog.dismiss();
	}

	final BuildProperties activity;
}
