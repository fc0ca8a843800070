/*
 * Handles a pick from an unlock list dialog, where the clicked index selects a SKU from itemList.
 * One fixed id opens its store page through a market URI and ignores a missing store app. Any
 * other SKU goes to in-app billing, and a toast appears when billing is unsupported or the
 * purchase request fails.
 */
package com.valdaza.build.prop.editor.lite;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.valdaza.billing.BillingHelper;

class UnlockClickListener implements DialogInterface.OnClickListener {
	final BuildPropertiesLite activity;

	private final String[] itemList;
	
	UnlockClickListener(BuildPropertiesLite activity, String[] itemList) {
		this.activity = activity;
		this.itemList = itemList;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The which value must be a valid index, so itemList has to match the dialog's item order.
		final String sku = itemList[which];
		if (sku.equals("com.example.toolboxpro")) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.example.toolboxpro")));
			} catch (ActivityNotFoundException anfe) {}
		} else {
			// The observer is registered before any purchase request so that the purchase
			// callbacks reach this activity.
			if (!BillingHelper.isRegistered())
				BillingHelper.register(activity.observer);
			if (!activity.billingSupported)
				Toast.makeText(activity.getApplicationContext(),
						"In-App Billing is not supported.\n\nPlease try out ROM Toolbox instead.", 1).show();
			else if (!activity.billingService.requestPurchase(sku, null))
				Toast.makeText(activity.getApplicationContext(),
						"Failed connecting to the Google Play Store", 1).show();
		}
	}
}
