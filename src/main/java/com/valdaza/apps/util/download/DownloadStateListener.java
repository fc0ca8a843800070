/*
 * Callback contract for a download's events: cancellation, completion with an all-finished flag,
 * progress percentage, numeric error codes and queue changes.
 */
package com.valdaza.apps.util.download;

import java.util.List;

public interface DownloadStateListener {
	void onDownloadCancelled(DownloadInfo info);
	void onDownloadFinished(DownloadInfo info, boolean allFinished);
	void onDownloadProgress(DownloadInfo info, int progress);
	void onDownloadError(DownloadInfo info, int error);
	void onQueueUpdated(DownloadInfo info, int status, List<DownloadInfo> queue);
}
