/*
 * Web client installed by DownloadWebView; it keeps that view and does nothing on resource loads.
 */
package com.gallenor.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class OwnerWebViewClient extends WebViewClient {
	final DownloadWebView owner;

	OwnerWebViewClient(DownloadWebView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoadResource(WebView view, String url)
	{
	}
}
