/*
 * A dialog button handler that stops a Box upload and then closes the dialog.
 */
package com.valdaza.apps.app.manager.cloud;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.cloud.box.BoxUploader;

class CancelBoxUploadListener implements DialogInterface.OnClickListener {
	
	final CloudUploader uploader;
	private final BoxUploader task;
	
	CancelBoxUploadListener(CloudUploader uploader, BoxUploader task) {
		this.uploader = uploader;
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// No toast is shown here, because BoxUploadCallback.onCancelled shows the cancelled-upload
		// message.
		task.cancel();
		dialog.dismiss();
	}
}
