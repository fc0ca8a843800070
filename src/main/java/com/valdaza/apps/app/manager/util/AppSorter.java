/*
 * Sorts lists of AppInfo in place by name, last-modified date, first install time, apk size or
 * backup size, each in either direction. sort picks a comparator from the AppSortType. For the two
 * time-based sorts it first sorts by name ascending, and because Collections.sort is stable, apps
 * with equal times stay in alphabetical order. After any sort, when mListDownloadedAppsFirst is
 * set, listDownloadedAppsFirst moves non-system apps ahead of system apps and keeps the sorted
 * order inside each group. SharedPreferences are loaded only when a backup-size sort needs them,
 * then reused.
 */
package com.valdaza.apps.app.manager.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.jrummyapps.appmanager.utils.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class AppSorter {
	
	public static enum SortDirection {
		ASCENDING, DESCENDING
	}
	
	/**
	 * Each constant pairs a direction with the string resource that getSortTypeName resolves. The
	 * ApkSize and BackupSize constants share the same size strings, so their display names match.
	 */
	public static enum AppSortType {
		Name_Asc(SortDirection.ASCENDING, R.string.sort_name_asc),
		Name_Desc(SortDirection.DESCENDING, R.string.sort_name_desc),
		Date_Asc(SortDirection.ASCENDING, R.string.sort_date_asc),
		Date_Desc(SortDirection.DESCENDING, R.string.sort_date_desc),
		InstallDate_Asc(SortDirection.ASCENDING, R.string.sort_install_date_asc),
		InstallDate_Desc(SortDirection.DESCENDING, R.string.sort_install_date_desc),
		ApkSize_Asc(SortDirection.ASCENDING, R.string.sort_size_asc),
		ApkSize_Desc(SortDirection.DESCENDING, R.string.sort_size_desc),
		BackupSize_Asc(SortDirection.ASCENDING, R.string.sort_size_asc),
		BackupSize_Desc(SortDirection.DESCENDING, R.string.sort_size_desc);

		private SortDirection direction;
		private int stringId;

		AppSortType(SortDirection direction, int stringId) {
			this.direction = direction;
			this.stringId = stringId;
		}

		public SortDirection getSortDirection() {
			return direction;
		}

		public int getStringId() {
			return stringId;
		}
	}
	
	private PackageManager mPackageManager;
	private SharedPreferences mSharedPrefs;
	private Context mContext;
	private boolean mListDownloadedAppsFirst;
	
	public AppSorter(Context context) {
		this(context, false);
	}
	
	/**
	 * mSharedPrefs is left null here and filled on first use by getSharedPrefs.
	 */
	public AppSorter(Context context, boolean listDownloadedAppsFirst) {
		mListDownloadedAppsFirst = listDownloadedAppsFirst;
		mPackageManager = context.getPackageManager();
		mContext = context;
	}
	
	public void setListDownloadedAppsFirst(boolean listDownloadedAppsFirst) {
		mListDownloadedAppsFirst = listDownloadedAppsFirst;
	}
	
	public boolean listDownloadedAppsFirst() {
		return mListDownloadedAppsFirst;
	}

	/**
	 * The list is reordered in place, so it must be modifiable.
	 */
	public void sort(final AppSortType sortType, final List<AppInfo> packageList) {
		switch (sortType) {
			case Name_Asc:
			case Name_Desc:
				// The comparator reads the direction from sortType, so one case serves both
				// Name_Asc and Name_Desc.
				Collections.sort(packageList, new AppNameComparator(mPackageManager, sortType.getSortDirection()));
				break;

			case Date_Asc:
			case Date_Desc:
				// The name pass must come first. The stable date sort then keeps alphabetical
				// order among apps with the same lastModified value. For example, "beta" and
				// "Alpha" with equal dates end up as Alpha, beta in both date directions.
				Collections.sort(packageList, new AppNameComparator(mPackageManager, SortDirection.ASCENDING));
				Collections.sort(packageList, new AppDateComparator(sortType.getSortDirection()));
				break;

			case InstallDate_Asc:
			case InstallDate_Desc:
				Collections.sort(packageList, new AppNameComparator(mPackageManager, SortDirection.ASCENDING));
				Collections.sort(packageList, new AppInstallTimeComparator(sortType.getSortDirection()));
				break;

			case ApkSize_Asc:
			case ApkSize_Desc:
				// Apk and backup size sorts skip the name pass, so apps of equal size keep the
				// order the list already had.
				Collections.sort(packageList, new ApkSizeComparator(sortType.getSortDirection()));
				break;

			case BackupSize_Asc:
			case BackupSize_Desc:
				Collections.sort(packageList, new BackupSizeComparator(sortType.getSortDirection(), getSharedPrefs()));
				break;
		}

		// The grouping runs after the chosen sort, so each group keeps the order just computed.
		if (mListDownloadedAppsFirst)
			listDownloadedAppsFirst(packageList);
	}
	
	/**
	 * The default preferences are created on the first backup-size sort and cached in mSharedPrefs
	 * for later calls.
	 */
	protected SharedPreferences getSharedPrefs() {
		if (mSharedPrefs == null) {
			mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		}
		
		return mSharedPrefs;
	}
	
	public String getSortTypeName(AppSortType type) {
		return mContext.getString(type.getStringId());
	}

	/**
	 * Reorders the list with downloaded applications first, then system ones. The order within each group is kept
	 *
	 * @param packageList - The List of {@link AppInfo} apps to merge
	 */
	public static final void listDownloadedAppsFirst(List<AppInfo> packageList) {
		// The list is copied before it is cleared, because the two passes below read from the copy
		// while refilling packageList. The first pass appends non-system apps and the second
		// appends system apps. For example, [S1, D1, S2, D2] becomes [D1, D2, S1, S2].
		List<AppInfo> apps = new LinkedList<AppInfo>();
		apps.addAll(packageList);
		packageList.clear();

		for (AppInfo app : apps) {
			if (!app.isSystemApp())
				packageList.add(app);
		}
		
		for (AppInfo app : apps) {
			if (app.isSystemApp())
				packageList.add(app);
		}
	}
	
	public static final class AppNameComparator implements Comparator<AppInfo> {

		private SortDirection mSortDirection;
		private PackageManager mPackageManager;
		
		/**
		 * Compare {@link AppInfo}s using {@link AppInfo#getAppName(PackageManager)}
		 * @param packageManager - A packagemanager
		 */
		public AppNameComparator(PackageManager packageManager) {
			// Without a direction argument, the comparator sorts A before Z.
			this(packageManager, SortDirection.ASCENDING);
		}

		public AppNameComparator(PackageManager packageManager, SortDirection sortDirection) {
			mPackageManager = packageManager;
			mSortDirection = sortDirection;
		}

		@Override
		public int compare(AppInfo app1, AppInfo app2) {
			String app1Name;
			String app2Name;
			
			// Descending order swaps the two operands instead of negating the result.
			// compareToIgnoreCase then orders names without regard to case.
			if (mSortDirection == SortDirection.ASCENDING) {
				app1Name = app1.getAppName(mPackageManager);
				app2Name = app2.getAppName(mPackageManager);
			} else {
				app1Name = app2.getAppName(mPackageManager);
				app2Name = app1.getAppName(mPackageManager);
			}

			return app1Name.compareToIgnoreCase(app2Name);
		}

	}

	public static final class AppDateComparator implements Comparator<AppInfo> {

		private SortDirection mSortDirection;

		/**
		 * Compare {@link com.valdaza.apps.app.manager.types.AppInfo}s by date using {@link com.valdaza.apps.app.manager.types.AppInfo#getLastModified()}<br>
		 * Note: {@link java.util.Collections#sort(java.util.List, java.util.Comparator)} is stable, so you can, for instance, sort by package name first
		 */
		public AppDateComparator() {
			// Defaults to ascending, so older modification times come first.
			this(SortDirection.ASCENDING);
		}

		public AppDateComparator(SortDirection sortDirection) {
			mSortDirection = sortDirection;
		}

		@Override
		public int compare(AppInfo app1, AppInfo app2) {
			long date1;
			long date2;
			
			date1 = app1.getLastModified();
			date2 = app2.getLastModified();

			// The three-way branch returns only -1, 0 or 1, which avoids overflowing a long
			// subtraction. In ascending order, date1 = 5 and date2 = 3 give 1, so app1 sorts after
			// app2. Descending order gives -1 for the same values.
			if (date1 == date2) {
				return 0;
			} else if (date1 > date2) {
				return mSortDirection == SortDirection.ASCENDING ? 1 : -1;
			} else {
				return mSortDirection == SortDirection.ASCENDING ? -1 : 1;
			}
		}
	}

	public static final class AppInstallTimeComparator implements Comparator<AppInfo> {

		private SortDirection mSortDirection;

		/**
		 * Compare {@link com.valdaza.apps.app.manager.types.AppInfo}s by the first install time of their package
		 * Note: Collections#sort(java.util.List, java.util.Comparator) is stable, so you can, for instance, sort by package name first
		 */
		public AppInstallTimeComparator() {
			// Defaults to ascending, so the earliest installed packages come first.
			this(SortDirection.ASCENDING);
		}

		public AppInstallTimeComparator(SortDirection sortDirection) {
			mSortDirection = sortDirection;
		}

		@Override
		public int compare(AppInfo app1, AppInfo app2) {
			long date1;
			long date2;

			date1 = app1.getLastModified();
			date2 = app2.getLastModified();
			
			// The ordering uses the firstInstallTime of each app's packageInfo field.
			date1 = app1.packageInfo.firstInstallTime;
			date2 = app2.packageInfo.firstInstallTime;

			if (date1 == date2) {
				return 0;
			} else if (date1 > date2) {
				// The result follows the same three-way rule as AppDateComparator, flipped by
				// mSortDirection.
				return mSortDirection == SortDirection.ASCENDING ? 1 : -1;
			} else {
				return mSortDirection == SortDirection.ASCENDING ? -1 : 1;
			}
		}
	}

	public static final class ApkSizeComparator implements Comparator<AppInfo> {

		private SortDirection mSortDirection;

		/**
		 * Compare {@link com.valdaza.apps.app.manager.types.AppInfo}s by apk size using {@link com.valdaza.apps.app.manager.types.AppInfo#getAppSize()}<br>
		 * Note: Collections#sort(java.util.List, java.util.Comparator) is stable, so you can, for instance, sort by package name first
		 */
		public ApkSizeComparator() {
			// Defaults to ascending, so the smallest apk comes first.
			this(SortDirection.ASCENDING);
		}

		public ApkSizeComparator(SortDirection sortDirection) {
			mSortDirection = sortDirection;
		}

		@Override
		public int compare(AppInfo app1, AppInfo app2) {
			long size1;
			long size2;

			// Sizes come from getAppSize. Equal sizes return 0, which leaves the incoming order
			// unchanged.
			size1 = app1.getAppSize();
			size2 = app2.getAppSize();

			if (size1 == size2) {
				return 0;
			} else if (size1 > size2) {
				return mSortDirection == SortDirection.ASCENDING ? 1 : -1;
			} else {
				return mSortDirection == SortDirection.ASCENDING ? -1 : 1;
			}
		}
	}
	
	public static final class BackupSizeComparator implements Comparator<AppInfo> {

		private SortDirection mSortDirection;
		private SharedPreferences mSharedPrefs;
		
		/**
		 * Compare {@link com.valdaza.apps.app.manager.types.AppInfo}s by backup size using {@link com.valdaza.apps.app.manager.types.AppInfo#getBackupSize(SharedPreferences)}<br>
		 * Note: Collections#sort(java.util.List, java.util.Comparator) is stable, so you can, for instance, sort by package name first
		 */
		public BackupSizeComparator(SharedPreferences sharedPrefs) {
			// Defaults to ascending, so the smallest backup comes first.
			this(SortDirection.ASCENDING, sharedPrefs);
		}
		
		public BackupSizeComparator(SortDirection sortDirection, SharedPreferences sharedPrefs) {
			mSortDirection = sortDirection;
			mSharedPrefs = sharedPrefs;
		}

		@Override
		public int compare(AppInfo app1, AppInfo app2) {
			long size1;
			long size2;
			
			// Each comparison reads the backup size through the shared preferences given at
			// construction, so the sort calls getBackupSize for every pair it compares.
			size1 = app1.getBackupSize(mSharedPrefs);
			size2 = app2.getBackupSize(mSharedPrefs);
			
			if (size1 == size2) {
				return 0;
			} else if (size1 > size2) {
				// A larger backup sorts after a smaller one in ascending order and before it in
				// descending order.
				return mSortDirection == SortDirection.ASCENDING ? 1 : -1;
			} else {
				return mSortDirection == SortDirection.ASCENDING ? -1 : 1;
			}
		}
	}
	
}
