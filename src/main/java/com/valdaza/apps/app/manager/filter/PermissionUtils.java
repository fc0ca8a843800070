/*
 * Turns permission names into PermissionItem lists and orders them. loadPermissions resolves each
 * name, keeps only items that resolve and have both a label and a description, and sorts them by
 * label. sortPermissions then regroups such a list by protection level.
 */
package com.valdaza.apps.app.manager.filter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionUtils {
	
	public final static PermissionItem loadPermission(PackageManager packageManager,
			String permission) {
		// Returns null, after logging, when the PackageManager does not know the permission name.
		PermissionItem pItem = null;
		PermissionInfo pInfo;
		try {
			pInfo = packageManager.getPermissionInfo(permission, 0);
			pItem = new PermissionItem(pInfo);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("AppPermissions", "Failed getting permission info for "
					+ permission);
		}
		return pItem;
	}

	public final static List<PermissionItem> getRequestedPermissions(PackageManager packageManager, PackageInfo packageInfo) {
		return loadPermissions(packageManager, packageInfo.requestedPermissions);
	}

	public static List<PermissionItem> sortPermissions(
			PackageManager pm, List<PermissionItem> permissions) {
		// Sorts the caller's list in place before the grouping passes read it.
		Collections.sort(permissions, new PermissionLabelComparator(pm));
		/* Sort the permissions by dangerous, system (signature), and then normal.
		 * There are better ways but this is a new list anyway so we can just
		 * create a new list and sort it... */
		final List<PermissionItem> orderedPermissions = new ArrayList<PermissionItem>();
		/* First add the dangerous permissions */
		for (PermissionItem permission : permissions) {
			// protectionLevel is compared with ==, so an item joins a group only when its level
			// equals that constant exactly, and items that match none of the three are left out.
			// Example: an alphabetical [A normal, B dangerous, C signature] becomes [B, C, A].
			if (permission.permissionInfo.protectionLevel == PermissionInfo.PROTECTION_DANGEROUS) {
				orderedPermissions.add(permission);
			}
		}
		/* Now add the system permissions */
		for (PermissionItem permission : permissions) {
			if (permission.permissionInfo.protectionLevel == PermissionInfo.PROTECTION_SIGNATURE) {
				orderedPermissions.add(permission);
			}
		}
		/* And finally add the normal permissions */
		for (PermissionItem permission : permissions) {
			if (permission.permissionInfo.protectionLevel == PermissionInfo.PROTECTION_NORMAL) {
				orderedPermissions.add(permission);
			}
		}
		return orderedPermissions;
	}
	
	public final static List<PermissionItem> loadPermissions(PackageManager packageManager, String[] requestedPermissions) {
		List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
		if (requestedPermissions != null) {
			for (String perm : requestedPermissions) {
				PermissionItem permItem = loadPermission(packageManager, perm);
				// getLabel and getDescription load and cache the text here, so the label
				// comparator later reuses it without another lookup.
				if (permItem != null && permItem.getLabel(packageManager) != null
						&& permItem.getDescription(packageManager) != null)
					permissionItems.add(permItem);
			}
		}
		Collections.sort(permissionItems, new PermissionLabelComparator(packageManager));
		return permissionItems;
	}

}
