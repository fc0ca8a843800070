/*
 * Passes a pick from an action popup to the controller. The tapped item's tag, cast to Integer, is
 * the action code sent to onMenuAction with the report the popup was built for.
 */
package com.valdaza.apps.ad.blocker.dns;

import com.valdaza.apps.ad.blocker.model.AppAdReport;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.popup.ActionPopup;
import com.valdaza.apps.popup.OnActionClickListener;

import java.util.List;

class ChoiceListener implements OnActionClickListener {
  final AdBlockerController controller;
	private final List<ListItem>			items;

	private final AppAdReport					report;

	ChoiceListener(AdBlockerController controller, List<ListItem> items,
			AppAdReport report) {
    this.controller = controller;
		this.items = items;
		this.report = report;
	}

	@Override
	public void onItemClick(ActionPopup dlg,
			int position, int listId) {
		// The tag must be an Integer; any other type fails the cast, and null fails when unboxed.
		final int action = (Integer) (items.get(position)).tag;
    controller.onMenuAction(report, action);
	}
}
