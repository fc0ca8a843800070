/*
 * Turns one AppInfo into a ListItem, adds it to the list held two owners up from the listener,
 * re-sorts that list by name and tells its adapter to redraw, so each run adds exactly one sorted
 * entry.
 */
package com.valdaza.apps.app.manager.applist;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.ListItem;

import java.io.File;
import java.util.Collections;

class AddAppRunnable implements Runnable {

	final AppInfoListener fragment;
	private final AppInfo info;
	private final File file;

	AddAppRunnable(AppInfoListener fragment, AppInfo info, File file) {
		this.fragment = fragment;
		this.info = info;
		this.file = file;
	}

	@Override
	public void run() {
		ListItem item = new ListItem();
		item.icon = info.getIconOrLoadRes(fragment.owner.owner.getResources(),
				fragment.owner.owner.getPackageManager());
		item.title = info.getLabelOrLoad(fragment.owner.owner
				.getPackageManager());
		// Removing the file's path from sourceDir leaves the part after it: with sourceDir
		// /x/backups/a.apk and file /x/backups, the subtitle becomes /a.apk.
		item.subtitle = info.sourceDir.replace(file.toString(), "");
		item.checked = false;
		item.tag = info;

		fragment.owner.owner.apps.add(item);
		Collections.sort(fragment.owner.owner.apps,
				CustomDialog.nameComparator);
		fragment.owner.owner.adapter.notifyDataSetChanged();
	}

}
