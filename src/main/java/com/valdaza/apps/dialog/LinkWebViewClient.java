/*
 * WebView client that loads any link not starting with http back into the dialog's own WebView.
 */
package com.valdaza.apps.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkWebViewClient extends WebViewClient {
	final CustomDialog dialog;

	LinkWebViewClient(CustomDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// URLs starting with http return false, leaving the WebView to load them itself.
		if (!url.startsWith("http")) {
			view.loadUrl(url);
			return true;
		}
		return false;
	}
}
