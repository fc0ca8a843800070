/*
 * Lets a caller handle a download that the web view starts.
 */
package com.gallenor.webview;

/**
 * Download callback
 */

public interface DownloadCallback
{
	void onDownload(DownloadWebView downloadWebView, String url);
}
