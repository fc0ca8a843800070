/*
 * Receives the folder listing for BoxListing: a "listing_ok" status passes the folder to
 * parseListing, while any other status or an I/O error calls onStarted on the saved callback and
 * ends the listing there.
 */
package com.valdaza.apps.app.manager.cloud.box;

import android.util.Log;

import com.box.androidlib.DAO.BoxFolder;
import com.box.androidlib.ResponseListeners.GetAccountTreeListener;

import java.io.IOException;

class FolderListCallback implements GetAccountTreeListener {
	final BoxListing owner;

	FolderListCallback(BoxListing owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(BoxFolder folder, String status) {
		Log.d("Box.com", "folder: " + folder.b()
				+ " status: " + status);
		if (!status.equals("listing_ok")) {
			owner.callback.onStarted();
		} else {
			owner.parseListing(folder);
		}
	}

	@Override
	public void onIOException(IOException e) {
		Log.e("Box.com", "Failed listing " + BoxConstants.FOLDER_NAME,
				e);
		owner.callback.onStarted();
	}
}
