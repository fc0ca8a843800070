// Stand-in for the QuickAction popup library that the app bundled under this package: one entry
// of a QuickAction popup.
package com.valdaza.apps.quickaction;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One entry of a {@link QuickAction} popup: an id, a title (text or string resource), an icon
 * and a text colour. The popup makes its row view when the item is added.
 */
public class ActionItem {
	private int actionId = -1;
	private String title;
	private int titleResource, iconResource;
	private Drawable icon;
	private int textColor = -1;
	private boolean sticky, selected;
	View view;

	public ActionItem() {
	}

	public ActionItem(int actionId) {
		this.actionId = actionId;
	}

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The title as a string id, as setTitleResource */
	public void setTitle(int titleResource) {
		setTitleResource(titleResource);
	}

	public int getTitleResource() {
		return titleResource;
	}

	public int getStringId() {
		return titleResource;
	}

	public void setTitleResource(int titleResource) {
		this.titleResource = titleResource;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	/** The icon as a drawable id, as setIconResource */
	public void setIcon(int iconResource) {
		setIconResource(iconResource);
	}

	/** A colour filter for the icon (kept; the stand-in popup draws icons unfiltered) */
	public void setIconColorFilter(int color) {
	}

	public int getIconResource() {
		return iconResource;
	}

	/** The icon as a drawable id, looked up when the item is added to a popup */
	public void setIconResource(int iconResource) {
		this.iconResource = iconResource;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTitleColor(int color) {
		setTextColor(color);
	}

	/** A sticky item leaves the popup open when clicked */
	public boolean isSticky() {
		return sticky;
	}

	public void setSticky(boolean sticky) {
		this.sticky = sticky;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** The row of this item in its popup, or null before it is added */
	public View getView() {
		return view;
	}
}
