/*
 * Links each supported phone to its boot-logo partition and manifest URL, and copies logo images
 * with dd in a root shell. getSupportedDevice matches Build.DEVICE against the enum's codenames,
 * falling back to a codename saved in default shared preferences; getLogoPath and getManifestURL
 * then map the device to a partition or manifest. Install, backup and restore all go through
 * installBootLogo(source, target): backup copies the partition into a file on external storage,
 * and restore writes that file back. When the device is unknown, getLogoPath returns null and
 * these operations return false.
 */
package com.valdaza.boot.logos.util;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.root.shell.Shell;
import com.valdaza.file.manager.Constants;

import java.io.File;

public class BootLogoUtils {

	/**
	 * backupBootLogo creates the boot_logos directory before writing the backup image into it.
	 */
	public static final String ROMTOOLBOX_DIRECTORY = Constants.EXTERNAL_STORAGE + "/romtoolbox",
			BOOT_LOGO_DIRECTORY = ROMTOOLBOX_DIRECTORY + "/boot_logos",
			BOOT_LOGO_BACKUP_PATH = BOOT_LOGO_DIRECTORY + "/logo_backup.img";

	public static final String KEY_BUILD_DEVICE = "boot_logo_confirmed_device";

	/**
	 * Raw block devices that dd overwrites; all four Motorola models share one partition.
	 */
	public static final String HTC_THUNDERBOLT_LOGOPATH = "/dev/block/mmcblk0p19",
			MOTOROLA_DROIDX_LOGOPATH = "/dev/block/mmcblk1p10";

	/**
	 * Both paths sit inside double quotes, which is why they pass through escapeForShell first.
	 */
	public static final String LOGO_INSTALL_COMMAND = "dd if=\"%s\" of=\"%s\" bs=4096";

	public static final String getManifestURL(SupportedDevice device) {
		switch (device) {
			case HTC_Thunderbolt:
				return BootLogoManifestReader.HTC_THUNDERBOLT_MANIFEST;

			case Droid_2:
			case Droid_World_Edition:
			case Droid_X:
			case Milestone_2:
				return BootLogoManifestReader.MOTORALA_DROIDX_MANIFEST;

			default:
				return null;
		}
	}

	/**
	 * For example, Build.DEVICE "mecha" resolves to HTC_Thunderbolt. A codename saved under
	 * KEY_BUILD_DEVICE lets a phone whose Build.DEVICE matches nothing still resolve. Returns null
	 * when neither matches.
	 */
	public static final SupportedDevice getSupportedDevice(Context context) {
		SupportedDevice myDevice = null;
		for (SupportedDevice device : SupportedDevice.values()) {
			if (device.getBuildDevice().equals(Build.DEVICE)) {
				myDevice = device;
				break;
			}
		}
		if (myDevice == null) {
			String myBuildDevice = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_BUILD_DEVICE, null);
			if (myBuildDevice != null) {
				for (SupportedDevice device : SupportedDevice.values()) {
					if (device.getBuildDevice().equals(myBuildDevice)) {
						myDevice = device;
						break;
					}
				}
			}
		}
		return myDevice;
	}

	public static final boolean isDeviceSupported(Context context) {
		return getSupportedDevice(context) != null;
	}

	public static final String getLogoPath(SupportedDevice device) {
		if (device == null) {
			return null;
		}
		switch (device) {
			case HTC_Thunderbolt:
				return HTC_THUNDERBOLT_LOGOPATH;

			case Droid_2:
			case Droid_World_Edition:
			case Droid_X:
			case Milestone_2:
				return MOTOROLA_DROIDX_LOGOPATH;

			default:
				return null;
		}
	}

	/**
	 * Writes to the current device's partition; returns false when the device isn't recognised.
	 */
	public static final boolean installBootLogo(Context context, String logopath) {
		return installBootLogo(logopath, getLogoPath(getSupportedDevice(context)));
	}

	/**
	 * Returns false before running any command if either path is null or the source file is
	 * missing; the target is not checked. Otherwise it returns true when either dd attempt
	 * succeeds.
	 */
	public static final boolean installBootLogo(String logoPath, String bootPath) {
		if (logoPath == null
				|| bootPath == null
				|| !new File(logoPath).exists()) {
			return false;
		}
		String safeLogoPath = escapeForShell(logoPath);
		String safeBootPath = escapeForShell(bootPath);
		String cmd = String.format(LOGO_INSTALL_COMMAND, safeLogoPath, safeBootPath);
		Log.i("BootLogoUtils", "command: " + cmd);
		// Fall back to busybox's dd when the plain command fails
		if (!Shell.RootShell.execute(cmd).success()) {
			// Uses the same escaped paths, with busybox prepended.
			return Shell.RootShell.execute(String.format("busybox " + LOGO_INSTALL_COMMAND, safeLogoPath, safeBootPath)).success();
		}
		return true;
	}

	// Escapes the characters that keep a special meaning inside double quotes in a shell
	private static String escapeForShell(String path) {
		// Backslashes must be doubled first, or the ones added for quotes, $ and backticks would
		// be doubled again; for example a"b becomes a\"b.
		return path.replace("\\", "\\\\")
				.replace("\"", "\\\"")
				.replace("$", "\\$")
				.replace("`", "\\`");
	}

	public static final boolean backupBootLogo(Context context) {
		return backupBootLogo(getSupportedDevice(context));
	}

	/**
	 * Reverses install: the partition is the source and the backup file is the target, so an
	 * earlier backup gets overwritten.
	 */
	public static final boolean backupBootLogo(SupportedDevice device) {
		final String path = BOOT_LOGO_BACKUP_PATH;
		// dd won't create missing directories, so the parent folder has to exist first.
		File f = new File(path).getParentFile();
		if (!f.exists()) {
			f.mkdirs();
		}
		return installBootLogo(getLogoPath(device), path);
	}

	public static final boolean restoreBootLogoBackup(Context context) {
		return installBootLogo(BOOT_LOGO_BACKUP_PATH, getLogoPath(getSupportedDevice(context)));
	}

	public static final boolean restoreBootLogoBackup(SupportedDevice device) {
		return installBootLogo(BOOT_LOGO_BACKUP_PATH, getLogoPath(device));
	}

	/**
	 * Pairs a display name with the Build.DEVICE codename that getSupportedDevice matches against.
	 */
	public enum SupportedDevice {

		HTC_Thunderbolt("HTC Thunderbolt", "mecha"),
		Droid_X("Droid X", "cdma_shadow"),
		Droid_2("Droid 2", "cdma_droid2"),
		Droid_World_Edition("Droid 2 World Edition", "cdma_droid2we"),
		Milestone_2("Milestone 2", "umts_milestone2");

		private String name;
		private String device;

		private SupportedDevice(String name, String device) {
			this.name = name;
			this.device = device;
		}

		public String getName() {
			return name;
		}

		public String getBuildDevice() {
			return device;
		}
	}

}
