/*
 * A dialog button handler that cancels a Dropbox upload and also tells the user that it was
 * cancelled.
 */
package com.valdaza.apps.app.manager.cloud;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.cloud.dropbox.DropboxBackupUtil;

class CancelDropboxUploadListener implements DialogInterface.OnClickListener {
	
	final CloudUploader uploader;
	private final DropboxBackupUtil task;
	
	CancelDropboxUploadListener(CloudUploader uploader, DropboxBackupUtil task) {
		this.uploader = uploader;
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Unlike the Box listener, it shows the toast itself. This happens before the dialog is
		// dismissed and before the task is cancelled.
		Toast.makeText(uploader.context, ResourceIds.tst_cancelled_upload, Toast.LENGTH_LONG).show();
		dialog.dismiss();
		task.cancel();
	}

}
