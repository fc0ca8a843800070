/*
 * Loads backups instead of cached apps. loadApps builds a fresh list from the user_apps and
 * system_apps folders under the owner's backup root, putting user backups first and skipping any
 * folder that does not exist, so with neither folder present the list is empty.
 */
package com.valdaza.apps.app.manager.applist;

import com.valdaza.apps.app.manager.filter.AppLoadListener;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.io.File;
import java.util.ArrayList;

public class BackupAppLoader extends AppLoader {

    public BackupAppLoader(BackupListFragment owner, AppLoadListener appSource,
                           int sortOrder) {
        super(owner, appSource, sortOrder);
        owner2 = owner;
    }

    final BackupListFragment owner2;

    @Override
    protected void loadApps() {
        File userBackupDir = new File(owner2.getBackupRoot(),
                                      "/App_Backups/user_apps");
        File systemBackupDir = new File(owner2.getBackupRoot(),
                                        "/App_Backups/system_apps");

        apps = new ArrayList<AppInfo>();

        if (userBackupDir.exists()) {
            apps.addAll(owner2.appCache.loadBackups(
                            userBackupDir.getAbsolutePath(),
                            false));
        }
        if (systemBackupDir.exists()) {
            apps.addAll(owner2.appCache.loadBackups(
                            systemBackupDir.getAbsolutePath(),
                            false));
        }

        // Set before posting, because BackupListFragment.showContent keeps the loading view until
        // listReady is true, and the posted ShowLoadedApps reaches showContent through setApps and
        // refreshAppList.
        owner2.listReady = true;

        BackupListFragment.handler.post(postTask);
    }
}
