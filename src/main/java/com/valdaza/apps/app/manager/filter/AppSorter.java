/*
 * Sorts an AppInfo list in place by a SortType, then optionally reorders it so that entries whose
 * isSystemApp is false come before the others. Date sorts first sort by name in ascending order
 * and rely on Collections.sort being stable, so entries with equal dates stay alphabetical.
 */
package com.valdaza.apps.app.manager.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AppSorter {
	private Context context;
	private PackageManager packageManager;
	private SharedPreferences preferences;
	private boolean groupFrozen;
	
	public AppSorter(Context context) {
		this(context, false);
	}

	public AppSorter(Context context, boolean groupFrozen) {
		this.groupFrozen = groupFrozen;
		this.packageManager = context.getPackageManager();
		this.context = context;
	}

	/**
	 * Copies the list, clears the original and refills it in two passes: first the apps whose
	 * isSystemApp is false, then the rest. Each group keeps its sorted order, so [S1, U1, S2, U2]
	 * becomes [U1, U2, S1, S2].
	 */
	public static final void groupFrozenLast(List<AppInfo> apps) {
		LinkedList<AppInfo> system = new LinkedList<AppInfo>();
		system.addAll(apps);
		apps.clear();
		for (AppInfo app : system) {
			if (!app.isSystemApp())
				apps.add(app);
		}
		for (AppInfo app : system) {
			if (app.isSystemApp())
				apps.add(app);
		}
	}
	
	public void sortApps(SortType sortType, List<AppInfo> apps) {
		SortOrder sortOrder;
		switch (sortType) {
		case Name_Asc:
		case Name_Desc:
			sortOrder = sortType.getOrder();
			Collections.sort(apps, new NameComparator(
					packageManager, sortOrder));
			break;
		case Date_Asc:
		case Date_Desc:
			sortOrder = sortType.getOrder();
			// The name pass sets the tie-break order, and the stable date sort that follows keeps
			// it for apps with the same date.
			Collections.sort(apps, new NameComparator(packageManager, SortOrder.ASCENDING));
			Collections.sort(apps, new DateComparator(sortOrder));
			break;
		case InstallDate_Asc:
		case InstallDate_Desc:
			sortOrder = sortType.getOrder();
			Collections.sort(apps, new NameComparator(packageManager, SortOrder.ASCENDING));
			Collections.sort(apps, new InstallDateComparator(sortOrder));
			break;
		case ApkSize_Asc:
		case ApkSize_Desc:
			sortOrder = sortType.getOrder();
			Collections.sort(apps, new ApkSizeComparator(sortOrder));
			break;
		case BackupSize_Asc:
		case BackupSize_Desc:
			sortOrder = sortType.getOrder();
			Collections.sort(apps, new BackupSizeComparator(sortOrder, getPreferences()));
			break;
		}
		if (groupFrozen) {
			groupFrozenLast(apps);
		}
	}

	public void setGroupFrozen(boolean groupFrozen) {
		this.groupFrozen = groupFrozen;
	}
	
	public boolean getGroupFrozen() {
		return this.groupFrozen;
	}
	
	/**
	 * Preferences are looked up on first use only, and only the backup-size sort needs them here.
	 */
	protected SharedPreferences getPreferences() {
		if (preferences == null)
			this.preferences =  PreferenceManager.getDefaultSharedPreferences(context);
		return preferences;
	}
	
}
