/*
 * Reacts when a DownloadWebView starts a download. The first download hides the view, and later
 * starts are ignored while it stays hidden or after block(). The URL goes to the callback, or
 * without one to DownloadLauncher, with a directory from RomUtils.
 */
package com.gallenor.webview;

import android.view.View;
import android.webkit.DownloadListener;

import com.valdaza.apps.rom.installer.mirror.DownloadLauncher;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;

class DownloadStarter implements DownloadListener {
	final DownloadWebView owner;
	private final DownloadCallback callback;

	DownloadStarter(DownloadWebView owner, DownloadCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
								String contentDisposition, String mimetype,
								long contentLength)
	{
		// Ignore repeated downloads once hidden, and all downloads once blocked
		if(owner.getVisibility() == View.INVISIBLE || owner.blocked) return;

		owner.setVisibility(View.INVISIBLE);
		if (callback != null) {
			callback.onDownload(owner, url);
		} else {
			String[] urls = {url};
			String[] dirs = {RomUtils.getDownloadPath(url)};
			// The file name is everything after the last "/", so ".../a/rom.zip" gives "rom.zip".
			String[] filenames = { url.substring(url.lastIndexOf("/") + 1) };
			DownloadLauncher downloader = new DownloadLauncher(owner.getContext(), urls, dirs, filenames);
			downloader.launch();
		}
	}
}
