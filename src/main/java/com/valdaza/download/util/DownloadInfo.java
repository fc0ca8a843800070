/*
 * Holds the state of one download as public fields: source URL, target path, checksum, expected
 * length, stop flag, attempt count, bytes downloaded and active flag. It implements Parcelable so
 * it can be written to and rebuilt from a Parcel. Equality compares URL, path, checksum and length
 * only; the progress and control fields are ignored.
 */
package com.valdaza.download.util;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadInfo implements Parcelable {

    public String url;
    public String downloadPath;
    public String md5Sum;
    /**
     * -1 is also what the two shorter constructors pass.
     */
    public long fileLength = -1;
    /**
     * volatile so that a stop set on one thread is seen by another thread reading it.
     */
    public volatile boolean stopDownload;
    public int numberOfTimesTried = 0;
    public long downloadedAmount = 0;
    public boolean isDownloading;

    public DownloadInfo() {
    }

    public DownloadInfo(String url, String downloadPath) {
	this(url, downloadPath, null, -1, false, 0, 0, false);
    }

    public DownloadInfo(String url, String downloadPath, String md5Sum) {
	this(url, downloadPath, md5Sum, -1, false, 0, 0, false);
    }

    public DownloadInfo(String url, String downloadPath, String md5Sum, long fileLength, boolean stopDownload,
	    int numberOfTimesTried, long downloadedAmount, boolean isDownloading) {
	this.url = url;
	this.downloadPath = downloadPath;
	this.md5Sum = md5Sum;
	this.fileLength = fileLength;
	this.stopDownload = stopDownload;
	this.numberOfTimesTried = numberOfTimesTried;
	this.downloadedAmount = downloadedAmount;
	this.isDownloading = isDownloading;
    }

    @Override
    public int describeContents() {
	return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
	// Field order here must match the read order in createFromParcel; booleans travel as int 1 or
	// 0.
	out.writeString(url);
	out.writeString(downloadPath);
	out.writeString(md5Sum);
	out.writeLong(fileLength);
	out.writeInt(stopDownload ? 1 : 0);
	out.writeInt(numberOfTimesTried);
	out.writeLong(downloadedAmount);
	out.writeInt(isDownloading ? 1 : 0);
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
	@Override
	public DownloadInfo createFromParcel(Parcel in) {
	    String url = in.readString();
	    String downloadPath = in.readString();
	    String md5sum = in.readString();
	    long fileLength = in.readLong();
	    // Only 1 reads back as true.
	    boolean stopDownload = (in.readInt() == 1);
	    int numberOfTimesTried = in.readInt();
	    long downloadedAmount = in.readLong();
	    boolean isDownloading = (in.readInt() == 1);
	    DownloadInfo dlInfo = new DownloadInfo(url, downloadPath, md5sum, fileLength, stopDownload,
		    numberOfTimesTried, downloadedAmount, isDownloading);
	    return dlInfo;
	}

	@Override
	public DownloadInfo[] newArray(int size) {
	    return new DownloadInfo[size];
	}
    };

    @Override
    public boolean equals(Object o) {
	if (o instanceof DownloadInfo) {
	    DownloadInfo dlInfo = (DownloadInfo) o;
	    // Each string test is null-safe: two nulls count as equal, one null does not.
	    return (url == dlInfo.url || (url != null && url.equals(dlInfo.url)))
		    && (downloadPath == dlInfo.downloadPath || (downloadPath != null && downloadPath.equals(dlInfo.downloadPath)))
		    && (md5Sum == dlInfo.md5Sum || (md5Sum != null && md5Sum.equals(dlInfo.md5Sum)))
		    && fileLength == dlInfo.fileLength;
	} else {
	    return false;
	}
    }
    
    @Override
    public int hashCode() {
	int result = 17;
	// fileLength is left out of the hash; objects equal under equals still share url, downloadPath
	// and md5Sum, so they hash alike.
	result = 31 * result + (url == null ? 0 : url.hashCode());
	result = 31 * result + (downloadPath == null ? 0 : downloadPath.hashCode());
	result = 31 * result + (md5Sum == null ? 0 : md5Sum.hashCode());
	return result;
    }

}
