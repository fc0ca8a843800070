/*
 * Lets a caller of RomInstaller take over queued downloads instead of DownloadLauncher.
 */
package com.valdaza.apps.rom.installer.mirror;

public interface InstallListener {
    public void onInstall(String[] MD5s, String[] paths, String[] names);
}
