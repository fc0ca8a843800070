/*
 * Static helpers that archive system data files under /data and reset their owner, group and mode
 * through the RootUtils and RootCommands helpers. Most backup methods collect the files that exist
 * and hand them with the target file to RootCommands.createArchive. Each fix method first passes
 * AccessChecker.checkAccess with the binary from BinaryLocator and the target, then runs find,
 * chmod or chown commands prefixed with that binary. The methods share no state and each returns a
 * boolean, but success differs: some report true when there is nothing to archive, and several fix
 * methods report true without reading the command result.
 */
package com.valdaza.apps.app.manager.filter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.RootUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SystemFileFixer {
    /**
     * Checked one by one in backupNetworkPolicy, and only those that exist go into the archive.
     */
    public static final String[] NETWORK_FILES = {"/data/system/netpolicy.xml", "/data/system/netstats"};
    /**
     * Archived by backupLocaleProperties and joined into a single find command by
     * fixLocalePermissions.
     */
    public static final String[] LOCALE_FILES = {"/data/property/persist.sys.country", "/data/property/persist.sys.language", "/data/property/persist.sys.localevar", "/data/property/persist.sys.timezone"};

    public static boolean backupWifiConfig(Context pContext, File pTarget) {
        boolean success = false;
        File wifiConfig = new File("/data/misc/wifi/wpa_supplicant.conf");
        // A missing config yields false, unlike the account and widget backups, which treat
        // absence as success.
        if (RootUtils.fileExists(wifiConfig)) {
            success = RootCommands.createArchive(pContext, pTarget, "/data/misc/wifi/wpa_supplicant.conf");
        }
        return success;
    }

    public static boolean backupSystemDefaults(Context pContext, File pTarget) {
        // The result is exactly what AccessChecker.checkAccess returns for the context and target;
        // no files are archived here.
        return AccessChecker.checkAccess(pContext, pTarget);
    }

    public static boolean backupWallpaper(Context pContext, File pTarget) {
        String[] files = {"wallpaper", "wallpaper_info.xml"};
        String binary = BinaryLocator.findBinary(pContext);
        List<File> foundFiles = RootCommands.findFiles(pContext, "/data/system", files);
        // Nothing found counts as failure here, while backupAccounts and backupAppWidgets return
        // true in the same case.
        return foundFiles.isEmpty() ? false : RootCommands.createArchive(binary, pTarget, foundFiles);
    }

    public static boolean fixWallpaperPermissions(Context pContext, File pTarget) {
        String binary = BinaryLocator.findBinary(pContext);
        if (AccessChecker.checkAccess(binary, pTarget)) {
            // Each command runs find with a negated test, so chmod or chown touches only matching
            // files whose mode, user or group differs. Example for the first: the binary runs find
            // /data/system/ -type f -name wallpaper ! -perm 0700, then runs the binary with chmod
            // 0700 on each hit.
            String target1 = String.valueOf(binary) + " find /data/system/ -type f -name wallpaper";
            String target2 = String.valueOf(binary) + " find /data/system/ -type f -name wallpaper_info.xml";
            RootUtils.runCommand(new String[]{target1 + " ! -perm  " + "0700" + " -exec " + binary + " chmod  " + "0700" + " {} ';'", target1 + " ! -user  " + "system" + " -exec " + binary + " chown  " + "system" + " {} ';'", target1 + " ! -group " + "system" + " -exec " + binary + " chown :" + "system" + " {} ';'", target2 + " ! -perm  " + "0600" + " -exec " + binary + " chmod  " + "0600" + " {} ';'", target2 + " ! -user  " + "system" + " -exec " + binary + " chown  " + "system" + " {} ';'", target2 + " ! -group " + "system" + " -exec " + binary + " chown :" + "system" + " {} ';'"});
            // True is returned once the commands are issued; their result is not read.
            return true;
        }
        return false;
    }

    public static boolean backupAccounts(Context pContext, File pTarget) {
        String binary = BinaryLocator.findBinary(pContext);
        List<File> foundFiles = RootCommands.findFiles(pContext, "/data/system", "accounts.db");
        // Finding no accounts.db still counts as success.
        return foundFiles.isEmpty() ? true : RootCommands.createArchive(binary, pTarget, foundFiles);
    }

    public static boolean backupMms(Context pContext, File pTarget) {
        String scriptPath = BinaryLocator.findBinary(pContext);
        // The full line built below is: binary, tar -czf, target, three single-quoted --exclude
        // options, then /data/data/com.android.mms and /data/data/com.android.providers.telephony,
        // each separated by a space and with a trailing space.
        String cmd = String.valueOf(scriptPath) + " tar -czf " + pTarget + " ";
        List<String> paths = Arrays.asList("/data/data/com.android.mms", "/data/data/com.android.providers.telephony");
        List<String> excludePaths = Arrays.asList("com.android.mms/lib", "com.android.mms/cache", "com.android.providers.telephony/shared_prefs");
        StringBuilder build = new StringBuilder();
        build.append(cmd);
        if (excludePaths != null) {
            for (String pathToExclude : excludePaths) {
                // Each exclude is single-quoted so the shell passes the pattern to tar unchanged.
                build.append("--exclude='" + pathToExclude + "' ");
            }
        }
        for (String path : paths) {
            build.append(String.valueOf(path) + " ");
        }
        // The result is the success flag of the single tar command.
        return RootUtils.runCommand(new String[]{build.toString()}).isSuccessful();
    }

    public static boolean backupMmsPackages(Context pContext, File pTarget) {
        boolean success = true;
        String binary = BinaryLocator.findBinary(pContext);
        // pTarget is used only in this access check; this method writes nothing to it.
        if (!AccessChecker.checkAccess(binary, pTarget)) {
            return false;
        }
        String[] packageNames = {"com.android.providers.telephony", "com.android.mms"};
        for (String pkgName : packageNames) {
            try {
                // A package that is not installed throws NameNotFoundException and is skipped, so
                // the method still returns true after a passed access check.
                PackageInfo packageInfo = pContext.getPackageManager().getPackageInfo(pkgName, 0);
                AppInfo app = new AppInfo(packageInfo);
                AccessChecker.saveAppInfo(pContext, app, true);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return success;
    }

    public static boolean fixAccountsPermissions(Context pContext, File pTarget) {
        boolean success = false;
        String binary = BinaryLocator.findBinary(pContext);
        if (AccessChecker.checkAccess(binary, pTarget)) {
            String target = String.valueOf(binary) + " find \"/data/system/\" -type f -name accounts.db";
            // Unlike the wallpaper fix, the result here is the commands' reported success;
            // accounts.db ends up with mode 0660 and owner system:system.
            success = RootUtils.runCommand(new String[]{target + " ! -perm  " + "0660" + " -exec " + binary + " chmod  " + "0660" + " {} ';'", target + " ! -user  " + "system" + " -exec " + binary + " chown  " + "system" + " {} ';'", target + " ! -group " + "system" + " -exec " + binary + " chown :" + "system" + " {} ';'"}).isSuccessful();
        }
        return success;
    }

    public static boolean backupAppWidgets(Context pContext, File pTarget) {
        String binary = BinaryLocator.findBinary(pContext);
        List<File> foundFiles = RootCommands.findFiles(pContext, "/data/system", "appwidgets.xml");
        return foundFiles.isEmpty() ? true : RootCommands.createArchive(binary, pTarget, foundFiles);
    }

    public static boolean fixAppWidgetsPermissions(Context pContext, File pTarget) {
        boolean success = false;
        String binary = BinaryLocator.findBinary(pContext);
        if (AccessChecker.checkAccess(binary, pTarget)) {
            String target = String.valueOf(binary) + " find \"/data/system/\" -type f -name appwidgets.xml";
            // Applies the same 0660 system:system rules as for accounts.db, here to
            // appwidgets.xml.
            success = RootUtils.runCommand(new String[]{target + " ! -perm  " + "0660" + " -exec " + binary + " chmod  " + "0660" + " {} ';'", target + " ! -user  " + "system" + " -exec " + binary + " chown  " + "system" + " {} ';'", target + " ! -group " + "system" + " -exec " + binary + " chown :" + "system" + " {} ';'"}).isSuccessful();
        }
        return success;
    }

    public static boolean backupBluetooth(Context pContext, File pTarget) {
        boolean success = false;
        File bluetooth = new File("/data/misc/bluetoothd");
        if (RootUtils.fileExists(bluetooth)) {
            // Archives the whole directory when it exists, and returns false otherwise.
            success = RootCommands.createArchive(pTarget, new String[]{"/data/misc/bluetoothd"});
        }
        return success;
    }

    public static boolean backupSystemSettings(Context pContext, File pTarget) {
        return AccessChecker.checkAccess(pContext, pTarget);
    }

    public static boolean backupLocaleProperties(Context pContext, File pTarget) {
        boolean success;
        List<File> files = new ArrayList<>();
        // Existence is checked with RootUtils.fileExists for each of the four paths. Only present
        // files are archived, and none present counts as success.
        for (String path : LOCALE_FILES) {
            File file = new File(path);
            if (RootUtils.fileExists(file)) {
                files.add(file);
            }
        }
        if (files.isEmpty()) {
            success = true;
        } else {
            String binary = BinaryLocator.findBinary(pContext);
            success = RootCommands.createArchive(binary, pTarget, files);
        }
        return success;
    }

    public static boolean fixLocalePermissions(Context pContext, File pTarget) {
        boolean success = false;
        String binary = BinaryLocator.findBinary(pContext);
        if (AccessChecker.checkAccess(binary, pTarget)) {
            // Builds one find over all four paths. For example, the mode rule becomes: binary,
            // find, the four persist.sys paths, ! -perm 0600 -exec, binary, chmod 0600 {} ';'.
            // Sibling rules set the user and group to root.
            String target = String.valueOf(binary) + " find";
            for (String targetFile : LOCALE_FILES) {
                target = String.valueOf(target) + " " + targetFile;
            }
            String target2 = String.valueOf(target) + " ! -perm  " + "0600" + " -exec " + binary + " chmod  " + "0600" + " {} ';'";
            String target3 = String.valueOf(target) + " ! -user  " + "root" + " -exec " + binary + " chown  " + "root" + " {} ';'";
            String target4 = String.valueOf(target) + " ! -group " + "root" + " -exec " + binary + " chown :" + "root" + " {} ';'";
            RootUtils.runCommand(new String[]{target2, target3, target4});
            success = true;
        }
        return success;
    }

    public static boolean backupNetworkPolicy(Context pContext, File pTarget) {
        boolean success;
        List<File> files = new ArrayList<>();
        for (String path : NETWORK_FILES) {
            File file = new File(path);
            if (RootUtils.fileExists(file)) {
                files.add(file);
            }
        }
        if (files.isEmpty()) {
            success = true;
        } else {
            String binary = BinaryLocator.findBinary(pContext);
            success = RootCommands.createArchive(binary, pTarget, files);
        }
        return success;
    }

    public static boolean fixNetworkPermissions(Context pContext, File pTarget) {
        boolean success = false;
        String binary = BinaryLocator.findBinary(pContext);
        if (AccessChecker.checkAccess(binary, pTarget)) {
            // Sets modes directly without find: netpolicy.xml gets 0600 and netstats gets 0700,
            // both system:system. A missing path only makes its own command fail, and the method
            // still returns true.
            RootUtils.runCommand(new String[]{String.valueOf(binary) + " chmod 0600 " + "/data/system/netpolicy.xml", String.valueOf(binary) + " chown system:system " + "/data/system/netpolicy.xml", String.valueOf(binary) + " chmod 0700 " + "/data/system/netstats", String.valueOf(binary) + " chown system:system " + "/data/system/netstats"});
            success = true;
        }
        return success;
    }
}
