package com.valdaza.apps.root;

import android.os.Build;

/**
 * Carries out reboot, shutdown and restart actions through root shell commands, chosen by a
 * RebootType.
 */
public class RebootHelper {

	private RebootType rebootType;

	public RebootHelper(RebootType rebootType) {
		this.rebootType = rebootType;
	}

	public static boolean performReboot(RebootType rebootType) {
		// For most types, the reboot binary found in PATH is tried first and the app-data copy
		// second. The result is true as soon as one command reports success, and false if all of
		// them fail.
		String reboot = BinaryLocator.findInPath("reboot"), appDataReboot = BinaryLocator
				.findInAppData("reboot");

		if (appDataReboot == null) {
			// With no copy in app data, the fallback is plain "reboot", resolved by the shell's
			// own PATH.
			appDataReboot = "reboot";
		}

		boolean result = false;

		switch (rebootType) {

		// Case to reboot the phone normally
		case Reboot:
			if (RootUtils.runCommand(reboot).isSuccessful()) {
				result = true;
			} else if (RootUtils.runCommand(appDataReboot).isSuccessful()) {
				result = true;
			} else {
				result = false;
			}
			break;

		// Case to hot reboot the phone
		case Hot_Reboot:
			// Killing zygote, or failing that system_server, restarts the Android framework
			// without a full device reboot.
			String bb = BinaryLocator.findInPath("busybox");
			if (RootUtils.runCommand(bb + " killall zygote").isSuccessful()) {
				result = true;
			} else if (RootUtils.runCommand(bb + " killall system_server")
					.isSuccessful()) {
				result = true;
			} else {
				// Try to use a busybox in appdata
				bb = BinaryLocator.findInAppData("busybox");
				if (bb != null) {
					if (RootUtils.runCommand(bb + " killall zygote").isSuccessful()) {
						result = true;
					} else if (RootUtils.runCommand(bb
							+ " killall system_server").isSuccessful()) {
						result = true;
					} else {
						result = false;
					}
				} else {
					result = false;
				}
			}
			break;

		// Case to shutdown the device
		case Shutdown:
			// "-p" makes reboot power off instead of restarting.
			if (RootUtils.runCommand(reboot + " -p").isSuccessful()) {
				result = true;
			} else if (RootUtils.runCommand(appDataReboot + " -p").isSuccessful()) {
				result = true;
			} else {
				result = false;
			}
			break;

		// Case to reboot the recovery
		case Reboot_Recovery:
			if (RootUtils.runCommand(reboot + " recovery").isSuccessful()) {
				result = true;
			} else if (RootUtils.runCommand(appDataReboot + " recovery").isSuccessful()) {
				result = true;
			} else {
				result = false;
			}
			break;

		// Case to run a special reboot to recovery (specific for device)
		case Special_Reboot_Recovery:
			// Falls back to the generic recovery reboot when there is no device-specific command
			// or it fails.
			result = specialRecoveryReboot();
			break;

		// Case to run a run a reboot to the bootloader
		case Reboot_Bootloader:
			if (RootUtils.runCommand(reboot + " bootloader").isSuccessful()) {
				result = true;
			} else if (RootUtils.runCommand(appDataReboot + " bootloader").isSuccessful()) {
				result = true;
			} else {
				result = false;
			}
			break;

		// Case to reload the Android Statusbar
		case Restart_Statusbar:
			// bb was declared in the Hot_Reboot case. Switch cases share one scope, so it must be
			// assigned here before use.
			bb = BinaryLocator.findInPath("busybox");
			if (RootUtils.runCommand(bb + " killall com.android.systemui").isSuccessful()) {
				result = true;
			} else {
				// Try to use busybox located in appdata
				bb = BinaryLocator.findInAppData("busybox");
				if (bb != null) {
					if (RootUtils.runCommand(
							bb + " killall com.android.systemui").isSuccessful()) {
						result = true;
					} else {
						result = false;
					}
				} else {
					result = false;
				}
			}

		}

		return result;
	}

	/**
	 * Runs a special reboot command to restart the device into recovery. The
	 * command to reboot into recovery can change from device to device. This
	 * determines which command to run based off the devices build information
	 * and runs the command. If there isn't a specific command for that device
	 * it runs the normal reboot recovery command.
	 * 
	 * @return True if the commands were run successfully, false otherwise.
	 */
	public static boolean specialRecoveryReboot() {
		// Starting from false means a device with no specific command goes straight to the generic
		// recovery reboot.
		boolean result = false;
		String cmd = getDeviceRebootCommand();

		if (cmd != null) {
			result = RootUtils.runCommand(cmd).isSuccessful();
		}

		if (!result) {
			result = performReboot(RebootType.Reboot_Recovery);
		}

		return result;
	}

