/*
 * Rebuilds a DownloadInfo from a Parcel, reading url, path, md5, total size, cancelled, retry
 * count, downloaded bytes and downloading in a fixed order that must match the write order. Each
 * boolean is an int that is true only when it is 1.
 */
package com.valdaza.download.util;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadInfoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		String url = in.readString();
		String path = in.readString();
		String md5 = in.readString();
		long totalSize = in.readLong();
		boolean cancelled = in.readInt() == 1;
		int retryCount = in.readInt();
		long downloadedBytes = in.readLong();
		boolean downloading = in.readInt() == 1;
		return new DownloadInfo(url, path, md5, totalSize, cancelled, retryCount,
				downloadedBytes, downloading);
	}

	@Override
	public final Object[] newArray(int size) {
		return new DownloadInfo[size];
	}
}
