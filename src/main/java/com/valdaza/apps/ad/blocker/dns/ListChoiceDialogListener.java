/*
 * Handles a pick in a list dialog. It closes the dialog, reads the chosen item's tag as an Integer
 * action code, and passes it with the bound report to the controller's onMenuAction.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;

import com.valdaza.apps.ad.blocker.model.AppAdReport;
import com.valdaza.apps.dialog.ListItem;

import java.util.List;

class ListChoiceDialogListener implements DialogInterface.OnClickListener {
  final AdBlockerController controller;
	private final List<ListItem>			items;

	private final AppAdReport					report;

	ListChoiceDialogListener(AdBlockerController controller, List<ListItem> items, AppAdReport report) {
    this.controller = controller;
		this.items = items;
		this.report = report;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which is the list index, so items must be in the dialog's display order.
		final int action = (Integer) (items.get(which)).tag;
    controller.onMenuAction(report, action);
	}
}
