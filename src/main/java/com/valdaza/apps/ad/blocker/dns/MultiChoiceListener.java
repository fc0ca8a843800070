/*
 * Handles a tick in a multi-choice list of ad SDKs. The item's tag is a package name, passed with
 * the new checked state to runPmCommand. The SDK at the same index is then set to match.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;

import com.valdaza.apps.ad.blocker.model.AdSdk;
import com.valdaza.apps.dialog.ListItem;

import java.util.List;

class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
  final AdBlockerController controller;
	private final List<ListItem>			items;

	private final List<AdSdk>				sdks;

	MultiChoiceListener(AdBlockerController controller, List<ListItem> items, List<AdSdk> sdks) {
    this.controller = controller;
		this.items = items;
		this.sdks = sdks;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// which indexes both items and sdks, so the two lists must stay index-aligned.
		final String pkg = (String) (items.get(which)).tag;
    AdBlockerController.runPmCommand(isChecked, pkg);
		final AdSdk sdk = sdks.get(which);
		sdk.setEnabled(isChecked);
	}
}
