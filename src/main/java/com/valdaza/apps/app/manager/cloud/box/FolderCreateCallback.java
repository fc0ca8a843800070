/*
 * Receives BoxListing's folder-creation result. Success stores the folder and reruns listApps,
 * which then lists it. An I/O error sets createFailed, so the next listApps call reports onStarted
 * instead.
 */
package com.valdaza.apps.app.manager.cloud.box;

import android.util.Log;

import com.box.androidlib.DAO.BoxFolder;
import com.box.androidlib.ResponseListeners.CreateFolderListener;

import java.io.IOException;

class FolderCreateCallback implements CreateFolderListener {
	final BoxListing owner;

	FolderCreateCallback(BoxListing owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(BoxFolder folder, String status) {
		Log.d("Box.com", "Created " + BoxConstants.FOLDER_NAME
				+ " on Box.com (status:" + status
				+ ")");
		// The status is only logged; the folder is stored whatever its value.
		owner.boxFolder = folder;
		owner.listApps(owner.callback);
	}

	@Override
	public void onIOException(IOException e) {
		Log.e("Box.com", "Failed creating " + BoxConstants.FOLDER_NAME,
				e);
		owner.createFailed = true;
	}
}
