/*
 * Turns JSON fetched from URLs into the installer's manifest model. fetchManifests downloads an
 * index document, builds one info object per element of its "manifests", "goo_developers" and
 * "sites" arrays, and returns them with the minimum installer version. fetchRomDetails downloads a
 * single manifest and builds its ROM entries, market apps, choice groups, addon sources and
 * partition images. Both read the whole body as UTF-8 text before parsing, and the private helpers
 * each map one JSON shape onto one model type, reading a singular "url", "device" or "screenshot"
 * value before its plural array. Optional keys get defaults, while missing required keys throw
 * JSONException, which callers propagate, log or silently skip.
 */
package com.valdaza.apps.rom.installer.manifests.parser;

import android.text.TextUtils;
import android.util.Log;

import com.valdaza.apps.rom.installer.manifests.types.ManifestGroup;
import com.valdaza.apps.rom.installer.manifests.types.ManifestHeader;
import com.valdaza.apps.rom.installer.manifests.types.DeveloperSite;
import com.valdaza.apps.rom.installer.manifests.types.MarketApp;
import com.valdaza.apps.rom.installer.manifests.types.MirrorSource;
import com.valdaza.apps.rom.installer.manifests.types.RomManifest;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestComparator;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestEntry;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestInfo;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestList;
import com.valdaza.apps.rom.installer.manifests.types.RomRating;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static methods and a constant tag, so no state is kept or shared between calls.
 */
public class RomManifestParser {

    private static final String LOG_TAG = RomManifestParser.class.getName();

    /**
     * Builds one ROM entry from an element of a manifest's "roms" array. "name" and "summary" are
     * required, and a missing one throws, which parseRoms catches to drop just this ROM; every
     * other key falls back to an empty string, zero or null.
     */
    private static RomManifestEntry parseRomInfo(JSONObject json) throws JSONException {
        String name = json.getString("name");
        String summary = json.getString("summary");
        String version = json.optString("modversion");
        String product = json.optString("product");
        String file = json.optString("filename");
        String category = json.optString("label");
        String icon = json.optString("icon");
        String changelog = json.optString("changelog");
        List<String> devices = new ArrayList<String>();
        List<String> urls = new ArrayList<String>();
        List<String> screenshots = new ArrayList<String>();
        List<MirrorSource> addons = null;
        List<ManifestGroup> choices = null;
        long incremental = json.optLong("incremental");
        // Entries without a "label" go into the "ROMS" category.
        if (TextUtils.isEmpty(category)) category = "ROMS";
        // The singular key goes first, then the plural array is appended; e.g. "device": "a" with
        // "devices": ["c","b"] gives [a, c, b], which the sort turns into [a, b, c]. The sort runs
        // only when "devices" exists.
        if (json.has("device")) {
            devices.add(json.getString("device"));
        }
        if (json.has("devices")) {
            JSONArray array = json.getJSONArray("devices");
            for (int j = 0, count = array.length(); j < count; j++) {
                devices.add(array.getString(j));
            }
            Collections.sort(devices);
        }
        // URLs are not sorted, so the single "url" comes first and the "urls" entries follow in
        // the order they appear in the JSON.
        if (json.has("url")) {
            urls.add(json.getString("url"));
        }
        if (json.has("urls")) {
            JSONArray array = json.getJSONArray("urls");
            for (int j = 0, count = array.length(); j < count; j++) {
                urls.add(array.getString(j));
            }
        }
        if (json.has("screenshot")) {
            screenshots.add(json.getString("screenshot"));
        }
        if (json.has("screenshots")) {
            JSONArray array = json.getJSONArray("screenshots");
            for (int j = 0, count = array.length(); j < count; j++) {
                screenshots.add(array.getString(j));
            }
        }
        // optJSONArray yields null when the key is missing or not an array, so addons and choices
        // stay null rather than empty; a malformed element inside either array throws and loses
        // the whole ROM.
        JSONArray jsonAddons = json.optJSONArray("addons");
        if (jsonAddons != null) {
            addons = parseAddons(jsonAddons);
        }
        JSONArray jsonChoices = json.optJSONArray("choices");
        if (jsonChoices != null) {
            choices = parseChoices(jsonChoices);
        }
        return new RomManifestEntry(name, summary, devices, urls, category,
                version, product, icon, screenshots, file, changelog, addons, choices,
                incremental);
    }

