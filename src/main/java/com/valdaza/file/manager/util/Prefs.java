/*
 * Wraps the app's default SharedPreferences with typed getters and setters keyed by the KEY_
 * constants. It also turns stored strings into enums for the file list view, sort order and
 * toolbar position. Each setter commits at once, so a read right after a write sees the new value.
 * An unset key gets a hard-coded default string, while a stored string that matches no known value
 * falls back to a Constants default.
 */
package com.valdaza.file.manager.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valdaza.file.manager.Constants;
import com.valdaza.file.manager.comparators.FileSorter;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.toolbar.FileListToolbar;

public class Prefs {

	/**
	 * Every Prefs built from any Context of the same app reads and writes this same default
	 * preferences file.
	 */
	private SharedPreferences mPrefs;

	/**
	 * These strings are the storage keys. Renaming one orphans any value already saved under the
	 * old name.
	 */
	public static final String KEY_FILE_BROWSER_VIEW = "fb_list_view";
	public static final String KEY_TOOLBAR_VIEW = "fb_toolbar_view";
	public static final String KEY_SORT_TYPE = "fb_default_sort_type";
	public static final String KEY_DATE_FORMAT = "fb_date_format";
	public static final String KEY_TIME_FORMAT = "fb_time_format";
	public static final String KEY_LIST_FOLDERS_FIRST = "fb_list_folders_first";
	public static final String KEY_SHOW_HIDDEN_FILES = "fb_show_hidden_files";
	public static final String KEY_SHOW_STORAGE_BAR = "fb_show_storage_bar";
	public static final String KEY_EXPLORE_FILES = "fb_explore_files";
	public static final String KEY_EXPLORE_DIRECTORIES = "fb_explore_directories";
	public static final String KEY_EXPLORE_ZIP_FILES = "fb_explore_zip_files";
	public static final String KEY_EXPLORE_RAR_FILES = "fb_explore_rar_files";
	public static final String KEY_EXPLORE_TAR_FILES = "fb_explore_tar_files";
	public static final String KEY_EXPLORE_DATABASE_FILES = "fb_explore_database_files";
	public static final String KEY_ADD_PARENT_FOLDER = "fb_add_parent_folder";
	public static final String KEY_SAVE_BACKUP_ON_FILE_EDIT = "fb_save_backup_on_file_edit";
	public static final String KEY_ENABLE_FAST_SCROLL = "fb_enable_fast_scroll";
	public static final String KEY_SHOW_NAVIGATION_BAR = "fb_show_navigation_bar";
	public static final String KEY_DOWNLOADED_UTILS = "fb_downloaded_utils";
	public static final String KEY_SHOW_IMAGE_THUMBNAILS = "fb_show_image_thumbnails";
	public static final String KEY_HOME_DIRECTORY = "fb_home_directory";
	public static final String KEY_HOME_DIRECTORY_PANEL1 = "fb_home_directory_p1";
	public static final String KEY_HOME_DIRECTORY_PANEL2 = "fb_home_directory_p2";
	public static final String KEY_ON_BACK_PRESSED_BEHAVIOR = "fb_on_back_pressed_behavior";

	public Prefs(Context c) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(c);
	}

	public void setBoolean(String key, boolean value) {
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putBoolean(key, value);
		// commit() writes to storage synchronously and blocks the calling thread until the write
		// finishes.
		ed.commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPrefs.getBoolean(key, defValue);
	}

	public void setString(String key, String value) {
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putString(key, value);
		ed.commit();
	}

	public String getString(String key, String defValue) {
		return mPrefs.getString(key, defValue);
	}

	public void setInt(String key, int value) {
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putInt(key, value);
		ed.commit();
	}

	public int getInt(String key, int defValue) {
		return mPrefs.getInt(key, defValue);
	}

	public String getDateFormat() {
		// The date pattern and time pattern are joined with one space. With neither key set, the
		// result is "MMM dd, yyyy KK:mm:ss a".
		return getString(KEY_DATE_FORMAT, "MMM dd, yyyy") + " " + getString(KEY_TIME_FORMAT, "KK:mm:ss a");
	}

	/**
	 * Get the view type to display files
	 *
	 * @return enum for type of View to use
	 */
	public FileList.FileView getFileView() {
		// An unset key reads as "detailed_listview" and gives DETAILED_LISTVIEW. The Constants
		// default is returned only for a stored string that matches none of the three names.
		String key = getString(KEY_FILE_BROWSER_VIEW, "detailed_listview");
		if (key.equals("detailed_listview")) return FileList.FileView.DETAILED_LISTVIEW;
		if (key.equals("simple_listview")) return FileList.FileView.SIMPLE_LISTVIEW;
		if (key.equals("simple_gridview")) return FileList.FileView.SIMPLE_GRIDVIEW;
		return Constants.DEFAULT_FILE_LIST_VIEW_ENUM;
	}

	public FileSorter.SortTypes getSortType() {
		// The match is exact and case-sensitive. For example, a stored "s_size_desc" gives
		// SIZE_DESC, while "S_SIZE_DESC" or an unknown value falls through to
		// Constants.DEFAULT_SORT_TYPE_ENUM. An unset key gives NAME_ASC.
		String key = getString(KEY_SORT_TYPE, "s_name_asc");
		if (key.equals("s_name_asc")) return FileSorter.SortTypes.NAME_ASC;
		if (key.equals("s_name_desc")) return FileSorter.SortTypes.NAME_DESC;
		if (key.equals("s_date_asc")) return FileSorter.SortTypes.DATE_ASC;
		if (key.equals("s_date_desc")) return FileSorter.SortTypes.DATE_DESC;
		if (key.equals("s_size_asc")) return FileSorter.SortTypes.SIZE_ASC;
		if (key.equals("s_size_desc")) return FileSorter.SortTypes.SIZE_DESC;
		if (key.equals("s_type_asc")) return FileSorter.SortTypes.TYPE_ASC;
		if (key.equals("s_type_desc")) return FileSorter.SortTypes.TYPE_DESC;
		return Constants.DEFAULT_SORT_TYPE_ENUM;
	}

	/**
	 * Get the enum for user's preferred toolbar view.
	 *
	 * @return enum type for toolbar view
	 */
	public FileListToolbar.ToolbarView getToolbarView() {
		// An unset key reads as "toolbar_gone" and gives GONE. Constants.TOOLBAR_VIEW is reached
		// only for a stored value other than "toolbar_top", "toolbar_btm" or "toolbar_gone".
		String key = getString(KEY_TOOLBAR_VIEW, "toolbar_gone");
		if (key.equals("toolbar_top")) {
			return FileListToolbar.ToolbarView.TOP_TOOLBAR;
		} else if (key.equals("toolbar_btm")) {
			return FileListToolbar.ToolbarView.BTM_TOOLBAR;
		} else if (key.equals("toolbar_gone")) {
			return FileListToolbar.ToolbarView.GONE;
		}
		return Constants.TOOLBAR_VIEW;
	}

}
