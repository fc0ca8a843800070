/*
 * While its list's page is the pager's current item, records the list's first visible row into the
 * static SqliteTableViewer.scrollPosition. Other pages can then scroll to the same row.
 */
package com.valdaza.file.manager.sqlite;

import android.widget.AbsListView;

class TableScrollListener implements AbsListView.OnScrollListener {

	final TableView table;
	TableScrollListener(TableView table) {
		this.table = table;
	}

	public void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only the list on the current page writes the shared position; scrolls in lists on other
		// pages are ignored.
		if (table.tableViewer.mPager.getCurrentItem() == table.initialPosition) {
			SqliteTableViewer.scrollPosition = firstVisibleItem;
		}
	}

	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		
	}
}
