package com.valdaza.file.manager;

import android.os.Environment;

import com.valdaza.file.manager.comparators.FileSorter;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.toolbar.FileListToolbar;

import java.io.File;

/**
 * Default paths, preference keys and preference defaults for the file manager. Every value is
 * fixed once, when the class is initialized.
 */
public class Constants {

	public static final String	ACTION_INSTALL_SHORTCUT	= "com.android.launcher.action.INSTALL_SHORTCUT";
	public static final String	BASE_URL				= "https://files.example/base/";

	/**
	 * Reads the EXTERNAL_STORAGE environment variable, falling back to
	 * /storage/sdcard0, /storage/emulated/legacy and finally /sdcard
	 * 
	 * @return The path to the external storage directory
	 */
	public static final String getSdcard() {
		// This runs during static initialization, so a storage path added or mounted later is not
		// picked up. When EXTERNAL_STORAGE is set it is returned without checking that the
		// directory exists. The fallbacks are probed only when it is unset.
		String path = System.getenv("EXTERNAL_STORAGE");
		if (path != null)
			return path;
		else {
			// Candidates are checked in this order. /sdcard is returned without any existence
			// check.
			if (new File("/storage/sdcard0").exists())
				return "/storage/sdcard0";
			else if (new File("/storage/emulated/legacy").exists())
				return "/storage/emulated/legacy";
			else
				return "/sdcard";
		}
	}
	
	/**
	 * Returns the first SECONDARY_STORAGE entry that is an existing directory. When the variable
	 * is unset or no entry qualifies, the result is /mnt/sdcard-ext.
	 */
	public static final String getRemovableSdcard() {
		String path = System.getenv("SECONDARY_STORAGE");
		if (path != null) {
			// The variable can list several mount points separated by colons. For example,
			// "/storage/sdcard1:/storage/usbdisk" yields two candidates, tried left to right.
			String[] paths = path.split(":");
			for (String p : paths) {
				if (new File(p).isDirectory())
					return p;
			}
		}
		if (new File("/mnt/sdcard-ext").isDirectory())
			return "/mnt/sdcard-ext";
		else
			return "/mnt/sdcard-ext";
	}

	/** Path to the external storage directory **/
	public static final String	EXTERNAL_STORAGE			= getSdcard();
	
	/** Path to the removable sd card directory, the first existing SECONDARY_STORAGE entry or /mnt/sdcard-ext **/
	public static final String	SDCARD_EXTENSION			= getRemovableSdcard();

	/** Saved RomToolbox files on internal memory **/
	public static final String	ROMTOOLBOX_EXTERNAL_STORAGE	= EXTERNAL_STORAGE + File.separator + "romtoolbox";

	/** Path to default directory to save extracted files **/
	public static final String	EXTRACTED_DIR				= EXTERNAL_STORAGE + "/Extracted";

	/** Path to default directory to save application files **/
	public static final String	APP_FILES_DIR				= EXTERNAL_STORAGE + "/.RootBrowser";

	/** Path to temporary directory for storage **/
	public static final String	TEMP_STORAGE				= APP_FILES_DIR + "/.tmp";

	///////////////////////////////////////////////////////////////////////////
	///						File Browser Default Values						///
	///////////////////////////////////////////////////////////////////////////

	/** Default name for symbolic links **/
	public static final String	SYMLINK_NAME				= "Shortcut";

	/** Default name for copies **/
	public static final String	COPY_NAME					= "Copy";

	/** Browse to action **/
	public static final String	BROWSE_TO_ACTION			= "com.valdaza.root.browser.action.BROWSE_TO";

	/** Browse to path key **/
	public static final String	KEY_BROWSE_TO_PATH			= "browse_to_path";

	/** Android system directory **/
	public static final String	ANDROID_SYSTEM_DIRECTORY	= "/system";
	
	/** Android data directory **/
	public static final String	DATA_DIRECTORY				= "/data";

	/** Default home directory path panel 1 **/
	public static final String	DEFAULT_HOME_DIRECTORY_PANEL1	= "/";
	
	/** Default home directory path panel 2 **/
	public static final String	DEFAULT_HOME_DIRECTORY_PANEL2	= Environment
																.getExternalStorageDirectory().getAbsolutePath();

	/** default home directory if unspecified in preferences **/
	public static final String	DEFAULT_HOME_DIRECTORY		= "/";

	/* Default preference values */
	public static final boolean	SHOW_HIDDEN_FILES			= true;
	/**
	 * Used when the user has not set the matching preference.
	 */
	public static final boolean	LIST_FOLDERS_FIRST			= true;
	public static final boolean	SHOW_SPECIAL_FILE_ICONS		= true;
	public static final boolean	SHOW_IMAGE_THUMBNAILS		= true;
	public static final boolean	NAVIGATION_BAR_BROWSING		= true;
	public static final boolean	SHOW_NAVIGATION_BAR			= true;
	public static final boolean	SHOW_STORAGE_BAR				= false;

	/* File Sorting Types (Key) */
	public static final String	NAME_ASC					= "s_name_asc";
	/**
	 * DEFAULT_SORT_TYPE repeats NAME_ASC's value, and DEFAULT_SORT_TYPE_ENUM names the same order.
	 * Change all three together so the string and enum defaults agree.
	 */
	public static final String	NAME_DESC					= "s_name_desc";
	public static final String	DATE_ASC					= "s_date_asc";
	public static final String	DATE_DESC					= "s_date_desc";
	public static final String	SIZE_ASC					= "s_size_asc";
	public static final String	SIZE_DESC					= "s_size_desc";
	public static final String	TYPE_ASC					= "s_type_asc";
	public static final String	TYPE_DESC					= "s_type_desc";

