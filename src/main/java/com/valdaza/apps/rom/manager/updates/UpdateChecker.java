/*
 * Finds and announces updates for the installed ROM, a goo.im-tracked build and the gapps package.
 * The get methods read system properties, files or remote data and return null when nothing
 * applies; for ROMs, the result can also be a non-null info with an empty list. checkForUpdates
 * runs them on an UpdateCheckThread, which posts findings back through the shared mainHandler. The
 * notify methods then turn a finding into a status-bar notification whose tap opens the matching
 * activity.
 */
package com.valdaza.apps.rom.manager.updates;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.valdaza.apps.Drawables;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.goo.im.activities.GooDownloadActivity;
import com.valdaza.apps.goo.im.util.FileEntry;
import com.valdaza.apps.goo.im.util.GooFileUtil;
import com.valdaza.apps.rom.manager.activities.RomListActivity;
import com.valdaza.apps.rom.manager.core.Preferences;
import com.valdaza.apps.rom.manager.core.RomParser;
import com.valdaza.apps.rom.manager.model.Manifests;
import com.valdaza.apps.rom.manager.model.Rom;
import com.valdaza.apps.rom.manager.model.RomManifest;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.download.util.NetworkUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateChecker {
    /**
     * Created when the class loads, so it binds to the Looper of whichever thread first touches
     * UpdateChecker. That must be the main thread or another Looper thread for posted tasks to
     * reach listeners there; on a thread without a Looper this constructor throws.
     */
    static final Handler mainHandler = new Handler();
    private Preferences settings;
    private Context context;
    
    public UpdateChecker(Context context) {
        this.settings = new Preferences(context);
        this.context = context;
    }
    
    /**
     * Parses key and value lines into PropertyEntry objects. Blank lines, lines whose trimmed text
     * starts with '#', and lines without '=' are skipped. The separator is ' = ' when a line
     * contains it, otherwise '='. The key is the untrimmed text before the first separator, and
     * the value is everything after it, so 'a=b=c' gives key 'a' and value 'b=c'. A line like
     * 'key=' splits into one part and is dropped. A read error returns the entries parsed so far,
     * and an unopenable file gives an empty list.
     */
    private static List readPropertyFile(String path) {
        ArrayList properties = new ArrayList();
        
        File f = new File(path);
        // Before reading, an unreadable file is given mode 0644 through the root helpers, with a
        // remount to rw before the chmod and back to ro after it.
        if(!f.canRead()) {
            Log.i("UpdateChecker", "Fixing permissions on " + path);
            Remounter.remount(path, "rw");
            RootCommands.chmod(path, "0644");
            Remounter.remount(path, "ro");
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(f));

            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0 || line.trim().startsWith("#") || !line.contains("=")) {
                    continue;
                }
                String sep = "=";
                if (line.contains(" = ")) {
                    sep = " = ";
                }
                String[] parts = line.split(sep);
                if (parts.length >= 2) {
                    int sepLen = sep.length();
                    int sepIndex = line.indexOf(sep);
                    String value = line.substring(sepIndex + sepLen);
                    properties.add(new PropertyEntry(parts[0], value));
                }
            }
            
        } catch (IOException e) {
            Log.e("UpdateChecker", "Failed reading " + path, e);
        } finally {
            try {
                if (reader != null)
                    reader.close();
            } catch (Exception e) {
                ;
            }
        }
        return properties;
    }
    
    /**
     * True only when new_version is numerically greater. Hyphens become dots, both strings are
     * split on dots, and the shorter list is padded with '0'; the first differing part then
     * decides. Example: '2.1' against '2.0.9' becomes 2.1.0 against 2.0.9, and 1 > 0 gives true.
     * '2.0' against '2.0.0' is equal and gives false. A non-numeric or empty part makes
     * Integer.parseInt throw NumberFormatException to the caller.
     */
    @SuppressWarnings("unchecked")
    private static boolean isVersionNewer(String new_version, String current_version) {
        new_version = new_version.replaceAll("-", "\\.");
        current_version = current_version.replaceAll("-", "\\.");
        String[] new_version_split = new_version.split("\\.");
        String[] current_version_split = current_version.split("\\.");
        ArrayList new_version_checks = new ArrayList();
        ArrayList current_version_checks = new ArrayList();
        new_version_checks.addAll(Arrays.asList(new_version_split));
        current_version_checks.addAll(Arrays.asList(current_version_split));
        if (new_version_checks.size() > current_version_checks.size()) {
            int diff = new_version_checks.size() - current_version_checks.size();
            for (int i = 0; i < diff; ++i) {
                current_version_checks.add("0");
            }
        } else {
            int diff = current_version_checks.size() - new_version_checks.size();
            for (int i = 0; i < diff; ++i) {
                new_version_checks.add("0");
            }
        }
        for (int i = 0; i < new_version_checks.size(); ++i) {
            int new_part = Integer.parseInt((String) new_version_checks.get(i));
            int current_part = Integer.parseInt((String) current_version_checks.get(i));
            if (new_part != current_part) {
                return new_part > current_part;
            }
        }
        return false;
    }
    
    /**
     * Returns null when ro.rommanager.developerid is unset, when no device manifest carries that
     * id, or when no ROM entry survives device filtering. Otherwise it returns a RomUpdateInfo
     * whose romUpdates may be empty, for example when ro.modversion is unset.
     */
    public final RomUpdateInfo getRomUpdate() {
        final String dev_id = RootCommands.getSystemProperty("ro.rommanager.developerid", null);
        RomUpdateInfo result = null;
        ArrayList updatesAvailable = new ArrayList();
        if(dev_id != null) {
            String ro_board = settings.getDevice();
            List romInfoList = RomParser.getManifestsForDevice(ro_board, "http://developer.clockworkmod.com/merge");
            RomManifest romInfo = null;
            // Picks the first manifest whose id equals the developer id.
            for(Iterator iter = romInfoList.iterator(); iter.hasNext();) {
                RomManifest rm = (RomManifest)iter.next();
                if(rm.getId().equals(dev_id)) {
                    romInfo = rm;
                    break;
                }
            }
            if(romInfo == null) {
                // No manifest matches this developer id
                return null;
            }
            String manifestUrl = romInfo.getManifestUrl();
            Manifests devInfo = RomParser.parseRoms(context, manifestUrl);
            List devUpdateList = devInfo.getManifests();
            // Entries with a device list are dropped when their version is an empty string or when
            // the list names neither this device nor 'all'. Entries without a device list are
            // kept.
            for(Iterator iter = devUpdateList.iterator(); iter.hasNext();) {
                Rom update = (Rom)iter.next();
                List devices = update.getDevices();
                if(devices != null) {
                    if (update.getVersion().equals("")) {
                        iter.remove();
                        continue;
                    }
                    if(!devices.contains(ro_board) && !devices.contains("all")) {
                        // The current device is not in the list to update, but some different device is.
                        iter.remove();
                    }
                }
            }
            if(devUpdateList.size() == 0) {
                return null;
            }
            String ro_modversion = RootCommands.getSystemProperty("ro.modversion", null);
            if(ro_modversion != null) 
            {
                // -1 means no installed incremental was found. The entry whose version equals
                // ro.modversion supplies it; a later match overwrites an earlier one, and an
                // unparsable incremental leaves the value unchanged.
                int version_to_check = -1;
                for(Iterator iter = devUpdateList.iterator(); iter.hasNext();) {
                    Rom update = (Rom)iter.next();
                    if(update.getVersion() == null) {
                        continue;
                    }
                    if(update.getVersion().equals(ro_modversion)) {
                        try {
                            version_to_check = Integer.parseInt(update.getIncremental());
                        }
                        catch(NumberFormatException e) {
                        }
                    }
                }
                // Every entry with a larger integer incremental counts as an update. With
                // installed incremental 5 and entries 4, 5 and 7, only 7 is added. Entries whose
                // incremental does not parse are skipped.
                if(version_to_check != -1) {
                    for(Iterator iter = devUpdateList.iterator(); iter.hasNext();) {
                        Rom update = (Rom)iter.next();
                        try {
                            if(version_to_check < Integer.parseInt(update.getIncremental())) {
                                updatesAvailable.add(update);
                            }
                        }
                        catch(NumberFormatException e) {
                        }
                    }
                }
                String rom_version = null;
                if(ro_modversion != null && !ro_modversion.equals("")) {
                    // Keeps the leading digits and dots before a hyphen, so '2.3.1-beta' becomes
                    // '2.3.1'. A version with no such pattern is left unchanged.
                    rom_version = ro_modversion.replaceAll("([0-9.]+?)-.+", "$1");
                }
                if(rom_version != null) {
                    // Second pass by display version: entries newer than the installed ROM are
                    // added unless the first pass already added them. Any exception from parsing
                    // skips that entry.
                    for(Iterator iter = devUpdateList.iterator(); iter.hasNext();) {
                        Rom update = (Rom)iter.next();
                        try {
                            if(isVersionNewer(update.getDisplayVersion(), rom_version)) {
                                if(!updatesAvailable.contains(update)) {
                                    updatesAvailable.add(update);
                                }
                            }
                        }
                        catch(Exception e) {
                        }
                    }
                }
            }
            // Reached only after a developer match, so the result carries the developer's
            // manifests and URL even when no update was found.
            result = new RomUpdateInfo();
            result.romUpdates = updatesAvailable;
            result.developerInfo = devInfo;
            result.romManifest = manifestUrl;
            result.romInfo = romInfo;
        }
        return result;
    }
    
    /**
     * Posts a notification whose tap opens GooDownloadActivity with the goo.im URL for
     * update.path. A stored, non-empty goologin_hash is appended as '&hash=' plus the hash. The
     * fixed id 169842 means a later goo notification replaces an earlier one.
     */
    public final void notifyGooUpdate(FileEntry update)
    {
        String downloadUrl = "https://goo.im" + update.path;
        String md5Url = downloadUrl;
        Preferences settings = new Preferences(context);
        String apiHash = settings.getString("goologin_hash", null);
        if(apiHash != null && !apiHash.equals("")) {
            md5Url += "&";
            md5Url += "hash=";
            md5Url += apiHash;
        }
        
        Intent intent = null;
        intent = new Intent(context, GooDownloadActivity.class);
        intent.putExtra("url", md5Url);
        
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        String contentText = context.getString(StringIds.update_available_summary, update.name);
        Notification n = null;
        // Notification.Builder needs API 11. Older releases use the legacy constructor and
        // setLatestEventInfo, which also takes the tap intent.
        if(Build.VERSION.SDK_INT >= 11) {
            n = new Notification.Builder(context)
                .setSmallIcon(Drawables.notification_icon)
                .setContentTitle(context.getString(StringIds.update_available))
                .setContentText(context.getString(StringIds.update_available_summary, update.name))
                .getNotification();
        } else {      
            n = new Notification(Drawables.notification_icon, 
                    context.getString(StringIds.update_available), System.currentTimeMillis());
            n.setLatestEventInfo(context, context.getString(StringIds.update_available), contentText, pendingIntent);
        }
        // Set after either branch so both get auto-cancel and the content intent, which the
        // Builder chain does not set.
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.contentIntent = pendingIntent;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(169842, n);
    }

    /**
     * Does nothing unless the info, its developer manifest and at least one update are present.
     * The tap opens RomListActivity in update mode with the developer's icon, manifest URL, name,
     * summary and a premium flag. The text names the first update, and id 654847 keeps a single
     * ROM notification.
     */
    public final void notifyRomUpdate(RomUpdateInfo updateInfo) {
        if(updateInfo == null) {
            return;
        }
        if(updateInfo.romInfo == null) {
            return;
        }
        if(!updateInfo.hasUpdates()) {
            return;
        }
        
        Intent intent = null;
        intent = new Intent(context, RomListActivity.class);
        intent.putExtra("is_rom_update", true);
        intent.putExtra("icon_url", updateInfo.romInfo.getIcon());
        intent.putExtra("rom_manifest", updateInfo.romInfo.getManifestUrl());
        intent.putExtra("developer_name", updateInfo.romInfo.getName());
        intent.putExtra("developer_summary", updateInfo.romInfo.getSummary());
        intent.putExtra("is_premium_rom", !updateInfo.romInfo.isFree());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        Rom firstRom = (Rom)updateInfo.romUpdates.get(0);        
        String contentText = context.getString(StringIds.update_available_summary, firstRom.getName());
        Notification n = null;
        if(Build.VERSION.SDK_INT >= 11) {
            n = new Notification.Builder(context)
                .setSmallIcon(Drawables.notification_icon)
                .setContentTitle(context.getString(StringIds.update_available))
                .setContentText(context.getString(StringIds.update_available_summary, firstRom.getName()))
                .getNotification();
        } else {
            n = new Notification(Drawables.notification_icon, 
                    context.getString(StringIds.update_available), System.currentTimeMillis());
            n.setLatestEventInfo(context, context.getString(StringIds.update_available), contentText, pendingIntent);
        }
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.contentIntent = pendingIntent;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(654847, n);
    }

    /**
     * Queries goo.im only when ro.goo.rom, ro.goo.developerid and ro.goo.version are all set. The
     * reply's 'update_info' object is parsed into a FileEntry. Missing properties, an encoding
     * failure or a JSON error, including a reply without 'update_info', give null.
     */
    public final FileEntry getGooUpdate() {
        String ro_board = settings.getDevice();
        String ro_rom = RootCommands.getSystemProperty("ro.goo.rom", null);
        String ro_developerid = RootCommands.getSystemProperty("ro.goo.developerid", null);
        String ro_version = RootCommands.getSystemProperty("ro.goo.version", null);
        FileEntry fileEntry = null;
        if(ro_rom != null && ro_developerid != null && ro_version != null) {
            try {
                String result = NetworkUtil.fetchText("http://goo.im" + "/json3" + "&action=update" + "&ro_board=" + URLEncoder.encode(ro_board, "UTF-8") 
                        + "&ro_rom=" + URLEncoder.encode(ro_rom, "UTF-8")
                        + "&ro_developerid=" + URLEncoder.encode(ro_developerid, "UTF-8")
                        + "&ro_version=" + ro_version);
                JSONObject json = new JSONObject(result);
                JSONObject updateInfo = json.getJSONObject("update_info");
                fileEntry = GooFileUtil.parseFile(context.getResources(), updateInfo);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fileEntry;
    }

    
    /**
     * Builds the same goo.im link and hash suffix as notifyGooUpdate, but uses the gapps title and
     * the entry's summary as text. 368416 serves as both request code and notification id. This
     * keeps its PendingIntent apart from the goo one, which targets the same activity with request
     * code 0, and stops either notification from replacing the other.
     */
    public final void notifyGappsUpdate(FileEntry update)
    {
        String downloadUrl = "https://goo.im" + update.path;
        String md5Url = downloadUrl;
        Preferences settings = new Preferences(context);
        String apiHash = settings.getString("goologin_hash", null);
        if(apiHash != null && !apiHash.equals("")) {
            md5Url += "&";
            md5Url += "hash=";
            md5Url += apiHash;
        }
        
        Intent intent = null;
        intent = new Intent(context, GooDownloadActivity.class);
        intent.putExtra("url", md5Url);
        
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 368416, intent, PendingIntent.FLAG_IMMUTABLE);

        String contentText = update.summary;
        Notification n = null;
        
        if(Build.VERSION.SDK_INT >= 11) {
            n = new Notification.Builder(context)
                .setSmallIcon(Drawables.notification_icon)
                .setContentTitle(context.getString(StringIds.gapps_update_available))
                .setContentText(update.summary)
                .getNotification();
        } else {
            n = new Notification(Drawables.notification_icon, 
                    context.getString(StringIds.update_available), System.currentTimeMillis());
            n.setLatestEventInfo(context, context.getString(StringIds.gapps_update_available), contentText, pendingIntent);
        }
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.contentIntent = pendingIntent;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(368416, n);
    }

    /**
     * Reads platform and version from /system/etc/g.prop, with later duplicate keys overriding
     * earlier ones. The version is the text after the last '-', so 'gapps-jb-17' yields '17', and
     * a value without '-' leaves it unset. Both values are needed for the query. The whole JSON
     * reply is parsed as the file entry, and errors give null.
     */
    public final FileEntry getGappsUpdate() {
        String ro_addon_platform = null, ro_addon_version = null;
        List propertyList = UpdateChecker.readPropertyFile("/system/etc/g.prop");
        Iterator iter = propertyList.iterator();
        while(iter.hasNext()) {
            PropertyEntry entry = (PropertyEntry)iter.next();
            if(entry.key.equals("ro.addon.platform")) {
                ro_addon_platform = entry.value;
            }
            if(entry.key.equals("ro.addon.version")) {
                int index = entry.value.lastIndexOf("-");
                if(index != -1) {
                    ro_addon_version = entry.value.substring(index + 1);
                }
            }
        }
        FileEntry fileEntry = null;
        if(ro_addon_version != null && ro_addon_platform != null) {
            try {
                String result = NetworkUtil.fetchText("http://goo.im" + "/json3" + "&action=gapps_update" + "&gapps_platform=" + URLEncoder.encode(ro_addon_platform, "UTF-8") 
                        + "&gapps_addon_version=" + URLEncoder.encode(ro_addon_version, "UTF-8"));
                JSONObject json = new JSONObject(result);
                fileEntry = GooFileUtil.parseFile(context.getResources(), json);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fileEntry;
    }
    
    /**
     * Returns at once; results reach the listener later on mainHandler's thread.
     */
    public final void checkForUpdates(UpdateListener listener) {
        UpdateCheckThread thread = new UpdateCheckThread(this, listener);
        thread.start();
    }
}
