/*
 * A catalogue entry for one rom: its id, links, supported devices, category, premium flag,
 * modification time and rating. As a Parcelable it can pass between Android components, and
 * writeToParcel and CREATOR keep the fields in one shared order. lastModified() fills the
 * timestamp from the manifest URL's HTTP header on demand. RomManifestComparator orders entries by
 * name or by the stored timestamp.
 */
package com.valdaza.apps.rom.installer.manifests.types;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RomManifestInfo implements Parcelable {
	public String id;
	public String iconUrl;
	public String manifestUrl;
	public String name;
	public String summary;
	public List<String> supportedDevices;
	public List<String> screenshotUrls;
	public boolean isPremium;
	public String category;
	public String homepageUrl;
	public String facebookUrl;
	public String twitterUrl;
	public String googlePlusUrl;
	public String githubUrl;
	public String donateUrl;
	public long lastModified;
	public RomRating rating;
	public String addonUrl;
	
	public RomManifestInfo() { }
	
	public RomManifestInfo(String id, String name, String summary) {
		this.id = id;
		this.name = name;
		this.summary = summary;
	}

	public RomManifestInfo(String id, String iconUrl, String manifestUrl, String name, String summary,
			List<String> supportedDevices, List<String> screenshotUrls, boolean isPremium, String category, 
			String homepageUrl, String facebookUrl, String twitterUrl, String googlePlusUrl, String githubUrl,
			String donateUrl, long lastModified, RomRating rating, String addonUrl) {
		this.id = id;
		this.iconUrl = iconUrl;
		this.manifestUrl = manifestUrl;
		this.name = name;
		this.summary = summary;
		this.supportedDevices = supportedDevices;
		this.screenshotUrls = screenshotUrls;
		this.isPremium = isPremium;
		this.category = category;
		this.homepageUrl = homepageUrl;
		this.facebookUrl = facebookUrl;
		this.twitterUrl = twitterUrl;
		this.googlePlusUrl = googlePlusUrl;
		this.githubUrl = githubUrl;
		this.donateUrl = donateUrl;
		this.lastModified = lastModified;
		this.rating = rating;
		this.addonUrl = addonUrl;
	}
	
	/**
	 * A stored value of 0 means unknown. In that case it opens a connection to manifestUrl and
	 * reads the Last-Modified header. HttpURLConnection returns 0 when that header is absent, so
	 * such a manifest is queried again on every call. The connection is disconnected even if
	 * reading throws.
	 */
	public long lastModified() throws MalformedURLException, IOException {
		if (lastModified == 0) {
			URL u = new URL(manifestUrl);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			try {
				lastModified = c.getLastModified();
			} finally {
				c.disconnect();
			}
		}
		return lastModified;
	}
	
	/**
	 * A null or empty list means every device is supported, and an "all" entry accepts any id.
	 * Other entries are compared ignoring case, so ["mako"] accepts "MAKO" but rejects "grouper".
	 */
	public boolean isDeviceSupported(String id) {
		if (supportedDevices == null || supportedDevices.isEmpty()) return true;
		for (String uid : supportedDevices) {
			if (uid.equalsIgnoreCase(id) || uid.equals("all")) return true;
		}
		return false;
	}
	
	/**
	 * Two fixed ids map to set display keys, and any other id falls back to name. id must be
	 * non-null.
	 */
	public String getEntityKey() {
		if (id.equals("aokp")) return "Android Open Kang Project";
		if (id.equals("paranoidandroid")) return "PARANOID ANDROID";
		return name;
	}
	
	/**
	 * For name "Foo" and summary "Bar" this gives "Foo - Bar".
	 */
	public String getEntityName() {
		return getEntityKey() + " - " + summary;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the reads in createFromParcel exactly. A new field has to be
		// written and read at the same position.
		dest.writeString(id);
		dest.writeString(iconUrl);
		dest.writeString(manifestUrl);
		dest.writeString(name);
		dest.writeString(summary);
		dest.writeStringList(supportedDevices);
		dest.writeStringList(screenshotUrls);
		// The boolean travels as 1 or 0. On reading, any value other than 1 becomes false.
		dest.writeInt(isPremium ? 1 : 0);
		dest.writeString(category);
		dest.writeString(homepageUrl);
		dest.writeString(facebookUrl);
		dest.writeString(twitterUrl);
		dest.writeString(googlePlusUrl);
		dest.writeString(githubUrl);
		dest.writeString(donateUrl);
		dest.writeLong(lastModified);
		// The rating is read back with RomRating's class loader.
		dest.writeParcelable(rating, 0);
		dest.writeString(addonUrl);
	}
	
	public static final Parcelable.Creator<RomManifestInfo> CREATOR = new Parcelable.Creator<RomManifestInfo>() {
		@Override
		public RomManifestInfo createFromParcel(Parcel in) {
			RomManifestInfo info = new RomManifestInfo();
			info.id = in.readString();
			info.iconUrl = in.readString();
			info.manifestUrl = in.readString();
			info.name = in.readString();
			info.summary = in.readString();
			// readStringList fills a list the caller provides, so empty lists are created first.
			// This also means the two lists are never null after unparcelling.
			info.supportedDevices = new ArrayList<String>();
			info.screenshotUrls = new ArrayList<String>();
			in.readStringList(info.supportedDevices);
			in.readStringList(info.screenshotUrls);
			info.isPremium = in.readInt() == 1;
			info.category = in.readString();
			info.homepageUrl = in.readString();
			info.facebookUrl = in.readString();
			info.twitterUrl = in.readString();
			info.googlePlusUrl = in.readString();
			info.githubUrl = in.readString();
			info.donateUrl = in.readString();
			info.lastModified = in.readLong();
			info.rating = (RomRating) in.readParcelable(RomRating.class.getClassLoader());
			info.addonUrl = in.readString();
			return info;
		}
		@Override
		public RomManifestInfo[] newArray(int size) {
			return new RomManifestInfo[size];
		}
	};
	
	/**
	 * Compares two RomManifestInfo objects.
	 */
	public static class RomManifestComparator implements Comparator<RomManifestInfo> {
		/**
		 * Holds one of the four constants below. Any other value falls back to name ascending.
		 */
		private int sortType;
		
		public static final int NAME_ASCENDING = 1;
		public static final int NAME_DESCENDING = 2;
		public static final int DATE_ASCENDING = 3;
		public static final int DATE_DESCENDING = 4;
		
		/**
		 * Creates an instance of RomManifestComparator
		 * with sortType defaulted to {@link #NAME_ASCENDING}
		 */
		public RomManifestComparator() {
			// 1 is NAME_ASCENDING.
			this(1);
		}
		
		/**
		 * Creates an instance of RomManifestComparator
		 * 
		 * @param sortType set the sorting type by one of
		 *            the RomManifestComparator sortType constants
		 */
		public RomManifestComparator(int sortType) {
			this.sortType = sortType;
		}
		
		@Override
		public int compare(RomManifestInfo first, RomManifestInfo second) {
			// Names are compared ignoring case, so "alpha" sorts before "Beta". Dates use explicit
			// comparisons rather than subtraction, which avoids overflow when the long difference
			// is narrowed to int. Equal values return 0, and Collections.sort is stable, so ties
			// keep their prior order.
			switch (sortType) {
				case 1: // NAME_ASCENDING
				default:
					return first.name.compareToIgnoreCase(second.name);
				case 2: // NAME_DESCENDING
					return second.name.compareToIgnoreCase(first.name);
				case 3: // DATE_ASCENDING
					// This uses the stored field, not lastModified(). Entries never fetched hold 0
					// and sort first when ascending.
					if (first.lastModified > second.lastModified) return 1;
					else if (first.lastModified < second.lastModified) return -1;
					else return 0;
				case 4: // DATE_DESCENDING
					if (first.lastModified > second.lastModified) return -1;
					else if (first.lastModified < second.lastModified) return 1;
					else return 0;
			}
		}
	}
}
