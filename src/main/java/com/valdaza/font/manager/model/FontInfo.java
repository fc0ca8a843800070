/*
 * Plain data holder for one font. FontListFetcher fills in the name, url and local path,
 * FontDownloader later sets the typeface and the installed flag, and the list and action classes
 * read them.
 */
package com.valdaza.font.manager.model;

import android.graphics.Typeface;

/**
 * A class to hold information about a font.
 */
public class FontInfo {
	private String name;
	private String url;
	private String path;
	/**
	 * Stays null until FontDownloader reaches this font, and is set to Typeface.DEFAULT if the
	 * file could not be loaded.
	 */
	private Typeface typeface;
	/**
	 * Defaults to false. FontDownloader sets it to true when the name matches a favorite.
	 */
	private boolean installed;
	
	public String getName() {
		return name;
	}
	
	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setInstalled(boolean installed) {
		this.installed = installed;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public boolean isInstalled() {
		return installed;
	}
}
