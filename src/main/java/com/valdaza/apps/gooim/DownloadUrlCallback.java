/*
 * Callback from the hidden download web view that, once the page gives a real download URL,
 * rewrites slot 0 of the install arrays with that URL, the file's name and a local download path
 * derived from it.
 */
package com.valdaza.apps.gooim;

import com.gallenor.model.GooFile;
import com.gallenor.webview.DownloadWebView;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;

class DownloadUrlCallback implements com.gallenor.webview.DownloadCallback {
	final DownloadStartListener owner;
	private final String urls[];
	private final String names[];
	private final GooFile entry;
	private final String paths[];

	DownloadUrlCallback(DownloadStartListener listener,
			String[] urls, String[] names, GooFile entry, String[] paths) {
		owner = listener;
		this.urls = urls;
		this.names = names;
		this.entry = entry;
		this.paths = paths;
	}

	public void onDownload(DownloadWebView webView, String url) {
		// These arrays are the ones passed to onInstall, so these writes change what the installer
		// sees in slot 0.
		urls[0] = url;
		names[0] = entry.name;
		// The local path is derived from the resolved URL, not from the original one.
		paths[0] = RomUtils.getDownloadPath(url);
	}
}
