/*
 * Handles a tap on a purchase dialog row, using the row index to pick a product id from the array
 * given by showGifDialog. The toolbox entry opens its Play Store page. Every other id goes to the
 * activity's billing service after re-registering the observer if needed. A toast appears when
 * billing was reported unsupported or requestPurchase returns false.
 */
package com.valdaza.apps.boot.animations;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.valdaza.billing.BillingService2;

final class PurchaseClickListener implements DialogInterface.OnClickListener {

	private final BootAnimationsLite activity;
	private final String[] items;

	PurchaseClickListener(BootAnimationsLite lite,
			String[] items) {
		this.activity = lite;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int index) {

		dialog.dismiss();

		final String item = items[index];

		if (item.equals("com.valdaza.liberty.toolboxpro")) {
			activity.startActivity(new Intent("android.intent.action.VIEW", Uri
					.parse("market://details?id=com.valdaza.liberty.toolboxpro")));
		} else {
			if (!BillingService2.isRegistered()) {
				BillingService2.register(activity.purchaseObserver);
			}
			if (!activity.billingSupported) {
				Toast.makeText(activity.getApplicationContext(),
						"In-App Billing is not supported :(", Toast.LENGTH_LONG)
						.show();
			} else {
				if (!activity.billingService.requestPurchase(item)) {
					Toast.makeText(activity.getApplicationContext(),
							"Failed connecting to the Google Play Store",
							Toast.LENGTH_LONG).show();
				}
			}
		}

	}
}
