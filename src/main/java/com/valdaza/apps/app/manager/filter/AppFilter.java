/*
 * Lists the filters offered for app and backup lists, each holding the string resource id of its
 * label.
 */
package com.valdaza.apps.app.manager.filter;

import com.valdaza.apps.R;

/**
 * Filters that can be applied to app and backup lists, each with its label
 * resource.
 */
public enum AppFilter {
	All_Apps(R.string.filter_all_apps),
	/**
	 * The three backup-type constants share one label, so getFilter returns the same id for
	 * different constants; tell them apart by the constant itself.
	 */
	Backup_Type_None(R.string.filter_by_backup_type),
	Backup_Type_Apk(R.string.filter_by_backup_type),
	Backup_Type_Full(R.string.filter_by_backup_type),
	Downloaded_Apps(R.string.filter_downloaded_apps),
	System_Apps(R.string.filter_system_apps),
	Internal_Storage_Apps(R.string.filter_internal_storage_apps),
	External_Storage_Apps(R.string.filter_external_storage_apps),
	Frozen_Apps(R.string.filter_frozen_apps),
	Defrosted_Apps(R.string.filter_defrosted_apps),
	/**
	 * The three install-location constants likewise share one label id.
	 */
	Auto_Install_Location(R.string.filter_by_install_location),
	Internal_Install_Location(R.string.filter_by_install_location),
	External_Install_Location(R.string.filter_by_install_location),
	Recently_Used_Apps(R.string.filter_recently_used_apps),
	Apps_With_Launcher_Intent(R.string.filter_launcher_apps),
	Running_Apps(R.string.filter_running_apps),
	App_Group(R.string.filter_by_app_group),
	All_Backups(R.string.filter_all_backups),
	User_Backups(R.string.filter_user_apps),
	/**
	 * Sys_Backups reuses the label id of System_Apps.
	 */
	Sys_Backups(R.string.filter_system_apps),
	Installed_Backups(R.string.filter_installed),
	UnInstalled_Backups(R.string.filter_not_installed),
	SameAsInstalled_Backups(R.string.filter_same_as_installed),
	OlderThanInstalled_Backups(R.string.filter_older_than_installed),
	NewerThanInstalled_Backups(R.string.filter_newer_than_installed),
	ApkOnly_Backups(R.string.filter_app_backup),
	ApkData_Backups(R.string.filter_app_data_backup),
	Custom_Backup_Filter(R.string.filter_custom_filter);
	
	private int filter;
	
	private AppFilter(int labelResId) {
		filter = labelResId;
	}
	
	/**
	 * Returns the label's string resource id, not an ordinal.
	 */
	public int getFilter() {
		return filter;
	}
}
