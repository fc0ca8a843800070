package com.valdaza.apps.rom.installer.manifests.types;

import java.util.List;

/** An app a ROM manifest offers with the ROM ("marketapps"). */
public class ApplicationAddon extends RomAddon {
	public String iconUrl, summary, packagename, label;

	public ApplicationAddon(String name, String iconUrl, String summary, String packagename, List<String> urls, String label) {
		super(name, urls);
		this.iconUrl = iconUrl;
		this.summary = summary;
		this.packagename = packagename;
		this.label = label;
	}
}
