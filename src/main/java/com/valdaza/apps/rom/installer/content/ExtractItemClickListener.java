/*
 * Handles a tap in the extract list. The clicked row's tag holds its FileInfo, and that file is
 * passed to BackupList.readBackupFile.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.DialogInterface;

import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.root.file.FileInfo;

import java.util.List;

class ExtractItemClickListener implements DialogInterface.OnClickListener {
	final ExtractDialogRunnable parent;
	private final List<ListItem> infos;

	ExtractItemClickListener(ExtractDialogRunnable parent,
			List<ListItem> infos) {
		this.parent = parent;
		this.infos = infos;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		d.dismiss();
		// The cast holds because LoadBackupThread tags every item with the FileInfo it matched.
		FileInfo info = (FileInfo) this.infos.get(which).tag;
		BackupList.readBackupFile(parent.thread.backupList.getActivity(), info.getFile());
	}
}
