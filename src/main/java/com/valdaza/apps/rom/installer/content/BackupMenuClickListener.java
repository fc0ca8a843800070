/*
 * Carries out the choice made in a backup file's context menu. It reads the clicked row's title
 * and compares it with the restore, rename, delete, share and properties strings, then acts on the
 * file in entry. Rename opens an input dialog that hands the typed name to RenameClickListener.
 * Delete and rename reload the list on success. Failed deletes and missing share targets show
 * alert banners instead.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.root.file.FileInfo;
import com.widget.banner.Banner;

import java.util.List;

class BackupMenuClickListener implements DialogInterface.OnClickListener {
	private final BackupFileItem entry;
	private final List<ListItem> items;
	final BackupList backupList;

	BackupMenuClickListener(BackupList list, List<ListItem> items,
			BackupFileItem entry) {
		this.backupList = list;
		this.items = items;
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Options are matched by their displayed title against getString results, so the list
		// titles must come from the same strings.
		String option = this.items.get(which).title;
		Intent intent;
		// If the title matches none of the strings, every branch is skipped and only the dismiss
		// above takes effect.
		if (option.equals(this.backupList.getString(StringIds.restore))) {
			this.backupList.processFile(this.entry.type, this.entry.file);
		} else if (option.equals(this.backupList.getString(StringIds.rename))) {
			// The field is prefilled with the current file name, which is also its hint.
			// RenameClickListener is attached to the db_ok button and reads the typed text back
			// from this dialog.
			new DialogBuilder(this.backupList.getContext(),
					CustomDialog.themeDialogIcs)
					.setTitle(
							this.backupList
									.getString(StringIds.rename)
									.toUpperCase())
					.setIconDrawable(this.entry.icon)
					.setTitleRes(-16737844)
					.setInputWithHint(this.entry.name, this.entry.name, null)
					.setPositiveButton(StringIds.db_cancel,
							CustomDialog.dismissListener)
					.setNegativeButton(StringIds.db_ok,
							new RenameClickListener(this, this.entry)).show();
		} else if (option.equals(this.backupList.getString(StringIds.delete))) {
			// File.delete returns false instead of throwing, so its result chooses between
			// reloading the list and showing the banner.
			if (this.entry.file.delete()) {
				this.backupList.reload(true);
			} else {
				Banner.makeText(
						this.backupList.getActivity(),
						"FAILED TO DELETE '"
								+ this.entry.name.toUpperCase() + "'",
						Banner.STYLE_ALERT).show();
			}
		} else if (option.equals(this.backupList.getString(StringIds.share))) {
			// The file goes out as a file URI with a generic binary type. If no activity accepts
			// ACTION_SEND, startActivity throws ActivityNotFoundException, which becomes a banner
			// here.
			try {
				intent = new Intent(
						Intent.ACTION_SEND);
				intent.putExtra(
						Intent.EXTRA_STREAM,
						Uri.fromFile(this.entry.file));
				intent.setType("application/octet-stream");
				this.backupList.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Banner.makeText(
						this.backupList.getActivity(),
						"NO APP CAN HANDLE '"
								+ this.entry.name.toUpperCase() + "'", Banner.STYLE_ALERT)
						.show();
			}
		} else if (option
				.equals(this.backupList.getString(StringIds.properties))) {
			// Builds a FileInfo from the absolute path for showFileInfo and reuses the menu
			// entry's icon.
			FileInfo info = new FileInfo(this.entry.file.getAbsolutePath());
			this.backupList.showFileInfo(info, this.entry.icon);
		}
	}
}
