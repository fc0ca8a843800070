package com.jrummyapps.android.io.storage;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.jrummyapps.android.io.common.IOUtils;
import com.jrummyapps.android.shell.CommandResult;
import com.jrummyapps.android.shell.Shell;
import com.jrummyapps.android.shell.tools.Box;
import com.jrummyapps.android.shell.tools.RootTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Class to represent a line in {@code /proc/mounts}
 */
public class MountPoint implements Parcelable {

    private static final String TAG = "MountPoint";

    public static class InvalidMountPointException extends RuntimeException {

        public InvalidMountPointException(String detailMessage) {
            super(detailMessage);
        }

        public InvalidMountPointException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    /**
     * Unreadable lines are skipped, so the list can be empty but is never null.
     */
    public static List<MountPoint> getMountPoints() {
        List<MountPoint> list = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/mounts"));
            String mount;
            // Any line that fails to parse is dropped rather than aborting the whole listing.
            for (; (mount = reader.readLine()) != null; ) {
                try {
                    MountPoint mountPoint = MountPoint.parse(mount);
                    list.add(mountPoint);
                } catch (InvalidMountPointException ignored) {
                }
            }
        } catch (IOException ignored) {
            // Falls back to reading the file through su only when a root shell and a cat tool
            // exist; otherwise whatever was collected so far is returned.
            if (!RootTools.hasSu()) return list;
            String cat = Box.getTool("cat");
            if (cat == null) return list;

            // We were not able to read '/proc/mounts' while unprivileged
            CommandResult result = Shell.SU.run(cat + " /proc/mounts");
            if (!result.success() || !result.hasOutput()) return list;

            for (String mount : result.stdout.split("\n")) {
                try {
                    MountPoint mountPoint = MountPoint.parse(mount);
                    list.add(mountPoint);
                } catch (InvalidMountPointException ignored2) {
                }
            }
        } finally {
            IOUtils.closeQuietly(reader);
        }
        return list;
    }

    /**
     * Same lookup as findMountPoint, but it logs and returns null instead of throwing.
     */
    public static MountPoint getMountPoint(String path) {
        try {
            return findMountPoint(path);
        } catch (InvalidMountPointException e) {
            Log.e(TAG, "Error finding mount point for " + path, e);
        }
        return null;
    }

    /**
     * Walks from the path up through its parents until one equals a listed mount point. For
     * example, /sdcard/Download/a.txt tries /sdcard/Download/a.txt, /sdcard/Download, /sdcard and
     * then /. Throws if even / is not listed.
     */
    public static MountPoint findMountPoint(String path) {
        List<MountPoint> mountPoints = getMountPoints();
        // The absolute form is needed so parent walking always ends at /.
        String mountPoint = new File(path).getAbsolutePath();
        for (; ; ) {
            for (MountPoint mp : mountPoints) {
                if (mp.getMountPoint().equals(mountPoint)) {
                    return mp;
                }
            }
            if (mountPoint.equals("/")) {
                throw new InvalidMountPointException("Could not find mount point for '" + mountPoint + "'");
            }
            mountPoint = new File(mountPoint).getParent();
            // getParent returns null once the top is reached; mapping it to / lets the root check
            // above end the loop.
            if (mountPoint == null) {
                mountPoint = "/";
            }
        }
    }

    /**
     * Parse a line from the 'mtab' file
     *
     * @param line The line to parse
     * @return The resulting MountPoint instance
     * @throws InvalidMountPointException If we could not parse the line
     */
    public static MountPoint parse(String line) throws InvalidMountPointException {
        try {
            // /proc/mounts escapes spaces inside paths as \040, so splitting on whitespace yields
            // exactly the six fields. A line with fewer fields makes the index fail, and that is
            // rethrown as InvalidMountPointException.
            String[] parts = line.split("\\s+");
            String device = parts[0];
            String mountPoint = parts[1];
            String filesystem = parts[2];
            String mountOptions = parts[3];
            String dump = parts[4];
            String fsckOrder = parts[5];
            return new MountPoint(device, mountPoint, filesystem, mountOptions, dump, fsckOrder);
        } catch (Exception ex) {
            throw new InvalidMountPointException("Error parsing line '" + line + "'", ex);
        }
    }

