/*
 * Finds well-known storage directories from environment variables when the class loads, works out
 * free and total space from StatFs, and classifies a path against the devices returned by
 * StorageLocator.get(). Each path check first resolves the path through readlink, so a symlinked
 * path is compared against the real device paths. It then scans the device list by type. A device
 * either matches the path exactly, meaning the path is the device root, or contains it, meaning
 * the path starts with the device path plus a separator. getStorageLabel combines these checks in
 * priority order to pick a label.
 */
package com.jrummyapps.android.io.storage;

import android.content.res.Resources;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class Storage extends Environment {

    public static final String DIRECTORY_ALBUMS = "Albums";

    public static final String DIRECTORY_PLAYLISTS = "Playlists";

    public static final String DIRECTORY_DOCUMENTS = "Documents";

    public static final String DIRECTORY_DATA = "data";

    public static final String DIRECTORY_ANDROID = "Android";

    /**
     * These fields are evaluated once, at class initialisation. Because getDirectory returns null
     * when nothing exists, any File field filled by it may be null.
     */
    public static final File EXTERNAL_STORAGE = getExternalStorageDirectory();
    public static final File EMULATED_STORAGE = getDirectory("EMULATED_STORAGE_SOURCE");
    public static final File LEGACY_STORAGE = getDirectory("EXTERNAL_STORAGE");
    public static final File SECONDARY_STORAGE = getDirectory("SECONDARY_STORAGE");
    public static final File ANDROID_ROOT = getDirectory("ANDROID_ROOT", "/system");
    public static final File DATA_DIRECTORY = getDirectory("ANDROID_DATA", "/data");
    /**
     * When PATH is unset, the fallback list is used. Splitting on colons keeps the search order,
     * so the default list starts with /sbin.
     */
    public static final String[] PATH = getenv("PATH", "/sbin:/vendor/bin:/system/sbin:/system/bin:/system/xbin:/vendor/bin").split(":");

    private static String getenv(String name, String def) {
        String value = System.getenv(name);
        return value == null ? def : value;
    }

    /**
     * Returns the first existing entry from the variable's colon-separated list, then the first
     * existing default, and otherwise null. For example, with "a:b" where only b exists, the
     * result is b.
     */
    private static File getDirectory(String variableName, String... defaultPath) {
        String path = System.getenv(variableName);
        if (!TextUtils.isEmpty(path)) {
            if (path.contains(":")) {
                for (String value : path.split(":")) {
                    File file = new File(value);
                    if (file.exists()) {
                        return file;
                    }
                }
            } else {
                File file = new File(path);
                if (file.exists()) {
                    return file;
                }
            }
        }

        // With no defaults passed, the varargs array is empty and the method falls through to
        // null.
        if (defaultPath != null && defaultPath.length > 0) {
            for (String value : defaultPath) {
                File file = new File(value);
                if (file.exists()) {
                    return file;
                }
            }
        }

        return null;
    }

    /**
     * Available blocks times block size. For example, 1000 blocks of 4096 bytes gives 4,096,000
     * bytes.
     */
    public static long getFreeSpace(StatFs statFs) {
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    public static long getTotalSpace(StatFs statFs) {
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }

    /**
     * 存储设备设备是否是主存储设备(内置存储设备)
     */
    public static boolean isPrimaryStorage(File path) {
        path = readlink(path);
        String fullpath = path.getAbsolutePath();
        for (StorageDevice dev : StorageLocator.get().getStorageDevices()) {
            if (dev.getType() == StorageDevice.Type.PRIMARY) {
                // Only the device root itself matches here. A directory inside the device returns
                // false, and isOnPrimaryStorage covers that case.
                if (dev.getPath().equals(fullpath)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 存储设备路径(directory)是否在主存储设备(内置存储设备)中
     */
    public static boolean isOnPrimaryStorage(File path) {
        path = readlink(path);
        String fullpath = path.getAbsolutePath();
        for (StorageDevice device : StorageLocator.get().getStorageDevices()) {
            if (device.getType() == StorageDevice.Type.PRIMARY) {
                // The separator is appended so that /a/b/x matches a device at /a/b while /a/bc
                // does not. The device root itself is not matched.
                if (fullpath.startsWith(device.getPath() + File.separator)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 存储设备路径(directory)是否在可移除设备(如: SD卡, USB OTG)中
     */
    public static boolean isOnRemovableStorage(File path) {
        path = readlink(path);
        String fullpath = path.getAbsolutePath();
        for (StorageDevice device : StorageLocator.get().getStorageDevices()) {
            if (device.getType() == StorageDevice.Type.REMOVABLE || device.getType() == StorageDevice.Type.USB) {
                // A removable or USB device counts only while its state is MEDIA_MOUNTED.
                if (device.getState().equals(Environment.MEDIA_MOUNTED)
                        && fullpath.startsWith(device.getPath() + File.separator)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 存储设备是否是可移除的存储设备(如: SD卡)
     */
    public static boolean isRemovableStorage(File path) {
        path = readlink(path);
        String fullpath = path.getAbsolutePath();
        for (StorageDevice device : StorageLocator.get().getStorageDevices()) {
            if (device.getType() == StorageDevice.Type.REMOVABLE) {
                if (device.getPath().equals(fullpath)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 存储设备路径(directory)是否在 USB OTG 设备中
     */
    public static boolean isOnUsbDrive(File path) {
        path = readlink(path);
        String fullpath = path.getAbsolutePath();
        for (StorageDevice device : StorageLocator.get().getStorageDevices()) {
            if (device.getType() == StorageDevice.Type.USB) {
                if (device.getState().equals(Environment.MEDIA_MOUNTED)
                        && fullpath.startsWith(device.getPath() + File.separator)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 存储设备是否是 USB OTG 设备
     */
    public static boolean isUsbDrive(File path) {
        path = readlink(path);
        String fullpath = path.getAbsolutePath();
        for (StorageDevice dev : StorageLocator.get().getStorageDevices()) {
            if (dev.getType() == StorageDevice.Type.USB) {
                if (dev.getPath().equals(fullpath)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true if any REMOVABLE device is listed, whatever its state.
     */
    public static boolean isRemovableStorageAvailable() {
        for (StorageDevice dev : StorageLocator.get().getStorageDevices()) {
            if(dev.getType() == StorageDevice.Type.REMOVABLE){
                return true;
            }
        }
        return false;
    }

    /**
     * 外部存储可用
     */
    public static boolean isSDCardAvailable() {
        String status = Environment.getExternalStorageState();
        // Both a read-write and a read-only mount count as available.
        switch (status) {
            case Environment.MEDIA_MOUNTED:
                return true;
            case Environment.MEDIA_MOUNTED_READ_ONLY:
                return true;
            default:
                return false;
        }
    }

    /**
     * 外部存储可写
     */
    public static boolean isSDCardWritable() {
        // Unlike isSDCardAvailable, a read-only mount returns false here.
        return getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isSystemFile(File path) {
        path = readlink(path);
        String fullpath = path.getAbsolutePath();
        for (StorageDevice dev : StorageLocator.get().getStorageDevices()) {
            // A path at or under a device of any of these four types is not a system file. Devices
            // of other types are skipped, so if no such device is listed, every path is reported
            // as a system file.
            switch (dev.getType()) {
                case REMOVABLE:
                case PRIMARY:
                case REMOTE:
                case USB:
                    if (fullpath.equals(dev.getPath()) || fullpath.startsWith(dev.getPath() + File.separator)) {
                        return false;
                    }
            }
        }
        return true;
    }

    /**
     * Canonicalises repeatedly until the path stops changing. If an IOException occurs, the input
     * itself is used, and the recursion ends because the result then equals the input.
     */
    public static File readlink(File path) {
        File res;
        try {
            res = path.getCanonicalFile();
        } catch (IOException e) {
            res = path;
        }
        if (res.getAbsolutePath().equals(path.getAbsolutePath())) {
            return res;
        }
        return readlink(res);
    }

    /**
     * 获取存储设备标签
     */
    public static String getStorageLabel(File path) {
        String label = null;
        String name = null;
        // Order matters. Primary checks come first. isOnRemovableStorage also matches USB devices,
        // so paths on a USB drive are excluded before the SD card label is chosen, leaving them to
        // the USB branch.
        if (isPrimaryStorage(path) || isOnPrimaryStorage(path)) {
            label = "Internal Storage";
            name = "storage_internal";
        } else if (isRemovableStorage(path) || (isOnRemovableStorage(path) && !isOnUsbDrive(path))) {
            label = "SD card";
            name = "storage_sd_card";
        } else if (isUsbDrive(path) || isOnUsbDrive(path)) {
            label = "USB drive";
            name = "storage_usb_drive";
        } else {
            // This label has no resource name, so it is never replaced.
            label = "Local Storage";
        }

        if (name != null) {
            // getIdentifier returns 0 when the framework has no such string, and in that case the
            // English label is kept.
            int id = Resources.getSystem().getIdentifier(name, "string", "android");
            if (id != 0) {
                label = Resources.getSystem().getString(id);
            }
        }

        return label;
    }

    /**
     * Throwing here means even reflective construction fails.
     */
    private Storage(){
        throw new AssertionError();
    }

}
