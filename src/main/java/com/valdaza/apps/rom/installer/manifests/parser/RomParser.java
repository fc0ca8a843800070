/*
 * Downloads JSON manifests over HTTP(S) and turns them into manifest model objects through two
 * static entry points. getRomManifest reads a single ROM manifest and builds it from its top-level
 * fields, its ROM list, market apps, choices, addons and images. getMasterRomManifest reads the
 * master index of manifest entries plus sponsored sites and returns them sorted. Both entry points
 * share the same reading steps and updateValdazaUrl, which upgrades matching http links to https.
 * Nothing is stored between calls; bad list entries and optional sections are logged and skipped,
 * while a missing required field in other places throws to the caller.
 */
package com.valdaza.apps.rom.installer.manifests.parser;

import android.text.TextUtils;
import android.util.Log;

import com.valdaza.apps.rom.installer.manifests.types.ApplicationAddon;
import com.valdaza.apps.rom.installer.manifests.types.ImageAddon;
import com.valdaza.apps.rom.installer.manifests.types.MasterRomManifest;
import com.valdaza.apps.rom.installer.manifests.types.RomAddon;
import com.valdaza.apps.rom.installer.manifests.types.RomChoice;
import com.valdaza.apps.rom.installer.manifests.types.RomInfo;
import com.valdaza.apps.rom.installer.manifests.types.RomManifest;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestInfo;
import com.valdaza.apps.rom.installer.manifests.types.RomRating;
import com.valdaza.apps.rom.installer.manifests.types.SponsoredWebsite;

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
 * All members are static and the class keeps no per-call state, so the entry points can be called
 * from any thread without setup.
 */
public class RomParser {

    private static final String TAG = RomParser.class.getName();

    /**
     * Constant manifest source URLs for callers; no method in this class reads them.
     */
    public static class Manifests {

        public static final String VALDAZA_APPS_MANIFEST = "https://rom-manifests.example/android/ROM/manifests/master_rom_manifest.js";
        public static final String CLOCKWORKMOD_MANIFEST = "http://developer.clockworkmod.com/merge";

    }

    /**
     * Reads the whole response into a string, parses it as one JSON object, fills the basic
     * fields, then attaches the optional choices, addons and images sections one by one. Network
     * errors and a body that is not a JSON object propagate as IOException or JSONException.
     */
    public static RomManifest getRomManifest(String url) throws IOException, JSONException {
        StringBuilder content = new StringBuilder();
        @SuppressWarnings("deprecation")
        InputStream is = new URL(url).openStream();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            // The body is read one character at a time; the BufferedReader keeps this cheap, and
            // decoding uses UTF-8 explicitly instead of the platform default.
            int read;
            while ((read = bufferedReader.read()) != -1) {
                content.append((char) read);
            }
        } finally {
            // Closing in finally releases the connection even when reading fails part way.
            is.close();
        }

        JSONObject json = new JSONObject(content.toString());

        // Basic info
        String version = json.optString("version");
        // optString returns an empty string for missing keys, so none of these fields is ever
        // null.
        String homepage = json.optString("homepage");
        String gplus = json.optString("google+");
        String facebook = json.optString("facebook");
        String twitter = json.optString("twitter");
        String donate = json.optString("donate");
        String github = json.optString("github");
        String addonsXmlUrl = json.optString("addons");

        List<String> devices = new ArrayList<String>();
        List<String> screenshots = new ArrayList<String>();

        // Full ROM list
        List<RomInfo> roms = getRomInfoList(json.optJSONArray("roms"));

        // Market Applications
        List<ApplicationAddon> marketApps = getApplicationAddons(json.optJSONArray("marketapps"));

        addonsXmlUrl = updateValdazaUrl(addonsXmlUrl);

        if (json.has("device")) {
            devices.add(json.getString("device"));
        }
        if (json.has("devices")) {
            JSONArray devs = json.getJSONArray("devices");
            int size = devs.length();
            int i;
            for (i = 0; i < size; i++) {
                devices.add(devs.getString(i));
            }
            Collections.sort(devices);
        }

        // The single "screenshot" value goes in first, then the "screenshots" array in its own
        // order, and each one passes through updateValdazaUrl.
        if (json.has("screenshot")) {
            screenshots.add(updateValdazaUrl(json.getString("screenshot")));
        }
        if (json.has("screenshots")) {
            JSONArray ss = json.getJSONArray("screenshots");
            int size = ss.length();
            int i;
            for (i = 0; i < size; i++) {
                screenshots.add(updateValdazaUrl(ss.getString(i)));
            }
        }

