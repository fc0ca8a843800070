package com.valdaza.apps.rom.installer.manifests.types;

import android.text.TextUtils;

import com.valdaza.apps.rom.installer.util.RomUtils;

import java.io.File;
import java.util.List;
import java.util.Random;

public class RomInfo {
	public String name;
	public String summary;
	public List<String> supportedDevices;
	public List<String> urls;
	public String label;
	private String modversion;
	private String product;
	public String iconUrl;
	private List<String> screenshotUrls;
	private String filename;
	public String changelog;
	private List<RomAddon> addons;
	private List<RomChoice> choices;
	private String url;
	public long incremental = -1;
	private String downloadPath;
	
	/**
	 * urls stays null here, so url must be given; getUrl then returns it without picking. Addons
	 * and choices come from the manifest only when one is passed, and are read at this point.
	 */
	public RomInfo(String name, String url, RomManifest romManifest) {
		this.name = name;
		this.url = url;
		if (romManifest != null) {
			addons = romManifest.getRomAddons();
			choices = romManifest.getRomChoices();
		}
	}

	public RomInfo(String name, String summary, List<String> supportedDevices, List<String> urls,
			String label, String modversion, String product, String iconUrl, List<String> screenshotUrls,
			String filename, String changelog, List<RomAddon> addons, List<RomChoice> choices, long incremental) {
		this.name = name;
		this.summary = summary;
		this.supportedDevices = supportedDevices;
		this.urls = urls;
		this.label = label;
		this.modversion = modversion;
		this.product = product;
		this.iconUrl  = iconUrl;
		this.screenshotUrls = screenshotUrls;
		this.filename = filename;
		this.changelog = changelog;
		this.addons = addons;
		this.choices = choices;
		this.incremental = incremental;
	}
	
	public boolean isDeviceSupported(String id) {
		// No device list means every device is supported. An "all" entry, matched
		// case-sensitively, also accepts any id.
		if (supportedDevices == null || supportedDevices.isEmpty()) return true;
		for (String uid : supportedDevices) {
			if (uid.equalsIgnoreCase(id) || uid.equals("all")) return true;
		}
		return false;
	}
	
	/**
	 * @return The parsed mod version. If no modversion is provided in the data, one is
	 * derived from {@link #getFilename()}. If the result is empty, "Unknown" is returned.
	 */
	public String getParsedModVersion() {
		// A missing modversion is taken from the file name and stored, so later calls reuse it.
		if (TextUtils.isEmpty(modversion))
			modversion = getFilename().replace(".zip", "");
		// Drops everything from the first dash that directly follows digits or dots, e.g.
		// "2.1-final" gives "2.1". A value with no dash is returned whole.
		String shortv = modversion.replaceAll("([0-9.]+?)-.+", "$1");
		return shortv == null || shortv.length() == 0 ? "Unknown" : shortv;
	}
	
	public String getModversion() {
		return modversion;
	}
	
	public void setModversion(String modversion) {
		this.modversion = modversion;
	}
	
	public String getProduct() {
		return product;
	}
	
	public void setProduct(String product) {
		this.product = product;
	}
	
	public List<String> getScreenshotUrls() {
		return screenshotUrls;
	}
	
	public void setScreenshotUrls(List<String> screenshotUrls) {
		this.screenshotUrls = screenshotUrls;
	}
	
	/**
	 * @return  the <strong>filename</strong> if declared. Otherwise 
	 *          will return the file name of the {@link #getDownloadPath(String)}.
	 */
	public String getFilename() {
		// Without a declared filename, the name is the last path segment of the download path for
		// the chosen URL.
		if (TextUtils.isEmpty(filename))
			return new File(getDownloadPath(getUrl())).getName();
		return filename;
	}
	
	public void setFilename(String filename) {
		this.filename = filename;
	}
	
	public List<RomAddon> getAddons() {
		return addons;
	}
	
	public void setAddons(List<RomAddon> addons) {
		this.addons = addons;
	}
	
	public List<RomChoice> getChoices() {
		return choices;
	}
	
	public void setChoices(List<RomChoice> choices) {
		this.choices = choices;
	}
	
	/**
	 * @return The rom's download URL. If there are more than one URL entered, 
	 * one will be randomly selected.
	 */
	public String getUrl() {
		if (url == null) {
			Random r = new Random();
			int index = r.nextInt(urls.size());
			if (index == urls.size()) index--;
			url = urls.get(index);
		}
		return url;
	}
	
	/**
	 * @param romUrl the URL used to parse for the rom's name
	 * @return the rom download path
	 */
	public String getDownloadPath(String romUrl) {
		// Recomputed on every call, so the stored downloadPath always matches the last romUrl
		// passed.
		downloadPath = null;
		downloadPath = RomUtils.getDlPath(romUrl);
		if (!TextUtils.isEmpty(filename)) downloadPath += "/" + filename;
		return downloadPath;
	}
}
