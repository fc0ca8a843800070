/*
 * Wraps one installed app for the lists. Its label and icon are loaded lazily through the owning
 * panel's package manager and kept once loaded, and checked is the picker's selection flag.
 */
package com.valdaza.apps.task.manager.ui;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.app.manager.icon.IconCache;

public class AppEntry {
	public boolean checked;

	public ApplicationInfo info;
	private String label;

	private Drawable icon;
	final AppListPanel panel;

	public AppEntry(AppListPanel panel, ApplicationInfo info) {
		this(panel, info, false);
	}

	public AppEntry(AppListPanel panel, ApplicationInfo info, boolean checked) {
		this.panel = panel;
		this.info = info;
		this.checked = checked;
	}

	public Drawable getIcon() {
		if (icon == null) {
			// The shared IconCache, keyed by package name, is tried before the package manager, so
			// entries for the same app reuse one drawable.
			icon = IconCache.getInstance().getDrawable(panel.getResources(), info.packageName);
			if (icon == null) {
				try {
					icon = info.loadIcon(panel.getPackageManager());
					IconCache.getInstance().putDrawable(info.packageName, icon);
				} catch (OutOfMemoryError e) {
					// On OutOfMemoryError the default app icon is kept in this entry, so this
					// entry does not retry, but the default is not put into the shared cache.
					icon = panel.getResources().getDrawable(DrawableResources.sym_def_app_icon);
				}
			}
		}
		return icon;
	}

	public String getLabel() {
		if (label == null) {
			// Loaded once and kept, so later sorts and redraws do not go back to the package
			// manager.
			label = info.loadLabel(panel.getPackageManager()).toString();
		}
		return label;
	}

	public boolean isSystemApp() {
		return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}
}
