/*
 * Holds one application's display data and its list of receivers, plus a selected flag; it is
 * plain getters and setters with no checks on null or empty values.
 */
package com.valdaza.apps.autostart.manager.model;

import android.graphics.drawable.Drawable;

import java.util.List;

public class AppItem {
	private String label;
	private String packageName;
	private Drawable icon;
	private boolean system;
	private List<ReceiverItem> receivers;
	
	private boolean selected;
	
	public AppItem() {}
	
	/**
	 * Copies every field except selected, which starts false in the copy; icon and the receivers
	 * list are shared by reference, so changing that list through one item shows in the other.
	 */
	public AppItem(AppItem copy) {
		label = copy.getLabel();
		packageName = copy.getPackageName();
		icon = copy.getIcon();
		system = copy.isSystem();
		receivers = copy.getReceivers();
	}
	
	public String getLabel() {
		return label;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setReceivers(List<ReceiverItem> receivers) {
		this.receivers = receivers;
	}

	public void setSystem(boolean system) {
		this.system = system;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Drawable getIcon() {
		return icon;
	}

	public boolean isSystem() {
		return system;
	}

	public List<ReceiverItem> getReceivers() {
		return receivers;
	}

	public boolean isSelected() {
		return selected;
	}
	
}
