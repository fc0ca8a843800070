/*
 * Copies a cached asset into the files directory on a worker thread and reports through the
 * installer's handler. Success sends status 153 with substatus 2, which makes the handler advance
 * to the next asset.
 */
package com.valdaza.apps.app.manager.support;

import android.os.Looper;
import android.os.Message;

import com.valdaza.file.manager.thumbnail.FileNameUtils;

import java.io.File;

class AssetCopyThread extends Thread {
	
	final AssetInstaller owner;
	private final File source;
	private final File destination;
	private final String assetName;
	
	AssetCopyThread(AssetInstaller assetInstaller, File src, File dst, String asset) {
		this.owner = assetInstaller;
		this.source = src;
		this.destination = dst;
		this.assetName = asset;
	}

	@Override
	public void run() {
		Looper.prepare();
		
		if (FileNameUtils.copyFile(source, destination)) {
			Message msg = owner.handler.obtainMessage(153);
			msg.arg2 = 2;
			owner.handler.sendMessage(msg);
		}
		else {
			// Deleting the failed cached copy means the retried downloadAsset takes its network
			// branch instead of copying again.
			source.delete();
			owner.handler.post(new AssetRetryRunnable(this, assetName));
		}
	}
	
}
