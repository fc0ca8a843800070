package com.valdaza.apps.ad.blocker.types;

/**
 * What AdBlocker.getHostsInfo read from a hosts file: its path, size, date, the number of blocked
 * entries, and which host lists it holds.
 */
public class HostsInfoHolder {

	private String path;
	private long size;
	private String sizeStr;
	private long lastModified;
	private String lastModifiedStr;
	private int blockedUrls;
	private String blockedUrlsStr;
	private boolean adsBlocked;
	private boolean pornBlocked;
	private boolean casinoBlocked;
	private boolean riskyBlocked;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getSizeStr() {
		return sizeStr;
	}

	public void setSizeStr(String sizeStr) {
		this.sizeStr = sizeStr;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public String getLastModifiedStr() {
		return lastModifiedStr;
	}

	public void setLastModifiedStr(String lastModifiedStr) {
		this.lastModifiedStr = lastModifiedStr;
	}

	public void setBlockedUrls(int blockedUrls) {
		this.blockedUrls = blockedUrls;
	}

	public String getBlockedUrlsStr() {
		return blockedUrlsStr;
	}

	public void setBlockedUrlsStr(String blockedUrlsStr) {
		this.blockedUrlsStr = blockedUrlsStr;
	}

	public boolean isAdsBlocked() {
		return adsBlocked;
	}

	public void setAdsBlocked(boolean adsBlocked) {
		this.adsBlocked = adsBlocked;
	}

	public boolean isPornBlocked() {
		return pornBlocked;
	}

	public void setPornBlocked(boolean pornBlocked) {
		this.pornBlocked = pornBlocked;
	}

	public boolean isCasinoBlocked() {
		return casinoBlocked;
	}

	public void setCasinoBlocked(boolean casinoBlocked) {
		this.casinoBlocked = casinoBlocked;
	}

	public boolean isRiskyBlocked() {
		return riskyBlocked;
	}

	public void setRiskyBlocked(boolean riskyBlocked) {
		this.riskyBlocked = riskyBlocked;
	}
}
