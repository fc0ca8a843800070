/*
 * Carries out the choice made in a startup row's popup menu by matching the item id against the
 * ids that showAppMenu assigned; an id that matches none does nothing.
 */
package com.valdaza.apps.task.manager.ui;

import android.widget.Toast;

import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.popup.ItemClickListener;
import com.valdaza.apps.popup.ListDialog;
import com.valdaza.apps.task.manager.util.TaskKiller;

class AppActionItemListener implements ItemClickListener {

	final StartupKillerPanel panel;

	private final AppEntry app;

	AppActionItemListener(StartupKillerPanel panel, AppEntry app) {
		this.panel = panel;
		this.app = app;
	}

	@Override
	public void onItemClick(ListDialog dialog, int position, int id) {
		if (id == com.valdaza.apps.ResourceIds.db_remove) {
			// Removing deletes the package from the saved boot killer list and from visibleApps,
			// then rebuilds the rows. cachedApps keeps the entry, and its checked flag is reset
			// from prefs the next time the picker opens.
			panel.prefs.removeBootKillers(new String[]{app.info.packageName});
			panel.visibleApps.remove(app);
			panel.populateList();
		} else if(id == com.valdaza.apps.ResourceIds.db_uninstall) {
			AccessChecker.uninstallPackage(panel.context, app.info.packageName); 
		} else if (id == com.valdaza.apps.ResourceIds.db_kill) {
			// Kills by process name, then shows a long toast that names the app by its label.
			TaskKiller.killTask(panel.context, app.info.processName);
			Toast.makeText(panel.context, panel.getString(com.valdaza.apps.ResourceIds.tst_killed_package, new Object[]{app.getLabel()}),
					Toast.LENGTH_LONG).show();
		} else if (id == com.valdaza.apps.ResourceIds.db_app_info) {
			AccessChecker.showAppInfo(panel.context, app.info.packageName);
		}
	}
}
