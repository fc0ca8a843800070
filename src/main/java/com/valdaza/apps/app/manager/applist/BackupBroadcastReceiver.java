/*
 * Keeps the owning BackupListFragment's allApps in step with backup broadcasts, choosing the
 * branch by intent action and refreshing the list after each handled event. Intents without extras
 * are ignored without a refresh, as are intents whose parcelled AppInfo or its package name is
 * null.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.Iterator;

class BackupBroadcastReceiver extends BroadcastReceiver {
    BackupBroadcastReceiver(BackupListFragment owner) {
        this.owner = owner;
    }

    final BackupListFragment owner;

    @SuppressWarnings("unchecked")
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.valdaza.apps.app.manager.actions.BACKUP_COMPLETE".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            AppInfo oldBackup = (AppInfo) bundle.getParcelable("appinfo");
            if (oldBackup == null || oldBackup.packageName == null) {
                return;
            }
            String packageName = oldBackup.packageName;
            // Removes every entry with the same package name while copying its icon, selection,
            // validity and frozen icon onto the new backup. Duplicates therefore collapse into one
            // entry carrying the last match's state, and with no match the new backup is simply
            // appended.
            for (Iterator<AppInfo> it = owner.allApps.iterator(); it.hasNext(); ) {
                AppInfo app = it.next();
                if (app.packageName.equals(packageName)) {
                    oldBackup.setIcon(app.getIcon());
                    oldBackup.setSelected(app.selected);
                    oldBackup.setValid(app.isValid());
                    oldBackup.setFrozenIcon(app.getFrozenIcon());
                    it.remove();
                }
            }

            owner.allApps.add(oldBackup);
            owner.refreshAppList();
        } else if ("com.valdaza.apps.app.manager.actions.DELETE_BACKUP".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            boolean deletedApk = bundle.getBoolean("deleted_apk_backup");
            AppInfo oldBackup = (AppInfo) bundle.getParcelable("app_info");
            if (oldBackup == null || oldBackup.packageName == null) {
                return;
            }
            String packageName = oldBackup.packageName;
            for (Iterator<AppInfo> it = owner.allApps.iterator(); it.hasNext(); ) {
                AppInfo app = it.next();
                if (app.packageName.equals(packageName)) {
                    // Only the first match is removed, and only when the deleted_apk_backup extra
                    // is true; otherwise the list is left as is but still refreshed below.
                    if (deletedApk) {
                        it.remove();
                        break;
                    }
                }
            }

            owner.refreshAppList();
        }
    }
}
