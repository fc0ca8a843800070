/*
 * Mirrors one app's Box download in its restore dialog. Start shows a wait message, each step
 * resets the bar, and byte counts drive file progress. Error, cancel and finish each close the
 * dialog; error and cancel also show a toast naming the app.
 */
package com.valdaza.apps.app.manager.applist;

import android.widget.Toast;

import com.valdaza.apps.R;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.box.DownloadListener2;
import com.valdaza.apps.dialog.CustomDialog;

class RestoreProgressListener implements DownloadListener2 {

	final BoxCloudManager boxManager;
	private final CustomDialog dialog;
	private final CloudApp app;

	RestoreProgressListener(BoxCloudManager boxManager, CustomDialog dialog,
			final CloudApp app) {
		this.boxManager = boxManager;
		this.dialog = dialog;
		this.app = app;
	}

	@Override
	public void onStart() {
		dialog.getParams().setInputText(boxManager.getString(R.string.please_wait));
		dialog.applyParams();
	}

	@Override
	public void onStepStart(int num, int total) {
		// Every step resets the bar to a fixed scale of 100, whatever num and total are.
		dialog.getParams().updateProgressWithMessage(100, 0, "");
		dialog.applyParams();
	}

	@Override
	public void onProgress(long done, long total) {
		// A done count of -1 is skipped. Both longs are cast to int, so a count of 3,000,000,000
		// bytes would become negative.
		if (done != -1) {
			dialog.setFileProgress((int)done, (int)total);
		}
	}

	@Override
	public void onError() {
		dialog.dismiss();
		// The app name is passed as the format argument of the failure string.
		Toast.makeText(boxManager.context,
				boxManager.getString(R.string.nt_failed_restoring, new Object[]{app.appName}),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCancelled() {
		dialog.dismiss();
		Toast.makeText(boxManager.context, "Cancelled restoring " + app.appName, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFinished() {
		dialog.dismiss();
	}

}
