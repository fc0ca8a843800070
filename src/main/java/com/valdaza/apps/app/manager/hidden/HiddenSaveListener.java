/*
 * Save handler for the hide-apps dialog: it writes the selected packages to preferences and then
 * notifies the updater's listener.
 */
package com.valdaza.apps.app.manager.hidden;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.types.AppInfo;

class HiddenSaveListener implements DialogInterface.OnClickListener {

	final HiddenPackagesUpdater updater;

	HiddenSaveListener(HiddenPackagesUpdater aUpdater) {
		updater = aUpdater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Builds a comma-joined list with no leading comma; e.g. selecting a and b gives "a,b",
		// and selecting none stores an empty string.
		StringBuilder b = new StringBuilder();
		for (AppInfo apps : updater.apps) {
			if (apps.selected) {
				if (b.toString().length() > 0)
					b.append(",");
				b.append(apps.packageName);
			}
		}
		// The key carries the preferences prefix, so each prefix set with setPrefix keeps its own
		// hidden list.
		updater.prefs.storeString(updater.prefs.getPrefix()
				+ "__hidden_packages", b.toString());
		if (updater.listener != null)
			updater.listener.onListChanged();
	}
}
