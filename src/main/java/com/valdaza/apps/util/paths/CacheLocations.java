package com.valdaza.apps.util.paths;

/**
 * Fixed paths the root tools use.
 */
public class CacheLocations {
	/** The mount point that Remounter.remountRw/remountRo switch. */
	public static final String MOUNT_PATH = "/system";
}
