/*
 * Folder paths under external storage, built once by concatenation when the class loads;
 * thumbnailsDir holds the thumbnails ManifestReader checks, and some values end with a slash while
 * others don't.
 */
package com.valdaza.apps.icon.changer.settings;

import com.valdaza.apps.root.RootUtils;

public class StoragePaths {
    public static final String storageRoot = RootUtils.getExternalStorage();
    public static final String romtoolboxDir = storageRoot + "/romtoolbox/";
    public static final String statusBarDir = romtoolboxDir + "status_bar";
    public static final String thumbnailsDir = statusBarDir + "/.thumbnails";
    public static final String themeBackupsDir =  romtoolboxDir + "ThemeManager/Backups";
    public static final String iconBackupsDir = romtoolboxDir + "icon-changer-backups/";
    public static final String tmpDir = romtoolboxDir + "tmp/";
}
