/*
 * Cancel button handler for the download dialog: it stops the hidden web view that resolves the
 * download, detaches it from the browser's container, and closes the dialog.
 */
package com.valdaza.apps.gooim;

import android.content.DialogInterface;

import com.gallenor.webview.DownloadWebView;

class CancelDownloadListener implements DialogInterface.OnClickListener {
	final DownloadStartListener owner;
	private final DownloadWebView progressView;

	CancelDownloadListener(DownloadStartListener listener, DownloadWebView webView) {
		owner = listener;
		progressView = webView;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The web view is blocked before it is removed from the container, so the page it has
		// loaded stops doing work before it is detached.
		progressView.block();
		owner.owner.container.removeView(progressView);
		dialog.dismiss();
	}
}
