/*
 * Toggles the enabled state of the tapped row, looking the item up by position in the owner's
 * adapter.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.view.View;
import android.widget.AdapterView;

class AdItemClickListener implements AdapterView.OnItemClickListener {

	final AdListView owner;

	AdItemClickListener(AdListView adListView) {
		owner = adListView;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		owner.toggleEntry(owner.adapter.getListItem(position));
	}

}
