/*
 * Drives a CustomDialog from Box upload events: the dialog's bar is sized for the first file once
 * the upload is prepared, then its label and progress are updated for each file, and the dialog is
 * dismissed on error, finish or cancel.
 */
package com.valdaza.apps.app.manager.cloud;

import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.cloud.box.UploadCallback;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.util.files.FileUtils;

import java.io.File;
import java.util.List;

class BoxUploadCallback implements UploadCallback {
	
	final CloudUploader uploader;
	private final CustomDialog progressDialog;
	
	BoxUploadCallback(CloudUploader u, CustomDialog d) {
		uploader = u;
		progressDialog = d;
	}

	@Override
	public void onStarted() {
		
	}

	@Override
	public void onFileStarted(File file) {
		// The label shows the file's extension in upper case, not its full name.
		progressDialog.getProgressMessage().setText(FileUtils.getExtension(file.getAbsolutePath()).toUpperCase());
	}

	@Override
	public void onProgress(File current, long progress) {
		// Both the file length and the progress are cast to int before they reach the dialog.
		progressDialog.setFileProgress((int) current.length(), (int) progress);
	}

	@Override
	public void onError(String message) {
		progressDialog.dismiss();
	}

	@Override
	public void onPrepared(List<File> files) {
		// The bar starts at zero against the first file's length; an empty list throws
		// IndexOutOfBoundsException.
		File firstFile = files.get(0);
		int length = (int) firstFile.length();
		progressDialog.getParams().setProgress(length, 0, firstFile.getName());
		progressDialog.applyParams();
	}

	@Override
	public void onFinished() {
		progressDialog.dismiss();
	}

	@Override
	public void onCancelled() {
		progressDialog.dismiss();
		// The upload was cancelled, so the cancellation toast is shown here after the dialog is
		// dismissed.
		Toast.makeText(uploader.context, ResourceIds.tst_cancelled_upload, Toast.LENGTH_LONG).show();
	}
}
