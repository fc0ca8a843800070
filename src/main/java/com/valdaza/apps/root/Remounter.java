/*
 * Reads the mount table from /proc/mounts, falling back to a root shell cat when the direct read
 * yields nothing, and remounts the mount holding a path read-write or read-only. findMountForPath
 * canonicalizes a path and walks up its parents until an entry's mount point matches. remountEntry
 * skips work when the entry's first option already equals the requested mode. Otherwise it tries
 * plain and busybox mount commands in turn, stopping at the first success. Every entry built here
 * is a Mount, which is why the casts to Mount hold.
 */
package com.valdaza.apps.root;

import android.text.TextUtils;
import android.util.Log;

import com.valdaza.apps.root.shell.CommandResult;
import com.valdaza.apps.util.paths.CacheLocations;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Remounter {

	/**
	 * A mount point as {@link #getMounts()} reads it.
	 */
	public static class Mount extends MountEntry {
		public Mount(String[] args) {
			super(args);
		}

		/** "rw" or "ro". */
		public String getCurrentMount() {
			return getFirstOption();
		}
	}

	public static Mount getMountFromPath(String path) {
		// The cast holds because getMounts only creates Mount objects; a null result passes
		// through the cast unchanged.
		return (Mount) findMountForPath(path);
	}

	public static Mount getMountFromFile(File file) {
		return getMountFromPath(file.getAbsolutePath());
	}

	/**
	 * @return the mount whose mount point is exactly the given path, or null.
	 */
	public static Mount getMount(String mountPoint) {
		for (MountEntry mount : getMounts()) {
			if (mount.mountPoint.equals(mountPoint)) {
				return (Mount) mount;
			}
		}
		return null;
	}

	public static String getMountCommand(Mount mount, String option) {
		return buildRemountCommand(mount, option);
	}

	public static boolean remount(Mount mount, String reqmode) {
		return remountEntry(mount, reqmode);
	}

	public static boolean mountSystemRw() {
		// This goes through the path lookup, so if no entry is exactly /system the walk reaches
		// "/" and that mount is remounted instead.
		return remount("/system", "rw");
	}

	public static boolean mountSystemRo() {
		return remount("/system", "ro");
	}

	public static MountEntry getMountPoint(File file) {
		return findMountForPath(file.getAbsolutePath());
	}

	public static MountEntry readMountEntry(String mountPoint) {
		try {
			// The first six-field line whose mount point matches wins, so a point mounted twice
			// returns the earlier line.
			BufferedReader br = new BufferedReader(new FileReader(
					"/proc/mounts"), 256);
			String line;
			while ((line = br.readLine()) != null) {
				final String[] args = line.split("\\s+");
				if (args.length != 6) {
					continue;
				}
				if (args[1].equals(mountPoint)) {
					br.close();
					return new Mount(args);
				}
			}
			br.close();
		} catch (final FileNotFoundException e) {
			Log.d("Remounter", "/proc/mounts does not exist");
		} catch (final IOException e) {
			Log.d("Remounter", "Error reading /proc/mounts");
		}
		return null;
	}

	public static String getMountOptions(MountEntry mountEntry) {
		// For options "rw,relatime" this yields "rw"; a null entry yields an empty string.
		return mountEntry != null ? mountEntry.getFirstOption() : "";
	}

	public static String buildRemountCommand(MountEntry mountEntry, String option) {
		// Example: option "ro", device /dev/block/sda, mount point /system gives "mount -o
		// remount,ro /dev/block/sda /system".
		return String.format("mount -o remount,%s %s %s", option, mountEntry.device,
				mountEntry.mountPoint);
	}

	public static List<MountEntry> getMounts() {
        List<MountEntry> mounts = new ArrayList<MountEntry>();

        // The shell fallback below runs when the file is unreadable, the read throws, or no line
        // has exactly six fields.
        if (new File("/proc/mounts").canRead()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader("/proc/mounts"));
                try {
                    String line;
                    while ((line = br.readLine()) != null) {
                        final String[] args = line.split("\\s+");
                        if (args.length == 6) {
                            mounts.add(new Mount(args));
                        }
                    }
                }
                finally {
                    br.close();
                }

                // An empty parse is treated like a failure and falls through to the root shell.
                if (!mounts.isEmpty()) {
                    return mounts;
                }

            }
            catch (final IOException ex) {
                Log.e("Remounter", "Failed reading /proc/mounts", ex);
                // Entries read before the failure are dropped so the fallback does not add them a
                // second time.
                mounts.clear();
            }
        }

        // Fall back to reading the mounts through a shell
        CommandResult result = RootUtils.runAsRoot("cat \"/proc/mounts\"");
        if (result.isSuccessful() && !TextUtils.isEmpty(result.output)) {
            String[] lines = result.output.split("\n");
            for (String line : lines) {
                String[] args = line.split("\\s+");
                if (args.length == 6) {
                    mounts.add(new Mount(args));
                }
            }
        }
        // The list may be empty, but this method never returns null.
        return mounts;
	}

    public static boolean remount(File file, String reqmode) {
        return remount(file.getAbsolutePath(), reqmode);
    }

    public static boolean remount(String file, String reqmode) {
        boolean result = false;
        // Null arguments return false without reading the mount table.
        if (file == null || reqmode == null) {
            return result;
        }

        MountEntry mountPoint = findMountForPath(file);

        if (mountPoint != null) {
            result = remountEntry(mountPoint, reqmode);
        }

        return result;
    }

    /**
     * Walks up from the given path until a mount point is found.
     */
    public static MountEntry findMountForPath(String file) {
        try {
            // Canonicalizing resolves symlinks and ".." so the path compares directly with mount
            // points; on IOException the given string is kept.
            file = new File(file).getCanonicalPath();
        }
        catch (final IOException ex) {
        }

        final List<MountEntry> mounts = getMounts();
        // Example: "/system/app/a.apk" is checked, then "/system/app", then "/system", and so on
        // up to "/".
        while (file != null && mounts != null) {
            for (final MountEntry mount : mounts) {
                if (mount.mountPoint.equals(file)) {
                    return mount;
                }
            }
            // Root has been checked and has no parent, so the walk ends here with no match.
            if (file.equals("/")) {
                return null;
            }
            file = new File(file).getParent();
            // A relative path kept after failed canonicalization has no parent at its top, so the
            // walk continues at "/".
            if (file == null)
                file = "/";
        }

        return null;
    }

	public static boolean remountRw() {
		return remount(CacheLocations.MOUNT_PATH, "rw");
	}

	public static boolean remountEntry(MountEntry mountEntry, String reqmode) {
		boolean result = false;
		// The first option is compared exactly with reqmode, so the skip applies only when reqmode
		// is written like "rw" or "ro".
		String mode = getMountOptions(mountEntry);
		String cmd = buildRemountCommand(mountEntry, reqmode);
		if (mode.equals(reqmode)) {
			Log.i("Remounter", mountEntry.mountPoint + " is already mounted " + reqmode);
			result = true;
		} else {
			String busybox = BinaryLocator.findBinary("busybox");
			// For /system, two attempts that name only the mount point run before the general
			// ones.
			if (mountEntry.mountPoint.equals("/system")) {
				if (RootUtils.runCommand("mount -o remount," + reqmode + " /system").isSuccessful()) {
					return true;
				}
				if (RootUtils.runCommand(
						busybox + " mount -o remount," + reqmode + " " + mountEntry.mountPoint).isSuccessful()) {
					return true;
				}
			}
			// cmd already starts with "mount", so this runs busybox mount with both device and
			// mount point.
			if (RootUtils.runCommand(busybox + " " + cmd).isSuccessful()) {
				return true;
			}
			// The last attempt drops the device argument and names only the mount point.
			if (RootUtils.runCommand(
					busybox + " mount -o remount," + reqmode + " " + mountEntry.mountPoint).isSuccessful()) {
				return true;
			}
		}
		// Reaching here gives true only in the already-mounted case; otherwise every command
		// failed.
		return result;
	}


	public static boolean remountRo() {
		return remount(CacheLocations.MOUNT_PATH, "ro");
	}

}
