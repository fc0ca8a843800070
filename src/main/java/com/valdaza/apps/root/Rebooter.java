/*
 * Reboots or shuts down the device, or restarts parts of Android, by running shell commands as
 * root. A Rebooter holds one RebootOption, and execute passes it to the static reboot. For each
 * option, reboot tries a command using a binary found in PATH, then one using the binary from
 * RootUtils.getAssetFromPackageWithSuAccess, and returns true on the first that reports success.
 * Special_Reboot_Recovery first tries a device-specific command chosen from Build.DEVICE and
 * Build.MODEL, then falls back to the plain recovery reboot.
 */
package com.valdaza.apps.root;

import android.os.Build;

public class Rebooter {

    /**
     * Restart_Statusbar and Hot_Reboot kill processes rather than restarting the whole device.
     */
    public enum RebootOption {
        Reboot, Hot_Reboot, Shutdown, Reboot_Recovery, Special_Reboot_Recovery, Reboot_Bootloader, Restart_Statusbar
    }

    private RebootOption mRebootOption;

    public Rebooter(RebootOption option) {
        mRebootOption = option;
    }

    public boolean execute() {
        return reboot(mRebootOption);
    }

    /**
     * Returns true as soon as one attempted command reports success, and false once every attempt
     * for the option has failed.
     */
    public static boolean reboot(RebootOption reboot) {
        // Reboot binary
        String rebootBinary = RootUtils.findUtilityInPath("reboot");
        // Fallback to a command that might work
        String fallbackReboot = "reboot";
        // When the packaged reboot binary can be obtained, it replaces the bare "reboot" name as
        // the second attempt.
        String reboot_valdaza = RootUtils.getAssetFromPackageWithSuAccess("reboot");
        if (reboot_valdaza != null) {
            fallbackReboot = reboot_valdaza;
        }
        // Each reboot option tries the reboot utility found in PATH first, then fallbackReboot.
        switch (reboot) {
            case Shutdown:
                // "-p" asks reboot to power off. String concatenation turns a null rebootBinary
                // into the text "null", so with no reboot in PATH the fallback command decides the
                // result.
                if (Root.executeAsRoot(rebootBinary + " -p").success()) return true;
                else if (Root.executeAsRoot(fallbackReboot + " -p").success()) return true;
                else return false;

            // Kills the SystemUI process, which draws the status bar: first with busybox from
            // PATH, then with the packaged busybox if that can be obtained.
            case Restart_Statusbar:
                String busybox = RootUtils.findUtilityInPath("busybox");
                if (Root.executeAsRoot(busybox + " killall com.android.systemui").success())
                    return true;
                else {
                    busybox = RootUtils.getAssetFromPackageWithSuAccess("busybox");
                    return busybox != null
                            && Root.executeAsRoot(busybox + " killall com.android.systemui")
                            .success();
                }

            // Kills zygote, or system_server if that fails, so the Android framework restarts
            // while the kernel keeps running. The busybox variable is declared in the previous
            // case; all cases share the switch block, and it is assigned here before use.
            case Hot_Reboot:
                busybox = RootUtils.findUtilityInPath("busybox");
                if (Root.executeAsRoot(busybox + " killall zygote").success()) return true;
                else if (Root.executeAsRoot(busybox + " killall system_server").success())
                    return true;
                else {
                    busybox = RootUtils.getAssetFromPackageWithSuAccess("busybox");
                    if (busybox != null) {
                        if (Root.executeAsRoot(busybox + " killall zygote").success()) return true;
                        else if (Root.executeAsRoot(busybox + " killall system_server").success())
                            return true;
                        else return false;
                    } else return false;
                }

            // The "recovery" argument reboots into recovery; the PATH binary is tried first, then
            // the fallback.
            case Reboot_Recovery:
                if (Root.executeAsRoot(rebootBinary + " recovery").success()) return true;
                else if (Root.executeAsRoot(fallbackReboot + " recovery").success()) return true;
                else return false;

            case Special_Reboot_Recovery:
                return rebootRecovery();

            // The "bootloader" argument reboots into the bootloader, with the same two attempts.
            case Reboot_Bootloader:
                if (Root.executeAsRoot(rebootBinary + " bootloader").success()) return true;
                else if (Root.executeAsRoot(fallbackReboot + " bootloader").success()) return true;
                else return false;

            case Reboot:
                if (Root.executeAsRoot(rebootBinary).success()) return true;
                else if (Root.executeAsRoot(fallbackReboot).success()) return true;
                else return false;

            // Every constant has a case; javac still needs a return on this path because it does
            // not treat an enum switch as exhaustive.
            default:
                return false;
        }
    }

    /**
     * Tries the device-specific command first, and falls back to the generic recovery reboot when
     * there is none or it fails.
     */
    public static boolean rebootRecovery() {
        // First try to reboot to recovery without having to insert command manually
        String cmd = getSpecialRebootRecoveryCommand();
        boolean rebooted = false;

        // Did we get a recovery command were able to execute?
        if (cmd != null) {
            // The command runs as one root shell line, so its chained steps run in order.
            rebooted = Root.executeAsRoot(cmd).success();
        }

        if (!rebooted) {
            // Try default reboot recovery if above failed
            rebooted = reboot(RebootOption.Reboot_Recovery);
        }

        return rebooted;
    }

