/*
 * Turns Dropbox upload byte counts into a rounded percentage for a CloudAppListener, and aborts
 * the owner's current upload request once the owner's cancelled flag is set.
 */
package com.valdaza.apps.app.manager.cloud.dropbox;

import com.dropbox.client2.ProgressListener;
import com.valdaza.apps.app.manager.cloud.CloudAppHelper;
import com.valdaza.apps.app.manager.cloud.CloudAppListener;

class UploadProgressListener extends ProgressListener {

	private final long totalLength;
	private final CloudAppListener progressCallback;
	final DropboxBackupUtil parent;
	UploadProgressListener(DropboxBackupUtil parent, long totalBytes, CloudAppListener callback) {
		this.parent = parent;
		totalLength = totalBytes;
		progressCallback = callback;
	}

	@Override
	public void onProgress(long n, long total) {
		// Uses the length fixed at construction, not the total argument; e.g. 1,234 of 5,000 bytes
		// gives 24.68 + 0.5 = 25.18, cast to 25, and a zero length gives infinity or NaN, which
		// the cast turns into Integer.MAX_VALUE or 0.
		int progress = (int) ((100.0 * (double) n / totalLength) + 0.5);
		CloudAppHelper.notifyProgress(progressCallback, progress);
		// Cancellation is only checked here, so the abort happens at the next progress callback
		// after the flag is set.
		if (parent.cancelled) {
			if (parent.uploadRequest != null) {
				parent.uploadRequest.abort();
			}
		}
	}

	@Override
	public long progressInterval() {
		// Interval between progress callbacks, in milliseconds.
		return 500;
	}
}
