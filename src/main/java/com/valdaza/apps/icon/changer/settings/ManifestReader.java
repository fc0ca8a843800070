/*
 * Fetches a JSON list of status-bar icon manifests from a fixed URL and can narrow it to entries
 * whose image really exists inside the device's SystemUI or framework package. For each entry,
 * getIconInfo resolves a label, an image name and candidate packages, falling back to
 * statusIconTable. filterAvailable lists the entries of each package zip, probes
 * res/drawable-<density>/<image> in the order given by getDensityFolders, and writes source_dir,
 * density and icon_path onto each match. Entries that can't be resolved or found are dropped, and
 * later duplicates by name are removed. loadIcons parses a separate icon list from a given URL.
 */
package com.valdaza.apps.icon.changer.settings;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.valdaza.apps.util.download.HttpUtils;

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
    /**
     * Each row is {label, image file name, package names separated by ';'}; findStatusIcon matches
     * column 0 exactly, and filterAvailable tries the packages from left to right.
     */
    public static final String[][] statusIconTable = {
            {"1X",     "stat_sys_data_fully_connected_1x.png", "com.android.systemui"},
            {"3G",     "stat_sys_data_fully_connected_3g.png", "com.android.systemui"},
            {"4G",     "stat_sys_data_fully_connected_4g.png", "com.android.systemui"},
            {"ADB",    "stat_sys_adb.png",                     "android"},
            {"Airplane", "stat_sys_signal_flightmode.png",     "com.android.systemui;android"},
            {"Battery", "stat_sys_battery_100.png",            "com.android.systemui;android"},
            {"Download", "stat_sys_download_anim0.png",        "android"},
            {"GPS",     "stat_sys_gps_acquiring.png",          "com.android.systemui"},
            {"Signal", "stat_sys_signal_4_fully.png",          "com.android.systemui"},
            {"Status Bar Color", "statusbar_background.9.png", "android"},
            {"USB",     "stat_sys_data_usb.png",               "android"},
            {"Vibrate", "stat_sys_ringer_vibrate.png",         "com.android.systemui"},
            {"Voicemail", "stat_notify_voicemail.png",         "android"},
            {"Wifi",    "stat_sys_wifi_signal_4_fully.png",    "com.android.systemui"}
    };

    /**
     * Returns {label, image name, package}, the same column order as statusIconTable; manifest
     * values are used only when both package_name and thumbnail_name are non-empty, otherwise the
     * result may be null.
     */
    public static final String[] getIconInfo(HashMap<String, String> icon) {
        String[] iconInfo = new String[3];
        String label = icon.get("name");
        String iconPackage = icon.get("package_name");
        String srcName = icon.get("thumbnail_name");
        // fetchManifests stores these keys with optString, so a key missing from the JSON arrives
        // here as an empty string rather than null and still takes the table path.
        if (iconPackage == null || iconPackage.equals("") || srcName == null || srcName.equals("")) {
            // Get icon package and source name of known icons
            iconInfo = findStatusIcon(label);
        } else {
            iconInfo[0] = label;
            iconInfo[1] = srcName;
            iconInfo[2] = iconPackage;
        }
        return iconInfo;
    }

    /**
     * Linear, case-sensitive scan that returns the shared table row itself, so a caller writing
     * into the array changes statusIconTable; it gives null when no label matches, and label must
     * not be null.
     */
    public static final String[] findStatusIcon(String label) {
        String[] iconInfo = null;
        for (int i = 0; i < statusIconTable.length; i++) {
            if (label.equals(statusIconTable[i][0])) {
                iconInfo = statusIconTable[i];
                break;
            }
        }
        return iconInfo;
    }

    /**
     * Gives the installed APK path of the package, or null when the package manager doesn't know
     * the name.
     */
    public static final String getSourceDir(PackageManager pm, String packageName) {
        String sourceDir = null;
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            sourceDir = info.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return sourceDir;
    }

    /**
     * Null whenever getSourceDir returns null; filterAvailable then falls back to fixed system
     * paths.
     */
    public static final File getPackageFile(PackageManager pm, String packageName) {
        File pkgFile = null;
        String pkgPath = getSourceDir(pm, packageName);
        if (pkgPath != null) {
            pkgFile = new File(pkgPath);
        }
        return pkgFile;
    }

    /**
     * Returns an empty list when the download fails; if parsing fails partway, the entries already
     * added are kept, so one bad item at index 3 still returns items 0 to 2. name, manifest and
     * icon are required per item, while package_name and thumbnail_name are optional.
     */
    public static final List<HashMap<String, String>> fetchManifests() {
        List<HashMap<String, String>> manifests = new ArrayList<HashMap<String, String>>();
        String url = "https://manifests.example/icon-changer/manifests/MAIN_MANIFEST.js";
        String json = HttpUtils.fetchUrlText(url);
        if (json == null) {
            // Log the failure
            Log.i("ManifestReader", "Failed reading " + url);
            return manifests;
        }
        // Parse JSON from url
        try {
            JSONObject root = new JSONObject(json);
            JSONArray arr = root.getJSONArray("manifests");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                String name = item.getString("name");
                map.put("name", name);
                map.put("manifest", item.getString("manifest"));
                map.put("icon", item.getString("icon"));
                map.put("package_name", item.optString("package_name"));
                map.put("thumbnail_name", item.optString("thumbnail_name"));
                // Spaces become underscores, so "Status Bar Color" looks for Status_Bar_Color.png
                // in thumbnailsDir.
                String thumbnailName = name.replaceAll(" ", "_") + ".png";
                File thumbnail = new File(StoragePaths.thumbnailsDir, thumbnailName);
                if (thumbnail.exists()) {
                    // thumbnail_file is set only when the file exists locally, so readers of the
                    // map must expect the key to be absent.
                    map.put("thumbnail_file", "file://" + thumbnail.getPath());
                }
                manifests.add(map);
            }
        } catch (JSONException e) {
            Log.e("ManifestReader", "Failed parsing " + url, e);
        }
        return manifests;
    }

    /**
     * With checkExist false, the raw network list is returned without touching the package manager
     * or any zip file.
     */
    public static final List<HashMap<String, String>> loadManifests(Context context, boolean checkExist) {
        List<HashMap<String, String>> manifests = fetchManifests();
        if (checkExist) manifests = filterAvailable(context, manifests);
        return manifests;
    }

    /**
     * Filters the given list in place and returns that same list; surviving maps gain
     * package_name, source_dir, density and icon_path.
     */
    public static List<HashMap<String, String>> filterAvailable(Context context, List<HashMap<String, String>> manifests) {
        PackageManager pm = context.getPackageManager();
        File pkgSUI = getPackageFile(pm, "com.android.systemui");
        File pkgFW = getPackageFile(pm, "android");
        // When a package isn't found, its usual system path is tried; listZipFiles returns an
        // empty list if that file can't be opened, so every lookup in it then misses.
        if (pkgSUI == null) pkgSUI = new File("/system/app/SystemUI.apk");
        if (pkgFW == null) pkgFW = new File("/system/framework/framework-res.apk");
        // Both packages are listed once up front, so each entry's checks are plain list lookups
        // instead of reopening the zip.
        List<String> sui = listZipFiles(pkgSUI.getAbsolutePath());
        List<String> fw = listZipFiles(pkgFW.getAbsolutePath());
        // The device's own density folder comes first, so an image present in several folders
        // resolves to the closest match.
        String[] densityFolders = getDensityFolders(context);
        for (Iterator<HashMap<String,String>> itr = manifests.iterator(); itr.hasNext();) {
            HashMap<String, String> icon = itr.next();
            String name = icon.get("name");
            // A null result means the entry named neither a package nor an image and its label
            // isn't in statusIconTable.
            String[] iconInfo = getIconInfo(icon);
            if (iconInfo == null) {
                // Not in the known icon table and no package or source name given
                Log.i("ManifestReader", name + " is not defined");
                itr.remove();
                continue;
            }
            String packageName = iconInfo[2];
            String srcName = iconInfo[1];
            String density = "";
            List<String> zip = null;
            String targetDir = null;
            boolean rm = true;
            // A value such as "com.android.systemui;android" tries SystemUI first and framework
            // second; the first package holding the image wins.
            for (String pkg : packageName.split(";")) {
                // These are reset for each package so a partial result from an earlier package
                // can't leak into the next one.
                zip = null;
                targetDir = null;
                File pkgFile = null;
                if (pkg.equals("com.android.systemui")) {
                    zip = sui;
                    pkgFile = pkgSUI;
                } else if (pkg.equals("android")) {
                    zip = fw;
                    pkgFile = pkgFW;
                }
                Log.i("ManifestReader", "Looking for " + srcName + " in " + pkgFile + " (package=" + pkg + ") ...");
                // zip and pkgFile are set together, so a package name other than the two known
                // ones is skipped here.
                if (pkgFile == null && zip == null) continue;
                for (String s : densityFolders) {
                    // On an xhdpi device with stat_sys_battery_100.png, the first probe is
                    // res/drawable-xhdpi/stat_sys_battery_100.png.
                    String dir = String.format("res/drawable-%s/%s", s, srcName);
                    if (!zip.contains(dir)) {
                        continue;
                    } else {
                        targetDir = dir;
                    }
                    if (targetDir != null) {
                        density = s;
                        // Overwriting packageName with the single matching package means the
                        // stored package_name never holds a ';' list.
                        packageName = pkg;
                        break;
                    }
                }
                // The recorded icon_path is the exact zip entry name found, and density is the
                // folder suffix it came from.
                if (targetDir != null) {
                    // Matching status icon found in the package, keep it
                    rm = false;
                    icon.put("package_name", packageName);
                    icon.put("source_dir", pkgFile.getAbsolutePath());
                    icon.put("density", density);
                    icon.put("icon_path", targetDir);
                    break;
                }
            }
            // rm stays true when no candidate package contained the image in any density folder.
            if (rm) {
                // Remove
                Log.i("ManifestReader", "Failed to find " + srcName);
                itr.remove();
            }
        }
        // Check for duplicates
        List<String> blocked = new ArrayList<String>();
        for (Iterator<HashMap<String,String>> itr = manifests.iterator(); itr.hasNext();) {
            HashMap<String, String> icon = itr.next();
            String name = icon.get("name");
            if (blocked.contains(name)) {
                itr.remove();
            } else {
                blocked.add(name);
            }
        }
        return manifests;
    }

    /**
     * Parses an icon list whose top-level package_name is copied into every entry; name, icon and
     * url are required, other fields default through optString. A failed download gives an empty
     * list, and a parse error keeps the entries already added.
     */
    public static final List<HashMap<String, String>> loadIcons(String url) {
        List<HashMap<String, String>> icons = new ArrayList<HashMap<String, String>>();
        String json = HttpUtils.fetchUrlText(url);
        if (json == null) {
            // Log the failure
            Log.i("ManifestReader", "Failed reading " + url);
            return icons;
        }
        // Parse JSON from url
        try {
            JSONObject root = new JSONObject(json);
            String packageName = root.getString("package_name");
            JSONArray arr = root.getJSONArray("icons");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("name", item.getString("name"));
                map.put("icon", item.getString("icon"));
                map.put("url", item.getString("url"));
                map.put("desc", item.optString("desc"));
                map.put("increment", item.optString("increment"));
                map.put("icon_increments", item.optString("icon_increments"));
                map.put("charge_increments", item.optString("charge_increments"));
                map.put("package_name", packageName);
                icons.add(map);
            }
        } catch (JSONException e) {
            Log.e("ManifestReader", "Failed parsing " + url, e);
        }
        return icons;
    }

    /**
     * List contents of a zip file.
     *
     * @param path full path of the zip file to list
     * @param addDirs include directory entries
     * @return list of file and folder paths inside the zip file
     */
    public static final List<String> listZipEntries(String path, boolean addDirs) {
        List<String> entries = new ArrayList<String>();
        ZipFile zip = null;
        try {
            zip = new ZipFile(path);
            for(Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
                ZipEntry entry = e.nextElement();
                // Zip entry names use '/', and on Android File.separator is also '/', so a
                // trailing slash marks a directory even when isDirectory reports false.
                boolean isDir = entry.isDirectory() || entry.getName().endsWith(File.separator);
                if (isDir && !addDirs) {
                    continue;
                }
                entries.add(entry.getName());
            }
        } catch(IOException io) {
            // An unreadable or missing file is only logged, and the caller receives an empty list.
            Log.i("ManifestReader", "Error opening zip file" + io);
        } finally {
            // Closing in finally releases the file whether listing finished or failed.
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
        return entries;
    }

    /**
     * List files and directories inside a zip.
     *
     * @param path full path of the zip file to list
     * @return list of file and directory paths inside the zip file
     */
    public static final List<String> listZipFiles(String path) {
        // Directory entries are included, which lets contains checks see folder names as well as
        // files.
        return listZipEntries(path, true);
    }

    /**
     * Density folder names to search, the device's own density first.
     */
    public static String[] getDensityFolders(Context context) {
        // The device density goes first, then the rest in DensityUtils order without it; an xhdpi
        // device gets {xhdpi, ldpi, mdpi, hdpi, xxhdpi, xlarge-hdpi, xlarge-mdpi}, and an unknown
        // density defaults to ldpi first.
        String[] folders = new String[DensityUtils.densityFolders.length];
        String density = "ldpi";
        Density d = DensityUtils.getDensity(context);
        if (d != null) density = d.toString().toLowerCase();
        folders[0] = density;
        int next = 1;
        for (int i = 0; i < DensityUtils.densityFolders.length; i++) {
            if (DensityUtils.densityFolders[i].equals(density)) continue;
            try {
                // If no name equals density, all seven names would be copied after slot 0 and the
                // last write would pass the array's end; the catch drops that extra name.
                folders[next++] = DensityUtils.densityFolders[i];
            } catch (IndexOutOfBoundsException e) {
                // Ignore
            }
        }
        return folders;
    }

}
