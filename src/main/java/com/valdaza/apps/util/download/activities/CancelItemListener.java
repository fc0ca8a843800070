/*
 * Confirms cancelling one in-progress download that was picked from the download list.
 */
package com.valdaza.apps.util.download.activities;

import android.content.DialogInterface;

import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.DownloadTask;

import java.util.List;

class CancelItemListener implements DialogInterface.OnClickListener {

	final ItemClickListener owner;

	CancelItemListener(ItemClickListener itemClickListener, DownloadInfo info) {
		owner = itemClickListener;
		this.info = info;
	}

	private final DownloadInfo info;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		List<DownloadTask> downloads = DownloadTask.getDownloads();
		for (DownloadTask download : downloads) {
			// Tasks are matched by the URL of their current info, not by identity, so every
			// running task whose current URL equals the chosen one is marked; getCurrentInfo must
			// not return null here.
			if (download.getCurrentInfo().url.equals(info.url)) {
				download.markCurrentCompleted();
			}
		}
	}

}