        RomManifest manifest = new RomManifest(version, homepage, facebook, twitter, gplus, github, donate, screenshots, roms, marketApps, addonsXmlUrl);
        // Each optional section is parsed after the manifest is built, inside its own try, so a
        // malformed section is logged and its setter is skipped while the rest of the manifest is
        // still returned.
        if (json.has("choices")) {
            try {
                manifest.setRomChoices(getRomChoices(json.optJSONArray("choices")));
            } catch (Exception e) {
                Log.e(TAG, "Failed parsing ROM Choices\nURL: " + url, e);
            }
        }
        if (json.has("addons")) {
            try {
                manifest.setRomAddons(getRomAddons(json.optJSONArray("addons")));
            } catch (Exception e) {
                Log.e(TAG, "Failed parsing ROM Addons\nURL: " + url, e);
            }
        }
        if (json.has("images")) {
            try {
                manifest.setImages(getImageAddons(json.optJSONArray("images")));
            } catch (Exception e) {
                Log.e(TAG, "Failed parsing ROM Images\nURL: " + url, e);
            }
        }
        return manifest;
    }

    /**
     * Builds one ImageAddon per array element; "name" and "partition" are required and throw if
     * missing. This is called only when "images" exists, and if its value is not an array the
     * argument is null and the caller's catch handles the failure.
     */
    private static List<ImageAddon> getImageAddons(JSONArray addonArray) throws JSONException {
        List<ImageAddon> imageAddons = new ArrayList<ImageAddon>();
        for (int i = 0; i < addonArray.length(); i++) {
            JSONObject obj = addonArray.getJSONObject(i);
            String name = obj.getString("name");
            List<String> urls = new ArrayList<String>();
            // The single "url" comes first, then every "urls" entry; duplicates are kept, and
            // these download URLs are not rewritten.
            if (obj.has("url")) {
                urls.add(obj.getString("url"));
            }
            if (obj.has("urls")) {
                JSONArray urlList = obj.getJSONArray("urls");
                int size = urlList.length();
                int j;
                for (j = 0; j < size; j++) {
                    urls.add(urlList.getString(j));
                }
            }
            String partition = obj.getString("partition");
            String command = obj.optString("command");
            String label = obj.optString("label");
            // A missing label falls back to the upper-cased partition, so partition "boot" gets
            // the label "BOOT".
            if (TextUtils.isEmpty(label)) {
                label = partition.toUpperCase();
            }

            imageAddons.add(new ImageAddon(name, urls, partition, command, label));
        }

        return imageAddons;
    }

    /**
     * A null array, meaning the key is absent or not an array, gives an empty list. Every app
     * needs name, icon, summary and packagename, and one missing field throws out of the whole
     * loop.
     */
    private static List<ApplicationAddon> getApplicationAddons(JSONArray marketApps) throws JSONException {
        List<ApplicationAddon> apps = new ArrayList<ApplicationAddon>();
        if (marketApps != null) {
            int marketAppsSize = marketApps.length();
            int j;
            for (j = 0; j < marketAppsSize; j++) {
                JSONObject app = marketApps.getJSONObject(j);

                String name = app.getString("name");
                String icon = app.getString("icon");
                String summary = app.getString("summary");
                String packagename = app.getString("packagename");
                String label = app.optString("label");

                // Apps with no label are grouped under "APPS".
                if (TextUtils.isEmpty(label)) {
                    label = "APPS";
                }
                // Only the icon is rewritten to https; the download URLs are kept as given.
                icon = updateValdazaUrl(icon);

                List<String> urls = new ArrayList<String>();
                if (app.has("url")) {
                    urls.add(app.getString("url"));
                }
                if (app.has("urls")) {
                    JSONArray urlArray = app.getJSONArray("urls");
                    int urlSize = urlArray.length();
                    int u;
                    for (u = 0; u < urlSize; u++) {
                        urls.add(urlArray.getString(u));
                    }
                }
                apps.add(new ApplicationAddon(name, icon, summary, packagename, urls, label));
            }
        }
        return apps;
    }

    /**
     * Each ROM is parsed in its own try, so a malformed entry is logged with its index and
     * dropped. The result can be shorter than the array, and it is empty when the array is null.
     */
    private static List<RomInfo> getRomInfoList(JSONArray roms) {
        List<RomInfo> romList = new ArrayList<RomInfo>();
        if (roms != null) {
            int romSize = roms.length();
            int j;
            for (j = 0; j < romSize; j++) {
                try {
                    JSONObject rom = roms.getJSONObject(j);
                    romList.add(getRomInfo(rom));
                } catch (JSONException e) {
                    Log.e(TAG, "Failed parsing ROM #" + j, e);
                }
            }
        }
        return romList;
    }

    /**
     * Only "name" and "summary" are required. Missing optional strings become empty and a missing
     * "incremental" becomes 0.
     */
    private static RomInfo getRomInfo(JSONObject rom) throws JSONException {
        // Required properties
        String name = rom.getString("name");
        String summary = rom.getString("summary");

        // Optional properties
        String modversion = rom.optString("modversion");
        String product = rom.optString("product");
        String filename = rom.optString("filename");
        String label = rom.optString("label");
        String icon = rom.optString("icon");
        String changelog = rom.optString("changelog");
        List<String> devices = new ArrayList<String>();
        List<String> urls = new ArrayList<String>();
        List<String> screenshots = new ArrayList<String>();
        long incremental = rom.optLong("incremental");

        // Update label
        if (TextUtils.isEmpty(label)) {
            label = "ROMS";
        }

        // Set icon
        icon = updateValdazaUrl(icon);

        // Set compatible devices
        if (rom.has("device")) {
            devices.add(rom.getString("device"));
        }
        if (rom.has("devices")) {
            JSONArray devs = rom.getJSONArray("devices");
            int size = devs.length();
            int i;
            for (i = 0; i < size; i++) {
                devices.add(devs.getString(i));
            }
            // The sort runs after the merge, so the single "device" value is sorted together with
            // the array entries.
            Collections.sort(devices);
        }

        // Download URL(s)
        if (rom.has("url")) {
            urls.add(rom.getString("url"));
        }
        if (rom.has("urls")) {
            JSONArray urlArray = rom.getJSONArray("urls");
            int urlSize = urlArray.length();
            int u;
            for (u = 0; u < urlSize; u++) {
                urls.add(urlArray.getString(u));
            }
        }

        if (rom.has("screenshot")) {
            screenshots.add(updateValdazaUrl(rom.getString("screenshot")));
        }
        if (rom.has("screenshots")) {
            JSONArray ss = rom.getJSONArray("screenshots");
            int size = ss.length();
            int i;
            for (i = 0; i < size; i++) {
                screenshots.add(updateValdazaUrl(ss.getString(i)));
            }
        }
        // Addons and choices stay null, not empty lists, when their keys are absent, so RomInfo
        // must accept null for both.
        List<RomAddon> itemAddons = null;
        JSONArray addons = rom.optJSONArray("addons");
        if (addons != null) {
            itemAddons = getRomAddons(addons);
        }

        List<RomChoice> choices = null;
        JSONArray romChoices = rom.optJSONArray("choices");
        if (romChoices != null) {
            choices = getRomChoices(romChoices);
        }

        return new RomInfo(name, summary, devices, urls, label, modversion, product, icon, screenshots, filename, changelog, itemAddons, choices, incremental);
    }

    /**
     * A null array returns null rather than an empty list. Each addon needs a "name", and its URLs
     * are the single "url" followed by the "urls" entries.
     */
    private static List<RomAddon> getRomAddons(JSONArray addons) throws JSONException {
        List<RomAddon> romAddons = null;
        if (addons != null) {
            romAddons = new ArrayList<RomAddon>();
            int addonSize = addons.length();
            int i;
            for (i = 0; i < addonSize; i++) {
                JSONObject addon = addons.getJSONObject(i);
                String addonname = addon.getString("name");
                String addonfilename = addon.optString("filename");
                List<String> addonURLs = new ArrayList<String>();
                if (addon.has("url")) {
                    addonURLs.add(addon.getString("url"));
                }
                if (addon.has("urls")) {
                    JSONArray urlArray = addon.getJSONArray("urls");
                    int urlSize = urlArray.length();
                    int u;
                    for (u = 0; u < urlSize; u++) {
                        addonURLs.add(urlArray.getString(u));
                    }
                }
                romAddons.add(new RomAddon(addonname, addonURLs, addonfilename));
            }
        }
        return romAddons;
    }

    /**
     * Each choice needs a "name", used as the question, and an "options" array; getJSONArray
     * throws when "options" is missing. Each option becomes a RomAddon built the same way as in
     * getRomAddons. A null input returns null.
     */
    private static List<RomChoice> getRomChoices(JSONArray choices) throws JSONException {
        List<RomChoice> romChoices = null;

        if (choices != null) {
            romChoices = new ArrayList<RomChoice>();
            int choiceSize = choices.length();
            for (int nr = 0; nr < choiceSize; nr++) {
                JSONObject choice = choices.getJSONObject(nr);
                String question = choice.getString("name");
                JSONArray jResponses = choice.getJSONArray("options");
                if (jResponses != null) {
                    List<RomAddon> responses = new ArrayList<RomAddon>();
                    for (int i = 0; i < jResponses.length(); i++) {
                        JSONObject option = jResponses.getJSONObject(i);
                        String addonname = option.getString("name");
                        String addonfilename = option.optString("filename");
                        List<String> addonURLs = new ArrayList<String>();
                        if (option.has("url")) {
                            addonURLs.add(option.getString("url"));
                        }
                        if (option.has("urls")) {
                            JSONArray urlArray = option.getJSONArray("urls");
                            int urlSize = urlArray.length();
                            int u;
                            for (u = 0; u < urlSize; u++) {
                                addonURLs.add(urlArray.getString(u));
                            }
                        }
                        responses.add(new RomAddon(addonname, addonURLs, addonfilename));
                    }
                    romChoices.add(new RomChoice(question, responses));
                }
            }
        }

        return romChoices;
    }

    private static String updateValdazaUrl(String url) {
        String newUrl = url;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http://www.rom-manifests.example") || url.startsWith("http://rom-manifests.example")) {
                newUrl = url.replaceFirst("http", "https");
            }
        }
        return newUrl;
    }

    /**
     * The body is read the same way as in getRomManifest. The "manifests" array is required and
     * its absence aborts the call. The optional "sites" array becomes sponsored sites, and the
     * manifest list is sorted before the result is built.
     */
    public static MasterRomManifest getMasterRomManifest(String url) throws Exception {
        StringBuilder content = new StringBuilder();
        @SuppressWarnings("deprecation")
        InputStream is = new URL(url).openStream();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            int read;
            while ((read = bufferedReader.read()) != -1) {
                content.append((char) read);
            }
        } finally {
            is.close();
        }

        JSONObject json = new JSONObject(content.toString());
        int minversion = json.optInt("minversion");
        List<RomManifestInfo> romManifests = new ArrayList<RomManifestInfo>();
        JSONArray manifests = json.getJSONArray("manifests");
        for (int i = 0, n = manifests.length(); i < n; i++) {
            try {
                JSONObject romJson = manifests.getJSONObject(i);
                RomManifestInfo manifest = getRomManifestInfo(romJson);
                // The id comes from getString, so it is never null here; entries with this id are
                // left out of the result.
                if (!manifest.id.equals("clockworkmod")) {
                    romManifests.add(manifest);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                /*
                 * Parsing this manifest failed; skip it and move on.
                 */
                continue;
            }
        }

        // This stays null when "sites" is absent or not an array, and becomes an empty list when
        // the array has no elements.
        List<SponsoredWebsite> sponsoredSites = null;
        JSONArray sites = json.optJSONArray("sites");
        if (sites != null) {
            sponsoredSites = new ArrayList<SponsoredWebsite>();
            for (int i = 0, n = sites.length(); i < n; i++) {
                try {
                    JSONObject siteJson = sites.getJSONObject(i);
                    SponsoredWebsite site = getSponsoredWebsite(siteJson);
                    sponsoredSites.add(site);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Sorting happens after filtering, using the order defined by RomManifestComparator.
        Collections.sort(romManifests, new RomManifestInfo.RomManifestComparator());

        return new MasterRomManifest(minversion, romManifests, sponsoredSites);
    }

    /**
     * "name" and "summary" are required. The "package_name" key supplies the Play value, and only
     * the icon is upgraded to https.
     */
    private static SponsoredWebsite getSponsoredWebsite(JSONObject siteJson) throws JSONException {
        String name = siteJson.getString("name");
        String url = siteJson.optString("url");
        String icon = siteJson.optString("icon");
        String summary = siteJson.getString("summary");
        String twitter = siteJson.optString("twitter");
        String googleplus = siteJson.optString("googleplus");
        String facebook = siteJson.optString("facebook");
        String youtube = siteJson.optString("youtube");
        String googleplay = siteJson.optString("package_name");

        icon = updateValdazaUrl(icon);

        return new SponsoredWebsite(name, url, icon, summary, twitter, googleplus, facebook, youtube, googleplay);
    }

    /**
     * "id" and "summary" are required; every other field defaults to empty, false or 0. Devices
     * come from three sources, the name can fall back to "developer", and a rating object, if one
     * can be read, overrides lastModified.
     */
    private static RomManifestInfo getRomManifestInfo(JSONObject romJson) throws JSONException {
        String id = romJson.getString("id");
        String name = romJson.optString("name");
        String summary = romJson.getString("summary");
        String icon = romJson.optString("icon");
        String manifest = romJson.optString("manifest");
        boolean isFree = romJson.optBoolean("pro");
        String category = romJson.optString("category");
        String homepage = romJson.optString("homepage");
        String gplus = romJson.optString("google+");
        String facebook = romJson.optString("facebook");
        String twitter = romJson.optString("twitter");
        String donate = romJson.optString("donate");
        String github = romJson.optString("github");
        List<String> devices = new ArrayList<String>();
        List<String> screenshots = new ArrayList<String>();
        JSONArray devicesList = romJson.optJSONArray("devices");
        long lastModified = romJson.optLong("last_modified");
        String addonsXmlUrl = romJson.optString("addons");

        // Update image and addon urls
        icon = updateValdazaUrl(icon);
        // The manifest URL is rewritten as well, so later fetches of it use https when it matches
        // a listed prefix.
        manifest = updateValdazaUrl(manifest);
        addonsXmlUrl = updateValdazaUrl(addonsXmlUrl);

        // Update label
        if (TextUtils.isEmpty(category)) {
            category = "ROMS";
        }

        // Set compatible devices
        if (romJson.has("device")) {
            devices.add(romJson.getString("device"));
        }
        if (devicesList != null) {
            int devicesSize = devicesList.length();
            int i;
            for (i = 0; i < devicesSize; i++) {
                devices.add(devicesList.getString(i));
            }
            // Only the "device" value and the "devices" array are sorted; devices added later from
            // the "roms" object are appended after them in key order.
            Collections.sort(devices);
        }

        // optJSONObject returns null when "roms" is not an object, so a non-object value adds no
        // devices.
        if (romJson.has("roms")) {
            JSONObject deviceJSON = romJson.optJSONObject("roms");
            if (deviceJSON != null) {
                Iterator<String> iterDev = deviceJSON.keys();
                while (iterDev.hasNext()) {
                    String deviceString = iterDev.next();
                    boolean supported = false;
                    Object jSupport = deviceJSON.get(deviceString);
                    // Only boolean true or the exact string "true" counts as supported. For
                    // example, {"a":true,"b":"true","c":"yes"} adds "a" and "b" but not "c".
                    if (jSupport instanceof Boolean) {
                        supported = ((Boolean) jSupport).booleanValue();
                    } else if (jSupport instanceof String) {
                        supported = ((String) jSupport).equals("true");
                    }
                    if (supported) {
                        devices.add(deviceString);
                    }
                }
            }
        }

        if (romJson.has("screenshot")) {
            screenshots.add(updateValdazaUrl(romJson.getString("screenshot")));
        }
        if (romJson.has("screenshots")) {
            JSONArray ss = romJson.getJSONArray("screenshots");
            int size = ss.length();
            int i;
            for (i = 0; i < size; i++) {
                screenshots.add(updateValdazaUrl(ss.getString(i)));
            }
        }

        // The name falls back to "developer" only when "name" is missing or empty; if both are
        // missing the name stays empty.
        if (TextUtils.isEmpty(name)) {
            // Fall back to the developer name when no name is given
            name = romJson.optString("developer");
        }

        if (romJson.has("free")) {
            Object free = romJson.get("free");
            if (free instanceof String) {
                isFree = ((String) free).equals("false");
            } else if (free instanceof Boolean) {
                isFree = !(Boolean) free;
            }
        }

        RomRating rating = null;
        if (romJson.has("rating")) {
            // The counts are read as strings and parsed, so a missing or non-numeric count throws
            // NumberFormatException. The catch then logs it and leaves rating null.
            try {
                JSONObject ratingJSON = romJson.getJSONObject("rating");
                int totalRating = Integer.parseInt(ratingJSON.optString("totalRating"));
                int ratingCount = Integer.parseInt(ratingJSON.optString("ratingCount"));
                int downloadCount = Integer.parseInt(ratingJSON.optString("downloadCount"));
                // This overwrites the top-level "last_modified" only after all three counts parse,
                // and a missing "date" sets it to 0.
                lastModified = ratingJSON.optLong("date");
                rating = new RomRating(totalRating, ratingCount, downloadCount, lastModified);
            } catch (Exception e) {
                Log.e(TAG, "Failed reading rating for " + name, e);
            }
        }

        return new RomManifestInfo(id, icon, manifest, name, summary, devices, screenshots, isFree, category, homepage,
                                   facebook, twitter, gplus, github, donate, lastModified, rating, addonsXmlUrl);
    }

}
