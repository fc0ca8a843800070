/*
 * Backs up and restores pieces of Android system state (Wi-Fi networks, wallpaper, accounts, MMS
 * and telephony data, app widgets, Bluetooth pairings, locale and time-zone properties, data-usage
 * statistics) by archiving files under /data with root. Each backup method first works out which
 * source files exist and passes them to RootCommands.tar, or builds a busybox tar command itself.
 * Each restore method extracts the archive with AppUtils.untarGz. Apart from the Wi-Fi and
 * Bluetooth restores, each then resets mode and owner on the restored files with busybox find,
 * chmod and chown run as root. The methods share only the path constants, so each backup pairs
 * with its restore on its own.
 */
package com.valdaza.apps.app.manager.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.RootUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceDataBackup {

    public static final String WPA_SUPPLICANT = "/data/misc/wifi/wpa_supplicant.conf";
    public static final String NETPOLICY_XML = "/data/system/netpolicy.xml";
    public static final String NETSTATS = "/data/system/netstats";
    public static final String BLUETOOTHD = "/data/misc/bluetoothd";
    public static final String PERSIST_SYS_COUNTRY = "/data/property/persist.sys.country";
    public static final String PERSIST_SYS_LANGUAGE = "/data/property/persist.sys.language";
    public static final String PERSIST_SYS_LOCAL = "/data/property/persist.sys.localevar";
    public static final String PERSIST_SYS_TIMEZONE = "/data/property/persist.sys.timezone";

    /**
     * Each listed file is optional on backup, since only those present are archived, but
     * restoreDataUsage sets the mode and owner of both paths by name.
     */
    public static final String[] DATA_USAGE_FILES = {
            NETPOLICY_XML, NETSTATS
    };

    /**
     * Used by both the backup and the restore of locale data; the restore names all four paths in
     * one find command, so their order here has no effect.
     */
    public static final String[] LOCAL_FILES = {
            PERSIST_SYS_COUNTRY,
            PERSIST_SYS_LANGUAGE,
            PERSIST_SYS_LOCAL,
            PERSIST_SYS_TIMEZONE
    };

    /**
     * Reports false when the Wi-Fi config is absent, so a caller can tell that no archive was
     * written.
     */
    public static boolean backupWifiAccessPoints(Context context, File saveTo) {
        File f = new File(WPA_SUPPLICANT);
        if (!Root.fileExists(f))
            return false;
        return RootCommands.tar(context, saveTo, WPA_SUPPLICANT);
    }

    /**
     * Only extracts the archive; no mode or ownership reset follows, unlike the wallpaper,
     * accounts and locale restores.
     */
    public static boolean restoreWifiAccessPoints(Context context, File backup) {
        return AppUtils.untarGz(context, backup);
    }

    /**
     * Searches /data/system for files named wallpaper and wallpaper_info.xml; finding neither
     * reports false, whereas backupAccounts and backupAppWidgets report true in the same empty
     * case.
     */
    public static boolean backupWallpaper(Context context, File saveTo) {
        String wp = "wallpaper";
        String wpi = "wallpaper_info.xml";
        String bb = RootUtils.getBusyboxUtil(context);
        String folder = "/data/system";
        List<File> toBackup = RootCommands.find(context, folder, wp, wpi);

        if (toBackup.isEmpty())
            return false;

        return RootCommands.tar(bb, saveTo, toBackup);
    }

    public static boolean restoreWallpaper(Context context, File backup) {

        String bb = RootUtils.getBusyboxUtil(context);
        // unzip backup
        if (!AppUtils.untarGz(bb, backup))
            return false;
        // fix permissions
        String search = bb + " find " + "/data/system/" + " -type f -name ";
        String wp = "wallpaper";
        String wpi = "wallpaper_info.xml";
        // The negated find tests make each command touch only files whose mode, user or group
        // differs; wallpaper gets 0700 and wallpaper_info.xml 0600, both owned by system:system.
        String[] commands = {
                search + wp + " ! -perm  0700 -exec " + bb + " chmod  0700 {} ';'",
                search + wp + " ! -user  system -exec " + bb + " chown  system {} ';'",
                search + wp + " ! -group system -exec " + bb + " chown :system {} ';'",
                search + wpi + " ! -perm  0600 -exec " + bb + " chmod  0600 {} ';'",
                search + wpi + " ! -user  system -exec " + bb + " chown  system {} ';'",
                search + wpi + " ! -group system -exec " + bb + " chown :system {} ';'"
        };

        // The command result is ignored, so the method reports success whenever extraction
        // succeeded.
        Root.executeAsRoot(commands);
        return true;
    }

    public static boolean backupAccounts(Context context, File saveTo) {
        String bb = RootUtils.getBusyboxUtil(context);
        String folder = "/data/system";
        String name = "accounts.db";
        List<File> toBackup = RootCommands.find(context, folder, name);

        // A missing accounts.db counts as success, and no archive is written to saveTo.
        if (toBackup.isEmpty())
            return true;

        return RootCommands.tar(bb, saveTo, toBackup);
    }

    public static boolean backupMms(Context context, File saveTo) {
        String bb = RootUtils.getBusyboxUtil(context);
        String[] folders = {
                "/data/data/com.android.mms",
                "/data/data/com.android.providers.telephony"
        };
        String[] exclude = {
                "com.android.mms/lib",
                "com.android.mms/cache",
                "com.android.providers.telephony/shared_prefs"
        };

        List<String> toBackup = Arrays.asList(folders);
        List<String> toExclude = Arrays.asList(exclude);

        StringBuilder command = new StringBuilder();
        // Builds, for example, "<busybox> tar -czf <saveTo> --exclude='com.android.mms/lib'
        // --exclude='com.android.mms/cache'
        // --exclude='com.android.providers.telephony/shared_prefs' /data/data/com.android.mms
        // /data/data/com.android.providers.telephony " with the exclude options ahead of the
        // folders; the single quotes keep the shell from expanding the patterns.
        command.append(bb + " tar -czf " + saveTo + " ");

        if (toExclude != null) {
            for (String e : toExclude) {
                command.append("--exclude='" + e + "' ");
            }
        }

        for (String s : toBackup) {
            command.append(s + " ");
        }

        // Success is the shell result of the single tar command.
        return Root.executeAsRoot(new String[]{command.toString()}).success();
    }

    public static boolean restoreMms(final Context context, File backup) {
        String bb = RootUtils.getBusyboxUtil(context);
        // unzip backup
        if (!AppUtils.untarGz(bb, backup))
            return false;

        // fix permissions
        String[] packages = {
                "com.android.providers.telephony",
                "com.android.mms"
        };

        // Ownership is reset per package through AppUtils.fixPermissionsWithRoot, using the
        // installed package's info; a package not installed on this device is skipped silently,
        // and the method still returns true.
        for (String p : packages) {
            try {
                PackageInfo apk = context.getPackageManager().getPackageInfo(p, 0);
                AppUtils.fixPermissionsWithRoot(context, new AppInfo(apk), true);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return true;
    }

    public static boolean restoreAccounts(Context context, File backup) {
        String bb = RootUtils.getBusyboxUtil(context);
        // unzip backup
        if (!AppUtils.untarGz(bb, backup))
            return false;

        // fix permissions
        String search = bb + " find " + "\"/data/system/\"" + " -type f -name ";
        String accountdb = "accounts.db";
        // accounts.db is set to 0660 and system:system; unlike the wallpaper and locale restores,
        // the outcome of these commands decides the return value.
        String[] commands = {
                search + accountdb + " ! -perm  0660 -exec " + bb + " chmod  0660 {} ';'",
                search + accountdb + " ! -user  system -exec " + bb + " chown  system {} ';'",
                search + accountdb + " ! -group system -exec " + bb + " chown :system {} ';'",
        };

        return Root.executeAsRoot(commands).success();
    }

    public static boolean backupAppWidgets(Context context, File saveTo) {
        String bb = RootUtils.getBusyboxUtil(context);
        String folder = "/data/system";
        String name = "appwidgets.xml";
        List<File> toBackup = RootCommands.find(context, folder, name);

        // As with accounts, a missing appwidgets.xml counts as success without writing an archive.
        if (toBackup.isEmpty())
            return true;

        return RootCommands.tar(bb, saveTo, toBackup);
    }

    public static boolean restoreAppWidgets(Context context, File backup) {
        String bb = RootUtils.getBusyboxUtil(context);
        // unzip backup
        if (!AppUtils.untarGz(bb, backup))
            return false;

        // fix permissions
        String search = bb + " find " + "\"/data/system/\"" + " -type f -name ";
        String appwidgetdb = "appwidgets.xml";
        // Same 0660 system:system reset as restoreAccounts, and again the command result is
        // returned.
        String[] commands = {
                search + appwidgetdb + " ! -perm  0660 -exec " + bb + " chmod  0660 {} ';'",
                search + appwidgetdb + " ! -user  system -exec " + bb + " chown  system {} ';'",
                search + appwidgetdb + " ! -group system -exec " + bb + " chown :system {} ';'",
        };

        return Root.executeAsRoot(commands).success();
    }

    public static boolean backupBluetoothPairings(Context context, File saveTo) {
        File f = new File(BLUETOOTHD);
        if (!Root.fileExists(f))
            return false;

        // Uses the tar overload that takes neither a context nor a busybox path, archiving the
        // whole bluetoothd path.
        return RootCommands.tar(saveTo, BLUETOOTHD);
    }

    public static boolean restoreBluetoothPairings(Context context, File backup) {
        return AppUtils.untarGz(context, backup);
    }


    public static boolean backupCountryLanguageAndTimeZoneData(Context context, File saveTo) {
        List<File> files = new ArrayList<File>();
        for (String filePath : LOCAL_FILES) {
            File file = new File(filePath);
            // Only property files that exist are collected; if none do, the method returns true
            // without writing an archive.
            if (Root.fileExists(file)) {
                files.add(file);
            }
        }
        if (files.isEmpty())
            return true;

        String busybox = RootUtils.getBusyboxUtil(context);

        return RootCommands.tar(busybox, saveTo, files);
    }

    public static boolean restoreCountryLanguageAndTimeZoneData(Context context, File backup) {
        String bb = RootUtils.getBusyboxUtil(context);
        // unzip backup
        if (!AppUtils.untarGz(bb, backup))
            return false;

        // fix permissions
        String search = bb + " find";
        // Appends every path to one find call, e.g. "<bb> find /data/property/persist.sys.country
        // ... /data/property/persist.sys.timezone ! -perm 0600 ...". find reports a missing start
        // path and still processes the rest.
        for (String file : LOCAL_FILES) {
            search += " " + file;
        }

        // Locale properties are reset to 0600 and root:root, not system as for the other files.
        String[] commands = {
                search + " ! -perm  0600 -exec " + bb + " chmod  0600 {} ';'",
                search + " ! -user  root -exec " + bb + " chown  root {} ';'",
                search + " ! -group root -exec " + bb + " chown :root {} ';'",
        };
        // Results are ignored, so a successful extraction alone makes this return true.
        Root.executeAsRoot(commands);
        return true;
    }

    public static boolean backupDataUsage(Context context, File saveTo) {

        List<File> files = new ArrayList<File>();
        for (String filePath : DATA_USAGE_FILES) {
            File file = new File(filePath);
            if (Root.fileExists(file)) {
                files.add(file);
            }
        }
        if (files.isEmpty())
            return true;

        String busybox = RootUtils.getBusyboxUtil(context);

        return RootCommands.tar(busybox, saveTo, files);
    }

    public static boolean restoreDataUsage(Context context, File backup) {
        String bb = RootUtils.getBusyboxUtil(context);
        // unzip backup
        if (!AppUtils.untarGz(bb, backup))
            return false;

        // fix permissions
        String[] commands = {
                bb + " chmod 0600 " + NETPOLICY_XML,
                bb + " chown system:system " + NETPOLICY_XML,
                bb + " chmod 0700 " + NETSTATS,
                bb + " chown system:system " + NETSTATS,
        };
        Root.executeAsRoot(commands);

        return true;
    }
}
