package com.valdaza.apps.util.download;

/**
 * QueueListener is told when all DownloadInfos of a DownloadTask have been processed.
 */
public interface QueueListener {
	/**
	 * Called after the queue ends, including when it was stopped early or cancelled.
	 */
	public void onQueueFinished(DownloadTask task);
}
