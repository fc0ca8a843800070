/*
 * Runnable that hands the installer's overall success flag, its wallpaper-restore flag and the
 * list of successfully repacked packages to the installer's listener, if one is set.
 */
package com.valdaza.apps.icon.changer.dialogs;

import java.util.List;

class InstallResultTask implements Runnable {

    final ThemeInstaller installer;
    private final List packages;

    InstallResultTask(ThemeInstaller installer, List packages) {
        this.installer = installer;
        this.packages = packages;
    }

    @Override
    public void run() {
        if (installer.listener != null)
            installer.listener.onPackagesLoaded(installer.success,
                    installer.restoreWallpaper, packages);
    }
}