    /**
     * Downloads one ROM manifest and builds its model. The core fields and ROM list are built
     * first. A failure in "marketapps" propagates and aborts the fetch, while failures in the
     * later "choices", "addons" and "images" blocks are logged and leave that part unset on an
     * otherwise usable manifest. Network errors surface as IOException.
     */
    public static RomManifest fetchRomDetails(String url)
            throws IOException, JSONException {
        StringBuilder builder = new StringBuilder();
        // The finally block closes the stream even when reading fails, and the JSON is parsed only
        // after the whole body has been read.
        InputStream is = new URL(url).openStream();
        try {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is,
                Charset.forName("UTF-8")));
        int cp;
        // read() returns one UTF-16 char at a time and -1 at end of stream, so casting each value
        // back to char rebuilds the decoded text unchanged, surrogate pairs included.
        while ((cp = reader.read()) != -1) {
            builder.append((char) cp);
        }
        } finally {
            is.close();
        }
        JSONObject json = new JSONObject(builder.toString());
        String version = json.optString("version");
        String homepage = json.optString("homepage");
        String googleplus = json.optString("google+");
        String facebook = json.optString("facebook");
        String twitter = json.optString("twitter");
        String paypal = json.optString("donate");
        String github = json.optString("github");
        List<String> devices = new ArrayList<String>();
        List<String> screenshots = new ArrayList<String>();
        // parseRoms and parseMarketApps accept null, so a manifest without these arrays gets empty
        // lists.
        List<RomManifestEntry> roms = parseRoms(json.optJSONArray("roms"));
        List<MarketApp> marketApps = parseMarketApps(json.optJSONArray("marketapps"));
        // The same "addons" key is read here as a string and again below as an array for
        // setSources.
        String addons = json.optString("addons");
        if (json.has("device")) {
            devices.add(json.getString("device"));
        }
        if (json.has("devices")) {
            JSONArray array = json.getJSONArray("devices");
            for (int i = 0, count = array.length(); i < count; i++) {
                devices.add(array.getString(i));
            }
            Collections.sort(devices);
        }
        if (json.has("screenshot")) {
            screenshots.add(json.getString("screenshot"));
        }
        if (json.has("screenshots")) {
            JSONArray array = json.getJSONArray("screenshots");
            for (int i = 0, count = array.length(); i < count; i++) {
                screenshots.add(array.getString(i));
            }
        }

        RomManifest manifest = new RomManifest(version, homepage, facebook, twitter,
                googleplus, github, paypal, screenshots, roms, marketApps, addons);

        // These sections use setters after construction, each inside its own catch so one bad
        // section cannot discard the others. For "choices" and "addons", a key that holds no array
        // makes optJSONArray return null, and the helper passes that null on to the setter.
        if (json.has("choices")) {
            try {
                JSONArray choices = json.optJSONArray("choices");
                manifest.setGroups(parseChoices(choices));
            } catch (Exception e) {
                Log.e(LOG_TAG, "Failed parsing ROM Choices\nURL: " + url, e);
            }
        }

        if (json.has("addons")) {
            try {
                JSONArray choices = json.optJSONArray("addons");
                manifest.setSources(parseAddons(choices));
            } catch (Exception e) {
                Log.e(LOG_TAG, "Failed parsing ROM Addons\nURL: " + url, e);
            }
        }

        // A non-array "images" value gives parsePartitions a null array; the resulting exception
        // is caught and logged, and the meta infos stay unset.
        if (json.has("images")) {
            try {
                JSONArray images = json.optJSONArray("images");
                manifest.setMetaInfos(parsePartitions(images));
            } catch (Exception e) {
                Log.e(LOG_TAG, "Failed parsing ROM Addons\nURL: " + url, e);
            }
        }

        return manifest;
    }

    /**
     * Maps each element of "images" to a header holding an image name, its download URLs and a
     * target partition. "name" and "partition" are required, so one incomplete element throws and
     * the caller loses the whole list.
     */
    private static List<ManifestHeader> parsePartitions(JSONArray addons)
            throws JSONException {
        List<ManifestHeader> images = new ArrayList<ManifestHeader>();
        for (int i = 0; i < addons.length(); i++) {
            JSONObject object = addons.getJSONObject(i);
            String name = object.getString("name");
            List<String> urls = new ArrayList<String>();
            if (object.has("url")) {
                urls.add(object.getString("url"));
            }
            if (object.has("urls")) {
                JSONArray array = object.getJSONArray("urls");
                for (int j = 0, count = array.length(); j < count; j++) {
                    urls.add(array.getString(j));
                }
            }
            String partition = object.getString("partition");
            String command = object.optString("command");
            String label = object.optString("label");
            // Without a label the partition name is shown upper-cased, e.g. "boot" becomes "BOOT".
            if (TextUtils.isEmpty(label)) label = partition.toUpperCase();
            images.add(new ManifestHeader(name, urls, partition, command, label));
        }
        return images;
    }

    /**
     * Downloads the manifest index. Its "manifests" array is required and a missing one throws,
     * while "minversion" defaults to 0. Malformed elements in any of the three arrays are skipped
     * one by one without logging.
     */
    public static RomManifestList fetchManifests(String url)
            throws IOException, JSONException {
        StringBuilder builder = new StringBuilder();
        InputStream is = new URL(url).openStream();
        try {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is,
                Charset.forName("UTF-8")));
        int cp;
        while ((cp = reader.read()) != -1) {
            builder.append((char) cp);
        }
        } finally {
            is.close();
        }
        JSONObject jsonManifest = new JSONObject(builder.toString());
        int minimumInstallerVersion = jsonManifest.optInt("minversion");
        List<RomManifestInfo> manifests = new ArrayList<RomManifestInfo>();
        JSONArray jsonManifests = jsonManifest.getJSONArray("manifests");
        for (int i = 0, count = jsonManifests.length(); i < count; i++) {
            try {
                JSONObject manifestInfo = jsonManifests.getJSONObject(i);
                RomManifestInfo romManifest = parseManifestInfo(manifestInfo);
                // The clockworkmod entry is left out of the list
                if (!romManifest.id.equals("clockworkmod")) {
                    manifests.add(romManifest);
                }
            } catch (JSONException e) {
            }
        }
        // gooDevelopers and sites stay null when their key is absent but become empty lists when
        // present and empty, so callers can tell the two cases apart.
        List<RomManifestInfo> gooDevelopers = null;
        JSONArray jsonGooDevelopers = jsonManifest.optJSONArray("goo_developers");
        if (jsonGooDevelopers != null) {
            gooDevelopers = new ArrayList<RomManifestInfo>();
            for (int i = 0, count = jsonGooDevelopers.length(); i < count; i++) {
                try {
                    JSONObject manifestInfo = jsonGooDevelopers.getJSONObject(i);
                    RomManifestInfo romManifest = parseManifestInfo(manifestInfo);
                    gooDevelopers.add(romManifest);
                } catch (JSONException e) {
                }
            }
        }
        List<DeveloperSite> sites = null;
        JSONArray jsonSites = jsonManifest.optJSONArray("sites");
        if (jsonSites != null) {
            sites = new ArrayList<DeveloperSite>();
            for (int i = 0, count = jsonSites.length(); i < count; i++) {
                try {
                    DeveloperSite site = parseSite(jsonSites.getJSONObject(i));
                    sites.add(site);
                } catch (JSONException e) {
                }
            }
        }
        // Only the main list is sorted, after the filtering above; the other two lists keep their
        // JSON order.
        Collections.sort(manifests, new RomManifestComparator());
        return new RomManifestList(minimumInstallerVersion, manifests, gooDevelopers, sites);
    }

    /**
     * Builds a developer site entry; "name" and "summary" are required and the rest default to
     * empty strings. This parser reads Google+ under "googleplus", while parseManifestInfo and
     * fetchRomDetails read "google+".
     */
    private static DeveloperSite parseSite(JSONObject object) throws JSONException {
        String name = object.getString("name");
        String url = object.optString("url");
        String icon = object.optString("icon");
        String summary = object.getString("summary");
        String twitter = object.optString("twitter");
        String googleplus = object.optString("googleplus");
        String facebook = object.optString("facebook");
        String youtube = object.optString("youtube");
        String packageName = object.optString("package_name");
        return new DeveloperSite(name, url, icon, summary, twitter, googleplus,
                facebook, youtube, packageName);
    }

    /**
     * Builds market app entries, giving an empty list for a null array. "name", "icon", "summary"
     * and "packagename" are required, and unlike parseRoms there is no per-item catch, so one
     * incomplete app throws out of fetchRomDetails.
     */
    private static List<MarketApp> parseMarketApps(JSONArray jsonMarketApps)
            throws JSONException {
        List<MarketApp> marketApps = new ArrayList<MarketApp>();
        if (jsonMarketApps != null) {
            for (int i = 0, count = jsonMarketApps.length(); i < count; i++) {
                JSONObject jsonMarketApp = jsonMarketApps.getJSONObject(i);
                String name = jsonMarketApp.getString("name");
                String icon = jsonMarketApp.getString("icon");
                String summary = jsonMarketApp.getString("summary");
                String marketPackage = jsonMarketApp.getString("packagename");
                String section = jsonMarketApp.optString("label");
                // Apps without a "label" are grouped under "APPS".
                if (TextUtils.isEmpty(section)) section = "APPS";
                List<String> urls = new ArrayList<String>();
                if (jsonMarketApp.has("url")) {
                    urls.add(jsonMarketApp.getString("url"));
                }
                if (jsonMarketApp.has("urls")) {
                    JSONArray array = jsonMarketApp.getJSONArray("urls");
                    for (int j = 0, len = array.length(); j < len; j++) {
                        urls.add(array.getString(j));
                    }
                }
                MarketApp marketApp = new MarketApp(name, icon, summary,
                        marketPackage, urls, section);
                marketApps.add(marketApp);
            }
        }
        return marketApps;
    }

    /**
     * Builds one index entry. Several fields have more than one source, applied in order: devices
     * from "device", then "devices", then enabled keys of a "roms" object; the developer from
     * "name" or else "developer"; the paid flag from "pro" unless "free" is set; the update time
     * from "last_modified" unless a rating supplies a date.
     */
    private static RomManifestInfo parseManifestInfo(JSONObject manifest)
            throws JSONException {
        String source = manifest.getString("id");
        String developer = manifest.optString("name");
        String summary = manifest.getString("summary");
        String icon = manifest.optString("icon");
        String json = manifest.optString("manifest");
        boolean pro = manifest.optBoolean("pro");
        String category = manifest.optString("category");
        String homepage = manifest.optString("homepage");
        String googlePlus = manifest.optString("google+");
        String facebook = manifest.optString("facebook");
        String twitter = manifest.optString("twitter");
        String paypal = manifest.optString("donate");
        String github = manifest.optString("github");
        List<String> devices = new ArrayList<String>();
        List<String> screenshots = new ArrayList<String>();
        JSONArray jsonDevices = manifest.optJSONArray("devices");
        long lastUpdated = manifest.optLong("last_modified");
        String addons = manifest.optString("addons");
        RomRating rating = null;
        if (TextUtils.isEmpty(category)) category = "ROMS";
        if (manifest.has("device")) {
            devices.add(manifest.getString("device"));
        }
        if (jsonDevices != null) {
            for (int j = 0, count = jsonDevices.length(); j < count; j++) {
                devices.add(jsonDevices.getString(j));
            }
            // The sort runs before the "roms" keys are appended, so those keys follow the sorted
            // devices in iteration order.
            Collections.sort(devices);
        }
        // Both the JSON boolean true and the string "true" count as enabled; any other value, such
        // as "TRUE" or a number, leaves the device out. E.g. {"a": true, "b": "false"} adds only
        // a.
        if (manifest.has("roms")) {
            JSONObject jsonDeviceList = manifest.optJSONObject("roms");
            if (jsonDeviceList != null) {
                Iterator<String> jsonKeys = jsonDeviceList.keys();
                while (jsonKeys.hasNext()) {
                    String key = jsonKeys.next();
                    Object value = jsonDeviceList.get(key);
                    boolean enabled = false;
                    if (value instanceof Boolean) enabled = (Boolean) value;
                    else if (value instanceof String) {
                        enabled = ((String) value).equals("true");
                    }
                    if (enabled) {
                        devices.add(key);
                    }
                }
            }
        }
        if (manifest.has("screenshot")) {
            screenshots.add(manifest.getString("screenshot"));
        }
        if (manifest.has("screenshots")) {
            JSONArray array = manifest.getJSONArray("screenshots");
            for (int j = 0, count = array.length(); j < count; j++) {
                screenshots.add(array.getString(j));
            }
        }
        // Falls back to "developer" when "name" is missing or empty; the result may still be
        // empty.
        if (TextUtils.isEmpty(developer)) {
            developer = manifest.optString("developer");
        }
        // "free" overrides "pro": the string "false" or Boolean false marks the entry pro, any
        // other string or true marks it free, and values of other types keep the "pro" value.
        if (manifest.has("free")) {
            Object value = manifest.get("free");
            if (value instanceof String) {
                pro = ((String) value).equals("false");
            } else if (value instanceof Boolean) {
                pro = !((Boolean) value);
            }
        }
        // Counts are parsed from their string form, so a missing count gives "" and parseInt
        // throws; the catch then logs and leaves rating null. Because lastUpdated is reassigned
        // only after all three counts parse, a failed rating keeps the "last_modified" time, while
        // a parsed rating without "date" sets it to 0.
        if (manifest.has("rating")) {
            try {
                JSONObject jsonRating = manifest.getJSONObject("rating");
                int totalRating = Integer.parseInt(jsonRating.optString("totalRating"));
                int ratingCount = Integer.parseInt(jsonRating.optString("ratingCount"));
                int downloadCount = Integer.parseInt(jsonRating.optString("downloadCount"));
                // The rating's date also replaces the last-modified time
                lastUpdated = jsonRating.optLong("date");
                rating = new RomRating(totalRating, ratingCount, downloadCount, lastUpdated);
            } catch (Exception e) {
                Log.e(LOG_TAG, "Failed reading rating for " + developer, e);
            }
        }

        return new RomManifestInfo(source, icon, json, developer, summary, devices,
                screenshots, pro, category, homepage, facebook, twitter, googlePlus,
                github, paypal, lastUpdated, rating, addons);
    }

    /**
     * Parses each ROM on its own: a JSONException for one element is logged with its index and
     * that ROM is skipped, so the result holds the remaining ROMs in their original order. A null
     * array gives an empty list.
     */
    private static List<RomManifestEntry> parseRoms(JSONArray array) {
        List<RomManifestEntry> roms = new ArrayList<RomManifestEntry>();
        if (array != null) {
            for (int i = 0, count = array.length(); i < count; i++) {
                try {
                    RomManifestEntry info = parseRomInfo(array.getJSONObject(i));
                    roms.add(info);
                } catch (JSONException e) {
                    Log.e(LOG_TAG, "Failed parsing ROM #" + i, e);
                }
            }
        }
        return roms;
    }

    /**
     * Returns null for a null array but an empty list for an empty one. Each addon needs a "name",
     * its sources list the single "url" before any "urls" entries, and "filename" defaults to the
     * empty string.
     */
    private static List<MirrorSource> parseAddons(JSONArray jsonAddons)
            throws JSONException {
        List<MirrorSource> addons = null;
        if (jsonAddons != null) {
            addons = new ArrayList<MirrorSource>();
            for (int i = 0, count = jsonAddons.length(); i < count; i++) {
                JSONObject jsonAddon = jsonAddons.getJSONObject(i);
                String name = jsonAddon.getString("name");
                String file = jsonAddon.optString("filename");
                List<String> addonSources = new ArrayList<String>();
                if (jsonAddon.has("url")) {
                    addonSources.add(jsonAddon.getString("url"));
                }
                if (jsonAddon.has("urls")) {
                    JSONArray jsonAddonSources = jsonAddon.getJSONArray("urls");
                    for (int j = 0, len = jsonAddonSources.length(); j < len; j++) {
                        addonSources.add(jsonAddonSources.getString(j));
                    }
                }
                MirrorSource addon = new MirrorSource(name, addonSources, file);
                addons.add(addon);
            }
        }
        return addons;
    }

    /**
     * Builds choice groups, each a named list of options shaped like addons. A group requires
     * "name" and an "options" array, and each option requires "name", so any missing one throws
     * for the whole list; a null input returns null.
     */
    private static List<ManifestGroup> parseChoices(JSONArray jsonChoices)
            throws JSONException {
        List<ManifestGroup> choices = null;
        if (jsonChoices != null) {
            choices = new ArrayList<ManifestGroup>();
            for (int i = 0, count = jsonChoices.length(); i < count; i++) {
                JSONObject jsonChoice = jsonChoices.getJSONObject(i);
                String name = jsonChoice.getString("name");
                JSONArray jsonOptions = jsonChoice.getJSONArray("options");
                if (jsonOptions != null) {
                    List<MirrorSource> options = new ArrayList<MirrorSource>();
                    for (int j = 0; j < jsonOptions.length(); j++) {
                        JSONObject romChoiceOption = jsonOptions.getJSONObject(j);
                        String optionName = romChoiceOption.getString("name");
                        String file = romChoiceOption.optString("filename");
                        List<String> urls = new ArrayList<String>();
                        if (romChoiceOption.has("url")) {
                            urls.add(romChoiceOption.getString("url"));
                        }
                        if (romChoiceOption.has("urls")) {
                            JSONArray array = romChoiceOption.getJSONArray("urls");
                            for (int k = 0, len = array.length(); k < len; k++) {
                                urls.add(array.getString(k));
                            }
                        }
                        MirrorSource option = new MirrorSource(optionName, urls, file);
                        options.add(option);
                    }
                    ManifestGroup choice = new ManifestGroup(name, options);
                    choices.add(choice);
                }
            }
        }
        return choices;
    }

}
