package com.valdaza.apps.rom.installer.manifests.types;

/** A site the master ROM manifest lists besides the ROMs ("sites"). */
public class SponsoredWebsite {
	public String name, url, iconUrl, summary, twitterUrl, googlePlusUrl, facebookUrl, youtubeUrl, packageName;

	public SponsoredWebsite(String name, String url, String iconUrl, String summary, String twitter, String googlePlus,
			String facebook, String youtube, String packageName) {
		this.name = name;
		this.url = url;
		this.iconUrl = iconUrl;
		this.summary = summary;
		this.twitterUrl = twitter;
		this.googlePlusUrl = googlePlus;
		this.facebookUrl = facebook;
		this.youtubeUrl = youtube;
		this.packageName = packageName;
	}
}
