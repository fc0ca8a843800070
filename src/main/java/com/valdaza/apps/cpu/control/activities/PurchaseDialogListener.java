/*
 * Handles a choice in a purchase list dialog: the tapped index selects a product id, which either
 * opens a store page or starts an in-app billing purchase.
 */
package com.valdaza.apps.cpu.control.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;
import com.valdaza.billing.BillingHelper;

class PurchaseDialogListener implements DialogInterface.OnClickListener {
	private final String[] items;
	final KernelTweaksLite lite;
	PurchaseDialogListener(KernelTweaksLite k, String[] sku_array) {
		lite = k;
		items = sku_array;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which is the index of the tapped entry, so items must list products in the same order as
		// the dialog.
		String productId = items[which];
		// This id is not bought in-app; a market link opens its store page instead, and if no app
		// handles the link nothing further happens.
		if (productId.equals("com.example.liberty.toolboxpro")) {
			try {
				lite.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.example.liberty.toolboxpro")));
			} catch (ActivityNotFoundException e) {
			}
			return;
		}
		// The billing helper is set up with the screen's observer on first use, before support is
		// checked.
		if (!BillingHelper.isInitialized())
			BillingHelper.initialize(lite.billingObserver);
		if (!lite.billingSupported) {
			Toast.makeText(lite.getApplicationContext(), "In-App Billing is not supported :(",
					Toast.LENGTH_LONG).show();
			return;
		}
		// A false result shows a connection failure toast; on true, the outcome arrives later
		// through the billing callbacks.
		if (!lite.billingService.requestPurchase(productId, null))
			Toast.makeText(lite.getApplicationContext(), "Failed connecting to the Google Play Store",
					Toast.LENGTH_LONG).show();
	}
}
