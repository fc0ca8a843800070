/*
 * Reacts to taps on the download list by showing a dialog suited to the tapped item and handing
 * the choice to a separate listener. Taps on String headers do nothing.
 */
package com.valdaza.apps.util.download.activities;

import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.util.download.CompletedDownload;
import com.valdaza.apps.util.download.DownloadInfo;

import java.io.File;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final DownloadListView list;

	ItemClickListener(DownloadListView downloadListView) {
		list = downloadListView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object o = list.adapter.getItem(position);
		if (o instanceof CompletedDownload) {
			final CompletedDownload download = (CompletedDownload) o;
			File downloadFile = new File(download.path);
			// Options depend on whether the file still exists: with it, Open, Remove and Delete go
			// to ItemActionListener; without it, Remove and Re-Download go to RedownloadListener,
			// whose indices follow this order.
			if (downloadFile.exists()) {
				String[] options = new String[] {
						"Open",
						"Remove",
						"Delete",
				};
				new DialogBuilder(list.context).setTitle(download.name).setItems(options, new ItemActionListener(this, download, downloadFile)).show();
			} else {
				String[] options = new String[] {
						"Remove",
						"Re-Download",
				};
				new DialogBuilder(list.context).setTitle(download.name).setItems(options, new RedownloadListener(this, download)).show();
			}
		} else if (o instanceof DownloadInfo) {
			final DownloadInfo info = (DownloadInfo) o;
			// Yes is wired as the negative button and No as the positive one, so
			// CancelItemListener runs on Yes and DismissListener on No.
			new DialogBuilder(list.context).setTitle(info.getTitle())
										   .setBody(list.getString(ResourceIds.ask_cancel_download, new Object[] { info.getTitle() }))
										   .setPositiveButton(ResourceIds.db_no, new DismissListener(this))
										   .setNegativeButton(ResourceIds.db_yes, new CancelItemListener(this, info)).show();
		}
	}

}
