/*
 * Computes fixed directory paths once, at class load, from the storage root RootShell reports.
 */
package com.valdaza.apps.icon.changer.util;

import com.valdaza.apps.root.RootShell;

public class StoragePaths {

  public static final String root = RootShell.getStoragePath();

  public static final String toolboxDir = root + "/romtoolbox/";

  public static final String statusBarDir = toolboxDir + "status_bar";

  /**
   * Adds its own slash because statusBarDir, unlike toolboxDir, has none at its end.
   */
  public static final String thumbnailDir = statusBarDir + "/.thumbnails";

  public static final String themeBackupDir = toolboxDir + "ThemeManager/Backups";

  public static final String iconBackupDir = toolboxDir + "icon-changer-backups/";

  public static final String tmpDir = toolboxDir + "tmp/";
}
