/*
 * Static helpers for a ROM installer. They map device model codenames to unified build names,
 * build download and install paths on shared storage, detect recovery folders and check whether a
 * zip carries an update script. They also reboot through Rebooter on a worker thread, track app
 * upgrades in Prefs and build the changelog dialog. The class holds no instance state; the shared
 * data are the static codename tables and the reassignable ROM_DOWNLOADS_DIR, which getDlPath
 * reads on each call. Two helpers run shell commands through Root.execute with busybox, and they
 * fall back to false or "N/A" when the command fails.
 */
package com.valdaza.apps.rom.installer.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;

import com.devspark.appmsg.AppMsg;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.rom.installer.activities.RomInstallerActivity;
import com.valdaza.apps.rom.installer.activities.RomInstallerPreferences;
import com.valdaza.apps.rom.installer.activities.WelcomeActivity;
import com.valdaza.apps.root.Rebooter;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.util.file.Paths;
import com.valdaza.apps.util.main.Prefs;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.premium.PremiumVersion;
import com.jrummyapps.rominstaller.R;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class RomUtils {
    /**
     * Computed once when the class loads. It is not final, so a reassignment changes every later
     * getDlPath result. It ends with a slash so getDlPath can append a relative path directly.
     */
    public static String ROM_DOWNLOADS_DIR = Root.getSdcardPath() + "/romtoolbox/downloads/";
    /**
     * Computed once at class load and ends with a slash, so callers can append a file name
     * directly.
     */
    public static final String CLOCKWORKMOD_DIR = Root.getSdcardPath() + "/clockworkmod/";

    /**
     * The six UNIFIED_* names are the keys of UNIFIED_BUILDS. None of them also appears in a model
     * list, so getUnifiedBuildName("jflte") returns null.
     */
    public static final String UNIFIED_MOTO8960DT_CODENAME = "moto_msm8960dt";
    public static final String UNIFIED_MOTO8960_CODENAME = "moto_msm8960";
    public static final String UNIFIED_GALAXY_S4_CODENAME = "jflte";
    public static final String UNIFIED_GALAXY_S3_CODENAME = "d2lte";
    public static final String UNIFIED_HTC_ONE_M8 = "m8";
    public static final String UNIFIED_NOTE3_CODENAME = "hlte";

    /**
     * Model codenames compare against the input with case-sensitive equals, so each entry must
     * match the exact codename string a caller passes in.
     */
    public static final String[] MOTO8960dt_CODENAMES = {
            "xt1053", "xt1058", "xt1060", "xt1055", "xt1080"
    };

    public static final String[] MOTO8960_CODENAMES = {
            "xt897", "xt901", "xt905", "xt907", "xt905", "xt925", "xt926", "mb886", "xt897c"
    };

    public static final String[] GALAXY_S4_CODENAMES = {
            "jflteatt", "jfltecan", "jfltecri", "jfltecsp",
            "jfltespr", "jfltetmo", "jflteusc", "jfltevzw", "jfltexx"
    };

    public static final String[] GALAXY_S3_CODENAMES = {
            "d2att", "d2cri", "d2mtr", "d2spr", "d2tmo", "d2usc", "d2vzw"
    };

    public static final String[] NOTE3_CODENAMES = {
            "hltespr", "hltetmo", "hltevzw", "hltexx"
    };

    public static final String[] HTC_ONE_M8_CODENAMES = {
            "m8whl", "m8wl", "m8spr", "m8vzw", "htc_m8whl", "htc_m8wl"
    };

    /**
     * Each row holds the unified name as a String at index 0 and its String[] of model codenames
     * at index 1. getUnifiedBuildName casts on that shape, so a row built any other way throws
     * ClassCastException during lookup.
     */
    public static final Object[][] UNIFIED_BUILDS = {
            {UNIFIED_GALAXY_S4_CODENAME, GALAXY_S4_CODENAMES},
            {UNIFIED_GALAXY_S3_CODENAME, GALAXY_S3_CODENAMES},
            {UNIFIED_NOTE3_CODENAME, NOTE3_CODENAMES},
            {UNIFIED_MOTO8960_CODENAME, MOTO8960_CODENAMES},
            {UNIFIED_MOTO8960DT_CODENAME, MOTO8960dt_CODENAMES},
            {UNIFIED_HTC_ONE_M8, HTC_ONE_M8_CODENAMES}
    };

    /**
     * True exactly when some model list contains the codename, so a unified name such as "jflte"
     * itself gives false.
     */
    public static boolean isUnifiedBuild(String codename) {
        return getUnifiedBuildName(codename) != null;
    }

    /**
     * Scans rows in table order and returns the first unified name whose list has an exact match.
     * For example, "jfltetmo" is found in GALAXY_S4_CODENAMES and returns "jflte". A null or
     * unknown codename matches nothing and returns null.
     */
    public static String getUnifiedBuildName(String codename) {
        for (Object[] data : UNIFIED_BUILDS) {
            String[] models = (String[]) data[1];
            for (String model : models) {
                if (model.equals(codename)) {
                    return (String) data[0];
                }
            }
        }
        return null;
    }

    public static String getDlPath(String url) {
        // ensure that a scheme is prepended to the url
        if (!url.startsWith("http")) {
            url = "https://" + url;
        }

        String filename;

        try {
            // lastIndexOf picks the last "//", so any "//" inside the path cuts away everything
            // before it. When no "//" exists, the index is -1 and the substring starts at 1.
            String noHttp = url.substring(url.lastIndexOf("//") + 2);
            filename = ROM_DOWNLOADS_DIR + noHttp;
        } catch (IndexOutOfBoundsException e) {
            String noHttp = url.substring(url.lastIndexOf("/") + 1);
            filename = ROM_DOWNLOADS_DIR + noHttp;
        }

        return filename;
    }

    /**
     * Rewrites a path under a known storage root to start with the /sdcard alias, or /sdcard/0
     * when that is a directory. Paths outside those roots come back unchanged. So does every path
     * when /sdcard does not exist.
     */
    public static String getInstallPath(String path) {
        if (!new File("/sdcard").exists()) return path;
        String currentAlias = "/sdcard";
        String realPath = null;
        File secondaryStorage = Paths.getSecondaryStorageDirectory();
        // Roots are tried in this order, and the first prefix match wins: internal storage,
        // secondary storage, then Root.getSdcardPath(), then /mnt/sdcard.
        if (path.startsWith(Paths.INTERNAL_STORAGE.getAbsolutePath())) {
            realPath = Paths.INTERNAL_STORAGE.getAbsolutePath();
        } else if (secondaryStorage != null && path.startsWith(secondaryStorage.getAbsolutePath())) {
            realPath = secondaryStorage.getAbsolutePath();
        } else if (path.startsWith(Root.getSdcardPath())) {
            realPath = Root.getSdcardPath();
        } else if (path.startsWith("/mnt/sdcard/")) {
            realPath = "/mnt/sdcard";
        }
        if (new File("/sdcard/0").isDirectory()) {
            currentAlias = "/sdcard/0";
        }
        if (realPath != null) {
            // replaceFirst reads realPath as a regular expression and swaps only its first match.
            // For example, if internal storage were "/storage/emulated/0", then
            // "/storage/emulated/0/rom.zip" would become "/sdcard/rom.zip".
            return path.replaceFirst(realPath, currentAlias);
        }
        return path;
    }

    /**
     * Returns true when an entry named "clockworkmod" exists on the sdcard path; File.exists
     * counts both files and directories.
     */
    public static boolean hasClockWorkModRecovery() {
        return new File(Root.getSdcardPath(), "clockworkmod").exists();
    }

    /**
     * Returns true on the first "twrp" or "TWRP" entry found. It checks internal storage, then
     * secondary storage (the upper-case name only, and only when that storage is present), then
     * the sdcard path. It returns false when none exists.
     */
    public static boolean hasTeamWinRecovery() {
        File secondaryStorage = Paths.getSecondaryStorageDirectory();

        if (
                new File(Paths.INTERNAL_STORAGE, "twrp").exists()
                        || new File(Paths.INTERNAL_STORAGE, "TWRP").exists()
                        ) {
            return true;
        }

        if (secondaryStorage != null) {
            if (new File(secondaryStorage, "TWRP").exists()) {
                return true;
            }
        }

        if (
                new File(Root.getSdcardPath(), "twrp").exists()
                        || new File(Root.getSdcardPath(), "TWRP").exists()
                        ) {
            return true;
        }

        return false;
    }

    /**
     * Translates a reboot menu item id into a Rebooter option. Any other id returns null, and
     * reboot() then only shows and dismisses its progress dialog.
     */
    public static Rebooter.RebootOption getRebootOption(int itemId) {
        if (itemId == R.id.menu_reboot)
            return Rebooter.RebootOption.Reboot;
        if (itemId == R.id.menu_quick_reboot)
            return Rebooter.RebootOption.Hot_Reboot;
        if (itemId == R.id.menu_reboot_recovery)
            return Rebooter.RebootOption.Special_Reboot_Recovery;
        if (itemId == R.id.menu_reboot_bootloader)
            return Rebooter.RebootOption.Reboot_Bootloader;
        if (itemId == R.id.menu_power_off)
            return Rebooter.RebootOption.Shutdown;
        if (itemId == R.id.menu_restart_systemui)
            return Rebooter.RebootOption.Restart_Statusbar;
        return null;
    }

    /**
     * Shows an indeterminate progress dialog at once, then calls Rebooter.reboot on a new thread
     * so the caller's thread is not blocked.
     */
    public static void reboot(final Activity activity, final Rebooter.RebootOption rebootOption) {
        // Created on the calling thread, so this must run on a thread that has a Looper, such as
        // the UI thread. Posts to it run back on that thread.
        final Handler handler = new Handler();
        final EasyDialog dialog = new EasyDialog.Builder(activity)
                .setIndeterminateProgress(R.string.prg_rebooting)
                .show();
        Thread thread = new Thread() {
            @Override
            public void run() {
                // The worker thread gets its own Looper. Since the thread is new, prepare is
                // called only once on it.
                Looper.prepare();
                if (rebootOption != null) {
                    if (!Rebooter.reboot(rebootOption)) {
                        // The failure message touches the activity's views, so it is posted to the
                        // caller's thread rather than shown from the worker.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                AppMsg.makeText(activity, activity.getString(R.string.failed).toUpperCase(),
                                        AppMsg.STYLE_ALERT).show();
                            }
                        });
                    }
                }
                // Reached whether the reboot failed, succeeded without ending the process, or was
                // skipped for a null option. The handler is passed in with the dismiss call.
                dialog.dismiss(handler);
            }
        };
        thread.start();
    }

    /**
     * Treats a zip as flashable when any entry name contains both "META-INF" and "update-", for
     * example "META-INF/com/google/android/update-binary". It stops at the first match and returns
     * false when no entry matches.
     */
    public static boolean isFlashableZip(String filename) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(filename);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                String entry = e.getName();
                if (entry.contains("META-INF") && entry.contains("update-")) {
                    return true;
                }
            }
            return false;
        } catch (IOException e1) {
            Log.e("RomUtils", "Error opening zip file", e1);
            String findBb = RootUtils.findUtility("busybox");
            // single-quote the path so the shell does not interpret it
            String quoted = "'" + filename.replace("'", "'\\''") + "'";
            Shell.CommandResult result = Root.execute(new String[]{findBb + " unzip -l " + quoted});
            // A failed command or empty output counts as not flashable.
            if (result.success() && result.stdout != null) {
                String[] files = result.stdout.split("\n");
                for (String file : files) {
                    if (file.contains("META-INF") && file.contains("update-")) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        } finally {
            // The finally block runs after every return above. zipFile is still null when the
            // constructor threw, so only a zip that was actually opened gets closed.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Returns true only on the first call after versionCode rises above the saved "version_code".
     * For example, saved 10 and installed 12 stores 12 and returns true, and the next call returns
     * false.
     */
    public static boolean isNewVersion(Context context) {
        Prefs prefs = new Prefs(context);

        int apk_version;

        try {
            apk_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // With the package not found, -1 is used. On a first run, -1 is stored, which later
            // calls read the same as no saved value.
            apk_version = -1;
        }

        int last_version = prefs.getInt("version_code", -1);

        Log.i("RomUtils", "version_code: " + apk_version + " saved_version: " + last_version);

        // The first run only records the current version and reports no upgrade. This keeps a
        // fresh install from being treated as an update.
        if (last_version == -1) {
            prefs.setInt("version_code", apk_version);
            return false;
        } else if (apk_version > last_version) {
            prefs.setInt("version_code", apk_version);
            return true;
        }
        // An equal or lower installed version is neither reported nor stored, so after a downgrade
        // the higher saved value stays in place.
        return false;
    }

    public static EasyDialog createChangelogDialog(final Context context) {
        // Stays empty when the package lookup throws, which leaves the title ending in "v. ".
        String version = "";
        try {
            PackageInfo pInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception ignore) {}

        EasyDialog.Builder builder = new EasyDialog.Builder(context, EasyDialog.THEME_ICS)
                .setIcon(R.drawable.ic_launcher_rom_installer)
                .setBackground(R.drawable.dialog_full_holo_dark)
                .setTitle(context.getString(R.string.changelog) + " v. " + version)
                .setMessage("")
                .setNegativeButton(R.string.db_close, EasyDialog.DIALOG_DISMISS_LISTENER);

        // The upgrade button appears only when a user tier is known, it is not Gold, and the
        // dialog is not shown from RomInstallerPreferences.
        if (PremiumVersion.sUser != null && PremiumVersion.sUser != PremiumVersion.User.Gold &&
                !(context instanceof RomInstallerPreferences)) {
            builder.setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (context instanceof RomInstallerPreferences) {
                        PremiumVersion.show((RomInstallerPreferences) context);
                    } else if (context instanceof RomInstallerActivity) {
                        PremiumVersion.show((RomInstallerActivity) context);
                    } else if (context instanceof WelcomeActivity) {
                        PremiumVersion.show((WelcomeActivity) context);
                    }
                }
            });
        }
        // The dialog is built here but not shown; showChangelog or another caller must call
        // show().
        final EasyDialog dialog = new EasyDialog(builder);

        // Entries are listed newest first, so new releases go at the top. Only markup that
        // Html.fromHtml understands is rendered. &#160; indents each item and &#10003; draws the
        // check mark.
        dialog.getMessageText().setText(Html.fromHtml(
                "<big><b>September 14<small>th</small>, 2016</b></big><br>" +
                        "<strong><small>Version 1.3.0.0</small></strong><br>" +
                        "<small><br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> Update to latest recoveries.<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> Improve flashing recovery command.<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> Removed broken goo.im functionality<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> Miscellaneous bug fixes" +
                        "</small></small><br><br>" +
                        "<font color=\"#888888\"><small><b>Thank you for the support!</b></small></font><br><br>" +
                        "<big><b>January 29<small>th</small>, 2015</b></big><br>" +
                        "<strong><small>Version 1.2.6.2</small></strong><br>" +
                        "<small><br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">CHANGE:</font></b> " +
                        "Updated third party libraries and Google Billing.<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> " +
                        "Compiled against Lollipop.</small>" +
                        "</small><br><br>" +
                        "<font color=\"#888888\"><small><b>Thank you for the support!</b></small></font><br><br>" +
                        "<big><b>July 31<small>st</small>, 2014</b></big><br>" +
                        "<strong><small>Version 1.2.6.0</small></strong><br>" +
                        "<small><br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> " +
                        "Added back more functionality to Goo Manager. Still a WIP.<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> " +
                        "Fix crash in 'Flash Image'.<br>" +
                        "&#160;<font color=\"#b2b629\">&#10003;</font> <b><font color=\"#ffffff\">NOTE:</font></b> " +
                        "goo.im is currently modifying their API. We are working with them and we will add support " +
                        "for the new official API as soon as it is available." +
                        "</small>" +
                        "<br><br>" +
                        "<big><b>July 21<small>st</small>, 2014</b></big><br>" +
                        "<strong><small>Version 1.2.5.9</small></strong><br>" +
                        "<small><br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> " +
                        "Added support for HTC One M8 unified builds.<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> " +
                        "Add back support for goo.im." +
                        "</small>" +
                        "<br><br>" +
                        "<big><b>June 30<small>th</small>, 2014</b></big><br>" +
                        "<strong><small>Version 1.2.5.7</small></strong><br>" +
                        "<small><br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> " +
                        "Improvements for devices with no custom recovery support.<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> " +
                        "Remove showing URL from Carbon ROM as requested by them." +
                        "</small>" +
                        "<br><br>" +
                        "<big><b>April 24<small>th</small>, 2014</b></big><br>" +
                        "<strong><small>Version 1.2.5.5</small></strong><br>" +
                        "<small><br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> " +
                        "Add support for unified builds (jflte, hlte, d2lte, etc.)<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> " +
                        "Hide app from Vendor Apps section." +
                        "</small>" +
                        "<br><br>" +
                        "<big><b>April 8<small>th</small>, 2014</b></big><br>" +
                        "<strong><small>Version 1.2.5.3</small></strong><br>" +
                        "<small><br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> " +
                        "Added support for flashing kernels.<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> " +
                        "Updated third party libraries.<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> " +
                        "More improvements to load time.<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">BUG FIX:</font></b> " +
                        "OutOfMemoryError fixes.<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">BUG FIX:</font></b> " +
                        "Orientation change fixes." +
                        "</small>" +
                        "<br><br>" +
                        "<big><b>March 27<small>rd</small>, 2014</b></big><br>" +
                        "<strong><small>Version 1.2.4.1</small></strong><br>" +
                        "<small><br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> " +
                        "Changelog support for ROMs.<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> " +
                        "Preference to change the sort type of the ROM list.<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> " +
                        "Preference to show/hide goo.im developers and community websites.<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> " +
                        "File picker filters zips only. New preference to change what extensions are listed.<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> " +
                        "Faster loading ROM lists.<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> " +
                        "Higher quality images of screenshots, logos, and banners<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> " +
                        "You no longer need to restart the app when changing the build device<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> " +
                        "UI enhancements<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">CHANGE:</font></b> " +
                        "ROM Details page now loads in its own activity.<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">BUG FIX:</font></b> " +
                        "Fix downloading ROMs which have URL redirects (HTML error 302)." +
                        "</small>" +
                        "<br><br>" +
                        "<big><b>March 3<small>rd</small>, 2014</b></big><br>" +
                        "<strong><small>Version 1.2.1.0</small></strong>" +
                        "<small><br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> " +
                        "Added ability to flash recovery & boot images.<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> " +
                        "Added follow us buttons to sliding menu." +
                        "</small>" +
                        "<br><br>" +
                        "<big><b>13 Feb, 2014</b></big><strong><small>" +
                        "Version 1.2.0.0" +
                        "</small></strong><br>" +
                        "<small><br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> " +
                        "Improve Goo Manager sytle/theme<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">BUG FIX:</font></b> " +
                        "Fix issues with goo.im API<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">BUG FIX:</font></b> " +
                        "Fix issues with selecting downloaded zips to install using other apps" +
                        "</small>" +
                        "<br><br>" +
                        "<big><b>7 Feb, 2014</b></big><strong><small>" +
                        "Version 1.1.9.0 <font color=\"#888888\">Beta</font>" +
                        "</small></strong><br>" +
                        "<small><br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> " +
                        "Add options to backup current recovery and kernel (see Backup & Restore).<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> " +
                        "Add unofficial builds for ClockworkMod (no need for ROM Manager when using an unofficial build)<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> " +
                        "Added back Carbon ROM.<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> " +
                        "Bug fixes & UI enhancements." +
                        "</small>" +
                        "<br><br>" +
                        "<big><b>1 Feb, 2014</b></big><strong><small>" +
                        "Version 1.1.8.0 <font color=\"#888888\">Beta</font>" +
                        "</small></strong><br>" +
                        "<small><br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> " +
                        "Add stock recoveries for deb, flo, frouper, hammerhead, maguro, mako, manta, tilapia, toro, toroplus, and tuna.<br>" +
                        "&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">BUG FIX:</font></b> " +
                        "Remove double ROM links." +
                        "</small>" +
                        "<br><br>"
        ));
        // Set after the text, this typeface applies to the whole message view; it is loaded from
        // the app's assets on each call.
        dialog.getMessageText().setTypeface(Font.getRobotoLight(context.getAssets()));

        return dialog;
    }

    /**
     * Builds a new changelog dialog on each call and shows it; the context must be able to host a
     * dialog.
     */
    public static void showChangelog(Context context) {
        createChangelogDialog(context).show();
    }

    public static String getRecoveryVersion() {
        Shell.CommandResult log = Root.execute(new String[]{
                RootUtils.getBusyboxUtil() + " grep Starting /cache/recovery/last_log"});
        if (log.success() && log.stdout != null) {
            // Only the first matching line counts; later lines are ignored.
            String[] find = log.stdout.split("\n")[0].split("\\s+");
            if (find.length >= 3) {
                return find[1] + " " + find[2];
            }
        }

        // Returned when the command fails, prints nothing, or the first match has fewer than three
        // words.
        return "N/A";
    }
}
