package com.valdaza.apps.rom.installer.manifests.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a rom's rating total, rating count, download count and a long date, and can be parceled.
 * RomManifestInfo parcels its rating this way. writeToParcel and CREATOR must keep the same order:
 * three ints, then the long.
 */
public class RomRating implements Parcelable {
	public int totalRating;
	public int ratingCount;
	public int downloadCount;
	public long date;
	
	public RomRating() { }
	
	public RomRating(int totalRating, int ratingCount, int downloadCount, long date) {
		this.totalRating = totalRating;
		this.ratingCount = ratingCount;
		this.downloadCount = downloadCount;
		this.date = date;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(totalRating);
		dest.writeInt(ratingCount);
		dest.writeInt(downloadCount);
		dest.writeLong(date);
	}
	
	public static final Parcelable.Creator<RomRating> CREATOR = new Parcelable.Creator<RomRating>() {
		@Override
		public RomRating createFromParcel(Parcel in) {
			// Fields are read in exactly the order writeToParcel wrote them. Reordering either
			// method alone shifts every value.
			RomRating rating = new RomRating();
			rating.totalRating = in.readInt();
			rating.ratingCount = in.readInt();
			rating.downloadCount = in.readInt();
			rating.date = in.readLong();
			return rating;
		}
		@Override
		public RomRating[] newArray(int size) {
			return new RomRating[size];
		}
	};
}
