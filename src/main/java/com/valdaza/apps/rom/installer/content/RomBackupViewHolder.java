/*
 * Caches the four views of a backup or image-file row, so getView can rebind them without looking
 * them up again.
 */
package com.valdaza.apps.rom.installer.content;

import android.widget.ImageView;
import android.widget.TextView;

class RomBackupViewHolder {
    TextView date;
    ImageView icon;
    TextView name;
    TextView size;
    final BackupListAdapter adapter;

    RomBackupViewHolder(BackupListAdapter adapter) {
        this.adapter = adapter;
    }
}
