/*
 * Handles a choice in the purchase dialog by mapping the clicked index to a product id. One id
 * opens its store page through a market URI; every other id goes through in-app billing,
 * registering the activity's billing observer first if none is registered, and showing a toast
 * when billing is unsupported or the purchase request cannot be sent.
 */
package com.valdaza.scripter.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.valdaza.billing.BillingService2;

final class PurchaseOptionListener implements DialogInterface.OnClickListener {
    final ScripterLite owner;
    private final String[] productIds;

    PurchaseOptionListener(ScripterLite scripterLite, String[] productIds2) {
        owner = scripterLite;
        productIds = productIds2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is the clicked item's index, so productIds must be in the same order as the
        // dialog's items.
        String productId = productIds[which];
        if (productId.equals("com.example.suitepro")) {
            try {
                // If no app handles the market URI, the exception is swallowed and the click has
                // no further effect.
                owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + productId)));
            } catch (ActivityNotFoundException e) {
            }
        } else {

            if (!BillingService2.isRegistered())
                BillingService2
                        .register(owner.billingObserver);

            // Check if in-app billing is supported.

            if (!owner.purchasesSupported) {
                Toast.makeText(
                        owner.getApplicationContext(),
                        "In-App Billing is not supported.\n\nPlease try out ROM Toolbox instead.",
                        Toast.LENGTH_LONG)
                        .show();
                return;
            }

            // Send purchase request to Google Play
            if (!owner.billing.requestPurchase(productId)) {
                Toast.makeText(owner.getApplicationContext(),
                        "Failed connecting to the Google Play Store",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
