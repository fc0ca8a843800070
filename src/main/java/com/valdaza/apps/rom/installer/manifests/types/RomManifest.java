/*
 * The parsed form of one rom's manifest: its links, screenshots, the RomInfo builds, application
 * addons, and choice, addon and image lists shared by the builds. setRomChoices and setRomAddons
 * push the shared list down to each build that lacks its own. So roms must already be set when
 * they are called, or no build receives the defaults. RomInfo's three-argument constructor also
 * copies these lists from a manifest when the RomInfo is created.
 */
package com.valdaza.apps.rom.installer.manifests.types;

import java.util.ArrayList;
import java.util.List;

public class RomManifest {
	public String version;
	public String homepageUrl;
	public String facebookUrl;
	public String twitterUrl;
	public String googlePlusUrl;
	public String githubUrl;
	public String donateUrl;
	public List<String> screenshotUrls;
	public List<RomInfo> roms;
	public List<ApplicationAddon> apps;
	public String addonsUrl;
	private List<RomChoice> romChoices;
	private List<RomAddon> romAddons;
	private List<ImageAddon> images;
	
	public RomManifest() { }

	public RomManifest(String version, String homepageUrl, String facebookUrl, String twitterUrl,
			String googlePlusUrl, String githubUrl, String donateUrl, List<String> screenshotUrls,
			List<RomInfo> roms, List<ApplicationAddon> apps, String addonsUrl) {
		this.version = version;
		this.homepageUrl = homepageUrl;
		this.facebookUrl = facebookUrl;
		this.twitterUrl = twitterUrl;
		this.googlePlusUrl = googlePlusUrl;
		this.githubUrl = githubUrl;
		this.donateUrl = donateUrl;
		this.screenshotUrls = screenshotUrls;
		this.roms = roms;
		this.apps = apps;
		this.addonsUrl = addonsUrl;
	}
	
	/**
	 * Unlike the setters, this does not check roms for null. Builds stay in manifest order.
	 */
	public List<RomInfo> getSupportedRoms(String deviceId) {
		List<RomInfo> list = new ArrayList<RomInfo>();
		for (RomInfo info : roms) {
			if (info.isDeviceSupported(deviceId)) list.add(info);
		}
		return list;
	}
	
	public List<RomChoice> getRomChoices() {
		return romChoices;
	}
	
	public void setRomChoices(List<RomChoice> romChoices) {
		this.romChoices = romChoices;
		// set these choices on every rom in this manifest that has none
		if (roms != null) {
			for (RomInfo rom : roms) {
				// A build with a non-empty list keeps it. For example, if build A has two choices
				// and build B has an empty list, only B gets romChoices. Later changes to the
				// shared list are seen by every build that received it, because the same list is
				// assigned.
				if (rom.getChoices() == null || rom.getChoices().isEmpty())
					rom.setChoices(romChoices);
			}
		}
	}
	
	public List<RomAddon> getRomAddons() {
		return romAddons;
	}
	
	public void setRomAddons(List<RomAddon> romAddons) {
		this.romAddons = romAddons;
		// set these addons on every rom in this manifest that has none
		if (roms != null) {
			for (RomInfo rom : roms) {
				// The same rule applies to addons: only builds with a null or empty addon list
				// take the shared one.
				if (rom.getAddons() == null || rom.getAddons().isEmpty())
					rom.setAddons(romAddons);
			}
		}
	}
	
	public List<ImageAddon> getImages() {
		return images;
	}
	
	public void setImages(List<ImageAddon> images) {
		this.images = images;
	}
}
