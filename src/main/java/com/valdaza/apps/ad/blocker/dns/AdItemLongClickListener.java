/*
 * Opens the edit/delete menu for the long-pressed row and returns true, which consumes the event
 * so a plain item click is not also delivered.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.view.View;
import android.widget.AdapterView;

class AdItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final AdListView owner;

	AdItemLongClickListener(AdListView adListView) {
		owner = adListView;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		owner.showEntryMenu(owner.adapter.getListItem(position));
		return true;
	}

}
