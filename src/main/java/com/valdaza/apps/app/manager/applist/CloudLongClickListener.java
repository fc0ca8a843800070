/*
 * Long-press handler that opens CloudBackupPreferences through the owning menu's context;
 * returning true consumes the press, so no click follows it.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.Intent;
import android.view.View;

import com.valdaza.apps.app.manager.activities.CloudBackupPreferences;

/**
 * Opens Cloud Backup Preferences activity
 */
class CloudLongClickListener implements View.OnLongClickListener {
    CloudLongClickListener(BackupMenuView menu) {
        this.owner = menu;
    }

    final BackupMenuView owner;

    @Override
    public boolean onLongClick(View v) {
        owner.context.startActivity(new Intent(owner.context, CloudBackupPreferences.class));
        return true;
    }
}
