/*
 * Builds and keeps one ordered set of storage locations for the device: the root directory,
 * primary external storage, aliases of the primary storage, USB volumes found in the mount table,
 * and volumes listed by the system mount service through reflection. When the reflective query
 * throws, the set is filled from a scan of the mount table instead. A single instance is created
 * lazily, and its constructor runs a full refresh. After onAttach registers the broadcast
 * receivers, USB and media events rebuild the set on new threads. refresh and getStorageDevices
 * share one lock, so a reader gets either the old set or the finished new one.
 */
package com.jrummyapps.android.io.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.jrummyapps.android.io.IOHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public class StorageLocator {

    private static final String TAG = "StorageLocator";
    /**
     * Volatile makes the double-checked lock in get work: without it, another thread could see a
     * reference to an instance whose constructor has not finished its refresh.
     */
    private static volatile StorageLocator singleton;

    /**
     * The first call blocks while the constructor runs refresh, which reads the mount table and
     * makes reflective binder calls.
     */
    public static StorageLocator get() {
        if (singleton == null) {
            synchronized (StorageLocator.class) {
                if (singleton == null) {
                    singleton = new StorageLocator();
                }
            }
        }
        return singleton;
    }

    /**
     * The insertion order is root, primary, aliases, USB, then service or mount-table volumes, and
     * a LinkedHashSet keeps that order. Entries that are equal under StorageDevice equals collapse
     * into one. The contents are replaced only inside refresh.
     */
    private final Set<StorageDevice> storageDevices;
    /**
     * This stays null until a mount-table read succeeds. It keeps the previous list if a later
     * read in refresh throws.
     */
    private List<MountPoint> mountPoints;

    /**
     * Every lookup and invoke below can throw, and the exception reaches the caller. refresh
     * catches it and switches to getLocalStoragesFromMount.
     */
    public static List<StorageDevice> getStoragesFromMountService(List<MountPoint> mountPoints) throws Exception {
        List<StorageDevice> storageDevices = new ArrayList<>();

        Class<?> serviceManager = Class.forName("android.os.ServiceManager");
        Method getServiceMethod = serviceManager.getDeclaredMethod("getService", String.class);
        if (!getServiceMethod.isAccessible())
            getServiceMethod.setAccessible(true);
        // The binder comes from the service registered under the name "mount". asInterface wraps
        // it in a proxy whose volume methods are then found by name.
        IBinder service = (IBinder) getServiceMethod.invoke(null, "mount");

        Class<?> stub = Class.forName("android.os.storage.IMountService$Stub");
        Method asInterfaceMethod = stub.getDeclaredMethod("asInterface", IBinder.class);
        if (!asInterfaceMethod.isAccessible())
            asInterfaceMethod.setAccessible(true);
        Object iMountService = asInterfaceMethod.invoke(null, service);

        Object[] storageVolumes;

        // From M on, getVolumeList takes the caller's uid, package name and a flags value of 0.
        // Before M, only the no-argument form is looked up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int uid = IOHelper.getContext().getPackageManager().getPackageInfo(IOHelper.getContext().getPackageName(), 0).applicationInfo.uid;
            Method getVolumeListMethod = iMountService.getClass().getDeclaredMethod("getVolumeList", int.class, String.class, int.class);
            if (!getVolumeListMethod.isAccessible())
                getVolumeListMethod.setAccessible(true);
            storageVolumes = (Object[]) getVolumeListMethod.invoke(iMountService, uid, IOHelper.getContext().getPackageName(), 0);

        } else {
            Method getVolumeListMethod = iMountService.getClass().getDeclaredMethod("getVolumeList");
            if (!getVolumeListMethod.isAccessible())
                getVolumeListMethod.setAccessible(true);
            storageVolumes = (Object[]) getVolumeListMethod.invoke(iMountService);
        }

        for (Object volume : storageVolumes) {
            Class<?> storageVolume = volume.getClass();

            Method getPathMethod = storageVolume.getDeclaredMethod("getPath");
            if (!getPathMethod.isAccessible())
                getPathMethod.setAccessible(true);
            String path = (String) getPathMethod.invoke(volume);

            Method getStateMethod = storageVolume.getDeclaredMethod("getState");
            if (!getStateMethod.isAccessible())
                getStateMethod.setAccessible(true);
            String state = (String) getStateMethod.invoke(volume);

            // When the volume reports no state, it is derived from the mount table by an exact
            // path match.
            if (state == null) {
                state = getDetectedState(path, mountPoints);
            }

            StorageDevice.Type type;
            Method isRemovableMethod = storageVolume.getDeclaredMethod("isRemovable");
            if (!isRemovableMethod.isAccessible())
                isRemovableMethod.setAccessible(true);
            boolean isRemovable = (boolean) isRemovableMethod.invoke(volume);

            // A non-removable volume is PRIMARY. A removable one is USB if its lowercased path
            // contains "usb", so "/mnt/media_rw/USB_DISK" becomes USB, and otherwise it is
            // REMOVABLE.
            if (!isRemovable) {
                type = StorageDevice.Type.PRIMARY;
            } else {
                if (path.toLowerCase(Locale.ENGLISH).contains("usb")) {
                    type = StorageDevice.Type.USB;
                } else {
                    type = StorageDevice.Type.REMOVABLE;
                }
            }

            storageDevices.add(new LocalStorage(type, state, path));
        }

        return storageDevices;
    }

    /**
     * This is the fallback when the mount service cannot be queried. Every entry it returns is
     * given the state "mounted" without further checks.
     */
    public static List<StorageDevice> getLocalStoragesFromMount(List<MountPoint> mountPoints) {
        List<String> availableMounts = new ArrayList<>();

        // Add the fat filesystem items
        for (MountPoint mp : mountPoints) {
            // Keeps entries whose filesystem name contains "fat", for example "vfat". Entries
            // under secure, asec or obb paths are dropped, and so are entries whose device is
            // under /dev/block/platform.
            if (mp.getFileSystem().toLowerCase(Locale.ENGLISH).contains("fat"))
                if (!mp.getMountPoint().contains("/secure")
                        && !mp.getMountPoint().contains("/asec")
                        && !mp.getMountPoint().contains("/obb")
                        && !mp.getDevice().startsWith("/dev/block/platform")) {
                    availableMounts.add(mp.getMountPoint());
                }
        }

        // Replace entries that are device paths with their mount points
        for (MountPoint mp : mountPoints) {
            // Second pass: a kept string that equals some entry's device field is swapped for that
            // entry's mount point. For example, "X" becomes "/storage/sdcard1" if an entry with
            // device "X" is mounted there. remove followed by add puts the new value in the same
            // position, and the iterator continues after it.
            ListIterator<String> listIterator = availableMounts.listIterator();
            while (listIterator.hasNext()) {
                String next = listIterator.next();
                if (mp.getDevice().equals(next)) {
                    listIterator.remove();
                    listIterator.add(mp.getMountPoint());
                }
            }
        }

        // Matching is case-insensitive from (?i) on, and the whole path must match.
        // "/storage/extSdCard" becomes REMOVABLE, and "/mnt/usbdisk" fails this test and becomes
        // USB in the next branch. Because this test comes first, "/mnt/ext_usb" is REMOVABLE, not
        // USB.
        Pattern pattern = Pattern.compile("^.*(?i)(ext|sdcard[0-9]|removable).*");

        List<StorageDevice> storageDevices = new ArrayList<>(availableMounts.size());
        for (String mountPoint : availableMounts) {
            if (pattern.matcher(mountPoint).matches()) {
                storageDevices.add(new LocalStorage(StorageDevice.Type.REMOVABLE, "mounted", mountPoint));
            } else if (mountPoint.toLowerCase(Locale.ENGLISH).contains("usb")) {
                storageDevices.add(new LocalStorage(StorageDevice.Type.USB, "mounted", mountPoint));
            } else {
                storageDevices.add(new LocalStorage(StorageDevice.Type.PRIMARY, "mounted", mountPoint));
            }
        }
        return storageDevices;
    }

    /**
     * Only exact string equality counts. "/storage/sdcard1/" with a trailing slash does not match
     * a mount point of "/storage/sdcard1".
     */
    public static String getDetectedState(String path, List<MountPoint> mountPoints) {
        for (MountPoint mountPoint : mountPoints) {
            if (mountPoint.getMountPoint().equals(path)) return "mounted";
        }
        return "unmounted";
    }

    /**
     * Returns an empty list before M, when there is no USB manager, or when it reports no devices.
     * So mount-table entries are examined only while at least one USB device is attached.
     */
    public static List<StorageDevice> getAttachedUsbDevices(List<MountPoint> mountPoints) {
        List<StorageDevice> storageDevices = new ArrayList<>();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return storageDevices;
        }

        UsbManager usbManager = (UsbManager) IOHelper.getContext().getSystemService(Context.USB_SERVICE);
        if (usbManager == null) return storageDevices;

        HashMap<String, UsbDevice> devices = usbManager.getDeviceList();
        if (devices == null || devices.isEmpty()) return storageDevices;

        // matches() must cover the whole device string. "/dev/block/vold/public:8,1" passes, but
        // "/dev/block/vold/public:8,17" fails because the pattern ends after a single digit.
        Pattern pattern = Pattern.compile("^/dev/block/vold/public:[0-9][^0-9][0-9]");

        // Attempt to verify those attached to USB
        for (MountPoint mp : mountPoints) {
            // The mount directory's name must contain a hyphen, as in "/mnt/media_rw/1A2B-3C4D".
            if (pattern.matcher(mp.getDevice()).matches() && new File(mp.getMountPoint()).getName().contains("-")) {
                storageDevices.add(new LocalStorage(StorageDevice.Type.USB, "mounted", mp.getMountPoint()));
            }
        }

        return storageDevices;
    }

    private StorageLocator() {
        storageDevices = new LinkedHashSet<>();
        refresh();
    }

    /**
     * Must be paired with onDetach on the same context. Without addDataScheme("file"), media
     * intents that carry a file: URI would not match the filter.
     */
    public void onAttach(Context context) {
        IntentFilter usbFilter = new IntentFilter();
        usbFilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        usbFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        context.registerReceiver(usbReceiver, usbFilter);

        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        mediaFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        mediaFilter.addAction("android.intent.action.MEDIA_CHECKING");
        mediaFilter.addAction("android.intent.action.MEDIA_NOFS");
        mediaFilter.addAction("android.intent.action.MEDIA_UNMOUNTABLE");
        mediaFilter.addDataScheme("file");
        context.registerReceiver(mediaReceiver, mediaFilter);
    }

    /**
     * Any exception is swallowed, for example when the receivers were never registered. If the
     * first unregister throws, the second one is skipped.
     */
    public void onDetach(Context context) {
        try {
            context.unregisterReceiver(usbReceiver);
            context.unregisterReceiver(mediaReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts with clear(), so each refresh rebuilds the set from nothing. Holding the lock keeps
     * getStorageDevices from copying a half-built set.
     */
    public synchronized void refresh() {
        storageDevices.clear();

        storageDevices.add(new LocalStorage(StorageDevice.Type.ROOT, "mounted", "/"));

        LocalStorage primaryStorage = getPrimaryStorage();
        storageDevices.add(primaryStorage);

        // Known alias paths for the primary storage. The set drops an emulated or legacy path that
        // equals one of the literal paths.
        Set<String> storagePaths = new LinkedHashSet<>();
        // Paths for legacy support.
        storagePaths.add("/sdcard");
        storagePaths.add("/mnt/sdcard");
        storagePaths.add("/storage/sdcard0");
        storagePaths.add("/storage/emulated/legacy");
        if (Storage.EMULATED_STORAGE != null) {
            storagePaths.add(Storage.EMULATED_STORAGE.getAbsolutePath());
        }
        if (Storage.LEGACY_STORAGE != null) {
            storagePaths.add(Storage.LEGACY_STORAGE.getAbsolutePath());
        }

        for (String path : storagePaths) {
            storageDevices.add(new LocalStorageVariant(primaryStorage, path));
        }

        try {
            // If reading the mount table throws, the outer catch leaves only the root, primary and
            // alias entries. A USB failure is logged and the mount-service step still runs.
            mountPoints = MountPoint.getMountPoints();

            try {
                storageDevices.addAll(getAttachedUsbDevices(mountPoints));
            } catch (Exception e) {
                Log.e(TAG, "Error getting attached USB devices", e);
            }

            try {
                storageDevices.addAll(getStoragesFromMountService(mountPoints));
            } catch (Exception e) {
                Log.e(TAG, "Error getting storages from mount service", e);
                // On a reflection failure, the volumes come from scanning the same mount points
                // already read.
                List<StorageDevice> localStorages = getLocalStoragesFromMount(mountPoints);
                storageDevices.addAll(localStorages);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The type is REMOVABLE when the platform reports external storage as removable, and PRIMARY
     * otherwise. State and path come straight from Environment.
     */
    public static LocalStorage getPrimaryStorage() {
        StorageDevice.Type type = Environment.isExternalStorageRemovable()
                ? StorageDevice.Type.REMOVABLE
                : StorageDevice.Type.PRIMARY;
        String state = Environment.getExternalStorageState();
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        return new LocalStorage(type, state, path);
    }

    /**
     * Returns a copy of the set taken while no refresh is running.
     */
    public synchronized Set<StorageDevice> getStorageDevices() {
        return new LinkedHashSet<>(storageDevices);
    }

    /**
     * Returns the stored list itself, not a copy. It is null before the first successful refresh
     * read.
     */
    public List<MountPoint> getMountPoints() {
        return mountPoints;
    }

    /**
     * Each attach or detach starts a new thread. Concurrent refreshes wait on the instance lock
     * and run one after another.
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "android.hardware.usb.action.USB_DEVICE_ATTACHED":
                    new Thread(new RefreshStoragesRunnable()).start();
                    break;
                case "android.hardware.usb.action.USB_DEVICE_DETACHED":
                    new Thread(new RefreshStoragesRunnable()).start();
                    break;
            }
        }
    };

    private final BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only MOUNTED and UNMOUNTED start a refresh. CHECKING, NOFS and UNMOUNTABLE are
            // received but match no case.
            switch (action) {
                case "android.intent.action.MEDIA_MOUNTED":
                    new Thread(new RefreshStoragesRunnable()).start();
                    break;
                case "android.intent.action.MEDIA_UNMOUNTED":
                    new Thread(new RefreshStoragesRunnable()).start();
                    break;
            }
        }
    };

    /**
     * Runs refresh off the broadcast thread, because the rebuild does binder calls and file reads.
     */
    private final class RefreshStoragesRunnable implements Runnable {

        @Override
        public void run() {
            refresh();
        }
    }
}
