/*
 * Opens the action menu for the tapped row. The script is taken from the adapter's list, whose
 * order matches the rows, and the menu is built with the controller's activity.
 */
package com.valdaza.scripter.manager;

import android.view.View;
import android.widget.AdapterView;

import com.valdaza.scripter.actions.ScriptMenu;
import com.valdaza.scripter.model.Script;

class ScriptItemClickListener implements AdapterView.OnItemClickListener {

	final ScriptListController activity;

	ScriptItemClickListener(ScriptListController activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Script selectedScript = activity.adapter.getScripts().get(position);
		new ScriptMenu(activity.activity, selectedScript).showMenu();
	}
}
