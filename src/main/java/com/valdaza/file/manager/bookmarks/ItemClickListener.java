package com.valdaza.file.manager.bookmarks;

import android.view.View;
import android.widget.AdapterView;

/**
 * @class ItemClickListener.java
 * @brief Defines what will happen to a bookmark object in the BookmarkView when a click is
 * received.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	final BookmarkView owner;

	/**
	 * @param view the @c BookmarkView that grants this object access to the @c OnBookmarkClickListener
	 * for the @c ListView.
	 */
	ItemClickListener(BookmarkView view) {
		this.owner = view;
	}

	/**
	 * @see AdapterView.OnItemClickListener
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the shared bookmarks list, so it is valid only while the adapter is
		// notified after every list change. With no listener set, the click is ignored.
		if (owner.itemClickListener != null) {
			owner.itemClickListener.onBookmarkClick(
				owner.bookmarks.get(position));
		}
	}
}