    /**
     * Checks if the mount point is expected to be mounted read only by default
     *
     * @param mountPoint the mount point to check
     * @return Whether read only or not
     */
    public static boolean isReadOnlyByDefault(MountPoint mountPoint) {

        // Anything under '/system' is read only by default.
        if (mountPoint.getMountPoint().startsWith("/system")) return true;

        // On a single partition the device is rootfs instead of /system. In that case we want to assume the
        // mount point is read only unless it is under '/mnt/asec/'
        return mountPoint.getDevice().equals("rootfs") && !mountPoint.getMountPoint().startsWith("/mnt/asec/");
    }

    private final String device;
    private final String mountPoint;
    private final String fileSystem;
    private String mountOptions;
    private String dump;
    private String fsckOrder;

    public MountPoint(String device, String mountPoint, String fileSystem, String mountOptions, String dump, String fsckOrder) {
        this.device = device;
        this.mountPoint = mountPoint;
        this.fileSystem = fileSystem;
        this.mountOptions = mountOptions;
        this.dump = dump;
        this.fsckOrder = fsckOrder;
    }

    /**
     * Attempt to remount the mount point using the specified option
     *
     * @param option {@code ro} or {@code rw}
     * @return true if the mount point was successfully remounted
     */
    public boolean remount(String option) {
        // Tries every available mount binary with three argument orders, because different mount
        // implementations accept different syntax. The first command that succeeds wins.
        for (String mount : Box.getTools("mount")) {
            String[] commands = new String[]{
                    String.format("%s -o remount,%s %s", mount, option, mountPoint),
                    String.format("%s -o remount,%s %s %s", mount, option, device, mountPoint),
                    String.format("%s -o %s,remount %s", mount, option, mountPoint),
            };
            for (String command : commands) {
                CommandResult result = Shell.SU.run(command);
                if (result.success()) {
                    // Keeps the cached options in step with the new state without re-reading
                    // /proc/mounts.
                    setMountOption(option);
                    return true;
                }
            }
        }
        // If no command succeeded, this is true only when the cached option already equals the
        // requested one.
        return getMountOption().equalsIgnoreCase(option);
    }

    /**
     * @return {@link #mountOptions}.split(",")[0]
     */
    public String getMountOption() {
        // Only the leading option counts: for rw,nosuid,nodev the result is rw.
        return mountOptions.split(",")[0];
    }

    /**
     * @param option {@code ro} or {@code rw}
     */
    public void setMountOption(String option) {
        // Replaces exactly the first two characters. Both the current first option and the new one
        // must therefore be two letters, such as ro or rw. For example, rw,nosuid with ro becomes
        // ro,nosuid.
        mountOptions = option.toLowerCase(Locale.ENGLISH) + mountOptions.substring(2);
    }

    /**
     * @return true if {@link #getMountOption()} return "ro"
     */
    public boolean isReadOnly() {
        return getMountOption().equals("ro");
    }

    /**
     * @return true if {@link #getMountOption()} return "rw"
     */
    public boolean isReadWrite() {
        return getMountOption().equals("rw");
    }

    public String getDevice() {
        return device;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    public String getFileSystem() {
        return fileSystem;
    }

    public String getMountOptions() {
        return mountOptions;
    }

    public String getDump() {
        return dump;
    }

    public String getFsckOrder() {
        return fsckOrder;
    }

    @Override
    public String toString() {
        return device + ' ' + mountPoint + ' ' + fileSystem + ' ' + mountOptions + ' ' + dump + ' ' + fsckOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.device);
        dest.writeString(this.mountPoint);
        dest.writeString(this.fileSystem);
        dest.writeString(this.mountOptions);
        dest.writeString(this.dump);
        dest.writeString(this.fsckOrder);
    }

    /**
     * Fields must be read in the same order writeToParcel writes them.
     */
    protected MountPoint(Parcel in) {
        this.device = in.readString();
        this.mountPoint = in.readString();
        this.fileSystem = in.readString();
        this.mountOptions = in.readString();
        this.dump = in.readString();
        this.fsckOrder = in.readString();
    }

    public static final Parcelable.Creator<MountPoint> CREATOR = new Parcelable.Creator<MountPoint>() {
        public MountPoint createFromParcel(Parcel source) {
            return new MountPoint(source);
        }

        public MountPoint[] newArray(int size) {
            return new MountPoint[size];
        }
    };
}
