/*
 * Extraction callback: once the theme archive unpacks successfully, it shows a progress dialog
 * that cannot be cancelled and starts an InstallThread with the package maps. A failed extraction
 * returns early, so no dialog appears and no install runs.
 */
package com.valdaza.apps.icon.changer.dialogs;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.file.manager.extract.ExtractCallback;

import java.util.List;

class ProgressStartListener implements ExtractCallback {

    final ThemeInstaller installer;
    private final List packages;

    ProgressStartListener(ThemeInstaller installer, List packages) {
        this.installer = installer;
        this.packages = packages;
    }

    @Override public void onFinished(boolean successful) {
        if (!successful) {
            return;
        }
        installer.progressDialog = new DialogBuilder(installer.context, installer.theme)
                .setCancelable(false).setShowCloseButton(false)
                .setTitle(ResourceIds.please_wait).setScrollable(true)
                .setDescriptionRes(ResourceIds.dm_installing_theme).show();
        new InstallThread(this, packages).start();
    }
}
