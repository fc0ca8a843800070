/*
 * Reads remote JSON manifests of status bar icon packs and checks them against the drawables
 * actually present in the system UI and framework APKs. parseMainManifest turns the top-level list
 * into maps keyed by the KEY_ constants. cleanUpManifests then resolves each entry to a package,
 * APK path, density folder and drawable path, and drops entries it cannot find as well as later
 * duplicates by name. listFilesInZip supplies the APK entry names used for those lookups.
 */
package com.valdaza.apps.icon.changer.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.valdaza.apps.util.download.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManifestReader {
	
	private static final String	TAG						= "ManifestReader";
	
	public static final String	FRAMEWORK_PNAME			= "android";
	public static final String	SYSTEMUI_PNAME			= "com.android.systemui";
	/**
	 * Several packages in one string are joined by PNAME_SEPERATOR. cleanUpManifests splits them
	 * and tries them in order, so systemui is searched before the framework.
	 */
	public static final String	SYSTEMUI_AND_FRAMEWORK	= SYSTEMUI_PNAME + ";" + FRAMEWORK_PNAME;
	
	public static final String	ICON_3G					= "3G";
	public static final String	ICON_WIFI				= "Wifi";
	public static final String	ICON_SIGNAL				= "Signal";
	public static final String	ICON_BATTERY			= "Battery";
	public static final String	ICON_AIRPLANE			= "Airplane";
	public static final String	ICON_DOWNLOAD			= "Download";
	public static final String	ICON_USB				= "USB";
	public static final String	ICON_VIBRATE			= "Vibrate";
	public static final String	ICON_1X					= "1X";
	public static final String	ICON_4G					= "4G";
	public static final String	ICON_ADB				= "ADB";
	public static final String	ICON_GPS				= "GPS";
	public static final String	ICON_VOICEMAIL			= "Voicemail";
	public static final String	ICON_STATUS_BAR_COLOR	= "Status Bar Color";
	
	public static final String	KEY_ICON_URL				= "icon";
	
	public static final String	DRAWABLE_3G				= "stat_sys_data_fully_connected_3g.png";
	public static final String	DRAWABLE_WIFI			= "stat_sys_wifi_signal_4_fully.png";
	public static final String	DRAWABLE_SIGNAL			= "stat_sys_signal_4_fully.png";
	public static final String	DRAWABLE_BATTERY		= "stat_sys_battery_100.png";
	public static final String	DRAWABLE_AIRPLANE		= "stat_sys_signal_flightmode.png";
	public static final String	DRAWABLE_DOWNLOAD		= "stat_sys_download_anim0.png";
	public static final String	DRAWABLE_USB			= "stat_sys_data_usb.png";
	public static final String	DRAWABLE_VIBRATE		= "stat_sys_ringer_vibrate.png";
	public static final String	DRAWABLE_1X				= "stat_sys_data_fully_connected_1x.png";
	public static final String	DRAWABLE_4G				= "stat_sys_data_fully_connected_4g.png";
	public static final String	DRAWABLE_ADB			= "stat_sys_adb.png";
	public static final String	DRAWABLE_GPS			= "stat_sys_gps_acquiring.png";
	public static final String	DRAWABLE_VOICEMAIL		= "stat_notify_voicemail.png";
	public static final String	DRAWABLE_STATUS_BAR_COLOR	= "statusbar_background.9.png";
	
	/**
	 * Each row is read through ICON_NAME_INDEX, ICON_FNAME_INDEX and ICON_PNAME_INDEX. The name
	 * column must equal a manifest entry's name for getIconInfoArray(String) to find the row.
	 */
	public static final String[][] ICONS = {										// Name,Drawable,Packages
	{ ICON_1X, DRAWABLE_1X, SYSTEMUI_PNAME },
	{ ICON_3G, DRAWABLE_3G, SYSTEMUI_PNAME },
	{ ICON_4G, DRAWABLE_4G, SYSTEMUI_PNAME },
	{ ICON_ADB, DRAWABLE_ADB, FRAMEWORK_PNAME },
	{ ICON_AIRPLANE, DRAWABLE_AIRPLANE, SYSTEMUI_AND_FRAMEWORK },
	{ ICON_BATTERY, DRAWABLE_BATTERY, SYSTEMUI_AND_FRAMEWORK },
	{ ICON_DOWNLOAD, DRAWABLE_DOWNLOAD, FRAMEWORK_PNAME },
	{ ICON_GPS, DRAWABLE_GPS, SYSTEMUI_PNAME },
	{ ICON_SIGNAL, DRAWABLE_SIGNAL, SYSTEMUI_PNAME },
	{ ICON_STATUS_BAR_COLOR, DRAWABLE_STATUS_BAR_COLOR, FRAMEWORK_PNAME },
	{ ICON_USB, DRAWABLE_USB, FRAMEWORK_PNAME },
	{ ICON_VIBRATE, DRAWABLE_VIBRATE, SYSTEMUI_PNAME },
	{ ICON_VOICEMAIL, DRAWABLE_VOICEMAIL, FRAMEWORK_PNAME },
	{ ICON_WIFI, DRAWABLE_WIFI, SYSTEMUI_PNAME }
	};
	
	public static final String PNAME_SEPERATOR = ";";
	public static final int ICON_NAME_INDEX = 0;
	public static final int ICON_FNAME_INDEX = 1;
	public static final int ICON_PNAME_INDEX = 2;
	
	public static final String	BASE_URL				= "https://files.example/";
	public static final String	MAIN_MANIFEST_URL		= BASE_URL + "icon-changer/manifests/MAIN_MANIFEST.js";
	
	public static final String	CATEGORY_MANIFESTS		= "manifests";
	public static final String	CATEGORY_ICONS			= "icons";
	
	public static final String	KEY_NAME				= "name";
	public static final String	KEY_MANIFEST			= "manifest";
	public static final String	KEY_DESC				= "desc";
	public static final String	KEY_ICON_PACKAGE_URL	= "url";
	
	public static final String	KEY_DENSITY				= "density";
	public static final String	KEY_ICON_PATH			= "icon_path";
	public static final String	KEY_PACKAGE_NAME		= "package_name";
	public static final String	KEY_SOURCE_DIR			= "source_dir";
	
	public static final String	KEY_THUMBNAIL_NAME		= "thumbnail_name";
	public static final String	KEY_THUMBNAIL_FILE		= "thumbnail_file";
	
	public static final String	KEY_BATTERY_INCREMENT	= "increment";
	public static final String	KEY_BATTERY_ICONS		= "icon_increments";
	public static final String	KEY_BATTERY_CHARGE_ICONS	= "charge_increments";
	
	public static final String getApplicationPath(Context context, String packageName) {
		return getApplicationPath(context.getPackageManager(), packageName);
	}
	
	/**
	 * Returns the installed APK path, or null when the package is not installed.
	 */
	public static final String getApplicationPath(PackageManager pm, String packageName) {
		try {
			return pm.getApplicationInfo(packageName, 0).sourceDir;
		} catch (PackageManager.NameNotFoundException e) {}
		return null;
	}
	
	public static final File getApplicationFile(Context context, String packageName) {
		return getApplicationFile(context.getPackageManager(), packageName);
	}
	
	public static final File getApplicationFile(PackageManager pm, String packageName) {
		String source = getApplicationPath(pm, packageName);
		if (source != null) return new File(source);
		return null;
	}
	
	/**
	 * Returns json contents as a list of maps
	 * 
	 * @return List<HashMap<String,String>>
	 */
	public static final List<HashMap<String, String>> parseMainManifest() {
		// A failed read returns this list empty. A JSON error returns the rows parsed before it.
		List<HashMap<String, String>> output = new ArrayList<HashMap<String, String>>();
		String json = NetworkUtil.readFromUrl(MAIN_MANIFEST_URL);
		
		if (json == null) {
			Log.i(TAG, "Failed reading " + MAIN_MANIFEST_URL);
			return output;
		}
		
		try {
			JSONObject obj = new JSONObject(json);
			JSONArray jArray = obj.getJSONArray(CATEGORY_MANIFESTS);
			JSONObject row;
			for (int i=0; i<jArray.length(); i++) {
				row = jArray.getJSONObject(i);
				HashMap<String, String> item = new HashMap<String, String>();
				// name, manifest and icon are required, so a row missing any of them ends the
				// loop. Package and thumbnail names become empty strings when absent.
				String name = row.getString(KEY_NAME);
				item.put(KEY_NAME, name);
				item.put(KEY_MANIFEST, row.getString(KEY_MANIFEST));
				item.put(KEY_ICON_URL, row.getString(KEY_ICON_URL));
				item.put(KEY_PACKAGE_NAME, row.optString(KEY_PACKAGE_NAME));
				item.put(KEY_THUMBNAIL_NAME, row.optString(KEY_THUMBNAIL_NAME));
				// The cached thumbnail is looked up by display name with spaces turned into
				// underscores, so "Status Bar Color" maps to Status_Bar_Color.png under
				// THUMBNAIL_DIRECTORY. KEY_THUMBNAIL_FILE is set only when that file exists.
				name = name.replaceAll(" ", "_") + ".png";
				File f = new File(Consts.THUMBNAIL_DIRECTORY, name);
				if (f.exists()) {
					item.put(KEY_THUMBNAIL_FILE, "file://" + f.getPath());
				}
				output.add(item);
			}
		} catch (JSONException e) {
			Log.e(TAG, "Failed parsing " + MAIN_MANIFEST_URL, e);
		}
		
		return output;
	}
	
	/**
	 * With removeInvalidManifests true, entries that cannot be matched on this device are removed,
	 * and the rest gain package, APK path, density and icon-path fields.
	 */
	public static final List<HashMap<String, String>> parseMainManifest(Context context, boolean removeInvalidManifests) {
		List<HashMap<String, String>> manifests = parseMainManifest();
		if (removeInvalidManifests) manifests = cleanUpManifests(context, manifests);
		return manifests;
	}
	
	/**
	 * Returns json contents as a list of maps
	 * 
	 * @param manifest
	 * @return List<HashMap<String,String>>
	 */
	public static final List<HashMap<String, String>> parseManifest(String manifest) {
		List<HashMap<String, String>> output = new ArrayList<HashMap<String, String>>();
		// Handles failures the same way as parseMainManifest: an empty list when the read fails,
		// and a partial list when parsing stops early.
		String json = NetworkUtil.readFromUrl(manifest);
		
		if (json == null) {
			Log.i(TAG, "Failed reading " + manifest);
			return output;
		}
		
		try {
			JSONObject jObj = new JSONObject(json);
			// The pack-level package_name is required; without it the whole manifest yields an
			// empty list. Its value is copied into every icon row.
			String packageName = jObj.getString(KEY_PACKAGE_NAME);
			JSONArray jArray = jObj.getJSONArray(CATEGORY_ICONS);
			JSONObject row;
			for (int i=0; i<jArray.length(); i++) {
				row = jArray.getJSONObject(i);
				HashMap<String, String> item = new HashMap<String, String>();
				item.put(KEY_NAME, row.getString(KEY_NAME));
				item.put(KEY_ICON_URL, row.getString(KEY_ICON_URL));
				item.put(KEY_ICON_PACKAGE_URL, row.getString(KEY_ICON_PACKAGE_URL));
				item.put(KEY_DESC, row.optString(KEY_DESC));
				item.put(KEY_BATTERY_INCREMENT, row.optString(KEY_BATTERY_INCREMENT));
				item.put(KEY_BATTERY_ICONS, row.optString(KEY_BATTERY_ICONS));
				item.put(KEY_BATTERY_CHARGE_ICONS, row.optString(KEY_BATTERY_CHARGE_ICONS));
				item.put(KEY_PACKAGE_NAME, packageName);
				output.add(item);
			}
		} catch (JSONException e) {
			Log.e(TAG, "Failed parsing " + manifest, e);
		}
		
		return output;
	}
	
	/**
	 * Searches ICONS for an exact, case-sensitive name match. It returns the shared row itself, or
	 * null when no row matches.
	 */
	public static final String[] getIconInfoArray(String iconName) {
		for (int i=0; i<ICONS.length; i++) {
			if (iconName.equals(ICONS[i][ICON_NAME_INDEX])) {
				return ICONS[i];
			}
		}
		return null;
	}
	
	public static final String[] getIconInfoArray(HashMap<String, String> icon) {
		String name = icon.get(KEY_NAME);
		String pName = icon.get(KEY_PACKAGE_NAME);
		String tName = icon.get(KEY_THUMBNAIL_NAME);
		String[] iconInfo;
		
		// Falls back to the built-in table unless both the package name and the thumbnail name are
		// non-empty. In that case the thumbnail name serves as the drawable file, e.g. [name,
		// stat_sys_signal_4_fully.png, com.android.systemui].
		if (pName == null || pName.equals("") || tName == null || tName.equals("")) {
			iconInfo = getIconInfoArray(name);
		} else {
			// [name, filename, package]
			iconInfo = new String[3];
			iconInfo[ICON_NAME_INDEX] = name;
			iconInfo[ICON_PNAME_INDEX] = pName;
			iconInfo[ICON_FNAME_INDEX] = tName;
		}
		
		return iconInfo;
	}
	
	// Device density first, followed by the remaining known densities
	public static String[] getDensities(Context context) {
		// Returns the device's bucket first, then every other DensityHelper.DENSITIES entry in
		// table order; an unknown density falls back to ldpi. For example, an HDPI device gets
		// hdpi, ldpi, mdpi, xhdpi, xxhdpi, xlarge-hdpi, xlarge-mdpi.
		List<String> densities = new ArrayList<String>();
		String ldpi = "ldpi";
		DensityHelper.Density density = DensityHelper.getDensity(context);
		// The lowercased enum name matches a folder qualifier (XHDPI becomes xhdpi), which lets
		// the loop below skip the duplicate.
		if (density != null) ldpi = density.toString().toLowerCase();
		densities.add(ldpi);
		for (int i=0; i<DensityHelper.DENSITIES.length; i++) {
			if (!DensityHelper.DENSITIES[i].equals(ldpi)) {
				densities.add(DensityHelper.DENSITIES[i]);
			}
		}
		return densities.toArray(new String[densities.size()]);
	}
	
	/**
	 * Mutates and returns the same list it was given: unmatched entries are removed, and matched
	 * ones gain four keys.
	 */
	public static List<HashMap<String, String>> cleanUpManifests(Context context, List<HashMap<String, String>> manifests) {
		PackageManager pm = context.getPackageManager();
		File systemUiApk = getApplicationFile(pm, SYSTEMUI_PNAME);
		File frameworkApk = getApplicationFile(pm, FRAMEWORK_PNAME);
		// When PackageManager cannot report an APK path, fixed system paths are used instead.
		if (systemUiApk == null) systemUiApk = new File("/system/app/SystemUI.apk");
		if (frameworkApk == null) frameworkApk = new File("/system/framework/framework-res.apk");
		// Each APK's entry list is read once and reused for every manifest entry. An APK that
		// cannot be opened yields an empty list, so every search in it fails.
		List<String> systemUiFiles = listFilesInZip(systemUiApk.getAbsolutePath(), true);
		List<String> frameworkFiles = listFilesInZip(frameworkApk.getAbsolutePath(), true);
		File file;
		List<String> allFiles;
		String[] densities = getDensities(context);
		String[] iconInfo;
		
		Iterator<HashMap<String, String>> it = manifests.iterator();
		while (it.hasNext()) {
			HashMap<String, String> item = it.next();
			String key = item.get(KEY_NAME);
			iconInfo = getIconInfoArray(item);
			if (iconInfo == null) {
				Log.i(TAG, key + " is not defined");
				it.remove();
				continue;
			}
			String packages = iconInfo[ICON_PNAME_INDEX];
			String drawable = iconInfo[ICON_FNAME_INDEX];
			// Packages are tried in the order listed, and the first one holding the drawable wins.
			String[] iconPackages = packages.split(PNAME_SEPERATOR);
			boolean remove = true;
			String path = null;
			
			for (String plist : iconPackages) {
				file = null;
				allFiles = null;
				if (plist.equals(SYSTEMUI_PNAME)) {
					file = systemUiApk;
					allFiles = systemUiFiles;
				} else if (plist.equals(FRAMEWORK_PNAME)) {
					file = frameworkApk;
					allFiles = frameworkFiles;
				}
				
				Log.i(TAG, "Looking for " + drawable + " in " + file + " (package=" + plist + ") ...");
				
				// Packages other than systemui and the framework are skipped, because no entry
				// list was loaded for them.
				if (file == null && allFiles == null) continue;
				
				String density = "";
				// Densities are tried in getDensities order, so the device's own folder is
				// preferred; an HDPI device checks res/drawable-hdpi/ before res/drawable-ldpi/.
				for (String dens : densities) {
					path = String.format("res/drawable-%s/%s", dens, drawable);
					if (allFiles.contains(path)) {
						density = dens;
						break;
					} else {
						// The path is reset on each miss, so a leftover path from an earlier
						// density or package cannot count as a hit.
						path = null;
					}
				}
				
				if (path != null) {
					remove = false;
					// Overwrites any manifest package name with the single package that matched.
					item.put(KEY_PACKAGE_NAME, plist);
					item.put(KEY_SOURCE_DIR, file.getAbsolutePath());
					item.put(KEY_DENSITY, density);
					item.put(KEY_ICON_PATH, path);
					break;
				}
			}
			
			if (remove) {
				Log.i(TAG, "Failed to find " + drawable);
				it.remove();
			}
		}
		
		// This second pass drops later entries whose name was already seen, so the first
		// occurrence of each name survives.
		List<String> names = new ArrayList<String>();
		it = manifests.iterator();
		while (it.hasNext()) {
			HashMap<String, String> item = it.next();
			String name = item.get(KEY_NAME);
			if (names.contains(name)) {
				it.remove();
			} else {
				names.add(name);
			}
		}
		return manifests;
	}
	
	/**
	 * Gets list of files in a zip file
	 * 
	 * @param filename
	 * @return List<String>
	 */
	public static final List<String> listFilesInZip(String filename) {
		// Directory entries are included.
		return listFilesInZip(filename, true);
	}
	
	/**
	 * Gets list of files in a zip file
	 * 
	 * @param filename
	 * @param recurse whether directory entries are included
	 * @return List<String>
	 */
	public  static final List<String> listFilesInZip(String filename, boolean recurse) {
		List<String> files = new ArrayList<String>();
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(filename);
			for (Enumeration<?> e = zipfile.entries(); e.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) e.nextElement();
				// Directory entries are recognized by ZipEntry or by a trailing platform
				// separator, and are kept only when recurse is true.
				if (entry.isDirectory() || entry.getName().endsWith(File.separator)) {
					if (recurse) {
						files.add(entry.getName());
					}
				} else {
					files.add(entry.getName());
				}
			}
		} catch (IOException e1) {
			Log.i(TAG, "Error opening zip file" + e1);
		} finally {
			// The zip is closed in the finally block. After an open or read error, the names
			// gathered so far are returned.
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e2) {}
			}
		}
		return files;
	}
}
