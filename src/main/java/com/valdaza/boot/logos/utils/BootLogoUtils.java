/*
 * Finds the boot-logo partition for a small fixed set of devices and copies raw images to or from
 * it with root dd commands. findDevice resolves the current device from Build.DEVICE or a saved
 * preference. getBootPartition and getManifestUrl map that device to a block device path and a
 * manifest address. installLogo, backupLogo and restoreLogo combine the lookup with copyLogo.
 * Backups go to one fixed file, so each backup replaces the previous one.
 */
package com.valdaza.boot.logos.utils;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.root.b.Shell;
import com.valdaza.file.manager.FileManagerPaths;

import java.io.File;

public class BootLogoUtils {

	public static final String ROOT_DIR = FileManagerPaths.EXTERNAL_STORAGE + "/romtoolbox";
	public static final String BOOT_LOGOS_DIR = ROOT_DIR + "/boot_logos";
	public static final String BACKUP_IMAGE_PATH = BOOT_LOGOS_DIR + "/logo_backup.img";

	/**
	 * Each constant pairs a display label with the Build.DEVICE code name used for matching.
	 */
	public static enum BootLogoDevice {

		HTC_Thunderbolt("HTC Thunderbolt", "mecha"), Droid_X("Droid X", "cdma_shadow"), Droid_2("Droid 2", "cdma_droid2"), Droid_World_Edition(
				"Droid 2 World Edition", "cdma_droid2we"), Milestone_2("Milestone 2", "umts_milestone2");
		private String displayName;
		private String deviceName;

		private BootLogoDevice(String displayName, String deviceName) {
			this.displayName = displayName;
			this.deviceName = deviceName;
		}

		public String getDisplayName() {
			return displayName;
		}

		public String getDeviceName() {
			return deviceName;
		}
	}

	/**
	 * Matches the running device's Build.DEVICE first. Only if nothing matches does it fall back
	 * to the code name saved under boot_logo_confirmed_device. Returns null when neither matches a
	 * constant.
	 */
	public static final BootLogoDevice findDevice(final Context context) {
		BootLogoDevice deviceToUse = null;
		for (BootLogoDevice device : BootLogoDevice.values()) {
			if (device.getDeviceName().equals(Build.DEVICE)) {
				deviceToUse = device;
				break;
			}
		}
		if (deviceToUse == null) {
			final String confirmedDevice = PreferenceManager.getDefaultSharedPreferences(context).getString("boot_logo_confirmed_device", null);
			if (confirmedDevice != null) {
				for (BootLogoDevice device : BootLogoDevice.values()) {
					if (device.getDeviceName().equals(confirmedDevice)) {
						deviceToUse = device;
						break;
					}
				}
			}
		}
		return deviceToUse;
	}

	/**
	 * The device must be non-null, since a switch on a null enum throws NullPointerException. The
	 * last four constants share one manifest.
	 */
	public static final String getManifestUrl(BootLogoDevice device) {
		switch (device) {
		case HTC_Thunderbolt:
			return "https://downloads.example/boot-logo-changer/manifests/htc-thunderbolt-logos.js";
		case Droid_X:
		case Droid_2:
		case Droid_World_Edition:
		case Milestone_2:
			return "https://downloads.example/boot-logo-changer/manifests/motorola-droidx-logos.js";
		default:
			return null;
		}
	}

	public static final boolean installLogo(Context context, String logoPath) {
		return copyLogo(logoPath, getBootPartition(findDevice(context)));
	}

	/**
	 * Returns false without running anything when either path is null or the source does not
	 * exist. Otherwise it returns true only if the root dd, or the busybox retry, reports success.
	 */
	public static final boolean copyLogo(String source, String target) {
		boolean result = false;
		if (source != null && target != null) {
			if (new File(source).exists()) {
				// Both paths are escaped and wrapped in double quotes, so spaces and shell
				// characters in them reach dd as literal text.
				String command = String.format("dd if=\"%s\" of=\"%s\" bs=4096", quote(source), quote(target));
				Log.i("BootLogoUtils", "command: " + command);
				result = Shell.SuShell.run3(command).isSuccess();
				if (!result) {
					// Fall back to busybox's dd when the plain dd command fails
					result = Shell.SuShell.run3(String.format("busybox dd if=\"%s\" of=\"%s\" bs=4096", quote(source), quote(target))).isSuccess();
				}
			}
		}
		return result;
	}

	// Escapes the characters that keep their special meaning inside double quotes in a shell command
	private static String quote(String path) {
		// Backslashes are escaped first, so the backslashes added later for quote, dollar and
		// backtick are not doubled; for example a"b becomes a\"b.
		return path.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("`", "\\`");
	}

	/**
	 * Returns null for a null or unlisted device, and copyLogo then returns false.
	 */
	public static final String getBootPartition(BootLogoDevice device) {
		if (device != null) {
			switch (device) {
			case HTC_Thunderbolt:
				return "/dev/block/mmcblk0p19";
			case Droid_X:
			case Droid_2:
			case Droid_World_Edition:
			case Milestone_2:
				return "/dev/block/mmcblk1p10";
			default:
				break;
			}
		}
		return null;
	}

	public static final boolean hasSupportedDevice(final Context context) {
		return findDevice(context) != null;
	}

	public static final boolean backupLogo(final Context context) {
		return backupDeviceLogo(findDevice(context));
	}

	/**
	 * Creates the backup directory if needed, then copies the whole partition into the image file.
	 * A null device gives a null source, so the result is false.
	 */
	public static final boolean backupDeviceLogo(final BootLogoDevice device) {
		File backupFile = new File(BACKUP_IMAGE_PATH);
		File backupDir = backupFile.getParentFile();
		if (!backupDir.exists()) {
			backupDir.mkdirs();
		}
		return copyLogo(getBootPartition(device), BACKUP_IMAGE_PATH);
	}

	/**
	 * Writes the saved image back to the partition; copyLogo returns false if no backup file
	 * exists yet.
	 */
	public static final boolean restoreLogo(final Context context) {
		BootLogoDevice device = findDevice(context);
		return copyLogo(BACKUP_IMAGE_PATH, getBootPartition(device));
	}
}
