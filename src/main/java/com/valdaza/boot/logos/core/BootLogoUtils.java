/*
 * Works out which supported device the phone is, then maps that device to a logo manifest URL and
 * to a raw logo partition. It also copies images to or from that partition with root shell dd
 * commands. detectDevice feeds getPartitionPath, and flashLogo, backupLogo and restoreLogo all
 * come down to copyImage with a source and a destination. A backup is kept at one fixed path under
 * the toolbox storage directory.
 */
package com.valdaza.boot.logos.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.root.shell.Shell;
import com.valdaza.file.manager.StoragePaths;

import java.io.File;

public class BootLogoUtils {

    public static final String toolboxDir = StoragePaths.storageDir + "/romtoolbox";
    public static final String bootLogoDir = toolboxDir + "/boot_logos";
    /**
     * This single path is the destination of backupLogo and the source of restoreLogo.
     */
    public static final String logoBackupPath = bootLogoDir + "/logo_backup.img";

    public static final BootLogoDevice detectDevice(final Context c) {

        BootLogoDevice currentDevice = null;

        // Build.DEVICE is matched exactly against each code in declaration order, so a phone
        // reporting cdma_droid2 gives Droid_2.
        for (BootLogoDevice dev : BootLogoDevice.values()) {
            if (dev.getDevice().equals(Build.DEVICE)) {
                currentDevice = dev;
                break;
            }
        }
        
        if (currentDevice == null) {
            // Detection failed, check if user previously confirmed their device
            final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);
            // The key holds a device code, not a display name. With no stored value the method
            // returns null, which callers treat as unsupported.
            final String confirmed = pref.getString("boot_logo_confirmed_device", null);
            if (confirmed != null) {
                for (BootLogoDevice dev : BootLogoDevice.values()) {
                    if (dev.getDevice().equals(confirmed)) {
                        currentDevice = dev;
                        break;
                    }
                }
            }
        }

        return currentDevice;
    }

    public static final String getManifestUrl(final BootLogoDevice device) {
        
        String url = null;
        
        // The device must be non-null, because a switch on a null enum throws
        // NullPointerException. All four Motorola models share one manifest.
        switch (device) {
            case HTC_Thunderbolt:
                url = "https://downloads.example/boot-logo-changer/manifests/htc-thunderbolt-logos.js";
                break;

            case Droid_X:
            case Droid_2:
            case Droid_World_Edition:
            case Milestone_2:
                url = "https://downloads.example/boot-logo-changer/manifests/motorola-droidx-logos.js";

            default:
                break;
        }

        return url;
    }

    public static final boolean flashLogo(final Context c, final String imgPath) {
        // If detection fails, the partition path is null and copyImage returns false without
        // running anything.
        return copyImage(imgPath, getPartitionPath(detectDevice(c)));
    }

    public static final boolean copyImage(final String imgPath, final String dest) {

        boolean success = false;

        // Both paths must be non-null and the source must exist; otherwise no command runs and
        // false is returned.
        if (imgPath != null && dest != null) {

            final File imgFile = new File(imgPath);

            if (imgFile.exists()) {

                // Each path is escaped before it is wrapped in double quotes, so a quote or $
                // inside it cannot end the argument or expand in the shell.
                final String src = escapeShellArg(imgPath);
                final String dst = escapeShellArg(dest);

                // dd reads until the end of the source, so the source size decides how much is
                // written; bs=4096 only sets the block size.
                String command = String.format("dd if=\"%s\" of=\"%s\" bs=4096", src, dst);

                Log.i("BootLogoUtils", "command: " + command);

                // Attempt copy without busybox
                success = Shell.runCommand(command).isSuccess();

                // A failed result triggers exactly one retry through busybox with the same
                // arguments.
                if (!success) {

                    // Copy failed. Attempt using busybox
                    command = String.format("busybox dd if=\"%s\" of=\"%s\" bs=4096", src, dst);

                    success = Shell.runCommand(command).isSuccess();
                }
            }
        }

        return success;
    }

    // Escapes the characters that keep a special meaning inside double quotes in a shell command
    private static String escapeShellArg(final String arg) {
        // Backslash is escaped first so the backslashes added for the other characters are not
        // doubled again; for example a"b becomes a\"b.
        return arg.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("`", "\\`");
    }

    public static final String getPartitionPath(final BootLogoDevice device) {

        String partition = null;

        // A null device, which comes from failed detection, gives a null path, and copyImage then
        // returns false.
        if (device == null) return partition;

        switch (device) {
            case HTC_Thunderbolt:
                partition = "/dev/block/mmcblk0p19";
                break;

            case Droid_X:
            case Droid_2:
            case Droid_World_Edition:
            case Milestone_2:
                partition = "/dev/block/mmcblk1p10";

            default:
                break;
        }

        return partition;
    }

    public static final boolean isDeviceSupported(final Context c) {

        final BootLogoDevice device = detectDevice(c);

        return device != null;
    }

    public static final boolean backupLogo(final Context c) {
        return backupLogo(detectDevice(c));
    }

    public static final boolean backupLogo(final BootLogoDevice device) {

        final File logo = new File(logoBackupPath);
        
        final File parent = logo.getParentFile();
        
        // The boot_logos directory is created first because dd does not create missing parent
        // directories.
        if (!parent.exists()) parent.mkdirs();

        // Here the partition is the source, and copyImage checks that it exists as a File before
        // dd reads it.
        return copyImage(getPartitionPath(device), logoBackupPath);
    }

    public static final boolean restoreLogo(final Context c) {
        // Restoring depends on an earlier backupLogo; if no backup file exists, copyImage returns
        // false.
        return copyImage(logoBackupPath, getPartitionPath(detectDevice(c)));
    }

}
