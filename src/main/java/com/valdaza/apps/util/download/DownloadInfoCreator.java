/*
 * Rebuilds a DownloadInfo from a Parcel for the Parcelable machinery. It reads the four
 * constructor strings first, then the length, retry, progress and timing state.
 */
package com.valdaza.apps.util.download;

import android.os.Parcel;
import android.os.Parcelable;

class DownloadInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return readDownloadInfo(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newDownloadInfoArray(size);
	}

	/**
	 * Values must be read in exactly the order and types that the writing side used. One mismatch
	 * shifts every later read.
	 */
	public DownloadInfo readDownloadInfo(Parcel in) {
		String name = in.readString();
		String url = in.readString();
		String path = in.readString();
		String md5 = in.readString();
		DownloadInfo info = new DownloadInfo(name, url, path, md5);
		info.length = in.readLong();
		// Booleans travel as ints: 1 means true, and any other value means false.
		info.cancelled = in.readInt() == 1 ? true : false;
		info.retryCount = in.readInt();
		info.bytesDownloaded = in.readLong();
		info.inProgress = in.readInt() == 1 ? true : false;
		info.progress = in.readInt();
		info.startTime = in.readLong();
		return info;
	}

	public DownloadInfo[] newDownloadInfoArray(int size) {
		return new DownloadInfo[size];
	}
}
