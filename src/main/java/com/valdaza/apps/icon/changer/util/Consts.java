/*
 * Holds preference keys, list-style values, system package names, storage paths and helper
 * download locations shared across the app.
 */
package com.valdaza.apps.icon.changer.util;

import com.valdaza.apps.root.Root;

public class Consts {
	
	// SharedPreference properties
	public static final String			PREF_TERMS_ACCEPETED				= "ic_terms_accepted";
	public static final String			PREF_SHOWED_METAMORPH_TIP			= "ic_showed_metamorph_tip";
	public static final String			PREF_SHOW_ODEX_WARNING				= "ic_show_odex_warning";
	public static final String			PREF_SHOW_THEME_CHOOSER_WARNING		= "ic_show_theme_chooser_warning";
	public static final String			PREF_NUM_TIMES_USED					= "ic_num_times_used";
	public static final String			PREF_LIST_STYLE						= "ic_list_style";
	public static final String			PREF_FAST_SCROLL_ENABLED			= "ic_enable_fast_scroll";
	public static final String			PREF_RESTORE_WALLPAPER_NEEDED		= "ic_restore_wallpaper_setting_needed";
	public static final String			PREF_RESTORE_WALLPAPER				= "ic_restore_wallpaper_setting";
	
	/**
	 * These are plain value strings rather than preference keys.
	 */
	public static final String			LIST_STYLE_GRIDVIEW					= "gridview";
	public static final String			LIST_STYLE_LISTVIEW					= "listview";
	
	// SystemUi, Framework and other packagenames
	public static final String			SYSTEMUI_PACKAGENAME				= "com.android.systemui";
	public static final String			FRAMEWORK_PACKAGENAME				= "android";
	public static final String			LAUNCHER_PACKAGENAME				= "com.android.launcher";
	public static final String			GOOGLE_PLAY_PACKAGENAME				= "com.android.vending";
	public static final String			GOOGLE_MAPS_PACKAGENAME				= "com.google.android.apps.maps";
	
	// SD card and sub-directories
	public static final String			EXTERNAL_STORAGE					= Root.getSdcardPath();
	/**
	 * The paths build on each other. ROMTOOLBOX_DIR ends in a slash so names can be appended
	 * directly, while WORKSPACE does not, which is why THUMBNAIL_DIRECTORY adds its own slash.
	 */
	public static final String			ROMTOOLBOX_DIR						= EXTERNAL_STORAGE + "/romtoolbox/";
	public static final String			WORKSPACE							= ROMTOOLBOX_DIR + "status_bar";
	public static final String			THUMBNAIL_DIRECTORY					= WORKSPACE + "/.thumbnails";
	public static final String			OLD_BACKUP_DIRECTORY				= ROMTOOLBOX_DIR + "ThemeManager/Backups";
	/**
	 * ICON_BACKUP_DIR and TMP_DIR end in a slash, unlike OLD_BACKUP_DIRECTORY, so callers
	 * appending file names must allow for the difference.
	 */
	public static final String			ICON_BACKUP_DIR						= ROMTOOLBOX_DIR + "icon-changer-backups/";
	
	public static final String			TMP_DIR								= ROMTOOLBOX_DIR + "tmp/";
	
	// File URLs
	public static final String			ZIP_UTIL_URL						= "https://files.example/rootbrowser/assets/zip";
	public static final String			ZIPALIGN_UTIL_URL					= "https://files.example/rootbrowser/assets/zipalign";
	public static final String			BUSYBOX_UTIL_URL					= "https://files.example/rootbrowser/assets/busybox";
	
	// Wallpaper backup setting
	public static final boolean			RESTORE_WALLPAPER_SETTING			= false;
}
