/*
 * Stores per-list display settings for an app list in SharedPreferences through the PrefStore
 * helpers, building every key by prepending the current prefix so several lists can keep separate
 * settings in one preference file. Enum settings are saved as their toString() text and read back
 * by scanning the enum's values() for an equal string. When the key is missing or the text matches
 * no constant, a default is used instead. Changing the prefix with setPrefix redirects all later
 * reads and writes, so set it before loading or saving.
 */
package com.valdaza.apps.app.manager.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.applist.AppListView;
import com.valdaza.apps.app.manager.cloudlist.ColorMode;
import com.valdaza.apps.app.manager.cloudlist.ListMode;
import com.valdaza.apps.app.manager.cloudlist.ListOptions;
import com.valdaza.apps.app.manager.filter.AppFilter;
import com.valdaza.apps.app.manager.filter.SortType;
import com.valdaza.apps.linearcolorbar.StorageBarType;
import com.valdaza.apps.util.prefs.PrefStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppListPreferences extends PrefStore {
	
    /**
     * Labels and keys for the item click actions are index-aligned, four entries each: the label
     * at position i describes the key at position i, so edit both arrays together.
     */
    public static final int[] ACTION_LABELS = {
        ResourceIds.action_app_details_page,
        ResourceIds.action_dialog,
        ResourceIds.action_launch_app,
        ResourceIds.action_select_the_app
    };
    public static final String[] ACTION_KEYS = {
        "app_details_page",
        "app_actions_dialog",
        "launch_the_app",
        "select_the_app"
    };
	
	/**
	 * Prepended to every key with no separator; the built-in keys start with "__", so under the
	 * default prefix the sort key is "main_app_list__app_sort_type".
	 */
	protected String prefix;
	
	public AppListPreferences(Context context) {
		// Uses the app's default preference file with the main list's prefix.
		this(PreferenceManager.getDefaultSharedPreferences(context), "main_app_list");
	}
	
	public AppListPreferences(Context context, String listName) {
		this(PreferenceManager.getDefaultSharedPreferences(context), listName);
	}
	
	public AppListPreferences(SharedPreferences prefs, String appListPrefix) {
		super(prefs);
		this.prefix = appListPrefix;
	}
	
	public AppListPreferences(final AppListView view) {
		this(view.getPreferences(), view.getPreferencePrefix());
	}

	public AppFilter getFilterType(AppFilter defValue) {
        // A missing key returns defValue at once; a stored name that matches no AppFilter constant
        // falls through the loop to the same default.
        String type = getString(prefix + "__app_filter_type", null);
        if (type == null) {
        	return defValue;
        }
        
        AppFilter[] filters = AppFilter.values();
        for (AppFilter f : filters) {
        	if (f.toString().equals(type)) {
        		return f;
        	}
        }
        
		return defValue;
	}
	
	/**
	 * Returns this so calls can be chained, e.g. new
	 * AppListPreferences(ctx).setPrefix(name).getSortType().
	 */
	public AppListPreferences setPrefix(String prefix) {
		this.prefix = prefix;
		return this;
	}
	
	public String getPrefix() {
		return this.prefix;
	}
	
    /**
     * Writes the seven values that loadDisplayOptions reads back under the same keys; the two key
     * lists must stay in step for options to round-trip.
     */
    public void saveDisplayOptions(ListOptions options) {
    	saveAppListStyle(options.listMode);
    	saveItemStyle(options.colorMode);
    	putBoolean(prefix + "__show_backup_icon", options.showBackupIcon);
    	putBoolean(prefix + "__show_process_icon", options.showProcessIcon);
    	putBoolean(prefix + "__use_app_colors", options.useAppColors);
    	putString(prefix + "__app_date_format", options.dateFormat);
    	putBoolean(prefix + "__show_app_version", options.showAppVersion);
    }
    
    public void saveItemStyle(ColorMode style) {
        putString(prefix + "__appitem_style", style.toString());
    }
    
    public void saveAppListStyle(ListMode style) {
        putString(prefix + "__applist_style", style.toString());
    }
    
    public void saveSortType(SortType type) {
        putString(prefix + "__app_sort_type", type.toString());
    }
    
    public void saveStorageBarType(StorageBarType type) {
        putString(prefix + "__storage_bar_type", type.toString());
    }

	/**
	 * The caller's key is appended verbatim, so key "x" under prefix "main_app_list" is stored as
	 * "main_app_listx"; the key must carry its own separator.
	 */
	public void putStringPref(String key, String appListStylePref) {
		putString(prefix + key, appListStylePref);
	}
	
	public void putBooleanPref(String key, boolean useBooleanValue) {
		putBoolean(prefix + key, useBooleanValue);
	}
	
	public void putIntPref(String key, int i) {
		putInt(prefix + key, i);
	}
	
	public int getIntPref(String key, int defValue) {
		return getInt(prefix + key, defValue);
	}
    
    /**
     * Starts from a fresh ListOptions, so list mode, color mode and date format keep ListOptions'
     * own defaults unless a value is stored and, for the enums, matches a constant.
     */
    public ListOptions loadDisplayOptions() {
    	ListOptions options = new ListOptions();
        
        String appListStyle = getString(prefix + "__applist_style", null);
        String itemStyle = getString(prefix + "__appitem_style", null);
        // These booleans take their defaults here rather than from ListOptions: backup icon off,
        // and process icon, app colors and version on when never saved.
        boolean showBackupIcon = getBoolean(prefix + "__show_backup_icon", false);
        boolean showProcessIcon = getBoolean(prefix + "__show_process_icon", true);
        boolean useAppColors = getBoolean(prefix + "__use_app_colors", true);
        String dateFormat = getString(prefix + "__app_date_format", null);
        boolean showAppVersion = getBoolean(prefix + "__show_app_version", true);
                
        if (appListStyle != null) {
            ListMode[] allModes = ListMode.values();
            for (ListMode m : allModes) {
            	if (m.toString().equals(appListStyle)) {
            		options.listMode = m;
            		break;
            	}
            }
        }
        
        if (itemStyle != null) {
            ColorMode[] allStyles = ColorMode.values();
            for (ColorMode s : allStyles) {
            	if (s.toString().equals(itemStyle)) {
            		options.colorMode = s;
            		break;
            	}
            }
        }
        
        if (dateFormat != null) {
        	options.dateFormat = dateFormat;
        }
        
        options.useAppColors = useAppColors;
        options.showBackupIcon = showBackupIcon;
        options.showProcessIcon = showProcessIcon;
        options.showAppVersion = showAppVersion;
        
        return options;
    }
    
    /**
     * Reads under the prefix passed in, not the field, and splits on commas, so "a,b" yields [a,
     * b]; a missing key gives an empty, modifiable list.
     */
    public List<String> getAppGroups(String prefix) {
    	List<String> groupList = new ArrayList<String>();
    	String file = getString(prefix + "__app_group", null);
    	if (file != null) {
    		groupList.addAll(Arrays.asList(file.split(",")));
    	}
    	return groupList;
    }
    
    /**
     * Name_Asc is returned both when nothing is stored and when the stored text names no SortType
     * constant.
     */
    public SortType getSortType() {
        SortType sort = SortType.Name_Asc;
        
        String sortType = getString(
        		prefix + "__app_sort_type", null);
        
        if (sortType != null) {
            boolean sortTypeFound = false;
            SortType[] sortTypes = SortType.values();
            for (SortType s : sortTypes) {
            	if (s.toString().equals(sortType)) {
            		sort = s;
            		sortTypeFound = true;
            		break;
            	}
            }
            
            if (!sortTypeFound) {
            	sort = SortType.Name_Asc;
            }
        }
        else {
        	sort = SortType.Name_Asc;
        }
        
        return sort;
    }
    
    public boolean isFastScrollEnabled() {
    	return getBoolean(prefix + "__enable_fast_scroll", true);
    }

	/**
	 * Same comma split as getAppGroups, but under this object's own prefix.
	 */
	public List<String> getHiddenPackages() {
		List<String> packages = new ArrayList<String>();
		String hiddenPackages = getString(
				prefix + "__hidden_packages", null);
		if (hiddenPackages != null) {
			packages.addAll(Arrays.asList(hiddenPackages.split(",")));
		}
		
		return packages;
	}

	public StorageBarType getStorageBarType() {
        StorageBarType sb = StorageBarType.Internal_Storage_Bar;
        
        // The default handed to getString is the default constant's own text, so a missing key
        // still matches Internal_Storage_Bar in the loop; only an unrecognised stored value
        // reaches the fallback.
        String sbType = getString(
        		prefix + "__storage_bar_type", sb.toString());
        
        boolean sbTypeFound = false;
        StorageBarType[] sbTypes = StorageBarType.values();
        for (StorageBarType t : sbTypes) {
        	if (t.toString().equals(sbType)) {
        		sb = t;
        		sbTypeFound = true;
        		break;
        	}
        }
        
        if (!sbTypeFound) {
        	sb = StorageBarType.Internal_Storage_Bar;
        }
        
        return sb;
	}

}
