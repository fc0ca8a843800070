/*
 * Callback for edit and delete taps on a row of the group list.
 */
package com.valdaza.apps.app.manager.applist;

public interface AppGroupActionListener {

	public void onGroupEdit(AppGroupAdapter adapter, FileInfoCache group);

	public void onGroupDelete(AppGroupAdapter adapter, FileInfoCache group);

}
