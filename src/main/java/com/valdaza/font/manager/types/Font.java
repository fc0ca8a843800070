package com.valdaza.font.manager.types;

import com.valdaza.font.manager.model.FontInfo;

/**
 * A font in the installer's lists: a FontInfo that also knows whether it is selected or a
 * favorite, and the text its preview shows.
 */
public class Font extends FontInfo {
	private boolean selected;
	private boolean favorite;
	private String sampleText;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public String getSampleText() {
		return sampleText;
	}

	public void setSampleText(String sampleText) {
		this.sampleText = sampleText;
	}
}
