/*
 * Reads and writes app-list settings in one SharedPreferences store, held by the Prefs superclass.
 * Per-list keys are the base key followed by a suffix, so several lists, the default being
 * "main_app_list", keep separate settings side by side. Enum settings are saved as their
 * toString() text and read back by scanning values() for an equal string, falling back to a
 * default when the value is absent or unrecognised. Package lists are stored as one comma-joined
 * string and split on read. After setBaseKey, every later prefixed read and write uses the new
 * prefix.
 */
package com.valdaza.apps.app.manager.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valdaza.apps.app.manager.adapter.AdapterPrefs;
import com.valdaza.apps.app.manager.adapter.AdapterPrefs.AppItemStyle;
import com.valdaza.apps.app.manager.adapter.AdapterPrefs.AppListStyle;
import com.valdaza.apps.app.manager.data.AppList;
import com.valdaza.apps.app.manager.data.AppStorageBar;
import com.valdaza.apps.app.manager.util.AppFilter.FilterType;
import com.valdaza.apps.app.manager.util.AppSorter.AppSortType;
import com.valdaza.apps.linearcolorbar.StorageBar.StorageBarType;
import com.valdaza.apps.util.main.Prefs;
import com.jrummyapps.appmanager.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppPrefs extends Prefs {
    
    /**
     * Lines up by index with CLICK_ACTIONS: index 1 pairs R.string.action_dialog with
     * "app_actions_dialog", so reordering one array means reordering the other.
     */
    public static final int[] CLICK_ACTION_STRING_IDS = {
	R.string.action_app_details_page,
	R.string.action_dialog,
	R.string.action_launch_app,
	R.string.action_select_the_app
    };
    
    public static final String[] CLICK_ACTIONS = {
	"app_details_page",
	"app_actions_dialog",
	"launch_the_app",
	"select_the_app"
    };
    
    public static final String DEFAULT_PREF_KEY = "main_app_list";
    
    public static final String KEY_APP_ITEM_CLICK_ACTION = "app_item_click_action";
    public static final String KEY_APP_ITEM_LONG_CLICK_ACTION = "app_item_long_click_action";
    /**
     * Both defaults are entries of CLICK_ACTIONS: a tap opens the actions dialog and a long tap
     * opens the details page.
     */
    public static final String PREF_DEFAULT_ITEM_CLICK_ACTION = "app_actions_dialog";
    public static final String PREF_DEFAULT_ITEM_LONG_CLICK_ACTION = "app_details_page";
    
    /**
     * Key suffixes appended to the base key, so with the default base key the list style lives
     * under "main_app_list__applist_style".
     */
    public static final class AppListPrefs {
	public static final String KEY_APPLIST_STYLE = "__applist_style";
	public static final String KEY_APPITEM_STYLE = "__appitem_style";
	public static final String KEY_SHOW_BACKUP_ICON = "__show_backup_icon";
	public static final String KEY_SHOW_PROCESS_ICON = "__show_process_icon";
	public static final String KEY_USE_APP_COLORS = "__use_app_colors";
	public static final String KEY_DATE_FORMAT = "__app_date_format";
	public static final String KEY_SHOW_APP_VERSION = "__show_app_version";
	public static final String KEY_HIDDEN_PACKAGES = "__hidden_packages";
	public static final String KEY_ENABLE_FAST_SCROLL = "__enable_fast_scroll";
	public static final String KEY_APP_SORT_TYPE = "__app_sort_type";
	public static final String KEY_APP_FILTER_TYPE = "__app_filter_type";
	public static final String KEY_APP_GROUP = "__app_group";
	public static final String KEY_SHOW_STORAGE_BAR = "__show_storage_bar";
	public static final String KEY_STORAGE_BAR_TYPE = "__storage_bar_type";
	public static final String KEY_LIST_DOWNLOADED_APPS_FIRST = "__list_downloaded_apps_first";
	/**
	 * getHiddenPackages and getAppGroup split their stored strings on this.
	 */
	public static final String PACKAGE_SEPERATOR = ",";
	
	public static final String KEY_SAVED_APP_GROUP = "__saved_app_group";
    }
    
    public static final class BackupListPrefs {
	public static final String KEY_CUSTOM_FILTER_APP_TYPE = "__custom_filter_app_type";
	public static final String KEY_CUSTOM_FILTER_BACKUP_TYPE = "__custom_filter_backup_type";
	public static final String KEY_CUSTOM_FILTER_INSTALL_TYPE = "__custom_filter_install_type";
    }
    
    /**
     * Prefix shared by every *WithKey accessor and every settings getter and setter below, so
     * changing it redirects them all.
     */
    protected String mBaseKey;
    
    public AppPrefs(Context context) {
	this(PreferenceManager.getDefaultSharedPreferences(context), DEFAULT_PREF_KEY);
    }

    public AppPrefs(SharedPreferences prefs) {
	this(prefs, DEFAULT_PREF_KEY);
    }
    
    public AppPrefs(Context context, String baseKey) {
	this(PreferenceManager.getDefaultSharedPreferences(context), baseKey);
    }
    
    public AppPrefs(AppList appList) {
	// Takes the list's own key as prefix, so each AppList reads and writes its own settings.
	this(appList.getContext(), appList.getKey());
    }
    
    /**
     * Every other constructor ends here, with the store passed to Prefs and the prefix kept for
     * key building.
     */
    public AppPrefs(SharedPreferences prefs, String baseKey) {
	super(prefs);
	
	this.mBaseKey = baseKey;
    }
    
    /**
     * Returns this for chaining. Values stored under the old prefix stay where they are and are
     * not copied over.
     */
    public AppPrefs setBaseKey(String baseKey) {
	mBaseKey = baseKey;
	return this;
    }
    
    public String getKey() {
	return mBaseKey;
    }
    
    /**
     * The *WithKey methods store caller-chosen suffixes under this list's prefix: key "_x" with
     * the default base key becomes "main_app_list_x".
     */
    public void setBooleanWithKey(String key, boolean b) {
	setBoolean(mBaseKey + key, b);
    }
    
    public boolean getBooleanWithKey(String key, boolean b) {
	return getBoolean(mBaseKey + key, b);
    }
    
    public void setStringWithKey(String key, String s) {
	setString(mBaseKey + key, s);
    }
    
    public String getStringWithKey(String key, String s) {
	return getString(mBaseKey + key, s);
    }
    
    public void setIntWithKey(String key, int i) {
	setInt(mBaseKey + key, i);
    }
    
    public int getIntWithKey(String key, int i) {
	return getInt(mBaseKey + key, i);
    }
    
    /**
     * Reads then writes the negated value, with an unset key counting as defValue. The first
     * toggle with defValue true therefore stores false.
     */
    public void toggleBooleanWithKey(String key, boolean defValue) {
	boolean current = getBoolean(mBaseKey + key, defValue);
	setBoolean(mBaseKey + key, !current);
    }
    
    /**
     * A missing or unrecognised style string, or a null date format, leaves that AdapterPrefs
     * default untouched. The flags default here to false for the backup icon and true for the
     * process icon, app colors and version.
     */
    public AdapterPrefs getAdapterPrefs() {
	AdapterPrefs prefs = new AdapterPrefs();
	
	String applistStyle = getString(mBaseKey + AppListPrefs.KEY_APPLIST_STYLE, null);
	String appitemStyle = getString(mBaseKey + AppListPrefs.KEY_APPITEM_STYLE, null);
	boolean showBackupIcon = getBoolean(mBaseKey + AppListPrefs.KEY_SHOW_BACKUP_ICON, false);
	boolean showProcessIcon = getBoolean(mBaseKey + AppListPrefs.KEY_SHOW_PROCESS_ICON, true);
	boolean useAppColors = getBoolean(mBaseKey + AppListPrefs.KEY_USE_APP_COLORS, true);
	String dateFormat = getString(mBaseKey + AppListPrefs.KEY_DATE_FORMAT, null);
	boolean showAppVersion = getBoolean(mBaseKey + AppListPrefs.KEY_SHOW_APP_VERSION, true);
	
	if (applistStyle != null) {
	    for(AppListStyle style : AppListStyle.values()) {
		// Matches against toString(), the same form saveAppListStyle and saveAppItemStyle write.
		if (style.toString().equals(applistStyle)) {
		    prefs.appListStyle = style;
		    break;
		}
	    }
	}
	
	if (appitemStyle != null) {
	    for(AppItemStyle style : AppItemStyle.values()) {
		if (style.toString().equals(appitemStyle)) {
		    prefs.appItemStyle = style;
		    break;
		}
	    }
	}
	
	if (dateFormat != null) {
	    prefs.dateFormat = dateFormat;
	}
	
	prefs.showAppColors = useAppColors;
	prefs.showBackupIcon = showBackupIcon;
	prefs.showProcessIcon = showProcessIcon;
	prefs.showAppVersion = showAppVersion;
	return prefs;
    }
    
    public void saveAppListStyle(AppListStyle style) {
	setString(mBaseKey + AppListPrefs.KEY_APPLIST_STYLE, style.toString());
    }
    
    public void saveAppItemStyle(AppItemStyle style) {
	setString(mBaseKey + AppListPrefs.KEY_APPITEM_STYLE, style.toString());
    }
    
    /**
     * Stores each field under its prefixed key, using the same toString() form the getters parse.
     */
    public void saveAdapterPrefs(AdapterPrefs prefs) {
	saveAppListStyle(prefs.appListStyle);
	saveAppItemStyle(prefs.appItemStyle);
	setBoolean(mBaseKey + AppListPrefs.KEY_SHOW_BACKUP_ICON, prefs.showBackupIcon);
	setBoolean(mBaseKey + AppListPrefs.KEY_SHOW_PROCESS_ICON, prefs.showProcessIcon);
	setBoolean(mBaseKey + AppListPrefs.KEY_USE_APP_COLORS, prefs.showAppColors);
	setString(mBaseKey + AppListPrefs.KEY_DATE_FORMAT, prefs.dateFormat);
	setBoolean(mBaseKey + AppListPrefs.KEY_SHOW_APP_VERSION, prefs.showAppVersion);
    }
    
    public void saveSortType(AppSortType sortType) {
	setString(mBaseKey + AppListPrefs.KEY_APP_SORT_TYPE, sortType.toString());
    }
    
    /**
     * An absent value, or text matching no current constant such as a name that has since changed,
     * falls back to Name_Asc.
     */
    public AppSortType getAppSortType() {
	String sortType = getString(mBaseKey + AppListPrefs.KEY_APP_SORT_TYPE, null);
	if (sortType == null) return AppSortType.Name_Asc;
	
	for(AppSortType type : AppSortType.values()) {
	    if (type.toString().equals(sortType)) {
		return type;
	    }
	}
	
	return AppSortType.Name_Asc;
    }
    
    public FilterType getAppFilterType() {
	return getAppFilterType(FilterType.All_Apps);
    }
    
    /**
     * Same lookup as getAppSortType but with a caller-chosen default; the no-argument overload
     * passes All_Apps.
     */
    public FilterType getAppFilterType(FilterType def) {
	String filterType = getString(mBaseKey + AppListPrefs.KEY_APP_FILTER_TYPE, null);
	if (filterType == null) return def;
	
	for(FilterType type : FilterType.values()) {
	    if (type.toString().equals(filterType)) {
		return type;
	    }
	}
	
	return def;
    }
    
    public boolean enableFastScroll() {
	return getBoolean(mBaseKey + AppListPrefs.KEY_ENABLE_FAST_SCROLL, true);
    }
    
    /**
     * Returns a new mutable list on each call. By String.split rules, "a,b," gives [a, b], since
     * trailing empties are dropped, while an empty stored string gives a single empty entry.
     */
    public List<String> getHiddenPackages() {
	List<String> hiddenPackages = new ArrayList<String>();
	String hiddenPackagesStr = getString(mBaseKey + AppListPrefs.KEY_HIDDEN_PACKAGES, null);
	if (hiddenPackagesStr == null) {
	    return hiddenPackages;
	}
	hiddenPackages.addAll(Arrays.asList(hiddenPackagesStr.split(AppListPrefs.PACKAGE_SEPERATOR)));
	return hiddenPackages;
    }
    
    public List<String> getAppGroup(String group) {
	List<String> appGroup = new ArrayList<String>();
	// Unlike the other getters, the key prefix here is the group argument, not the base key.
	String appGroupStr = getString(group + AppListPrefs.KEY_APP_GROUP, null);
	if (appGroupStr == null) {
	    return appGroup;
	}
	appGroup.addAll(Arrays.asList(appGroupStr.split(AppListPrefs.PACKAGE_SEPERATOR)));
	return appGroup;
    }
    
    /**
     * An unset key yields def; the no-argument form passes false.
     */
    public boolean showStorageBar(boolean def) {
	return getBoolean(mBaseKey + AppListPrefs.KEY_SHOW_STORAGE_BAR, def);
    }
    
    public boolean showStorageBar() {
	return showStorageBar(false);
    }
    
    public void saveStorageBarType(AppStorageBar storageBar) {
	saveStorageBarType(storageBar.getStorageBarType());
    }
    
    public void saveStorageBarType(StorageBarType storageBarType) {
	setString(mBaseKey + AppListPrefs.KEY_STORAGE_BAR_TYPE, storageBarType.toString());
    }
    
    public StorageBarType getStorageBarType() {
	// The read default is Internal_Storage_Bar's own text, so an unset key matches that constant
	// in the loop. Unrecognised text reaches the same default after the loop.
	String storageBarType = getString(mBaseKey + AppListPrefs.KEY_STORAGE_BAR_TYPE, StorageBarType.Internal_Storage_Bar.toString());
	for(StorageBarType type : StorageBarType.values()) {
	    if (type.toString().equals(storageBarType)) {
		return type;
	    }
	}
	return StorageBarType.Internal_Storage_Bar;
    }
}
