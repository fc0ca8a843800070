/*
 * Handles a choice in the unlock dialog. The item index picks a product id, and one specific id
 * opens its store listing. Any other id starts an in-app purchase once billing is registered and
 * supported.
 */
package com.valdaza.icon.changer.lite;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.valdaza.billing.BillingHelper;

class UnlockDialogClickListener implements DialogInterface.OnClickListener {
	final StatusBarIconsLite activity;
	private final String[] productIds;
	
	UnlockDialogClickListener(StatusBarIconsLite statusBarIconsLite, String[] productIds) {
		activity = statusBarIconsLite;
		this.productIds = productIds;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The which index is used directly to pick from productIds, so the array must be in the
		// same order as the dialog's items.
		String sku = productIds[which];
		if (sku.equals("com.valdaza.liberty.toolboxpro")) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valdaza.liberty.toolboxpro")));
			} catch (ActivityNotFoundException anfe) {}
		} else {
			if (!BillingHelper.isRegistered()) {
				// Registers the activity's billing observer only once, so repeated taps do not
				// register it again.
				BillingHelper.register(activity.billingObserver);
			}
			if (!activity.billingSupported) {
		        Toast.makeText(activity.getApplicationContext(),
		            "In-App Billing is not supported.\n\nPlease try out ROM Toolbox instead."
		            , Toast.LENGTH_LONG).show();
		    } else {
		    	if (!activity.billing.requestPurchase(sku, null)) {
		    		Toast.makeText(activity.getApplicationContext(),
				            "Failed connecting to the Google Play Store"
				            , Toast.LENGTH_LONG).show();
		    	}
		    }
		}
	}
}
