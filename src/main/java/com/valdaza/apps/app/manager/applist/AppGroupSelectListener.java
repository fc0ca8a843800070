package com.valdaza.apps.app.manager.applist;

/**
 * Callback for choosing a group. AppListView implements it to narrow its list to that group's
 * packages.
 */
public interface AppGroupSelectListener {

	/**
	 * This method is called when an app group is selected.
	 * 
	 * @param group
	 *            The {@link FileInfoCache}
	 *            for the selected app group.
	 */
	public void onGroupSelected(FileInfoCache group);

}
