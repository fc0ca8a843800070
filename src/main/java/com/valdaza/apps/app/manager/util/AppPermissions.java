package com.valdaza.apps.app.manager.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Helpers that turn permission names into PermInfo objects and order them by label or protection
 * level.
 */
public class AppPermissions {
	
	private static final String TAG = "AppPermissions";
	
	/**
	 * A class for faster access to a {@link android.content.pm.PermissionInfo}
	 */
	public static final class PermInfo {
		
		public String name;
		
		/**
		 * Each loaded flag is set before the load, so a null label or description is remembered
		 * and never requested again.
		 */
		private boolean loadedLabel;
		private String label;
		private boolean loadedDescription;
		private String description;
		
		/**
		 * The original PermissionInfo object from which name, description, and label come from
		 */
		public PermissionInfo permissionInfo;
		
		public PermInfo(PermissionInfo info) {
			permissionInfo = info;
			name = info.name;
		}
		
		/**
		 * Loads the label once per instance and returns the cached value after that; may return
		 * null.
		 */
		public String getLabel(PackageManager pm) {
			if (!loadedLabel) {
				loadedLabel = true;
				CharSequence c = permissionInfo.loadLabel(pm);
				if (c != null)
					label = c.toString();
			}
			return label;
		}
		
		public String getDescription(PackageManager pm) {
			if (!loadedDescription) {
				loadedDescription = true;
				CharSequence c = permissionInfo.loadDescription(pm);
				if (c != null)
					description = c.toString();
			}
			return description;
		}
		
	}
	
	/**
	 * Get a list of {@link PermInfo}s for the given {@link PackageInfo}
	 * @param pm - The {@link PackageManager}
	 * @param pi - The {@link PackageInfo} to look up
	 * @return a List of PermInfo
	 */
	public static final List<PermInfo> getPermInfoList(PackageManager pm, PackageInfo pi) {
		return getPermInfoList(pm, pi.requestedPermissions);
	}

	/**
	 * A null array gives an empty list; names the PackageManager does not know are logged and
	 * skipped.
	 */
	public static final List<PermInfo> getPermInfoList(PackageManager pm, String[] permissions) {
		List<PermInfo> info = new ArrayList<PermInfo>();

		if (permissions != null) {
			for (String permission : permissions) {
				PermInfo permInfo = getPermInfo(pm, permission);
				if (permInfo != null)
					info.add(permInfo);
			}
		}

		// Sorting here loads each label through getLabel, so later reads of the same PermInfo are
		// cached.
		Collections.sort(info, new PermNameComparator(pm));

		return info;
	}

	/**
	 * Gets a List of {@link PermInfo} for the given {@link PackageInfo} that have non-null {@link PermissionInfo#loadLabel(PackageManager)}
	 * and {@link PermissionInfo#loadDescription(PackageManager)}
	 * @param pm - PackageManager
	 * @param pi - App to get permissions for
	 * @return A List of PermInfo
	 * @see #getKnownPermissions(PackageManager, String[])
	 */
	public static final List<PermInfo> getKnownPermissions(PackageManager pm, PackageInfo pi) {
		return getKnownPermissions(pm, pi.requestedPermissions);
	}
	
	/**
	 * Gets a List of {@link PermInfo} for the given String[] of permissions that have non-null {@link PermissionInfo#loadLabel(PackageManager)}
	 * and {@link PermissionInfo#loadDescription(PackageManager)}
	 * @param permissions - String[] of permissions
	 * @return A List of PermInfo
	 */
	public static final List<PermInfo> getKnownPermissions(PackageManager pm, String[] permissions) {
		List<PermInfo> info = new ArrayList<PermInfo>();
		
		if (permissions != null) {
			for (String permission : permissions) {
				PermInfo permInfo = getPermInfo(pm, permission);
				// The label and description calls also fill each PermInfo's cache, so the sort
				// below reuses the loaded labels.
				if (permInfo != null && permInfo.getLabel(pm) != null && permInfo.getDescription(pm) != null)
					info.add(permInfo);
			}
		}
		
		Collections.sort(info, new PermNameComparator(pm));
		
		return info;
	}
	
	public static final PermInfo getPermInfo(PackageManager pm, String permission) {
		try {
			// Returns null instead of throwing when the permission name is unknown, so callers
			// must check for null.
			PermissionInfo permInfo = pm.getPermissionInfo(permission, 0);
			return new PermInfo(permInfo);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Failed getting permission info for " + permission);
			return null;
		}
	}
	
	/**
	 * Orders by label without regard to case, using the raw permission name for any entry whose
	 * label is null.
	 */
	public static final class PermNameComparator implements Comparator<PermInfo> {

		private PackageManager mPackageManager;
		
		public PermNameComparator(PackageManager pm) {
			mPackageManager = pm;
		}
		
		@Override
		public int compare(PermInfo p0, PermInfo p1) {
			String p0Name = p0.getLabel(mPackageManager);
			String p1Name = p1.getLabel(mPackageManager);
			
			if (p0Name == null)
				p0Name = p0.name;
			
			if (p1Name == null)
				p1Name = p1.name;
			
			return p0Name.compareToIgnoreCase(p1Name);
		}
		
	}

	/**
	 * Sort the list by {@link PermissionInfo#protectionLevel PermissionInfo.protectionLevel} starting with {@link PermissionInfo#PROTECTION_DANGEROUS PROTECTION_DANGEROUS},
	 * {@link PermissionInfo#PROTECTION_SIGNATURE PROTECTION_SIGNATURE}, and then {@link PermissionInfo#PROTECTION_NORMAL PROTECTION_NORMAL}
	 * @param pm - requires a {@link PackageManager} instance to sort by name
	 * @param permList - List to sort
	 * @return a new List with the permissions of those three protection levels
	 */
	public static List<PermInfo> arrangeByProtectionLevel(PackageManager pm, List<PermInfo> permList) {
		// First sort by name
		Collections.sort(permList, new PermNameComparator(pm));

		// Place dangerous permissions at the top
		final List<PermInfo> permNewList = new ArrayList<PermInfo>();
		// This sorts the caller's list in place. Each pass below keeps that name order within its
		// level. Only an exact match of the whole protectionLevel counts, so entries with any
		// other value, including one with extra flag bits, are left out.
		for (PermInfo perm : permList) {
			if (perm.permissionInfo.protectionLevel == PermissionInfo.PROTECTION_DANGEROUS)
				permNewList.add(perm);
		}

		for (PermInfo perm : permList) {
			if (perm.permissionInfo.protectionLevel == PermissionInfo.PROTECTION_SIGNATURE)
				permNewList.add(perm);
		}

		for (PermInfo perm : permList) {
			if (perm.permissionInfo.protectionLevel == PermissionInfo.PROTECTION_NORMAL)
				permNewList.add(perm);
		}

		return permNewList;
	}
	
}
