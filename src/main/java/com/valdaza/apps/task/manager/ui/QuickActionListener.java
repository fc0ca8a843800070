/*
 * Acts on the header menu built by showHeaderMenu, choosing by item id: expand, collapse, flip the
 * kill-with-root pref, or clear all.
 */
package com.valdaza.apps.task.manager.ui;

import com.valdaza.apps.popup.ItemClickListener;
import com.valdaza.apps.popup.ListDialog;
import com.valdaza.apps.task.manager.receivers.BootReceiver;

class QuickActionListener implements ItemClickListener {
	final StartupKillerPanel panel;

	QuickActionListener(StartupKillerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onItemClick(ListDialog dialog, int position, int id) {
		if (id == com.valdaza.apps.ResourceIds.qa_expand) {
			panel.expand();
		} else if (id == com.valdaza.apps.ResourceIds.qa_collapse) {
			panel.collapse();
		} else if (id == com.valdaza.apps.ResourceIds.kill_with_root) {
			// Flips the stored flag, which reads as false when it was never set; showHeaderMenu
			// reads it to draw the checkbox.
			panel.prefs.toggleBoolean(
					"boot_killer_chuck_norris", false);
		} else if (id == com.valdaza.apps.ResourceIds.clear_all) {
			// Empties the saved boot killer list, runs applyBootReceiverState after that, then
			// empties the shown rows; cachedApps is left as it is.
			panel.prefs.clearBootKillers();
			BootReceiver.applyBootReceiverState(panel.context);
			panel.visibleApps.clear();
			panel.populateList();
		}
	}
}
