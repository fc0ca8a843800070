/*
 * Events that CloudAppsSelectionCallback sends to its listener for menu clicks and mode teardown.
 */
package com.valdaza.apps.app.manager.menu;

public enum SelectionAction {
	SelectAll, SelectInverse, SelectNone, DeleteCloudApps, RestoreCloudApps;
}
