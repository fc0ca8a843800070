/*
 * Caches one row's child views and fills them from a bookmark: the name, the path as the info
 * line, and a blank date.
 */
package com.valdaza.file.manager.bookmarks;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.DrawableResources;
import com.valdaza.file.manager.thumbnail.ThumbnailUtil;

import java.io.File;

public class BookmarkViewHolder {
	final BookmarkAdapter adapter;
	ImageView icon;
	TextView nameView;
	TextView dateView;
	TextView infoView;

	public BookmarkViewHolder(BookmarkAdapter adapter) {
		this.adapter = adapter;
	}

	final void bind(Bookmark bookmark) {
		nameView.setText(bookmark.getName());
		infoView.setText(bookmark.getLocation());
		dateView.setText("");
		
		Drawable defaultIcon = adapter.resources.getDrawable(DrawableResources.fb_folder);
		File f = new File(bookmark.getLocation());
		// Directories get their icon from ThumbnailUtil; a path that is not currently a directory,
		// such as one deleted since it was bookmarked, falls back to the folder drawable.
		Drawable newIcon = (f.isDirectory()) ?
			ThumbnailUtil.getIcon(adapter.context, f) : defaultIcon;
		icon.setImageDrawable(newIcon); 
	}
}
