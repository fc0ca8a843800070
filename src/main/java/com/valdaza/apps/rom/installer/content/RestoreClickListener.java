/*
 * Closes the restore dialog and passes the first five checkbox flags to restoreBackup.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.DialogInterface;

class RestoreClickListener implements DialogInterface.OnClickListener {
    private final BackupList.RomBackup backup;
    private final boolean[] flags;
    final BackupList list;

    RestoreClickListener(BackupList list, BackupList.RomBackup bk, boolean[] checked) {
        this.list = list;
        this.backup = bk;
        this.flags = checked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Flags are read at click time, so toggles written into the same array while the dialog
        // was open are included. An array shorter than five entries throws here.
        this.list.restoreBackup(this.backup,
                this.flags[0], this.flags[1], this.flags[2], this.flags[3], this.flags[4]);
    }
}
