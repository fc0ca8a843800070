/*
 * Handles a choice in the purchase dialog: the clicked index selects a SKU. One SKU opens a store
 * page, and every other SKU starts an in-app purchase through the activity's billing service, with
 * a toast on failure.
 */
package com.valdaza.apps.autostart.manager.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.valdaza.billing.BillingService2;

final class PurchaseClickListener implements OnClickListener {

    final AutoStartMainActivity activity;
    private final String[] skus;

    PurchaseClickListener(AutoStartMainActivity activity, String[] skus) {
        this.activity = activity;
        this.skus = skus;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which must be a valid index into skus, so the array's order has to match the dialog's
        // items.
        String sku = skus[which];
        // This SKU is not bought in-app; it opens its store listing through a market: URI instead.
        if (sku.equals("com.valdaza.liberty.toolboxpro")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="
                            + "com.valdaza.liberty.toolboxpro")));
        } else {
            // Registering the billing handler here makes purchase callbacks reach
            // MainBillingHandler even if nothing registered it earlier.
            if (!BillingService2.isRegistered()) {
                BillingService2.register(activity.billingHandler);
            }
            // A false return from requestPurchase is reported to the user as a connection failure.
            if (!activity.billingSupported) {
                Toast.makeText(activity.getApplicationContext(),
                        "In-App Billing is not supported :(",
                        Toast.LENGTH_LONG).show();
            } else if (!activity.mBillingService.requestPurchase(sku)) {
                Toast.makeText(
                        activity.getApplicationContext(),
                        "Failed connecting to the Google Play Store",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
