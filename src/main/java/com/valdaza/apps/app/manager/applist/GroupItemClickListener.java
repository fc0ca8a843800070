/*
 * Handles a tap on a row of the group list dialog. The dialog closes first; then the tapped group
 * either opens the new-group dialog or is passed to the owner's selection listener.
 */
package com.valdaza.apps.app.manager.applist;

import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.dialog.CustomDialog;

class GroupItemClickListener implements AdapterView.OnItemClickListener {

	final AppGroupManager owner;
	private final CustomDialog dialog;
	private final AppGroupAdapter adapter;

	GroupItemClickListener(AppGroupManager aManager, CustomDialog aDialog,
			AppGroupAdapter aAdapter) {
		owner = aManager;
		dialog = aDialog;
		adapter = aAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		AppGroup group = adapter.getGroup(position);
		// "create_new_group" is the sentinel row that showGroupList appends last; any other row is
		// a saved group, and with no listener set the tap only closes the dialog.
		if (group.name.equals("create_new_group"))
			owner.showNewGroupDialog();
		else if (owner.groupSelectListener != null)
			owner.groupSelectListener.onGroupSelected(group);
	}
}
