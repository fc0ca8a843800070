/*
 * Describes one download: its source URL, target path, optional checksum and live progress
 * counters, with helpers that turn progress into speed, remaining time and display strings.
 * Download code updates downloadedAmount, fileLength and downloadStartTime, and the print methods
 * derive text from them on each call. writeToParcel and CREATOR let instances travel between
 * components. equals compares url, path, checksum and length.
 */
package com.valdaza.apps.util.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdaza.apps.util.file.FileUtil;
import com.valdaza.apps.util.file.Paths;

import java.io.File;

public class DownloadInfo implements Parcelable {
	
	/**
	 * Computed once when the class loads; the one-argument constructor places files here.
	 */
	public static String DEFAULT_DOWNLOAD_DIRECTORY =
			Paths.getInternalStorageSubDirectory(Paths.DIRECTORY_DOWNLOADS).getAbsolutePath();
	
	public String name;
	public String url;
	public String downloadPath;
	public String md5Sum;
	public long fileLength = -1;
	/**
	 * volatile, so a stop request set on one thread is seen by another thread reading the field.
	 */
	public volatile boolean stopDownload = false;
	public int numberOfTimesTried = 0;
	public long downloadedAmount = 0;
	public int percentDownloaded = 0;
	public boolean isDownloading;
	public long downloadStartTime = -1;
	public long downloadFinishedTime = -1;
	
	public static final Parcelable.Creator<DownloadInfo> CREATOR =
		new Parcelable.Creator<DownloadInfo>() {

		@Override
		public DownloadInfo createFromParcel(Parcel source) {
			// Reads must follow the exact order of writeToParcel. downloadFinishedTime is not in
			// the parcel and comes back as -1.
			DownloadInfo downloadInfo = new DownloadInfo(source.readString(), source.readString(),
					source.readString(), source.readString());
			downloadInfo.fileLength = source.readLong();
			downloadInfo.stopDownload = source.readInt() == 1 ? true : false;
			downloadInfo.numberOfTimesTried = source.readInt();
			downloadInfo.downloadedAmount = source.readLong();
			downloadInfo.isDownloading = source.readInt() == 1 ? true : false;
			downloadInfo.percentDownloaded = source.readInt();
			downloadInfo.downloadStartTime = source.readLong();
			return downloadInfo;
		}

		@Override
		public DownloadInfo[] newArray(int size) {
			return new DownloadInfo[size];
		}
		
	};

	public DownloadInfo() {
		
	}

	public DownloadInfo(String url) {
		// The filename is everything after the last slash, so a URL without a slash is used whole
		// as the file name.
		this(null, url, DEFAULT_DOWNLOAD_DIRECTORY + File.separator
				+ url.substring(url.lastIndexOf("/") + 1), null);
	}

	public DownloadInfo(String url, String downloadPath) {
		this(null, url, downloadPath, null);
	}

	public DownloadInfo(String url, String downloadPath, String md5Sum) {
		this(null, url, downloadPath, md5Sum);
	}
	
	public DownloadInfo(String name, String url, String downloadPath, String md5Sum) {
		this.name = name;
		this.url = url;
		this.downloadPath = downloadPath;
		this.md5Sum = md5Sum;
	}
	
	/**
	 * Get filename. Calls {@link #getUrlFilename()} if
	 * {@link #name name == null}.
	 * 
	 * @return Name of file or filename from {@link #url url}.
	 */
	public String getName() {
		return name == null ? getUrlFilename() : name;
	}
	
	/**
	 * Gets the filename from {@link #url url}.
	 * 
	 * @return The filename of a url.
	 */
	public String getUrlFilename() {
		return url.substring(url.lastIndexOf("/") + 1);
	}
	
	/**
	 * Returns the downloaded file.
	 * 
	 * @return Downloaded file.
	 */
	public File getDownloadFile() {
		return new File(downloadPath);
	}
	
	/**
	 * Filename from {@link #downloadPath downloadPath}.
	 * 
	 * @return The filename of the {@link #getDownloadFile() download file}.
	 */
	public String getFilename() {
		return downloadPath.substring(downloadPath.lastIndexOf("/") + 1);
	}

	public float getDownloadSpeed() {
		// Gives bytes per second: 2,000,000 bytes over 4,000 ms yields 500,000. A zero elapsed
		// time makes the float division give Infinity, or NaN if nothing was downloaded.
		long timeDownloaded = System.currentTimeMillis() - downloadStartTime;
		return downloadedAmount * 1000f / timeDownloaded;
	}

