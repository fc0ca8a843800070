/*
 * Handles a pick from a product dialog, where the clicked index selects a product id. One id opens
 * a store listing for another app. Every other id starts an in-app purchase through the activity's
 * billing service, after the billing observer is registered so that results reach it.
 */
package com.valdaza.apps.theme.chooser.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.valdaza.billing.BillingHelper;

class PurchaseDialogListener implements DialogInterface.OnClickListener {
	final ThemeChooserLite activity;
	private final String[] productIds;

	PurchaseDialogListener(ThemeChooserLite activity, String[] productIds) {
		this.activity = activity;
		this.productIds = productIds;
	}

	public void onClick(DialogInterface d, int which) {
		d.dismiss();
		// Here which is the item position, so productIds must be in the same order as the dialog's
		// items.
		String productId = productIds[which];
		if (productId.equals("com.example.liberty.toolboxpro")) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=com.example.liberty.toolboxpro")));
			} catch (ActivityNotFoundException anfe) {

			}
		} else {
			// The observer is registered before any purchase request so that its callbacks are
			// received.
			if (!BillingHelper.isObserverRegistered()) {
				BillingHelper.registerObserver(activity.billingObserver);
			}
			if (!activity.billingSupported) {
				Toast.makeText(
						activity.getApplicationContext(),
						"In-App Billing is not supported.\n\nPlease try out ROM Toolbox instead.",
						Toast.LENGTH_LONG).show();
			} else {
				// begin the purchase
				if (!activity.billingService.requestPurchase(productId, null)) {
					// A false return means the request was not sent, so the user only sees a
					// message.
					Toast.makeText(activity.getApplicationContext(),
							"Failed connecting to the Google Play Store",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
