package com.valdaza.apps.app.manager.cloud.box;

import com.box.androidlib.ResponseListeners.FileDownloadListener;

import java.io.IOException;

/**
 * Reports progress for the dataFile step. On "download_ok" it marks the step done and calls start
 * again for the next step.
 */
class DataDownloadCallback implements FileDownloadListener {
	final AppDownloader downloader;

	DataDownloadCallback(AppDownloader owner) {
		this.downloader = owner;
	}

	@Override
	public void onProgress(long bytesDownloaded) {
		downloader.listener.onProgress(downloader.dataTotal, bytesDownloaded);
	}

	@Override
	public void onIOException(IOException e) {
		downloader.listener.onError();
	}

	@Override
	public void onComplete(String status) {
		if (status.equals("download_ok")) {
			downloader.dataDone = true;
			// Cleared so cancel() does not abort a transfer that has already finished.
			downloader.transfer = null;
			downloader.start(downloader.app, downloader.listener);
		} else if (status.equals("download_cancelled")) {
			downloader.listener.onCancelled();
		}
	}
}
