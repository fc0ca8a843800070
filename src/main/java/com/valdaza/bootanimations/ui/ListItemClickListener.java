/*
 * Opens the action menu for a tapped randomizer row, with actions flagged as being in the
 * randomizer.
 */
package com.valdaza.bootanimations.ui;

import android.view.View;
import android.widget.AdapterView;

import com.valdaza.bootanimations.actions.BootAnimationActions;
import com.valdaza.bootanimations.model.BootAnimation;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	
	final BootAnimationListView listView;
	
	ListItemClickListener(BootAnimationListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The position indexes the adapter's own copy of the list. ListUpdateHandler sets that
		// copy before attaching the adapter, so row positions line up with it.
		BootAnimation bootAnimation = listView.adapter.getBootAnimations().get(position);
		BootAnimationActions actions = new BootAnimationActions(listView.context);
		actions.setInRandomizer(true);
		actions.showActionMenu(bootAnimation);
		
	}
}
