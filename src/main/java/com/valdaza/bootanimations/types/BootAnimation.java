package com.valdaza.bootanimations.types;

import android.graphics.drawable.Drawable;

import com.valdaza.download.util.Downloader;

import java.io.File;

/**
 * One boot animation: a local zip, a server entry (with its urls and desc.txt facts) or a
 * randomizer entry.
 */
public class BootAnimation {

	public enum DownloadStatus { Normal, Downloading, Downloaded }

	private int mId;
	private String mName, mPath, mSummary, mSizeStr;
	private String mAnimUrl, mIconUrl, mGifUrl, mPreviewUrl, mCreator, mWebsite;
	private int mNumFolders, mNumImages, mWidth, mHeight, mFramerate;
	private Drawable mIcon;
	private File mZipFile;
	private boolean mFavorite;
	private DownloadStatus mDownloadStatus = DownloadStatus.Normal;
	private Downloader mDownloader;

	public int getId() { return mId; }
	public void setId(int id) { mId = id; }
	public String getName() { return mName; }
	public void setName(String name) { mName = name; }
	public String getPath() { return mPath; }
	public void setPath(String path) { mPath = path; }
	public String getSummary() { return mSummary; }
	public void setSummary(String summary) { mSummary = summary; }
	public String getSizeStr() { return mSizeStr; }
	public void setSizeStr(String sizeStr) { mSizeStr = sizeStr; }
	public String getAnimUrl() { return mAnimUrl; }
	public void setAnimUrl(String url) { mAnimUrl = url; }
	public String getIconUrl() { return mIconUrl; }
	public void setIconUrl(String url) { mIconUrl = url; }
	public String getGifUrl() { return mGifUrl; }
	public void setGifUrl(String url) { mGifUrl = url; }
	public String getPreviewUrl() { return mPreviewUrl; }
	public void setPreviewUrl(String url) { mPreviewUrl = url; }
	public String getCreator() { return mCreator; }
	public void setCreator(String creator) { mCreator = creator; }
	public String getWebsite() { return mWebsite; }
	public void setWebsite(String website) { mWebsite = website; }
	public int getNumFolders() { return mNumFolders; }
	public void setNumFolders(int n) { mNumFolders = n; }
	public int getNumImages() { return mNumImages; }
	public void setNumImages(int n) { mNumImages = n; }
	public int getWidth() { return mWidth; }
	public void setWidth(int width) { mWidth = width; }
	public int getHeight() { return mHeight; }
	public void setHeight(int height) { mHeight = height; }
	public int getFramerate() { return mFramerate; }
	public void setFramerate(int framerate) { mFramerate = framerate; }
	public Drawable getIcon() { return mIcon; }
	public void setIcon(Drawable icon) { mIcon = icon; }
	public boolean isFavorite() { return mFavorite; }
	public void setFavorite(boolean favorite) { mFavorite = favorite; }
	public DownloadStatus getDownloadStatus() { return mDownloadStatus; }
	public void setDownloadStatus(DownloadStatus status) { mDownloadStatus = status; }
	public Downloader getDownloader() { return mDownloader; }
	public void setDownloader(Downloader downloader) { mDownloader = downloader; }
	public void setZipFile(File zipFile) { mZipFile = zipFile; }

	/** The zip set by the server list, else the file at the entry's path. */
	public File getZipFile() {
		return mZipFile != null ? mZipFile : new File(mPath);
	}
}
