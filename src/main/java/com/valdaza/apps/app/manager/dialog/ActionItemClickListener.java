/*
 * Turns a tap on a row of an action list into the action it stands for, by reading the row's tag
 * back as an action id and passing it to the owning list.
 */
package com.valdaza.apps.app.manager.dialog;

import android.view.View;
import android.widget.AdapterView;

class ActionItemClickListener implements AdapterView.OnItemClickListener {
	final AppActionList owner;
	
	ActionItemClickListener(AppActionList owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int actionId = (Integer) owner.adapter.getListItem(position).tag;
		owner.performAction(actionId);
	}
}
