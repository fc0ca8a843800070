/*
 * Carries out the option picked for a finished download whose file exists: index 0 opens the file
 * in another app, 1 removes the entry from the list and database, and 2 deletes the file from
 * storage. The indices follow the order of the options array built in ItemClickListener.
 */
package com.valdaza.apps.util.download.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.util.download.CompletedDownload;
import com.valdaza.apps.util.files.FileUtils;

import java.io.File;

class ItemActionListener implements DialogInterface.OnClickListener {

	final ItemClickListener owner;

	ItemActionListener(ItemClickListener activeDownload, CompletedDownload download, File downoadFile) {
		owner = activeDownload;
		this.download = download;
		file = downoadFile;
	}

	private final CompletedDownload download;
	private final File file;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
		case 0:
			String ext = FileUtils.getExtension(download.path);
			String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
			if (TextUtils.isEmpty(mime)) {
				mime = "*/*";
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// A content URI of the app's FileProvider: a file URI leaving the app throws on Android 7
			// and later.
			intent.setDataAndType(FileProvider.getUriForFile(owner.list.context,
					owner.list.context.getApplicationContext().getPackageName() + ".provider", file), mime);
			// Without this read grant the receiving app could not open the content URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			try {
				owner.list.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(owner.list.context, ResourceIds.tst_activity_not_found, Toast.LENGTH_LONG).show();
			}
			break;
		case 1:
			// The row leaves the shared list and the adapter is refreshed first, then the record
			// is deleted by id between open and close; the file on disk is kept.
			DownloadListView.items.remove(download);
			owner.list.adapter.notifyDataSetChanged();
			owner.list.downloadDb.open(false);
			owner.list.downloadDb.delete(download.id);
			owner.list.downloadDb.close();
			break;
		case 2:
			// Only the file goes; the list entry and database record stay.
			file.delete();
			break;
		}
	}

}
