/*
 * Handles a product choice from a list dialog: the product at the clicked index either opens its
 * Play Store page or starts an in-app purchase through lite's billing service. Before purchasing,
 * it registers lite's purchaseObserver with BillingHelper if needed. It reports unsupported
 * billing, or a request that returns false, with a long toast.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.valdaza.billing.BillingHelper;

class PurchaseClickListener implements DialogInterface.OnClickListener {

    final AdBlockerLite lite;

    private final String[] productIds;

    PurchaseClickListener(AdBlockerLite lite, String[] productIds) {
        this.lite = lite;
        this.productIds = productIds;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // which indexes productIds directly, so the dialog items must be in the same order as this
        // array.
        String productId = productIds[which];

        if (productId.equals("com.example.liberty.toolboxpro"))
            lite.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
        			+ productId)));
        else {
            if (!BillingHelper.isRegistered()) {
				BillingHelper.register(lite.purchaseObserver);
            }
            if (!lite.billingSupported) {
                Toast.makeText(lite.getApplicationContext(), "In-App Billing is not supported :(", Toast.LENGTH_LONG).show();
            } else {
                if (!lite.billingService.requestPurchase(productId, null)) {
                    Toast.makeText(lite.getApplicationContext(), "Failed connecting to the Google Play Store",
                            Toast.LENGTH_LONG).show();
                }
            }

        }
    }
}
