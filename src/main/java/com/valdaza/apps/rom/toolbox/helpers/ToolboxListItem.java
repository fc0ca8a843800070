/*
 * Holds the icon, label and intent of one extra-tools row; the empty constructor leaves them for
 * the caller to set, while the other loads them from an installed package.
 */
package com.valdaza.apps.rom.toolbox.helpers;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

class ToolboxListItem {
	public Drawable icon;
	public String label;
	public Intent intent;

	public ToolboxListItem() {
	}

	public ToolboxListItem(PackageManager pm, PackageInfo pi) {
		ApplicationInfo app = pi.applicationInfo;
		icon = app.loadIcon(pm);
		label = app.loadLabel(pm).toString();
		// getLaunchIntentForPackage gives null for a package with no launcher entry, and that
		// row's click then does nothing.
		intent = pm.getLaunchIntentForPackage(pi.packageName);
	}
}
