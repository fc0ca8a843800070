/*
 * Static helpers that map reboot menu ids to reboot types, derive download paths, detect installed
 * recoveries from marker folders, and record the app's version code in preferences. They also
 * build an HTML changelog dialog with an optional upgrade button, rewrite storage paths onto
 * /sdcard, and check whether a zip looks like a flashable update package. Most paths rest on
 * RootShell.getSdcardPath() and StorageUtils. The static path fields read the sdcard path once at
 * class load; the methods read it on each call. isRomZip reads the archive with ZipFile and, if
 * opening it fails, lists it through a root shell instead.
 */
package com.valdaza.apps.rom.installer.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.rom.installer.activities.RomInstallerActivity;
import com.valdaza.apps.rom.installer.activities.RomInstallerPreferences;
import com.valdaza.apps.rom.installer.activities.WelcomeActivity;
import com.valdaza.apps.rom.installer.billing.AdPolicy;
import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.RebootCommand.RebootType;
import com.valdaza.apps.root.RootShell;
import com.valdaza.apps.root.b.CommandResult;
import com.valdaza.apps.util.typeface.TypefaceHelper;
import com.valdaza.apps.util.helper.PreferenceWrapper;
import com.valdaza.apps.util.storage.StorageUtils;
import com.jrummyapps.core.R;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class RomUtils {

    /**
     * Computed once when the class loads, so a later change to the sdcard path is not picked up.
     * It ends with a slash because getDownloadPath appends a relative name straight onto it.
     */
    public static String downloadDir = RootShell.getSdcardPath() + "/romtoolbox/downloads/";

    /**
     * Same base as isClockworkModInstalled checks, but with a trailing slash so names can be
     * appended directly.
     */
    public static final String clockworkModDir = RootShell.getSdcardPath() + "/clockworkmod/";

    /**
     * Device codenames grouped per family. Each array is referenced by deviceFamilies, so an edit
     * here changes what that family covers.
     */
    public final static String[] xtDevices = {"xt1053", "xt1058", "xt1060", "xt1055", "xt1080"};
    public final static String[] motoMsm8960Devices = {"xt897", "xt901", "xt905", "xt907", "xt905", "xt925", "xt926", "mb886", "xt897c"};
    public final static String[] jflteDevices = {"jflteatt", "jfltecan", "jfltecri", "jfltecsp", "jfltespr", "jfltetmo", "jflteusc", "jfltevzw", "jfltexx"};
    public final static String[] d2lteDevices = {"d2att", "d2cri", "d2mtr", "d2spr", "d2tmo", "d2usc", "d2vzw"};
    public final static String[] hlteDevices = {"hltespr", "hltetmo", "hltevzw", "hltexx"};
    public final static String[] m8Devices = {"m8whl", "m8wl", "m8spr", "m8vzw", "htc_m8whl", "htc_m8wl"};

    /**
     * Each row pairs a family name at index 0 with its String[] of device codenames at index 1.
     * Because the table is Object[][], readers must cast both cells.
     */
    public static final Object[][] deviceFamilies = {
            {"jflte", com.valdaza.apps.rom.installer.utils.RomUtils.jflteDevices},
            {"d2lte", com.valdaza.apps.rom.installer.utils.RomUtils.d2lteDevices},
            {"hlte", com.valdaza.apps.rom.installer.utils.RomUtils.hlteDevices},
            {"moto_msm8960", com.valdaza.apps.rom.installer.utils.RomUtils.motoMsm8960Devices},
            {"moto_msm8960dt", com.valdaza.apps.rom.installer.utils.RomUtils.xtDevices},
            {"m8", com.valdaza.apps.rom.installer.utils.RomUtils.m8Devices}
    };


    /**
     * Compares against menu resource ids one by one and returns the first match. Any id not listed
     * gives null, so callers must check for null before rebooting.
     */
    public static RebootType getRebootType(int menuId) {
        if (menuId == R.id.menu_reboot)
            return RebootType.Reboot;
        else if (menuId == R.id.menu_quick_reboot)
            return RebootType.Hot_Reboot;
        else if (menuId == R.id.menu_reboot_recovery)
            return RebootType.Special_Reboot_Recovery;
        else if (menuId == R.id.menu_reboot_bootloader)
            return RebootType.Reboot_Bootloader;
        else if (menuId == R.id.menu_power_off)
            return RebootType.Shutdown;
        else if (menuId == R.id.menu_restart_systemui)
            return RebootType.Restart_Statusbar;
        else
            return null;
    }

    public static String getDownloadPath(String url) {
        // Adding a scheme here means the "//" search below finds the separator even when the
        // caller passed a bare host.
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        try {
            final String filename = url.substring(url.lastIndexOf("//") + 2);
            return downloadDir + filename;
        } catch (IndexOutOfBoundsException e) {
            // Only reached if the substring above throws. It keeps just the text after the last
            // slash, i.e. the plain file name.
            final String filename = url.substring(url.lastIndexOf("/") + 1);
            return downloadDir + filename;
        }
    }

    /**
     * Treats the presence of a clockworkmod folder on the sdcard as a sign the recovery is
     * installed; nothing inside it is checked.
     */
    public static boolean isClockworkModInstalled() {
        return new File(RootShell.getSdcardPath(), "clockworkmod").exists();
    }

    /**
     * Compares the installed version code with the one stored under "version_code". The first run
     * stores it and returns false. A higher installed code is stored and returns true, so each
     * upgrade reports true once. An equal or lower code returns false and leaves the stored value
     * alone.
     */
    public static boolean hasVersionChanged(Context context) {
        PreferenceWrapper prefs = new PreferenceWrapper(context);
        // Stays -1 if the package lookup fails. On a first run, -1 is then what gets saved.
        int ver_num = -1;
        try {
            ver_num = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        int saved_ver_num = prefs.getInt("version_code", -1);
        Log.i("RomUtils",
                "version_code: " + ver_num + " saved_version: " + saved_ver_num);
        // A missing saved value means a fresh install, which is not treated as an upgrade.
        if (saved_ver_num == -1) {
            prefs.putInt("version_code", ver_num);
            return false;
        } else if (ver_num > saved_ver_num) {
            prefs.putInt("version_code", ver_num);
            return true;
        }
        return false;
    }

    /**
     * Returns an unshown dialog; showChangelog calls show() on it. The version name falls back to
     * an empty string if the lookup throws, leaving only " v. " after the title text.
     */
    public static Dialog2 getChangelogDialog(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        // The changelog is kept as one HTML string, rendered later with Html.fromHtml. Entries are
        // appended newest first and separated by "<br><br>".
        StringBuilder s = new StringBuilder();

        s.append("<big><b>September 14<small>th</small>, 2016</b></big>")
                .append("<br>").append("<strong><small>Version 1.3.0.0</small></strong><br>").append("<small>")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> Update to latest recoveries.")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> Improve flashing recovery command.")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> Removed broken goo.im functionality")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> Miscellaneous bug fixes")
                .append("</small>")
                .append("</small>").append("<br><br><font color=\"#888888\"><small><b>Thank you for the support!</b></small></font>")
                .append("<br><br>");


        s.append("<big><b>January 29<small>th</small>, 2015</b></big>")
                .append("<br>").append("<strong><small>Version 1.2.6.2</small></strong><br>").append("<small>")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">CHANGE:</font></b> Updated third party libraries and Google Billing.")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Compiled against Lollipop.")
                .append("</small>")
                .append("</small>").append("<br><br><font color=\"#888888\"><small><b>Thank you for the support!</b></small></font>")
                .append("<br><br>");

        s.append("<big><b>July 31<small>st</small>, 2014</b></big>")
                .append("<br>").append("<strong><small>Version 1.2.6.0</small></strong><br>").append("<small>")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Added back more functionality to Goo Manager. Still a WIP.")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Fix crash in 'Flash Image'.")
                .append("<br>&#160;<font color=\"#b2b629\">&#10003;</font> <b><font color=\"#ffffff\">NOTE:</font></b> goo.im is currently modifying their API. We are working with them and we will add support for the new official API as soon as it is available.")
                .append("</small>");

        s.append("<br><br>");

        s.append("<big><b>July 21<small>st</small>, 2014</b></big>")
                .append("<br>").append("<strong><small>Version 1.2.5.9</small></strong><br>").append("<small>")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Added support for HTC One M8 unified builds.")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Add back support for goo.im.")
                .append("</small>");

        s.append("<br><br>");

        s.append("<big><b>June 30<small>th</small>, 2014</b></big>")
                .append("<br>").append("<strong><small>Version 1.2.5.7</small></strong><br>").append("<small>")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Improvements for devices with no custom recovery support.")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Remove showing URL from Carbon ROM as requested by them.")
                .append("</small>");

        s.append("<br><br>");

        s.append("<big><b>April 24<small>th</small>, 2014</b></big>")
                .append("<br>").append("<strong><small>Version 1.2.5.5</small></strong><br>").append("<small>")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Add support for unified builds (jflte, hlte, d2lte, etc.)")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Hide app from Acme Extras section.")
                .append("</small>");

        s.append("<br><br>");

        s.append("<big><b>April 8<small>th</small>, 2014</b></big>")
                .append("<br>").append("<strong><small>Version 1.2.5.3</small></strong><br>").append("<small>")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Added support for flashing kernels.")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Updated third party libraries.")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> More improvements to load time.")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">BUG FIX:</font></b> OutOfMemoryError fixes.")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">BUG FIX:</font></b> Orientation change fixes.")
                .append("</small>");

        s.append("<br><br>");

        s.append("<big><b>March 27<small>rd</small>, 2014</b></big>")
                .append("<br>").append("<strong><small>Version 1.2.4.1</small></strong><br>").append("<small>")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Changelog support for ROMs.")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Preference to change the sort type of the ROM list.")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Preference to show/hide goo.im developers and community websites.")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> File picker filters zips only. New preference to change what extensions are listed.")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Faster loading ROM lists.")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Higher quality images of screenshots, logos, and banners")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> You no longer need to restart the app when changing the build device")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> UI enhancements")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">CHANGE:</font></b> ROM Details page now loads in its own activity.")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">BUG FIX:</font></b> Fix downloading ROMs which have URL redirects (HTML error 302).")
                .append("</small>");

        s.append("<br><br>");

        s.append("<big><b>March 3<small>rd</small>, 2014</b></big>")
                .append("<br>").append("<strong><small>Version 1.2.1.0</small></strong>")
                .append("<small>")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Added ability to flash recovery & boot images.")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Added follow us buttons to sliding menu.")
                .append("</small>");

        s.append("<br><br>");

        s.append("<big><b>13 Feb, 2014</b></big>")
                .append("<strong><small>Version 1.2.0.0</small></strong>")
                .append("<br><small>")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Improve Goo Manager sytle/theme")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">BUG FIX:</font></b> Fix issues with goo.im API")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">BUG FIX:</font></b> Fix issues with selecting downloaded zips to install using other apps")
                .append("</small>");

        s.append("<br><br>");

        s.append("<big><b>7 Feb, 2014</b></big>")
                .append("<strong><small>Version 1.1.9.0 <font color=\"#888888\">Beta</font></small></strong>")
                .append("<br><small>")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Add options to backup current recovery and kernel (see Backup & Restore).")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Add unofficial builds for ClockworkMod (no need for ROM Manager when using an unofficial build)")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Added back Carbon ROM.")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Bug fixes & UI enhancements.")
                .append("</small>");

        s.append("<br><br>");

        s.append("<big><b>1 Feb, 2014</b></big>")
                .append("<strong><small>Version 1.1.8.0 <font color=\"#888888\">Beta</font></small></strong>")
                .append("<br><small>")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Add stock recoveries for deb, flo, frouper, hammerhead, maguro, mako, manta, tilapia, toro, toroplus, and tuna.")
                .append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">BUG FIX:</font></b> Remove double ROM links.")
                .append("</small>");

        s.append("<br><br>");

        // The message starts empty. The real HTML text is put into the message view only after the
        // Dialog2 is built, because setMessage takes a plain string and would not render the
        // markup.
        Dialog2.DialogBuilder builder = new Dialog2.DialogBuilder(context, Dialog2.DEFAULT_THEME)
                .setIcon(R.drawable.ic_launcher_rom_installer)
                .setBackground(R.drawable.dialog_full_holo_dark)
                .setTitle(context.getString(R.string.changelog) + " v. " + version)
                .setMessage("")
                .setNegativeButton(R.string.db_close, Dialog2.DISMISS_LISTENER);
        // offer the upgrade button to users below the Gold level
        if (AdPolicy.currentLevel != null && !(AdPolicy.currentLevel == AdPolicy.Level.Gold) && !(context instanceof RomInstallerPreferences)) {
            // The button is added only when a level is known, it is not Gold, and the context is
            // not the preferences screen. Its listener captures the context and chooses the
            // billing object by the context's concrete type.
            builder.setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Each activity type exposes its billing object under a different getter, so
                    // the cast decides which one is passed to purchaseUpgrade. A context that
                    // matches none of the branches does nothing on click.
                    if (context instanceof RomInstallerPreferences) {
                        RomInstallerPreferences preferences = ((RomInstallerPreferences) context);
                        AdPolicy.purchaseUpgrade(preferences, preferences.getBillingHelper());
                    } else if (context instanceof RomInstallerActivity) {
                        RomInstallerActivity activity = (RomInstallerActivity) context;
                        AdPolicy.purchaseUpgrade(activity, activity.getBillingClient());
                    } else if (context instanceof WelcomeActivity) {
                        WelcomeActivity activity = (WelcomeActivity) context;
                        AdPolicy.purchaseUpgrade(activity, activity.getBilling());
                    }
                }
            });
        }

        // The dialog must exist before getMessageView can be used, so the text and typeface are
        // set after construction.
        Dialog2 d = new Dialog2(builder);

        // Html.fromHtml turns the font, size and entity markup into styled text, and the light
        // typeface is applied to the same view.
        d.getMessageView().setText(Html.fromHtml(s.toString()));
        d.getMessageView().setTypeface(TypefaceHelper.getRobotoLight(context.getAssets()));
        return d;
    }

    // Maps known storage mount points onto the /sdcard path.
    public static String fixSdcardPath(String path) {
        // Paths are rewritten only when /sdcard exists; otherwise the input comes back unchanged.
        if (new File("/sdcard").exists()) {
            File secondary = StorageUtils.getSecondaryStorage();
            String fakePath = null;
            // Checks run in order and the first matching prefix wins: primary storage, then
            // secondary if present, then the root shell's sdcard path, then /mnt/sdcard/. With
            // primary at "/storage/emulated/0", the path "/storage/emulated/0/roms/a.zip" matches
            // the first check.
            if (path.startsWith(StorageUtils.primaryStorage.getAbsolutePath())) {
                fakePath = StorageUtils.primaryStorage.getAbsolutePath();
            } else if (secondary != null && path.startsWith(secondary.getAbsolutePath())) {
                fakePath = secondary.getAbsolutePath();
            } else if (path.startsWith(RootShell.getSdcardPath())) {
                fakePath = RootShell.getSdcardPath();
            } else if (path.startsWith("/mnt/sdcard/")) {
                fakePath = "/mnt/sdcard";
            }
            // On API 14 and later, a /sdcard/0 directory is used as the target when it exists, so
            // the example becomes "/sdcard/0/roms/a.zip" instead of "/sdcard/roms/a.zip".
            String realSdcard = "/sdcard";
            if (Build.VERSION.SDK_INT >= 14) {
                if (new File("/sdcard/0").isDirectory()) {
                    realSdcard = "/sdcard/0";
                }
            }
            if (fakePath != null) {
                // replaceFirst takes its first argument as a regular expression, and only the
                // first occurrence of the prefix is replaced.
                path = path.replaceFirst(fakePath, realSdcard);
            }
        }
        return path;
    }

    /**
     * Looks for a twrp folder as the sign of that recovery. Both lowercase and uppercase names are
     * checked on primary storage and the shell sdcard path; only the uppercase name is checked on
     * secondary storage.
     */
    public static boolean isTwrpInstalled() {
        File secondary = StorageUtils.getSecondaryStorage();
        // The || chain stops at the first folder found. The secondary check is guarded because
        // getSecondaryStorage can return null.
        return new File(StorageUtils.primaryStorage, "twrp").exists() ||
                new File(StorageUtils.primaryStorage, "TWRP").exists() ||
                (secondary != null && new File(secondary, "TWRP").exists()) ||
                new File(RootShell.getSdcardPath(), "twrp").exists() ||
                new File(RootShell.getSdcardPath(), "TWRP").exists();
    }

    /**
     * Builds the full dialog on every call and shows it right away, so it must run where a dialog
     * can be shown from this context.
     */
    public static void showChangelog(Context context) {
        getChangelogDialog(context).show();
    }

    /**
     * Counts a zip as flashable when any entry or listing line contains both "META-INF" and
     * "update-", as in META-INF/com/google/android/update-binary. If the archive cannot be opened,
     * it falls back to a root shell listing.
     */
    public static boolean isRomZip(String zipPath) {
        ZipFile zipFile;
        boolean isRom = false;
        try {
            zipFile = new ZipFile(zipPath);
            // Stops at the first matching entry. An archive with no entries leaves isRom false.
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String name = entry.getName();
                if (name.contains("META-INF") && name.contains("update-")) {
                    isRom = true;
                    break;
                }
            }
        } catch (IOException e) {
            Log.e("RomUtils", "Error opening zip file", e);
            // fall back to listing the archive with busybox
            String quotedPath = zipPath.replace("\\", "\\\\").replace("\"", "\\\"")
                    .replace("$", "\\$").replace("`", "\\`");
            // The path is escaped for a double-quoted shell argument. Backslashes are doubled
            // first so the backslashes added for quote, dollar and backtick are not doubled again.
            // For example, a"b becomes a\"b inside the quotes.
            CommandResult result = RootShell.execute(new String[]{BinaryLocator.findBinary("busybox") + " unzip "
                    + "-l \"" + quotedPath + "\""});
            // A failed command or missing output counts as not a ROM. Each line of the unzip -l
            // listing is tested with the same two substrings as the ZipFile path.
            if (result.isSuccessful() && result.stdout != null) {
                String[] lines = result.stdout.split("\n");
                for (String line : lines) {
                    if (line.contains("META-INF") && line.contains("update-")) {
                        return true;
                    }
                }
            }
            // The fallback branch returns here directly, so the close step below runs only when
            // the ZipFile opened.
            return false;
        }
        // Close errors are ignored, so the result depends only on the entry scan above.
        try {
            zipFile.close();
        } catch (IOException e) {
        }
        return isRom;
    }
}