	/** Default sort type **/
	public static final FileSorter.SortTypes	DEFAULT_SORT_TYPE_ENUM	= FileSorter.SortTypes.NAME_ASC;

	/** Default sort type **/
	public static final String	DEFAULT_SORT_TYPE			= "s_name_asc";

	/** File view types (Key) **/
	public static final String	DETAILED_LISTVIEW			= "detailed_listview";
	/**
	 * DEFAULT_FILE_LIST_VIEW repeats DETAILED_LISTVIEW's value.
	 */
	public static final String	SIMPLE_LISTVIEW				= "simple_listview";
	public static final String	SIMPLE_GRIDVIEW				= "simple_gridview";

	/**
	 * Enum counterpart of DEFAULT_FILE_LIST_VIEW. Both name the detailed list view and must change
	 * together.
	 */
	public static final FileList.FileView DEFAULT_FILE_LIST_VIEW_ENUM = FileList.FileView.DETAILED_LISTVIEW;
	/** Default file list view type **/
	public static final String	DEFAULT_FILE_LIST_VIEW		= "detailed_listview";

	/** Exit types (Key) **/
	public static final String	EXIT_ON_FIRST_ATTEMPT		= "exit_on_first_attempt";
	/**
	 * BACK_PRESSED_BEHAVIOR defaults to this key.
	 */
	public static final String	EXIT_ON_SECOND_ATTEMPT		= "exit_on_second_attempt";
	public static final String	NEVER_EXIT					= "never_exit";
	/** Default back behavior **/
	public static final String	BACK_PRESSED_BEHAVIOR		= EXIT_ON_SECOND_ATTEMPT;

	/** Default save backup on file edit behavior **/
	public static final boolean	SAVE_BACKUP_ON_FILE_EDIT	= false;

	/** Default enable fast scroll behavior **/
	public static final boolean	ENABLE_FAST_SCROLL			= true;

	/* Default explore options */
	public static final boolean	EXPLORE_ZIP_FILES			= true;
	public static final boolean	EXPLORE_TAR_FILES			= true;
	public static final boolean	EXPLORE_RAR_FILES			= true;
	public static final boolean	EXPLORE_DATABASE_FILES		= true;
	public static final boolean	EXPLORE_DIRECTORIES			= true;
	public static final boolean	EXPLORE_FILES				= true;

	public static final boolean	ADD_PARENT_FOLDER			= true;

	/* Toolbar viewing options */
	public static final String	TOOLBAR_TOP				= "toolbar_top";
	/**
	 * String keys for toolbar placement. The enum default TOOLBAR_VIEW is GONE.
	 */
	public static final String	TOOLBAR_BTM				= "toolbar_btm";
	public static final String	TOOLBAR_GONE			= "toolbar_gone";
	public static final FileListToolbar.ToolbarView TOOLBAR_VIEW = FileListToolbar.ToolbarView.GONE;

	/**
	 * Arrays are single shared static instances, so writing into an element changes the default
	 * for every reader.
	 */
	public static final FileListToolbar.ToolbarItem[] MAIN_TOOLBAR_ITEMS = {
			FileListToolbar.ToolbarItem.GO_HOME, FileListToolbar.ToolbarItem.UP_DIR,
			FileListToolbar.ToolbarItem.MULTI_SEL, FileListToolbar.ToolbarItem.JUMP_TO_DIR,
			FileListToolbar.ToolbarItem.NEW_FILE, FileListToolbar.ToolbarItem.FILE_VIEW,
			FileListToolbar.ToolbarItem.GO_BACK, FileListToolbar.ToolbarItem.GO_FRWD,
			FileListToolbar.ToolbarItem.SORT_TYPE, FileListToolbar.ToolbarItem.SEARCH,
			FileListToolbar.ToolbarItem.FILTER, FileListToolbar.ToolbarItem.BOOKMARKS,
			FileListToolbar.ToolbarItem.REFRESH, FileListToolbar.ToolbarItem.PREFERENCES,
			FileListToolbar.ToolbarItem.EXIT };

	public static final FileListToolbar.ToolbarItem[] ACTION_TOOLBAR_ITEMS = {
			FileListToolbar.ToolbarItem.CANCEL_MULTI_SEL, FileListToolbar.ToolbarItem.SELECT_ALL,
			FileListToolbar.ToolbarItem.UNSELECT_ALL, FileListToolbar.ToolbarItem.COPY_FILES,
			FileListToolbar.ToolbarItem.MOVE_FILES, FileListToolbar.ToolbarItem.DELETE_FILES,
			FileListToolbar.ToolbarItem.COMPRESS_FILES, FileListToolbar.ToolbarItem.SHARE_FILES };

	/* Last directory */
	public static final String LAST_DIRECTORY = null;

	/* Date format to use */
	public static final String DEFAULT_DATE_FORMAT = "MMM dd, yyyy";
	/**
	 * KK is the 0-11 hour of the am/pm half, so half past noon formats as "00:30:00 PM".
	 */
	public static final String DEFAULT_TIME_FORMAT = "KK:mm:ss a";
	/**
	 * The two patterns are joined by one space, giving "MMM dd, yyyy KK:mm:ss a".
	 */
	public static final String DATE_FORMAT = DEFAULT_DATE_FORMAT + " " + DEFAULT_TIME_FORMAT;
	
}
