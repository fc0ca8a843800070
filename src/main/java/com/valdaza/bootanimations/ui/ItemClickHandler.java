/*
 * Responds to a tap on a list row by opening the action menu for the animation at that row.
 */
package com.valdaza.bootanimations.ui;

import android.view.View;
import android.widget.AdapterView;

import com.valdaza.bootanimations.actions.BootAnimationActions;
import com.valdaza.bootanimations.model.BootAnimation;

class ItemClickHandler implements AdapterView.OnItemClickListener {
	final BootAnimationsActivity activity;
	ItemClickHandler(BootAnimationsActivity act) {
		activity = act;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position indexes the adapter's current list, which filter and showFavorites rewrite, so
		// it is not looked up in the full list.
		BootAnimation ba =
				(BootAnimation) activity.adapter.getBootAnimations().get(position);
		BootAnimationActions baActions =
				new BootAnimationActions(activity.activity);
		baActions.showActionMenu(ba);
	}
	
}
