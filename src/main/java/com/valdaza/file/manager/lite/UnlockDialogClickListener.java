/*
 * Handles a pick in the unlock dialog by mapping the clicked index to a product id. One fixed id
 * opens a store listing through a market URI. Any other id starts an in-app purchase through the
 * browser's billing service.
 */
package com.valdaza.file.manager.lite;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.valdaza.billing.BillingHelper;

class UnlockDialogClickListener implements DialogInterface.OnClickListener {
	
	private final String[] productIds;
	final RootBrowserLite browser;
	
	UnlockDialogClickListener(RootBrowserLite browser, String[] productId) {
		this.browser = browser;
		productIds = productId;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which is used directly as an index, so productIds must be in the same order as the
		// dialog's items.
		String productId = productIds[which];
		if (productId.equals("com.example.liberty.toolboxpro")) {
			// If no activity can handle the market URI, the exception is swallowed and the click
			// does nothing.
			try {
				browser.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.liberty.toolboxpro")));
			} catch (ActivityNotFoundException e) {
			}
		} else {
			// The browser's purchase observer is registered before any purchase request so that
			// responses have a receiver; registration is skipped if one already exists.
			if (!BillingHelper.isRegistered())
				BillingHelper.register(browser.purchaseObserver);
			// A toast explains the outcome when billing is unsupported, and another appears when
			// requestPurchase returns false.
			if (!browser.billingSupported) {
				Toast.makeText(browser.getApplicationContext(), "In-App Billing is not supported.\n\nPlease try out ROM Toolbox instead.", Toast.LENGTH_LONG).show();
			} else if (!browser.billingService.requestPurchase(productId, null))
				Toast.makeText(browser.getApplicationContext(), "Failed connecting to the Google Play Store", Toast.LENGTH_LONG).show();
		}
	}
}
