/*
 * Turns a popup item id from CollapseMenuClickListener into an action on the owning MinfreeView,
 * reached through the menu listener's owner. Help, collapse, expand and reload call straight into
 * the view. A style switch sets editorStyle, persists it, and then posts refreshRunnable on the
 * main handler.
 */
package com.valdaza.apps.task.manager.ui;

import com.valdaza.apps.popup.ItemClickListener;
import com.valdaza.apps.popup.ListDialog;

class MenuItemClickListener implements ItemClickListener {

	final CollapseMenuClickListener owner;
	
	MenuItemClickListener(CollapseMenuClickListener owner) {
		this.owner = owner;
	}
	
	public void onItemClick(ListDialog dialog, int position, int id) {
		switch (id) {
		case 0:
			owner.owner.showHelp();
			break;
		case 1:
			owner.owner.expand();
			break;
		case 2:
			owner.owner.collapse();
			break;
		case 3:
			// The style is saved before the refresh is posted, so the stored preference already
			// matches when the editor is redrawn.
			owner.owner.editorStyle = MemoryUnit.SeekBar_MB;
			owner.owner.saveEditorStyle();
			MinfreeView.mainHandler.post(owner.owner.refreshRunnable);
			break;
		case 4:
			owner.owner.editorStyle = MemoryUnit.EditText_MB;
			owner.owner.saveEditorStyle();
			MinfreeView.mainHandler.post(owner.owner.refreshRunnable);
			break;
		case 5:
			owner.owner.editorStyle = MemoryUnit.EditText_Pages;
			owner.owner.saveEditorStyle();
			MinfreeView.mainHandler.post(owner.owner.refreshRunnable);
			break;
		case 6:
			owner.owner.reload();
			break;
		}
	}
	
}
