/*
 * Reports a single Box delete to its progress dialog. Start advances progress by one, a count
 * resets the progress to that value, and either outcome closes the dialog.
 */
package com.valdaza.apps.app.manager.applist;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.box.DeleteCallback;
import com.valdaza.apps.dialog.CustomDialog;

class BoxDeleteListener implements DeleteCallback {

	final BoxCloudManager boxManager;
	private final CustomDialog dialog;

	BoxDeleteListener(BoxCloudManager boxManager, CustomDialog dialog) {
		this.boxManager = boxManager;
		this.dialog = dialog;
	}

	@Override
	public void onStarted() {
		dialog.incrementProgressByOne();
	}

	@Override
	public void onCount(int count) {
		dialog.getParams().updateProgressWithMessage(count, 0, "");
		dialog.applyParams();
	}

	@Override
	public void onDeleted(CloudApp app) {
		dialog.dismiss();
	}

	/**
	 * A failed delete is handled the same as a successful one: the dialog closes and no message is
	 * shown.
	 */
	@Override
	public void onFailed(CloudApp app) {
		dialog.dismiss();
	}

}
