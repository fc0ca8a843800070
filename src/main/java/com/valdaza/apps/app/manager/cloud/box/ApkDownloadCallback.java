package com.valdaza.apps.app.manager.cloud.box;

import com.box.androidlib.ResponseListeners.FileDownloadListener;

import java.io.IOException;

/**
 * Reports progress for the apkFile step. On "download_ok" it marks the step done and calls start
 * again to begin post-processing.
 */
class ApkDownloadCallback implements FileDownloadListener {
	final AppDownloader downloader;

	ApkDownloadCallback(AppDownloader owner) {
		this.downloader = owner;
	}

	@Override
	public void onProgress(long bytesDownloaded) {
		downloader.listener.onProgress(downloader.extraTotal, bytesDownloaded);
	}

	@Override
	public void onIOException(IOException e) {
		downloader.listener.onError();
	}

	@Override
	public void onComplete(String status) {
		if (status.equals("download_ok")) {
			downloader.apkDone = true;
			// Cleared so cancel() does not abort a finished transfer.
			downloader.transfer = null;
			downloader.start(downloader.app, downloader.listener);
		} else if (status.equals("download_cancelled")) {
			downloader.listener.onCancelled();
		}
	}
}
