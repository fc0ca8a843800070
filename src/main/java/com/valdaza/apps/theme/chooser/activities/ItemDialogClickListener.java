/*
 * Handles a tap in a list dialog of item ids. The tapped index picks the id from the array given
 * at construction, so the array must follow the dialog's entry order. One fixed id opens its store
 * listing. Any other id is sent as an in-app purchase, after the activity's purchase observer is
 * registered so the result reaches it.
 */
package com.valdaza.apps.theme.chooser.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.valdaza.billing.BillingService2;

final class ItemDialogClickListener implements DialogInterface.OnClickListener {
	final ThemeChooserLite activity;
	private final String[] itemIds;

	ItemDialogClickListener(ThemeChooserLite activity, String[] itemIds) {
		this.activity = activity;
		this.itemIds = itemIds;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		final String itemId = itemIds[which];
		if (itemId.equals("com.example.liberty.toolboxpro")) {
			try {
				// If no app can handle the market link, the exception is swallowed and the user
				// sees nothing.
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + itemId)));
			} catch (ActivityNotFoundException ignore) {}

		} else {
			// Make sure the purchase observer is registered before buying
			if (!BillingService2.isRegistered()) {
				BillingService2.register(activity.purchaseObserver);
			}
			// A false return from `requestPurchase` means the request could not be sent, so only
			// then is the failure toast shown.
			if(activity.billingSupported) {
				if(!activity.billingService.requestPurchase(itemId)) {
					Toast.makeText(activity.getApplicationContext(),
							"Failed connecting to the Google Play Store",
							Toast.LENGTH_LONG).show();
				}
			}
			else {
				Toast.makeText(activity.getApplicationContext(),
						"In-App Billing is not supported.\n\nPlease try out ROM Toolbox instead.",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
