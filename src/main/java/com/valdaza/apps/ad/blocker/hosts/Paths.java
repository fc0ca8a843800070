/*
 * Directory paths under external storage: an ad-blocker base folder with backups and
 * database-backup subfolders.
 */
package com.valdaza.apps.ad.blocker.hosts;

import com.valdaza.apps.root.RootUtils;

import java.io.File;

public final class Paths
{

    public Paths()
    {
    }

    public static final String baseDir = (new StringBuilder(String.valueOf(RootUtils.getExternalStorage()))).append(File.separator).append("ad-blocker").toString();
    public static final String backupDir;
    public static final String databaseBackupDir;

    static 
    {
        // baseDir is declared before this block, so it is already initialised when these paths are
        // built from it.
        backupDir = (new StringBuilder(String.valueOf(baseDir))).append(File.separator).append("backups").toString();
        databaseBackupDir = (new StringBuilder(String.valueOf(baseDir))).append(File.separator).append("database-backup").toString();
    }
}
