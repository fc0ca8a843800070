/*
 * Restores a list of items one at a time. Each restoreNext call takes the next entry, resolves its
 * backup file from the entry's Integer tag, and starts an ImportTask with a fresh horizontal
 * progress dialog. The task's XmlRestoreCallback calls restoreNext again when the import finishes,
 * so entries run in sequence.
 */
package com.valdaza.apps.app.manager.applist;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.valdaza.apps.app.manager.backup.BackupProgressTask;
import com.valdaza.apps.app.manager.backup.restore.ImportTask;
import com.valdaza.apps.dialog.ListItem;

import java.io.File;
import java.util.List;

class XmlRestorer {

	private int index;
	private Context context;
	private List<ListItem> entries;

	public XmlRestorer(Context context, List<ListItem> entries) {
		this.context = context;
		this.index = 0;
		this.entries = entries;
	}

	public void restoreNext(final RestoreListener listener) {
		// Once the index passes the end it is reset to 0, so the same restorer can run again, and
		// the listener is told once.
		if (index >= entries.size()) {
			Log.i("XmlRestore", "restore complete. notify: " + (listener != null));
			index = 0;
			if (listener != null) {
				listener.onComplete();
			}
			return;
		}

		ListItem entry = entries.get(index++);
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setProgress(0);
		dialog.setMax(100);
		dialog.setMessage("");

		File file = PhoneDataBackup.backupFile(((Integer) entry.tag));
		Log.i("XmlRestore", "Restoring " + file);

		// Only existing files whose lowercased name ends in "xml" are imported. A null or missing
		// file moves straight on to the next entry by recursion.
		if (file != null && file.exists()
				&& file.getName().toLowerCase().endsWith("xml")) {
			int count = BackupProgressTask.countItemsInFile(file);
			new ImportTask(dialog, entry.label, file, count, new XmlRestoreCallback(this, entry, listener))
					.execute();
		}
		else {
			restoreNext(listener);
		}
	}

}
