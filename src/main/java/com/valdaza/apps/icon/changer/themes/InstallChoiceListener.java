/*
 * Acts on the choice made in startInstall. Backing up first hands the listed items to the same
 * manager, whose BackupCallback installs afterward. Installing without a backup calls installIcons
 * at once, and any other choice does nothing.
 */
package com.valdaza.apps.icon.changer.themes;

import com.valdaza.apps.icon.changer.dialogs.BackupChoice;
import com.valdaza.apps.icon.changer.dialogs.BackupChoiceListener;
import com.valdaza.apps.icon.changer.dialogs.ThemeBackupManager;

class InstallChoiceListener implements BackupChoiceListener {

    final IconChangerView owner;
    
    private final ThemeBackupManager backupManager;

    InstallChoiceListener(IconChangerView owner, ThemeBackupManager backupManager) {
        this.owner = owner;
        this.backupManager = backupManager;
    }

    @Override
    public void onChoice(BackupChoice choice) {
        if (choice == BackupChoice.BACKUP_AND_INSTALL) {
            backupManager.startBackup(owner.iconAdapter.getItems());
        } else if (choice == BackupChoice.INSTALL_WITHOUT_BACKUP) {
            owner.installIcons();
        }
    }
}
