/*
 * Holds the top-level list of rom manifest entries, along with a minimum version and a list of
 * websites, and answers queries that filter the entries by category, by device support, or by
 * both. Every query reads through getRomManifests. On its first call that method copies
 * romManifests into a private list sorted by name, ascending and case-insensitive, and after that
 * it returns the same list. Results therefore come back in name order, and once the copy exists,
 * reassigning or changing romManifests has no effect on queries.
 */
package com.valdaza.apps.rom.installer.manifests.types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MasterRomManifest {
	public int minversion;
	public List<RomManifestInfo> romManifests;
	public List<SponsoredWebsite> websites;
	private List<RomManifestInfo> allManifests;
	
	public MasterRomManifest(int minversion, List<RomManifestInfo> romManifests, List<SponsoredWebsite> websites) {
		this.minversion = minversion;
		this.romManifests = romManifests;
		this.websites = websites;
	}
	
	/**
	 * The match ignores case, so "Stable" also matches "stable". Each entry's category must be
	 * non-null because equalsIgnoreCase is called on it.
	 */
	public List<RomManifestInfo> getRomsByCategory(String category) {
		List<RomManifestInfo> list = new ArrayList<RomManifestInfo>();
		for (RomManifestInfo info : getRomManifests()) {
			if (info.category.equalsIgnoreCase(category)) list.add(info);
		}
		return list;
	}
	
	public List<RomManifestInfo> getSupportedRoms(String deviceId) {
		List<RomManifestInfo> list = new ArrayList<RomManifestInfo>();
		for (RomManifestInfo info : getRomManifests()) {
			if (info.isDeviceSupported(deviceId)) list.add(info);
		}
		return list;
	}
	
	public List<RomManifestInfo> getSupportedRomsByCategory(String deviceId, String category) {
		List<RomManifestInfo> list = new ArrayList<RomManifestInfo>();
		for (RomManifestInfo info : getRomsByCategory(category)) {
			if (info.isDeviceSupported(deviceId)) list.add(info);
		}
		return list;
	}
	
	/**
	 * Categories are scanned in the order given, with no removal of duplicates. Passing "a" and
	 * "A" therefore lists every matching entry twice.
	 */
	public List<RomManifestInfo> getSupportedRomsByCategories(String deviceId, String ... category) {
		List<RomManifestInfo> list = new ArrayList<RomManifestInfo>();
		for (String s : category) {
			for (RomManifestInfo info : getRomsByCategory(s)) {
				if (info.isDeviceSupported(deviceId)) list.add(info);
			}
		}
		return list;
	}
	
	/**
	 * Sorting uses the default comparator, name ascending, and runs only once.
	 */
	public List<RomManifestInfo> getRomManifests() {
		if (allManifests == null) {
			allManifests = new ArrayList<RomManifestInfo>();
			allManifests.addAll(romManifests);
			Collections.sort(allManifests, new RomManifestInfo.RomManifestComparator());
		}
		return allManifests;
	}
}
