/*
 * Errors open the error dialog with the numeric code appended, and its OK closes the view.
 * Cancellation and progress updates are ignored, so the screen shows nothing while the download
 * runs.
 */
package com.valdaza.apps.icon.changer.themes;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.DownloadStateListener;

import java.util.List;

/**
 * Receives the state of a download started by downloadTheme. The queue callback
 * does nothing. onDownloadFinished loads the theme from the download's destination.
 */
class ThemeDownloadListener implements DownloadStateListener {

    final IconChangerView owner;

	ThemeDownloadListener(IconChangerView owner) {
        this.owner = owner;
	}

	@Override
	public void onDownloadCancelled(DownloadInfo downloadInfo) {
	}

	@Override
	public void onDownloadError(DownloadInfo downloadInfo, int errorCode) {
		owner.showErrorDialog(owner.context.getString(ResourceIds.dm_ic_error_downloading) + ": error code #" + errorCode);
	}

	@Override
	public void onQueueUpdated(DownloadInfo downloadInfo, int position, List<DownloadInfo> queue) {
	}

	@Override
	public void onDownloadFinished(DownloadInfo downloadInfo, boolean allFinished) {
		// The destination is the path that resolveCachePath built, so a later loadThemeFromMap for
		// the same URL finds this file and skips the download.
		owner.themePath = downloadInfo.destination;
        owner.loadTheme(downloadInfo.destination);
	}

	@Override
	public void onDownloadProgress(DownloadInfo downloadInfo, int progress) {

	}
}
