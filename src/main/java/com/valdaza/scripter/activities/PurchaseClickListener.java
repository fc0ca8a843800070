/*
 * Handles a pick from the purchase dialog, using the clicked index to choose a product id from the
 * given array. One fixed id opens its store details page through a market URI. Any other id goes
 * to in-app billing, which is initialized on first use with the activity's purchase observer.
 */
package com.valdaza.scripter.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.valdaza.billing.BillingHelper;

class PurchaseClickListener implements DialogInterface.OnClickListener {

	final ScripterLite activity;
	private final String[] scriptNames;
	
	PurchaseClickListener(ScripterLite activity, String[] scriptNames) {
		this.activity = activity;
		this.scriptNames = scriptNames;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		String productId = scriptNames[which]; // The product to purchase
		if (productId.equals("com.example.liberty.toolboxpro")) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=com.example.liberty.toolboxpro")));
			} catch (ActivityNotFoundException anf) {

			}
		} else {
			if (!BillingHelper.isInitialized())
				BillingHelper.initialize(activity.purchaseObserver);
			// When the activity is not licensed, a toast is shown and no purchase starts; a false
			// return from purchase shows a connection-failure toast instead.
			if (!activity.licensed) {
				Toast.makeText(activity.getApplicationContext(),
						"In-App Billing is not supported.\n\n"
								+ "Please try out ROM Toolbox instead.",
						Toast.LENGTH_LONG).show();

			} else if (!activity.billing.purchase(productId, null)) {
				Toast.makeText(activity.getApplicationContext(),
						"Failed connecting to the Google Play Store",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