    /**
     * Matches Build.DEVICE (held in the variable named manufacturer) or Build.MODEL against a
     * fixed set of code names, and the first matching branch wins. Each command writes a recovery
     * marker to a file, partition or kernel node; most then run reboot themselves.
     */
    public static String getSpecialRebootRecoveryCommand() {
        String manufacturer = Build.DEVICE;
        String product = Build.MODEL;
        String cmd = null;
        if (manufacturer.equals("droidx") || product.equals("droidx"))
            cmd = "rm /cache/recovery/command ; echo 1 > /data/.recovery_mode ; sync ; reboot";
        else if (manufacturer.equals("shadow") || product.equals("shadow"))
            cmd = "rm /cache/recovery/command ; echo 1 > /data/.recovery_mode ; sync ; reboot";
        else if (manufacturer.equals("droid2") || product.equals("droid2"))
            cmd = "rm /cache/recovery/command ; echo 1 > /data/.recovery_mode ; sync ; reboot";
        else if (manufacturer.equals("vega") || product.equals("vega")) cmd = "echo start > /proc/ota";
        else if (manufacturer.equals("encore") || product.equals("encore"))
            cmd = "dd if=/dev/zero of=/rom/bcb bs=64 count=1 ; echo 'recovery' >> /rom/bcb ; reboot";
        else if (manufacturer.equals("captivatemtd") || product.equals("captivatemtd"))
            cmd = "echo 1 > /cache/.startrecovery ; sync ; reboot";
        else if (manufacturer.equals("showcasemtd") || product.equals("showcasemtd"))
            cmd = "echo 1 > /cache/.startrecovery ; sync ; reboot";
        else if (manufacturer.equals("solana") || product.equals("solana"))
            cmd = "rm /cache/recovery/command ; echo 1 > /data/.recovery_mode ; sync ; reboot";
        else if (manufacturer.equals("mesmerizemtd") || product.equals("mesmerizemtd"))
            cmd = "echo 1 > /cache/.startrecovery ; sync ; reboot";
        else if (manufacturer.equals("fascinatemtd") || product.equals("fascinatemtd"))
            cmd = "echo 1 > /cache/.startrecovery ; sync ; reboot";
        else if (manufacturer.equals("vibrantmtd") || product.equals("vibrantmtd"))
            cmd = "echo 1 > /cache/.startrecovery ; sync ; reboot";
        else if (manufacturer.equals("epicmtd") || product.equals("epicmtd"))
            cmd = "/system/xbin/busybox devmem 0x57fff800 32 0x5EC0B007; sync ; reboot";
        else if (manufacturer.equals("maserati") || product.equals("maserati"))
            cmd = "rm /cache/recovery/command ; echo 1 > /data/.recovery_mode ; sync ; reboot";
        else if (manufacturer.equals("spyder") || product.equals("spyder"))
            cmd = "rm /cache/recovery/command ; echo 1 > /data/.recovery_mode ; sync ; reboot";
        else if (manufacturer.equals("p990") || product.equals("p990"))
            cmd = "echo 'boot-recovery' | dd of=/dev/block/mmcblk0p3 seek=6144 bs=1 ; reboot";
        else if (manufacturer.equals("p999") || product.equals("p999"))
            cmd = "echo 'boot-recovery' | dd of=/dev/block/mmcblk0p3 seek=6144 bs=1 ; reboot";
        else if (manufacturer.equals("p1") || product.equals("p1"))
            cmd = "echo 1 > /cache/.startrecovery ; sync ; reboot";
        else if (manufacturer.equals("p1c") || product.equals("p1c"))
            cmd = "echo 1 > /cache/.startrecovery ; sync ; reboot";
        else if (manufacturer.equals("daytona") || product.equals("daytona"))
            cmd = "rm /cache/recovery/command ; echo 1 > /data/.recovery_mode ; sync ; reboot";
        else if (manufacturer.equals("targa") || product.equals("targa"))
            cmd = "rm /cache/recovery/command ; echo 1 > /data/.recovery_mode ; sync ; reboot";
        else if (manufacturer.equals("galaxysbmtd") || product.equals("galaxysbmtd"))
            cmd = "echo 1 > /cache/.startrecovery ; sync ; reboot";
        else if (manufacturer.equals("galaxysmtd") || product.equals("galaxysmtd"))
            cmd = "echo 1 > /cache/.startrecovery ; sync ; reboot";
        else if (manufacturer.equals("p920") || product.equals("p920"))
            cmd = "echo '518 R 1' > /sys/kernel/kobject_lge_nvdata/dynamic_nvdata_raw_write ; reboot";
        else if (manufacturer.equals("droid2we") || product.equals("droid2we"))
            cmd = "rm /cache/recovery/command ; echo 1 > /data/.recovery_mode ; sync ; reboot";
        // Null when no code name matched, which makes rebootRecovery go straight to the plain
        // recovery reboot.
        return cmd;
    }

}
