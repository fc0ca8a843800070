/*
 * Handles taps on the add-bookmark button by opening a file dialog; the picked directory goes to
 * BookmarkDirectoryChosenListener, which saves and lists it.
 */
package com.valdaza.file.manager.bookmarks;

import android.view.View;

import com.valdaza.file.manager.filelist.FileDialogs;

class AddBookmarkClickListener implements View.OnClickListener {
	final BookmarkView owner;

	AddBookmarkClickListener(BookmarkView bookmarkView) {
		this.owner = bookmarkView;
	}

	@Override
	public void onClick(View v) {
		FileDialogs dialog = new FileDialogs(owner.context);
		dialog.setFileSelectionListener(new BookmarkDirectoryChosenListener(this));
		dialog.createDialog(1).show();
	}
}