	/**
	 * Returns a shell line that sets up the next boot into recovery when Build.DEVICE or
	 * Build.MODEL matches a listed name, or null when none matches. The first match wins, and the
	 * parts joined by ';' run in order whether or not earlier ones fail.
	 */
	public static String getDeviceRebootCommand() {
		String device = Build.DEVICE;
		String model = Build.MODEL;
		return (device.equals("droidx") || model.equals("droidx")) ? "rm /cache/recovery/command ; echo 1 > /data/.recovery_mode ; sync ; reboot"
				: (device.equals("shadow") || model.equals("shadow")) ? "rm /cache/recovery/command ; echo 1 > /data/.recovery_mode ; sync ; reboot"
				: (device.equals("droid2") || model.equals("droid2")) ? "rm /cache/recovery/command ; echo 1 > /data/.recovery_mode ; sync ; reboot"
				: (device.equals("vega") || model.equals("vega")) ? "echo start > /proc/ota"
				: (device.equals("encore") || model.equals("encore")) ? "dd if=/dev/zero of=/rom/bcb bs=64 count=1 ; echo 'recovery' >> /rom/bcb ; reboot"
				: (device.equals("captivatemtd") || model.equals("captivatemtd")) ? "echo 1 > /cache/.startrecovery ; sync ; reboot"
				: (device.equals("showcasemtd") || model.equals("showcasemtd")) ? "echo 1 > /cache/.startrecovery ; sync ; reboot"
				: (device.equals("mesmerizemtd") || model.equals("mesmerizemtd")) ? "echo 1 > /cache/.startrecovery ; sync ; reboot"
				: (device.equals("fascinatemtd") || model.equals("fascinatemtd")) ? "echo 1 > /cache/.startrecovery ; sync ; reboot"
				: (device.equals("vibrantmtd") || model.equals("vibrantmtd")) ? "echo 1 > /cache/.startrecovery ; sync ; reboot"
				: (device.equals("galaxysbmtd") || model.equals("galaxysbmtd")) ? "echo 1 > /cache/.startrecovery ; sync ; reboot"
				: (device.equals("galaxysmtd") || model.equals("galaxysmtd")) ? "echo 1 > /cache/.startrecovery ; sync ; reboot"
				: (device.equals("p999") || model.equals("p999")) ? "echo 'boot-recovery' | dd of=/dev/block/mmcblk0p3 seek=6144 bs=1 ; reboot"
				: (device.equals("p990") || model.equals("p990")) ? "echo 'boot-recovery' | dd of=/dev/block/mmcblk0p3 seek=6144 bs=1 ; reboot"
				: (device.equals("p920") || model.equals("p920")) ? "echo '518 R 1' > /sys/kernel/kobject_lge_nvdata/dynamic_nvdata_raw_write ; reboot"
				: (device.equals("droid2we") || model.equals("droid2we")) ? "rm /cache/recovery/command ; echo 1 > /data/.recovery_mode ; sync ; reboot"
				: (device.equals("targa") || model.equals("targa")) ? "rm /cache/recovery/command ; echo 1 > /data/.recovery_mode ; sync ; reboot"
				: (device.equals("daytona") || model.equals("daytona")) ? "rm /cache/recovery/command ; echo 1 > /data/.recovery_mode ; sync ; reboot"
				: (device.equals("solana") || model.equals("solana")) ? "rm /cache/recovery/command ; echo 1 > /data/.recovery_mode ; sync ; reboot"
				: (device.equals("epicmtd") || model.equals("epicmtd")) ? "/system/xbin/busybox devmem 0x57fff800 32 0x5EC0B007; sync ; reboot"
				: (device.equals("maserati") || model.equals("maserati")) ? "rm /cache/recovery/command ; echo 1 > /data/.recovery_mode ; sync ; reboot"
				: (device.equals("spyder") || model.equals("spyder")) ? "rm /cache/recovery/command ; echo 1 > /data/.recovery_mode ; sync ; reboot"
				: (device.equals("p1") || model.equals("p1")) ? "echo 1 > /cache/.startrecovery ; sync ; reboot"
				: (device.equals("p1c") || model.equals("p1c")) ? "echo 1 > /cache/.startrecovery ; sync ; reboot"
				: null;
	}

	public boolean performReboot() {
		// Uses the type given to the constructor.
		return performReboot(rebootType);
	}

}
