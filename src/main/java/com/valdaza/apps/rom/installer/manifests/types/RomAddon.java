package com.valdaza.apps.rom.installer.manifests.types;

import android.text.TextUtils;

import com.valdaza.apps.rom.installer.util.RomUtils;

import java.util.List;
import java.util.Random;

public class RomAddon {
	public String name;
	public List<String> urls;
	private String url, filename;
	
	public RomAddon(String name, List<String> urls) {
		this.name = name;
		this.urls = urls;
	}
	
	public RomAddon(String name, List<String> urls, String filename) {
		this.name = name;
		this.urls = urls;
		this.filename = filename;
	}
	
	/**
	 * @return The download filename zip name.
	 */
	public String getFilename() {
		return filename;
	}
	
	/**
	 * @param filename filename zip name
	 */
	public void setFilename(String filename) {
		this.filename = filename;
	}
	
	/**
	 * @return URL
	 */
	public String getUrl() {
		// One URL is picked at random on the first call and kept, so later calls return the same
		// one. urls must hold at least one entry, or nextInt throws.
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
	 * @return the download path of the addon
	 */
	public String getDownloadPath(String romUrl) {
		// filename, when set, is appended as the last path segment.
		String dlPath = RomUtils.getDlPath(romUrl);
		if (!TextUtils.isEmpty(filename)) dlPath += "/" + filename;
		return dlPath;
	}
}
