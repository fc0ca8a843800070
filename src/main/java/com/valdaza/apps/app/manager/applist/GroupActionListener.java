/*
 * Reacts to edit and delete actions on rows of the group list dialog. Edit closes the dialog and
 * opens the owner's app editor for that group; delete removes the group from storage and from the
 * list on screen.
 */
package com.valdaza.apps.app.manager.applist;

import com.valdaza.apps.dialog.CustomDialog;

import java.util.List;

class GroupActionListener implements AppGroupActionListener {

	final AppGroupManager owner;
	private final CustomDialog dialog;
	/**
	 * The list that showGroupList hands both to the adapter and to this listener.
	 */
	private final List groups;

	GroupActionListener(AppGroupManager aOwner, CustomDialog aDialog,
			List aGroups) {
		owner = aOwner;
		dialog = aDialog;
		groups = aGroups;
	}

	@Override
	public void onGroupEdit(AppGroupAdapter adapter, AppGroup group) {
		dialog.dismiss();
		owner.editGroupApps(group.name, group.label);
	}

	@Override
	public void onGroupDelete(AppGroupAdapter adapter, AppGroup group) {
		// Rewrites the stored group string without this group before the in-memory list is
		// updated.
		AppGroupManager.removeGroup(owner.context, group);
		// notify adapter that group was deleted.
		groups.remove(group);
		adapter.notifyDataSetChanged();
	}
}
