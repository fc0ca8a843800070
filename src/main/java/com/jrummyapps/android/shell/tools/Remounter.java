package com.jrummyapps.android.shell.tools;

import android.text.TextUtils;

import com.jrummyapps.android.io.storage.MountPoint;

import java.io.File;

/**
 * Records a path's mount option at creation, so it can be put back after remounting read-write or
 * read-only.
 */
public class Remounter {

    /** Read-Only mount option */
    public static final String RO = "ro";
    /** Read-Write mount option */
    public static final String RW = "rw";

    /**
     * Create a remounter on the file
     *
     * @param file The file to point to
     * @return a new remounter with the given file
     */
    public static Remounter on(File file) {
        return new Remounter(file.getAbsolutePath());
    }

    /**
     * Create a remounter on the file
     *
     * @param path The path to point to
     * @return a new remounter with the given file
     */
    public static Remounter on(String path) {
        return new Remounter(path);
    }

    private final String path;
    private final MountPoint mountPoint;
    private final String originalMountOption;

    private Remounter(String path) {
        this.path = path;
        this.mountPoint = MountPoint.getMountPoint(path);
        // Captured once, here, and not updated by later remounts. It is null when no mount point
        // was found for the path.
        this.originalMountOption = mountPoint == null ? null : mountPoint.getMountOption();
    }

    /**
     * Remount the file location as Read/Write
     *
     * @return {@code true} if remounted, {@code false} otherwise
     */
    public boolean mountReadWrite() {
        // Always false when no mount point was found.
        return mountPoint != null && mountPoint.remount(RW);
    }

    /**
     * Remount the file location as Read Only
     *
     * @return {@code true} if it was remounted {@code false} otherwise
     */
    public boolean mountReadOnly() {
        return mountPoint != null && mountPoint.remount(RO);
    }

    /**
     * Remount the original mount options found by this remounter
     *
     * @return {@code true} mount point was null, already original or was remounted as original
     */
    public boolean mountOriginal() {
        // Returns true without remounting when there is no mount point or the current option
        // already matches the original.
        return mountPoint == null || isOriginalMountOption() ||
                mountPoint.remount(originalMountOption);
    }

    /**
     * @return {@code true} if the mount options are currently the same as the original mount
     * options
     */
    public boolean isOriginalMountOption() {
        // TextUtils.equals treats two nulls as equal.
        return mountPoint == null || TextUtils.equals(
                getOriginalMountOption(),
                mountPoint.getMountOption()
        );
    }

    /** @return the {@link MountPoint} being remounted */
    public MountPoint getMountPoint() {
        return mountPoint;
    }

    /** @return the mount option of the mount point before being remounted */
    public String getOriginalMountOption() {
        return originalMountOption;
    }

}
