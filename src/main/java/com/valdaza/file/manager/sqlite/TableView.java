/*
 * One page's list of a table's values. It builds a TableListAdapter with row numbers turned on and
 * fills it with the values. It then scrolls to the shared position and attaches the scroll
 * listener.
 */
package com.valdaza.file.manager.sqlite;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.valdaza.apps.views.ListGridViewHelper;

import java.util.Arrays;

public class TableView extends ListGridViewHelper {

	private AbsListView.OnScrollListener scrollListener =  new TableScrollListener(this);
	SqliteTableViewer tableViewer;
	int initialPosition;
	
	public TableView(Context context, ViewGroup listView, String[] values, int position) {
		super(context, listView);
		initialPosition = position;
		// The scroll listener reads this viewer's pager to check which page is current.
		tableViewer = SqliteTableViewer.getInstance();
		TableListAdapter adapter = new TableListAdapter(context, true);
		adapter.setListItems(Arrays.asList(values));
		this.listView.setAdapter(adapter);
		// A newly built page opens at the row last recorded in scrollPosition.
		scrollToPosition(SqliteTableViewer.scrollPosition);
		this.listView.setOnScrollListener(scrollListener);
	}
	
	public void scrollToPosition(int index) {
		// When the helper has no list view, the call does nothing.
		if (listView != null) {
			listView.clearFocus();
			// An offset of 0 puts the chosen row at the very top of the list.
			listView.setSelectionFromTop(index, 0);
		}
	}

}
