/*
 * Shared click listener for the seven quick-action rows. It tells them apart by comparing the
 * clicked view's identity with the views captured at construction, and a view that is not among
 * them does nothing.
 */
package com.valdaza.apps.rom.toolbox.helpers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valdaza.liberty.toolboxpro.ChangelogActivity;

class QuickActionClickListener implements View.OnClickListener {
	final ToolboxHomePanel panel;

	private final View changelogView, thanksView, moreAppsView,
			shareView, donateView, translateView, reportBugView;

	/**
	 * The parameter order differs from the on-screen order, so callers must pass each view in its
	 * matching slot or a row triggers another row's action.
	 */
	QuickActionClickListener(ToolboxHomePanel panel,
			View changelogView, View thanksView,
			View moreAppsView, View shareView,
			View donateView, View translateView, View reportBugView) {
		this.panel = panel;
		this.changelogView = changelogView;
		this.thanksView = thanksView;
		this.moreAppsView = moreAppsView;
		this.shareView = shareView;
		this.donateView = donateView;
		this.translateView = translateView;
		this.reportBugView = reportBugView;
	}

	@Override
	public void onClick(View v) {
		if (v == changelogView) {
			panel.context.startActivity(new Intent(panel.context,
					ChangelogActivity.class));
			return;
		} else if (v == thanksView) {
			RomToolboxHelper.showThanksDialog(panel.context);
		} else if (v == moreAppsView) {
			RomToolboxHelper.openDeveloperSearch(panel.context);
		} else if (v == shareView) {
			RomToolboxHelper.showShareDialog(panel.context, v);
		} else if (v == donateView) {
			// Starts a purchase of the fixed product id "donate_to_valdaza_apps" through the
			// activity's billing service.
			panel.activity.billingService.requestPurchase("donate_to_valdaza_apps", null);
		} else if (v == translateView) {
			// Both link rows start a view intent through the activity rather than through the
			// context field; in the panel these are the same object.
			panel.activity
					.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://www.getlocalization.com/exampleapps/files/")));
		} else if (v == reportBugView) {
			panel.activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://support.apps.example/")));
		}
	}
}
