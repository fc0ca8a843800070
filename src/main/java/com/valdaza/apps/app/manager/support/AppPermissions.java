package com.valdaza.apps.app.manager.support;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Helpers for loading and sorting the permissions an application requests.
 */
public class AppPermissions {

	/**
	 * This object represents an application permission.
	 */
	public static final class AppPermission {

		/**
		 * The description of this permission.
		 */
		private String description;

		/**
		 * Set after the first load attempt, so a null description is not looked up again.
		 */
		private boolean descriptionLoaded;

		/**
		 * Information about this particular permission.
		 */
		public PermissionInfo info;

		/**
		 * The label of this permission.
		 */
		private String label;

		/**
		 * Set after the first load attempt, so a null label is not looked up again.
		 */
		private boolean labelLoaded;

		/**
		 * The full name of this permission.
		 */
		public String name;

		/**
		 * Creates a new instance of this class.
		 * 
		 * @param info
		 *            The permission info
		 */
		public AppPermission(PermissionInfo info) {
			this.info = info;
			name = info.name;
		}

		/**
		 * Gets a user friendly description for this permission.
		 * 
		 * @param pm
		 *            A package manager to load the description from.
		 * @return The permission's description.
		 */
		public String getDescription(PackageManager pm) {
			// Loaded lazily and cached. A null result is cached too, because the flag is set
			// before loading.
			if (!descriptionLoaded) {
				descriptionLoaded = true;
				CharSequence description = info.loadDescription(pm);
				if (description != null) {
					this.description = description.toString();
				}
			}
			return description;
		}

		/**
		 * Gets a label for this permission.
		 * 
		 * @param pm
		 *            A package manager to load the label from.
		 * @return The permission's label.
		 */
		public String getLabel(PackageManager pm) {
			if (!labelLoaded) {
				labelLoaded = true;
				CharSequence label = info.loadLabel(pm);
				if (label != null) {
					this.label = label.toString();
				}
			}
			return label;
		}
	}

	/**
	 * Orders permissions by label, ignoring case, and falls back to the permission name when there
	 * is no label.
	 */
	public static final class PermissionComparator implements
			Comparator<AppPermission> {

		private PackageManager pm;

		public PermissionComparator(PackageManager pm) {
			this.pm = pm;
		}

		/**
		 * Compares two permissions using the label. If the label is null, then
		 * the permission's name will be used in the comparison.
		 * 
		 * @param p1
		 *            The permission on the left.
		 * @param p2
		 *            The permission on the right.
		 */
		public int comparePermissions(AppPermission p1, AppPermission p2) {
			String l1 = p1.getLabel(pm);
			String l2 = p2.getLabel(pm);
			// Use the name so the comparison below always has a string to compare.
			if (l1 == null) {
				l1 = p1.name;
			}
			if (l2 == null) {
				l2 = p2.name;
			}
			return l1.compareToIgnoreCase(l2);
		}

		@Override
		public int compare(AppPermission object1, AppPermission object2) {
			return comparePermissions(object1, object2);
		}

	}

	/**
	 * Gets the {@link AppPermission information} for a permission name.
	 */
	public static final AppPermission getPermission(PackageManager pm,
			String permissionName) {
		// Returns null when the platform does not know the permission name; the failure is only
		// logged.
		AppPermission appPermission = null;
		try {
			PermissionInfo info = pm.getPermissionInfo(permissionName, 0);
			appPermission = new AppPermission(info);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("AppPermissions", "Failed getting permission info for " + permissionName);
		}
		return appPermission;
	}

	/**
	 * Gets the permissions that this application has requested.
	 * 
	 * @param pm
	 *            A package manager to use in this operation.
	 * @param packageInfo
	 *            The package to get all the permissions it requested.
	 * @return A list of permission.
	 */
	public static final List<AppPermission> getRequestedPermissions(PackageManager pm, PackageInfo packageInfo) {
		return getPermissions(pm, packageInfo.requestedPermissions);
	}

	/**
	 * Sorts the given list in place and returns a new list grouped dangerous, then signature, then
	 * normal. Only entries whose protectionLevel equals exactly one of these three values are
	 * kept.
	 */
	public static List<AppPermission> sortPermissions(PackageManager pm, List<AppPermission> permissions) {
		// Sorting first keeps each group in label order, because the loops below only filter and
		// preserve order.
		Collections.sort(permissions, new PermissionComparator(pm));
		List<AppPermission> sortedPermissions = new ArrayList<AppPermission>();

		// Dangerous permissions
		for (AppPermission appPermission : permissions) {
			if (appPermission.info.protectionLevel == PermissionInfo.PROTECTION_DANGEROUS) {
				sortedPermissions.add(appPermission);
			}
		}

		// Signature permissions
		for (AppPermission appPermission : permissions) {
			if (appPermission.info.protectionLevel == PermissionInfo.PROTECTION_SIGNATURE) {
				sortedPermissions.add(appPermission);
			}
		}

		// Normal permissions
		for (AppPermission appPermission : permissions) {
			if (appPermission.info.protectionLevel == PermissionInfo.PROTECTION_NORMAL) {
				sortedPermissions.add(appPermission);
			}
		}

		return sortedPermissions;
	}

	/**
	 * Given a list of permission names, return a list of matched permissions
	 * that have both a label and a description.
	 * 
	 * @param pm
	 *            A package manager to use in the operation.
	 * @param permissions
	 *            A set of permissions.
	 * @return A sorted list of permissions.
	 */
	public static final List<AppPermission> getPermissions(PackageManager pm, String[] permissions) {
		List<AppPermission> appPermissions = new ArrayList<AppPermission>();
		// A null array yields an empty list.
		if (permissions != null) {
			for (String permission : permissions) {
				AppPermission appPermission = getPermission(pm, permission);
				if (appPermission != null) {
					// Permissions that lack a label or a description are dropped. This check also
					// loads and caches both.
					if (appPermission.getLabel(pm) != null && appPermission.getDescription(pm) != null) {
						appPermissions.add(appPermission);
					}
				}
			}
		}
		Collections.sort(appPermissions, new PermissionComparator(pm));
		return appPermissions;
	}

}
