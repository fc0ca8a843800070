/*
 * Drives the asynchronous install on the thread whose Looper owns the installer's handler. Message
 * 0 updates the progress dialog text, 153 reports an asset's outcome and moves on to the next
 * asset, and 1 marks the whole install finished.
 */
package com.valdaza.apps.app.manager.support;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valdaza.file.manager.thumbnail.Preferences;

import java.io.File;

class AssetInstallHandler extends Handler {
	
	final AssetInstaller owner;
	
	AssetInstallHandler(AssetInstaller assetInstaller) {
		this.owner = assetInstaller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			/* Update dialog progress */
			if (owner.dialog != null) {
				Bundle data = msg.getData();
				owner.dialog.updateProgressWithMessage(100, 0, data.getString("msg"));
			}
			break;
			
		case 153:
			switch (msg.arg2) { // arg2 contains substatus
			// Substatuses 3 and 0 only log and still advance, so one failed asset does not stop
			// the chain; 1 only refreshes progress, and 2 is success.
			case 3:
				Log.d("DownloadUtils", "Failed downloading files");
				// falls through
			case 0:
				Log.d("DownloadUtils", "Error downloading files");
				break;
				
			case 1:
				owner.dialog.refreshProgress();
				return;
				
			case 2:
				break;
				
			default:
				return;
			}
			
			// Skip assets that are already present and continue with the next one
			owner.downloadIndex++;
			// Skips files already in filesDir: after asset 1 is handled, if ASSET_NAMES[2] exists
			// downloadIndex becomes 3, the array length, so verifyAssets runs instead of another
			// download.
			for (int i = owner.downloadIndex; i < AssetInstaller.ASSET_NAMES.length; i++) {
				File bin = new File(owner.filesDir, AssetInstaller.ASSET_NAMES[i]);
				if (bin.exists()) {
					owner.downloadIndex = i + 1;
				} else {
					break;
				}
			}
			if (owner.downloadIndex < AssetInstaller.ASSET_NAMES.length) {
				owner.downloadAsset(AssetInstaller.ASSET_NAMES[owner.downloadIndex]);
			} else {
				owner.verifyAssets();
			}
			break;
			
		case 1:
			if (owner.dialog != null) {
				owner.dialog.dismiss();
			}
			Preferences p = new Preferences(owner.context);
			// The installed flag is saved before the callback runs.
			p.putBoolean("fb_downloaded_utils", true);
			
			if (owner.callback != null) {
				owner.callback.onInstallComplete();
			}
			break;
			
		default:
			break;
		}
	}

}
