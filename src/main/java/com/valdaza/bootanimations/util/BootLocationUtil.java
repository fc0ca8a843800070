package com.valdaza.bootanimations.util;

import android.content.SharedPreferences;

import com.valdaza.apps.root.shell.Shell;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Resolves the file path where the boot animation zip is installed.
 */
public class BootLocationUtil {
	
	/**
	 * Fallback boot animation location when none of the known locations exist.<br>
	 * <i>Value: /data/local/bootanimation.zip</i>
	 */
	public static final String BOOT_DEFAULT = "/data/local/bootanimation.zip";
	
	/**
	 * Static boot animation to use for MIUI ROMs.<br>
	 * <i>Value: /data/system/bootanimation.zip</i>
	 */
	public static final String BOOT_MIUI = "/data/system/bootanimation.zip";
	
	/**
	 * Static boot animation location to use for the Samsung I9003 ROMs.<br>
	 * <i>Value: /system/media/sanim.zip</i>
	 */
	public static final String BOOT_SAMSUNG_I9003 = "/system/media/sanim.zip";
	
	/**
	 * Static boot animation directory to use for the HTC Droid DNA ROMs.<br>
	 * <i>Value: /system/customize/resource/vzw_bootup.zip</i>
	 */
	public static final String BOOT_HTC_DROID_DNA = "/system/customize/resource/vzw_bootup.zip";
	
	/**
	 * Static boot animation location to use for the Motorola Triumph ROMs.<br>
	 * <i>Value: /hidden/data/power-on-animation/bootanimation.zip</i>
	 */
	public static final String BOOT_MOTOROLA_TRIUMPH = "/hidden/data/power-on-animation/bootanimation.zip";
	
	/**
	 * Shared preference key to store the boot animation directory.<br>
	 * <i>Value: ba_install_location</i>
	 */
	public static final String KEY_BOOT_LOCATION = "ba_install_location";

	/**
	 * Static boot animation directory to use for the HTC Evo 4G ROMs.<br>
	 * <i>Value: /system/customize/resource/bootanimation.zip</i>
	 */
	public static final String BOOT_HTC_EVO4G = "/system/customize/resource/bootanimation.zip";

	/**
	 * Static boot animation directory to use for the HTC Thunderbolt ROMs.<br>
	 * <i>Value: /system/customize/resource/VZW_bootanimation.zip</i>
	 */
	public static final String BOOT_HTC_THUNDERBOLT = "/system/customize/resource/VZW_bootanimation.zip";
	
	/**
	 * Static boot animation directory to use for most ROMs.<br>
	 * <i>Value: /system/media/bootanimation.zip</i>
	 */
	public static final String BOOT_SYSTEM_MEDIA = "/system/media/bootanimation.zip";
	
	/**
	 * Static boot animation directory to use for most ROMs.<br>
	 * <i>Value: /data/local/bootanimation.zip</i>
	 */
	public static final String BOOT_DATA_LOCAL = "/data/local/bootanimation.zip";
	
	/**
	 * The known boot animation locations, checked in this order; the first existing one is used.
	 */
	public static final String[] BOOTANIMATION_LOCATIONS = { BOOT_HTC_EVO4G, BOOT_HTC_THUNDERBOLT, BOOT_SAMSUNG_I9003, BOOT_MOTOROLA_TRIUMPH, BOOT_MIUI, BOOT_HTC_DROID_DNA, BOOT_DATA_LOCAL, BOOT_SYSTEM_MEDIA };
	
	/**
	 * Convenience method to retrieve the current boot animation location from preferences.
	 */
	public static String getBootAnimationLocation(SharedPreferences sharedPrefs) {
		// The stored preference wins. The file scan still runs on every call, because the default
		// argument is evaluated first.
		return sharedPrefs.getString(KEY_BOOT_LOCATION, getBootAnimationLocation());
	}

	/**
	 * Get the most accurate boot animation location for the device.
	 * @return bootanimation file preferably to be used.
	 */
	public static String getBootAnimationLocation() {
		// Order matters: the first path that exists is returned. Device-specific paths come first,
		// then BOOT_DATA_LOCAL before BOOT_SYSTEM_MEDIA.
		for (String loc : BOOTANIMATION_LOCATIONS) {
			final File loca = new File(loc);
			if (loca.exists()) {
				return loc;
			}
		}
		// BOOT_DEFAULT is the same path as BOOT_DATA_LOCAL.
		return BOOT_DEFAULT;
	}

	/**
	 * Lists the zip paths named inside the bootanimation binary. Returns null when the binary is
	 * absent or the command fails, and an empty array when no token matches.
	 */
	public static String[] parseLocationsFromBinary() {
		final File bootBinary = new File(BOOTANIMATION_BINARY);
		if (bootBinary.exists()) {
			// Depends on a busybox that provides the strings applet.
			Shell.CommandResult res = Shell.BourneShell.execute("busybox strings " + BOOTANIMATION_BINARY);
			if (res.success() && res.stdout != null) {
				// Tokens split on spaces and newlines. A token counts when it contains a slash and
				// ends with ".zip", e.g. "/system/media/bootanimation.zip". Duplicates are kept.
				String[] possible = res.stdout.split("[ \n]+");
				List<String> locations = new ArrayList<String>();
				for (String p : possible) {
					if (p.contains("/") && p.endsWith(".zip")) {
						locations.add(p);
					}
				}
				return locations.toArray(new String[0]);
			}
		}
		return null;
	}

	public static final String BOOTANIMATION_BINARY = "/system/bin/bootanimation";

}
