/*
 * A WebView whose load call enables JavaScript and installs a client and a DownloadStarter before
 * loading the URL.
 */
package com.gallenor.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

@SuppressLint("SetJavaScriptEnabled")
public class DownloadWebView extends WebView {

	/**
	 * Read by DownloadStarter. Once set by block(), every later download start is ignored.
	 */
	boolean blocked;

	public DownloadWebView(Context context) {
		super(context);
	}

	public void block() {
		blocked = true;
	}

	public void load(String url, DownloadCallback callback) {
		setupBehavior(callback);
		loadUrl(url);
	}

	protected void setupBehavior(DownloadCallback callback) {
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new OwnerWebViewClient(this));
		setDownloadListener(new DownloadStarter(this, callback));
	}


}
