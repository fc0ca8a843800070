/*
 * Receives each SelectionAction that CloudAppsSelectionCallback emits.
 */
package com.valdaza.apps.app.manager.menu;

public interface SelectionActionListener {
	void onSelectionAction(SelectionAction action);
}