	public long getRemainingTimeInMilliseconds() {
		// Dividing the bytes still to fetch by the current speed gives seconds, which are then
		// converted to milliseconds.
		float seconds = ((fileLength - downloadedAmount) / getDownloadSpeed());
		return (long) (seconds * 1000f);
	}
	
	public String printPercentage() {
		return percentDownloaded + "%";
	}

	public String printDownloadSpeed() {
		return FileUtil.formatFileSize((long) getDownloadSpeed()) + "/s";
	}

	public String printDownloadAmount() {
		String downloaded = FileUtil.formatFileSize(downloadedAmount);
		String length = FileUtil.formatFileSize(fileLength);
		// Comparing the unit parts means the downloaded number is shown against the full length
		// only when both sizes use the same unit; otherwise "0/" is shown. A size string with no
		// second part falls into the catch branch, which shows the downloaded number alone.
		String[] downloadedParts = downloaded.split("\\s+");
		String[] lengthParts = length.split("\\s+");
		try {
			if (downloadedParts[1].equals(lengthParts[1])) {
				return downloadedParts[0] + "/" + length;
			} else {
				return "0/" + length;
			}
		} catch (Exception e) {
			return downloadedParts[0] + "/" + length;
		}
	}

	public String printRemainingTime() {
		long timeLeft = getRemainingTimeInMilliseconds();
		// For example, 5,430,000 ms gives 30 seconds, 30 minutes and 1 hour, printed as "1 hour,
		// 30 mins left". Hours wrap at 24. Minutes below 15 and seconds below 30 are left out of
		// the text.
		int seconds = (int) (timeLeft / 1000) % 60;
		int minutes = (int) ((timeLeft / (1000 * 60)) % 60);
		int hours = (int) ((timeLeft / (1000 * 60 * 60)) % 24);
		if (hours > 1) {
			return hours + " hours" + (minutes >= 15 ? ", " + minutes + " mins" : "") + " left";
		}
		else if (hours == 1) {
			return 1 + " hour" + (minutes >= 15 ? ", " + minutes + " mins" : "") + " left";
		}
		else if (minutes > 1) {
			return minutes + " mins left";
		}
		else if (minutes == 1) {
			return 1 + " min" + (seconds >= 30 ? ", " + seconds + " secs" : "") + " left";
		} else {
			// Anything under two seconds, zero included, reads "1 sec left".
			return seconds > 1 ? seconds + " secs left" : 1 + " sec left";
		}
	}
	
	public String getWebsite() {
		return getWebsite(url);
	}
	
	public static String getWebsite(String url) {
		String site = url.replaceFirst("^https?://", "");
		site = site.split("/", 2)[0];
		if (!site.startsWith("www.")) {
			site = "www." + site;
		}
		return site;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(url);
		dest.writeString(downloadPath);
		dest.writeString(md5Sum);
		dest.writeLong(fileLength);
		dest.writeInt(stopDownload ? 1 : 0);
		dest.writeInt(numberOfTimesTried);
		dest.writeLong(downloadedAmount);
		dest.writeInt(isDownloading ? 1 : 0);
		dest.writeInt(percentDownloaded);
		dest.writeLong(downloadStartTime);
	}
	
	@Override
	public boolean equals(Object o) {
		return o instanceof DownloadInfo && (
				this.url == ((DownloadInfo) o).url ||
				(this.url != null && this.url.equals(((DownloadInfo) o).url))) &&
				(this.downloadPath == ((DownloadInfo) o).downloadPath ||
				(this.downloadPath != null && this.downloadPath.equals(((DownloadInfo) o).downloadPath))) &&
				(this.md5Sum == ((DownloadInfo) o).md5Sum ||
				(this.md5Sum != null && this.md5Sum.equals(((DownloadInfo) o).md5Sum))) &&
				this.fileLength == ((DownloadInfo) o).fileLength;
	}

	@Override
	public int hashCode() {
	    // fileLength is left out of the hash; equal objects still hash the same, since equals
	    // compares it on top of these fields.
	    int hash = 17;
	    hash = 31 * hash + (null == this.url ? 0 : this.url.hashCode());
	    hash = 31 * hash + (null == this.downloadPath ? 0 : this.downloadPath.hashCode());
	    hash = 31 * hash + (null == this.md5Sum ? 0 : this.md5Sum.hashCode());
	    return hash;
	}
}
