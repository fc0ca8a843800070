/*
 * Static helpers for a ROM installer. They map unit codenames to device families, map reboot menu
 * ids to RebootType values, look for recovery folders on storage, track version upgrades in
 * preferences, build the changelog dialog, rewrite storage paths to /sdcard and tell whether a zip
 * is a flashable update. The path fields are computed once from RootUtils.getExternalStorage()
 * when the class loads. isKnownDevice depends on getDeviceFamily, which scans the
 * codenamesByFamily table. createChangelogDialog can attach an UpgradeClickListener, which later
 * hands the upgrade off to the billing object of the calling activity.
 */
package com.valdaza.apps.rom.installer.recovery2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.rom.installer.activities.RomInstallerPreferences;
import com.valdaza.apps.rom.installer.upgrade.PlanType;
import com.valdaza.apps.rom.installer.upgrade.PlanView;
import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.RebootType;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.shell.CommandResult;
import com.valdaza.apps.util.font.FontLoader;
import com.valdaza.apps.util.prefs.PrefStore;
import com.valdaza.apps.util.storage.CacheLocations;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class RomUtils {

	/**
	 * Not final, so other code can reassign it. getDownloadPath reads it at call time. The
	 * trailing slash lets relative parts be appended with no separator.
	 */
	public static String downloadPath = RootUtils.getExternalStorage() + "/romtoolbox/downloads/";
	/**
	 * Fixed at class load with a trailing slash. hasClockworkMod does not use this field; it
	 * builds its own File for the same folder name on each call.
	 */
	public static final String clockworkModPath = RootUtils.getExternalStorage() + "/clockworkmod/";
	
	/**
	 * Unit codenames of the moto_msm8960dt family.
	 */
	public static final String[] motoMsm8960DtCodenames = { "xt1053", "xt1058", "xt1060", "xt1055", "xt1080" };
	
	/**
	 * Unit codenames of the moto_msm8960 family.
	 */
	public static final String[] motoMsm8960Codenames = { "xt897", "xt901", "xt905", "xt907", "xt905", "xt925", "xt926", "mb886", "xt897c" };
	
	/**
	 * Unit codenames of the jflte family.
	 */
	public static final String[] jflteCodenames = { "jflteatt", "jfltecan", "jfltecri", "jfltecsp", "jfltespr", "jfltetmo", "jflteusc", "jfltevzw", "jfltexx" };
	
	/**
	 * Unit codenames of the d2lte family.
	 */
	public static final String[] d2lteCodenames = { "d2att", "d2cri", "d2mtr", "d2spr", "d2tmo", "d2usc", "d2vzw" };
	
	/**
	 * Unit codenames of the hlte family.
	 */
	public static final String[] hlteCodenames = { "hltespr", "hltetmo", "hltevzw", "hltexx" };
	
	/**
	 * Unit codenames of the m8 family.
	 */
	public static final String[] m8Codenames = { "m8whl", "m8wl", "m8spr", "m8vzw", "htc_m8whl", "htc_m8wl" };
	
	/**
	 * Device family codenames.
	 * Example: jflte unit codenames: jflteatt, jfltetmo, jflteusc, etc.
	 */
	public static final Object[][] codenamesByFamily = {
		
		{ "jflte", RomUtils.jflteCodenames },
		{ "d2lte", RomUtils.d2lteCodenames },
		{ "hlte", RomUtils.hlteCodenames },
		{ "moto_msm8960", RomUtils.motoMsm8960Codenames },
		{ "moto_msm8960dt", RomUtils.motoMsm8960DtCodenames },
		{ "m8", RomUtils.m8Codenames }
	};
	
	/**
	 * Convert reboot menu id to corresponding {@link RebootType}.
	 * 
	 * @param menuId
	 *            - The menu id
	 * @return RebootType
	 */
	public static RebootType rebootActionForMenu(int menuId) {
		
		// Compares the id against six menu ids in this order and returns the first match. Any
		// other id falls through to null, so callers must handle a null result. Example:
		// ViewIds.menu_power_off yields RebootType.Shutdown.
		return menuId == ViewIds.menu_reboot ? RebootType.Reboot
				: menuId == ViewIds.menu_quick_reboot ? RebootType.Hot_Reboot
						: menuId == ViewIds.menu_reboot_recovery ? RebootType.Special_Reboot_Recovery
								: menuId == ViewIds.menu_reboot_bootloader ? RebootType.Reboot_Bootloader
										: menuId == ViewIds.menu_power_off ? RebootType.Shutdown
												: menuId == ViewIds.menu_restart_systemui ? RebootType.Restart_Statusbar
														: null;
	}


	/**
	 * True when anything named "clockworkmod" exists directly under external storage. It checks
	 * only that the name exists, not whether it is a directory.
	 */
	public static boolean hasClockworkMod() {
		return new File(RootUtils.getExternalStorage(), "clockworkmod").exists();
	}


	/**
	 * Check whether the version code has been upgraded. If no version code is saved yet, or the
	 * current one is higher than the saved one, store the current version code. If the version code
	 * has been upgraded to a higher one, this will return <code>true</code>.
	 * 
	 * @param context - Application context
	 * @return <code>true</code> app version has been upgraded, <code>false</code> otherwise.
	 */
	public static boolean checkVersionUpgrade(Context context) {
		// Becomes true only when a saved code exists and the installed code is higher.
		boolean upgraded = false;
		PrefStore prefs = new PrefStore(context);
		// Stays -1 when the package lookup throws NameNotFoundException, which the empty catch
		// swallows.
		int version_code = -1;
		try {
			version_code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// -1 is the "never saved" marker under the "version_code" key. It is the same value
		// version_code keeps when the lookup fails.
		final int saved_version = prefs.getInt("version_code", -1);
		Log.i("RomUtils", "version_code: " + version_code + " saved_version: " + saved_version);
		// On the first run the current code is stored but no upgrade is reported, so a fresh
		// install never returns true. If the lookup also failed, -1 is stored and the next call
		// still counts as a first run.
		if (saved_version == -1) {
			// this version code isn't saved, save it.
			prefs.putInt("version_code", version_code);
		} else if (version_code > saved_version) {
			// Example: saved 45 and installed 46 stores 46 and returns true. The next call sees
			// equal codes and returns false. A lower installed code leaves the saved value in
			// place and returns false.
			upgraded = true;
			prefs.putInt("version_code", version_code);
		}
		return upgraded;
	}

	/**
	 * Check whether this is a known supported device.
	 * 
	 * @param device
	 *            - The device code name
	 * @return <code>true</code> device is supported, <code>false</code> otherwise
	 */
	public static boolean isKnownDevice(String device) {
		// A device is known only if its codename is listed in some row of codenamesByFamily. The
		// match is exact and case-sensitive.
		return RomUtils.getDeviceFamily(device) != null;
	}

	/**
	 * Builds a fixed HTML changelog, with stable releases newest first and beta releases after
	 * them, and wraps it in a CustomDialog. The title uses the installed versionName.
	 */
	public static CustomDialog createChangelogDialog(final Context c) {
		// Stays empty if any exception is thrown while reading package info, so the title then
		// ends in "v. ".
		String versionName = "";
		try {
			PackageManager manager = c.getPackageManager();
			PackageInfo info = manager.getPackageInfo(c.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
		}
		// Each entry repeats the same markup: a date heading, a small bold version line, then
		// items that start with a checkmark. Html.fromHtml renders it later, so only tags it
		// supports change the look.
		StringBuilder changelogHTML = new StringBuilder();
		
		// Stable builds
		changelogHTML.append("<big><b>January 29<small>th</small>, 2015</b></big>")
		.append("<br>").append("<strong>")
		.append("<small>").append("Version 1.2.6.2").append("</small></strong><br>")
		.append("<small>")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">CHANGE:</font></b> Updated third party libraries and Google Billing.")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Compiled against Lollipop.")
		.append("</small>")	
		.append("</small><br><br><font color=\"#888888\"><small><b>Thank you for the support!</b></small></font>")
		.append("<br><br>");
		changelogHTML.append("<big><b>July 31<small>st</small>, 2014</b></big>")
		.append("<br>").append("<strong>")
		.append("<small>").append("Version 1.2.6.0").append("</small></strong><br>")
		.append("<small>")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Added back more functionality to Goo Manager. Still a WIP.")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Fix crash in 'Flash Image'.")
		.append("<br>&#160;<font color=\"#b2b629\">&#10003;</font> <b><font color=\"#ffffff\">NOTE:</font></b> goo.im is currently modifying their API. We are working with them and we will add support for the new official API as soon as it is available.")
		.append("</small>")
		.append("<br><br>");
		changelogHTML.append("<big><b>July 21<small>st</small>, 2014</b></big>")
		.append("<br>").append("<strong>")
		.append("<small>").append("Version 1.2.5.9").append("</small></strong><br>")
		.append("<small>")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Added support for HTC One M8 unified builds.")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Add back support for goo.im.")
		.append("</small>")
		.append("<br><br>");
		changelogHTML.append("<big><b>June 30<small>th</small>, 2014</b></big>")
		.append("<br>").append("<strong>")
		.append("<small>").append("Version 1.2.5.7").append("</small></strong><br>")
		.append("<small>")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Improvements for devices with no custom recovery support.")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Remove showing URL from Carbon ROM as requested by them.")
		.append("</small>")
		.append("<br><br>");
		changelogHTML.append("<big><b>April 24<small>th</small>, 2014</b></big>")
		.append("<br>").append("<strong>")
		.append("<small>").append("Version 1.2.5.5").append("</small></strong><br>")
		.append("<small>")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Add support for unified builds (jflte, hlte, d2lte, etc.)")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Hide app from Northwind Extras section.")
		.append("</small>")
		.append("<br><br>");
		changelogHTML.append("<big><b>April 8<small>th</small>, 2014</b></big>")
		.append("<br>").append("<strong>")
		.append("<small>").append("Version 1.2.5.3").append("</small></strong><br>")
		.append("<small>")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Added support for flashing kernels.")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Updated third party libraries.")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> More improvements to load time.")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">BUG FIX:</font></b> OutOfMemoryError fixes.")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">BUG FIX:</font></b> Orientation change fixes.")
		.append("</small>")
		.append("<br><br>");
		changelogHTML.append("<big><b>March 27<small>rd</small>, 2014</b></big>")
		.append("<br>").append("<strong>")
		.append("<small>").append("Version 1.2.4.1").append("</small></strong><br>")
		.append("<small>")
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
		.append("</small>")
		.append("<br><br>");
		changelogHTML.append("<big><b>March 3<small>rd</small>, 2014</b></big>")
		.append("<br>").append("<strong>")
		.append("<small>").append("Version 1.2.1.0").append("</small></strong>")
		.append("<small>")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Added ability to flash recovery & boot images.")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Added follow us buttons to sliding menu.")
		.append("</small>")
		.append("<br><br>");
		changelogHTML.append("<big><b>13 Feb, 2014</b></big>")
		.append("<strong>")
		.append("<small>").append("Version 1.2.0.0").append("</small></strong><br>")
		.append("<small>")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Improve Goo Manager sytle/theme")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">BUG FIX:</font></b> Fix issues with goo.im API")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">BUG FIX:</font></b> Fix issues with selecting downloaded zips to install using other apps")
		.append("</small>")
		.append("<br><br>");
		
		// Beta builds
		changelogHTML.append("<big><b>7 Feb, 2014</b></big>")
		.append("<strong>")
		.append("<small>").append("Version 1.1.9.0 ").append("<font color=\"#888888\">Beta</font>").append("</small></strong><br>")
		.append("<small>")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Add options to backup current recovery and kernel (see Backup & Restore).")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Add unofficial builds for ClockworkMod (no need for ROM Manager when using an unofficial build)")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Added back Carbon ROM.")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">IMPROVEMENT:</font></b> Bug fixes & UI enhancements.")
		.append("</small>")
		.append("<br><br>");
		changelogHTML.append("<big><b>1 Feb, 2014</b></big>")
		.append("<strong>")
		.append("<small>").append("Version 1.1.8.0 ").append("<font color=\"#888888\">Beta</font>").append("</small></strong><br>")
		.append("<small>")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">NEW:</font></b> Add stock recoveries for deb, flo, frouper, hammerhead, maguro, mako, manta, tilapia, toro, toroplus, and tuna.")
		.append("<br>&#160;<font color=\"#0099CC\">&#10003;</font> <b><font color=\"#ffffff\">BUG FIX:</font></b> Remove double ROM links.")
		.append("</small>")
		.append("<br><br>");
		
		// The message starts empty; the styled text is set through getMessageText after the dialog
		// is built. The negative button uses CustomDialog.dismissListener.
		DialogBuilder builder = new DialogBuilder(c, CustomDialog.themeDialogIcs).setIcon(DrawableResourceIds.ic_launcher_rom_installer)
				.setBackground(DrawableResourceIds.dialog_full_holo_dark)
				.setTitle(c.getString(StringIds.changelog) + " v. " + versionName).setMessage("")
				.setNegativeButton(StringIds.db_close, CustomDialog.dismissListener);
		// Offer the upgrade only when a plan other than Gold is known and we are not in the preferences screen
		if (PlanView.currentPlan != null && PlanView.currentPlan != PlanType.Gold && !(c instanceof RomInstallerPreferences)) {
			// The listener keeps the Context, so a click later opens the upgrade flow through that
			// activity's billing object.
			builder.setPositiveButton(StringIds.upgrade, new UpgradeClickListener(c));
		}
		CustomDialog dialog = new CustomDialog(builder);
		// Converts the accumulated markup into styled text, replacing the empty message set on the
		// builder.
		dialog.getMessageText().setText(Html.fromHtml(changelogHTML.toString()));
		// Applies the typeface that FontLoader loads from the app's assets to the message text.
		dialog.getMessageText().setTypeface(FontLoader.getTypeface(c.getAssets()));
		return dialog;
	}

	/**
	 * Get the device family for the given code name.
	 * 
	 * @param codename
	 *            The device code name
	 * @return String device family
	 */
	public static String getDeviceFamily(String codename) {
		// Scans every family row and every codename in order, and returns the family of the first
		// exact match, or null. Each row must hold the family name at index 0 and its String[] at
		// index 1, or the casts fail. Example: "hltetmo" returns "hlte". A null codename returns
		// null, because s.equals(null) is false.
		for (Object[] row : codenamesByFamily) {
			String[] devices = (String[]) row[1];
			for (String s : devices) {
				if (s.equals(codename))
					return (String) row[0];
			}
		}
		return null;
	}

	public static boolean hasTwrpRecovery() {
		// The checks run in a fixed order and stop at the first folder found. Primary and external
		// storage are checked for both "twrp" and "TWRP". Secondary storage is checked only for
		// "TWRP", and only when it is not null.
		boolean hasTWRP = false;
		File secondaryStorage = CacheLocations.getSecondaryStorage();
		if (new File(CacheLocations.primaryStorage, "twrp").exists())
			hasTWRP = true;
		else if (new File(CacheLocations.primaryStorage, "TWRP").exists())
			hasTWRP = true;
		else if (secondaryStorage != null && new File(secondaryStorage, "TWRP").exists())
			hasTWRP = true;
		else if (new File(RootUtils.getExternalStorage(), "twrp").exists())
			hasTWRP = true;
		else if (new File(RootUtils.getExternalStorage(), "TWRP").exists())
			hasTWRP = true;
		return hasTWRP;
	}
	
	/**
	 * Get the path/to/zip for the given download url.
	 * Example urls:<br>
	 *     http://example.com/download/download/file.zip<br>
	 *     <br>
	 * returns: {@link #downloadPath} + example.com/download/download/file.zip<br>
	 * 
	 * @param url
	 *            - The download url
	 * @return String file path of the downloaded zip
	 */
	public static String getDownloadPath(final String url) {
		String pathToZip = "";
		String temp = url;
		if (!url.startsWith("http"))
			temp = "http://" + url;
		try {
			pathToZip = RomUtils.downloadPath + temp.substring(temp.lastIndexOf("//") + 2);
		} catch (IndexOutOfBoundsException e) {
			pathToZip = RomUtils.downloadPath + temp.substring(temp.lastIndexOf("/") + 1);
		}
		return pathToZip;
	}

	public static void showChangelog(Context c) {
		// Builds a new dialog on each call and shows it at once.
		createChangelogDialog(c).show();
	}

	/**
	 * If /sdcard exists, replace a known storage prefix of the given path
	 * (primary storage, secondary storage, external storage or /mnt/sdcard)
	 * with /sdcard, or with /sdcard/0 on API 14+ when that directory exists.
	 * 
	 * @param path
	 *            - The original path to fix
	 * @return new path with /sdcard fixed if applicable, else return the original path unchanged
	 */
	public static String normalizeSdcardPath(String path) {
		// Paths come back unchanged unless /sdcard exists.
		if (new File("/sdcard").exists()) {
			String original = null;
			String replacement = null;
			File secondaryStorage = CacheLocations.getSecondaryStorage();
			// The first matching prefix wins: primary storage, then secondary storage (only if not
			// null), then external storage, then "/mnt/sdcard/". For the last case, the slash-free
			// "/mnt/sdcard" is what gets replaced, so the path keeps its separator.
			if (path.startsWith(CacheLocations.primaryStorage.getAbsolutePath()))
				original = CacheLocations.primaryStorage.getAbsolutePath();
			else if (secondaryStorage != null && path.startsWith(secondaryStorage.getAbsolutePath()))
				original = secondaryStorage.getAbsolutePath();
			else if (path.startsWith(RootUtils.getExternalStorage()))
				original = RootUtils.getExternalStorage();
			else if (path.startsWith("/mnt/sdcard/"))
				original = "/mnt/sdcard";
			// Defaults to /sdcard; on API 14 and above it is replaced by /sdcard/0 when that is a
			// directory.
			replacement = "/sdcard";
			// On API 14+ prefer /sdcard/0 when it is a directory
			if (Build.VERSION.SDK_INT >= 14) {
				if (new File("/sdcard/0").isDirectory())
					replacement = "/sdcard/0";
			}
			// Only the first occurrence is replaced, and a path with no known prefix is returned
			// as given. Example: on API 14+ with a /sdcard/0 directory, and no earlier prefix
			// matching, "/mnt/sdcard/rom.zip" becomes "/sdcard/0/rom.zip".
			if (original != null)
				path = path.replaceFirst(original, replacement);
		}
		return path;
	}

	/**
	 * Detect whether a zip file is a flashable ROM/updater script.
	 * 
	 * Looks for an entry whose name contains both "META-INF" and "update-".
	 * If the zip cannot be opened, the entries are listed with busybox unzip as root instead.
	 * 
	 * @param path
	 *            - Absolute path to the zip file
	 * @return <code>true</code> if this is a flashable update zip, <code>false</code> otherwise.
	 */
	public static boolean isUpdateZip(final String path) {
		// Stays false unless an entry name or listing line contains both markers.
		boolean found = false;
		ZipFile zip = null;
		try {
			// Any IOException while opening or reading the zip moves on to the root shell fallback
			// in the catch block.
			zip = new ZipFile(path);
			for (Enumeration<? extends ZipEntry> em = zip.entries(); em.hasMoreElements();) {
				String entryName = em.nextElement().getName();
				// A plain substring test on the entry name.
				// "META-INF/com/google/android/update-binary" matches, but a zip holding only
				// "updater-script" does not, because that name has no "update-".
				if (entryName.contains("META-INF") && entryName.contains("update-")) {
					found = true;
					break;
				}
			}
		} catch (IOException e) {
			Log.e("RomUtils", "Error opening zip file", e);
			// The located busybox path is put at the start of the shell command.
			String busybox = BinaryLocator.findBinary("busybox");
			// Single-quote the path so the shell takes it literally
			CommandResult res = RootUtils.runAsRoot(new String[] { busybox + " unzip -l '" + path.replace("'", "'\\''") + "'" });
			// Only a successful command with non-null output is scanned, one listing line at a
			// time, with the same two substrings. Any other outcome returns false.
			if (res.isSuccess()) {
				if (res.stdout != null) {
					found = false;
					String[] contentList = res.stdout.split("\n");
					for (String file : contentList)
						if (file.contains("META-INF") && file.contains("update-")) {
							found = true;
							break;
						}
				}
			}
		}
		// Closes the zip after either path. zip is still null when the ZipFile constructor threw,
		// and errors on close are ignored.
		try {
			if (zip != null)
				zip.close();
		} catch (IOException e) {
		}
		return found;
	}

}
