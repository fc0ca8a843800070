/*
 * Handles a choice in the store dialog, where which indexes titles. One fixed package id opens its
 * store listing; every other entry is treated as an in-app product id and sent to
 * lite.billingService.requestPurchase. Billing failures end in a toast, while a store link that
 * cannot be opened is dropped silently.
 */
package com.valdaza.apps.cpu.control.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.valdaza.billing.PurchaseObserverRegistry;

final class StoreDialogClickListener implements DialogInterface.OnClickListener {
	final CpuControlLite lite;
	private final String[] titles;
	StoreDialogClickListener(CpuControlLite lite, String[] titles) {
		this.lite = lite;
		this.titles = titles;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		final String title = titles[which];
		if (title.equals("com.example.liberty.toolboxpro")) {
			try {
				lite.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.liberty.toolboxpro")));
			} catch (ActivityNotFoundException e) {
			}
		} else {
			// Registers lite.purchaseObserver before any request so purchase callbacks have a
			// receiver; an observer that is already registered is left in place.
			if (!PurchaseObserverRegistry.hasObserver())
				PurchaseObserverRegistry.register(lite.purchaseObserver);
			if (!lite.billingSupported) {
				Toast.makeText(lite.getApplicationContext(), "In-App Billing is not supported :(", Toast.LENGTH_LONG).show();
			} else if (!lite.billingService.requestPurchase(title)) {
				Toast.makeText(lite.getApplicationContext(), "Failed connecting to the Google Play Store", Toast.LENGTH_LONG).show();
			}
		}
	}
}
