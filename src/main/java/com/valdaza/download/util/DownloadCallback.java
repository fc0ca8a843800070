package com.valdaza.download.util;

/**
 * An interface for some callbacks while downloading (or after finished)
 * a file via {@link DownloadController}.
 * 
 * @see NetworkUtil
 * @see Md5Util
 * @see DownloadController
 */
public interface DownloadCallback {
	
	/**
	 * Called when the download has started
	 */
	void onStart();
	
	/**
	 * Called a percentage during download
	 * 
	 * @param progress the percentage downloaded
	 */
	void onProgress(int progress);
	
	/**
	 * Called when the download has completed
	 */
	void onComplete();
	
	/**
	 * Called when an error occurs during download
	 * 
	 * @param error the error code
	 */
	void onError(int error);
	
	/**
	 * Called when the download has been cancelled
	 */
	void onCancel();
	
}
