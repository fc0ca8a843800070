/*
 * Handles the Box responses for one file of a BoxUploader run. It stores each successful result on
 * the uploader, then starts the next file or, after the last one, broadcasts the upload and begins
 * cleanup. It reports errors and cancellation to the callback.
 */
package com.valdaza.apps.app.manager.cloud.box;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

class FileUploadListener implements com.box.androidlib.ResponseListeners.FileUploadListener {

	final BoxUploader owner;
	private final File file;
	
	FileUploadListener(BoxUploader owner, File f) {
		this.owner = owner;
		this.file = f;
	}
	
	@Override
	public void onFileNotFoundException(FileNotFoundException e) {
		if (owner.callback != null) {
			owner.callback.onError(file + " not found.");
		}
		// The run stops after a missing file, and no later file is sent.
		owner.deleteLocalFiles();
	}

	@Override
	public void onProgress(long bytesTransferred) {
		if (owner.callback != null) {
			owner.callback.onProgress(file, bytesTransferred);
		}
	}

	@Override
	public void onComplete(com.box.androidlib.DAO.BoxFile result, String status) {
		// The identity comparisons below work because filesToUpload holds the same File objects as
		// the uploader's four fields.
		if (status.equals("upload_ok")) {
			// Grab & store upload result information
			if (file == owner.apkFile) {
				owner.apkResult = result;
			} else if (file == owner.dataFile) {
				owner.dataResult = result;
			} else if (file == owner.pngFile) {
				owner.pngResult = result;
			} else if (file == owner.jsonFile) {
				owner.jsonResult = result;
			}
			
			// Upload the next file if one exists or the entire upload is complete
			if (owner.fileIndex >= owner.filesToUpload.size()) {
				// uploadNext increments fileIndex before sending, so with 4 files the fourth
				// result sees 4 and ends the run.
				owner.notifyUploaded();
				owner.startCleanup();
			} else {
				owner.uploadNext();
			}
		} else if (status.equals("upload_cancelled")) {
			if (owner.callback != null) {
				owner.callback.onCancelled();
			}
		} else {
			if (owner.callback != null) {
				owner.callback.onError("Error uploading: " + status);
			}
		}
	}

	@Override
	public void onIOException(IOException e) {
		if (owner.callback != null) {
			owner.callback.onError("Error while uploading " + file +
					": " + e.getMessage());
		}
		owner.deleteLocalFiles();
	}

	@Override
	public void onMalformedURLException(MalformedURLException e) {
		if (owner.callback != null) {
			owner.callback.onError("Malformed URL: " + e.getMessage());
		}
		owner.deleteLocalFiles();
	}
}
