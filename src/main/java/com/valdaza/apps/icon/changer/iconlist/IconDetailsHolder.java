/*
 * Fills one icon-details row from its map in one of three modes chosen by bindItem: a title, an
 * icon found in an APK, or an icon not on the system. Each mode sets the text size, style and
 * visibility it relies on, because a recycled row may still carry the previous mode's settings.
 * For example, a title sets bold 22 while the other modes reset to normal 16. Missing drawables
 * are requested from the adapter, whose loader threads store them in the same map, so later binds
 * show them directly.
 */
package com.valdaza.apps.icon.changer.iconlist;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.ResourceIds;

import java.io.File;
import java.util.HashMap;

class IconDetailsHolder {
	final IconDetailsAdapter adapter;
	
	CheckBox checkBox;
	ImageView originalIcon;
	ImageView newIcon;
	TextView replaceText;
	TextView filename;
	
	IconDetailsHolder(IconDetailsAdapter adapter) {
		this.adapter = adapter;
	}
	
	public boolean isTitle(HashMap<String, Object> item) {
		// Unboxes the flag, so a map without is_title throws NullPointerException.
		return (Boolean) item.get("is_title");
	}
	
	public void bindTitle(HashMap<String, Object> item) {
		replaceText.setTextColor(Color.WHITE);
		checkBox.setVisibility(View.GONE);
		originalIcon.setVisibility(View.GONE);
		filename.setVisibility(View.GONE);
		replaceText.setText((String) item.get("title_name"));
		replaceText.setTypeface(null, Typeface.BOLD);
		replaceText.setTextSize(22.0f);
		newIcon.setImageDrawable((Drawable) item.get("title_img"));
	}
	
	public void bindFoundInApk(HashMap<String, Object> item) {
		
		replaceText.setTypeface(null, Typeface.NORMAL);
		replaceText.setTextSize(16.0f);
		
		checkBox.setVisibility(View.VISIBLE);
		filename.setVisibility(View.VISIBLE);
		String filenameString = (String) item.get("new_icon_path");
		// Keeps only the last path segment, e.g. "res/drawable/icon.png" becomes "icon.png".
		filenameString = new File("/" + filenameString).getName();
		filename.setText(filenameString);
		
		Drawable newIconDrawable = (Drawable) item.get("new_icon_img");
		Drawable originalIconDrawable = (Drawable) item.get("original_icon_img");
		
		// Load missing icons in the background
		if (newIconDrawable == null) {
			// Clears the image first so a recycled row does not keep showing the previous row's
			// icon while this one loads.
			newIcon.setImageDrawable(null);
			adapter.loadNewIcon(newIcon, item);
		} else {
			newIcon.setImageDrawable(newIconDrawable);
		}
		
		if (originalIconDrawable == null) {
			adapter.loadOriginalIcon(originalIcon, item);
		} else {
			originalIcon.setImageDrawable(originalIconDrawable);
		}
		
		// The checkbox state is read from the map on every bind, so a toggle must be written to
		// the map before the row is redrawn.
		boolean checked = (Boolean) item.get("checked");
		checkBox.setChecked(checked);
		if (checked) {
			// The localized will-replace text is followed by the 1000-dot padding string.
			replaceText.setText(
					adapter.context.getString(ResourceIds.will_replace) + IconDetailsAdapter.dotPadding
			);
			originalIcon.setVisibility(View.VISIBLE);
			replaceText.setTextColor(Color.WHITE);
		} else {
			replaceText.setText(adapter.context.getString(ResourceIds.will_be_skipped));
			originalIcon.setVisibility(View.GONE);
			replaceText.setTextColor(Color.RED);
		}
		
	}
	
	public void bindNotOnSystem(HashMap<String, Object> item) {
		replaceText.setText(adapter.context.getString(ResourceIds.file_not_on_system));
		replaceText.setTypeface(null, Typeface.NORMAL);
		replaceText.setTextColor(Color.WHITE);
		replaceText.setTextSize(16.0f);
		filename.setVisibility(View.VISIBLE);
		String filenameString = (String) item.get("new_icon_path");
		filenameString = new File("/" + filenameString).getName();
		filename.setText(filenameString);
		
		checkBox.setVisibility(View.GONE);
		originalIcon.setVisibility(View.GONE);
		
		Drawable newIconDrawable = (Drawable) item.get("new_icon_img");
		
		// Load missing icon in the background
		if (newIconDrawable == null) {
			adapter.loadNewIcon(newIcon, item);
		} else {
			newIcon.setImageDrawable(newIconDrawable);
		}
		
	}
	
	public void bindItem(HashMap<String, Object> item) {
		if (isTitle(item)) {
			bindTitle(item);
		} else {
			// Non-title maps must hold found_in_apk, which picks between the APK mode and the
			// not-on-system mode.
			if ((Boolean) item.get("found_in_apk"))
				bindFoundInApk(item);
			else
				bindNotOnSystem(item);
		}
	}
	
}
