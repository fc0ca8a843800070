package com.valdaza.file.manager.bookmarks;

import android.view.View;
import android.widget.AdapterView;

/**
 * @class ItemLongClickListener.java
 * @brief Defines what will happen to a bookmark object in the BookmarkView when a long click is
 * received.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final BookmarkView owner;

	/**
	 * @param view the @c BookmarkView that grants this object access to the @c OnBookmarkLongClickListener
	 * for the @c ListView.
	 */
	ItemLongClickListener(BookmarkView view) {
		owner = view;
	}

	/**
	 * @see AdapterView.OnItemLongClickListener
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.itemLongClickListener != null) {
			owner.itemLongClickListener.onBookmarkLongClick(owner.view, owner.bookmarks.get(position));
		}

		// Returning true consumes the long click even when no listener is set, so no normal click
		// follows it.
		return true;
	}
}
