/*
 * Holds one row's views and fills them from a BackupEntry: icon, file name, modification time and
 * a label for the recovery type.
 */
package com.valdaza.apps.rom.manager.backups;

import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;

public final class BackupViewHolder {
	final BackupAdapter adapter;
	ImageView icon;
	TextView typeView, nameView, dateView;

	public BackupViewHolder (BackupAdapter adapter) {
		this.adapter = adapter;
	}

	public final void bind (BackupEntry backup) {
		// bind expects all four views to be set, as BackupAdapter does when it creates the holder.
		icon.setImageDrawable(backup.icon);
		nameView.setText(backup.file.getName());
		// hh is the hour from 1 to 12, so half past noon shows as 12:30:00 PM.
		dateView.setText(new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a").format(backup.file.lastModified()));
		// Switching on a null type throws NullPointerException.
		switch (backup.type) {
			case ClockWorkModRecovery: {
				typeView.setText("clockworkmod backup");
				break;
			}
			case TeamWinRecovery: {
				typeView.setText("teamwin backup");
				break;
			}
		}
	}

}
