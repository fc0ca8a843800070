/*
 * Handles the choice made in a backup's action dialog, reaching the ThemeBackupManager through
 * owner.owner for its context, adapter and rename dialog.
 */
package com.valdaza.apps.icon.changer.themes;

import android.content.DialogInterface;
import android.content.Intent;

import com.valdaza.apps.icon.changer.activities.ThemeInstallerActivity;

import java.io.File;
import java.util.HashMap;

class BackupActionListener implements DialogInterface.OnClickListener {

    final BackupItemClickListener owner;
    private final HashMap backup;

    BackupActionListener(BackupItemClickListener owner, HashMap selection) {
        this.owner = owner;
        backup = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        dialog.dismiss();
        // Indexes follow the action order built in BackupItemClickListener: 0 restores by opening
        // ThemeInstallerActivity on the zip path, 1 opens the rename dialog, and any other index
        // deletes.
        if (item == 0) {
            Intent installer = new Intent(owner.owner.context, ThemeInstallerActivity.class);
            installer.putExtra("zip_path", (String) backup.get("file_path"));
            owner.owner.context.startActivity(installer);
        } else if (item == 1) { // Rename
            owner.owner.showRenameDialog(backup);
        } else { // Delete
            // The file is deleted before the entry leaves the adapter, and the list refreshes even
            // if delete returns false.
            new File((String) backup.get("file_path")).delete();
            owner.owner.adapter.getItems().remove(backup);
            owner.owner.adapter.notifyDataSetChanged();
        }
    }

}
