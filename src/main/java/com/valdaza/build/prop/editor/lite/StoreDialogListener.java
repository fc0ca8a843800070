/*
 * Handles a tap in a product-picking dialog, where the tapped index selects a product id from the
 * array given at construction. One fixed id opens its store listing in an external activity. Any
 * other id goes through the activity's in-app billing, which first registers the activity's
 * observer if none is registered. A toast appears when billing is unsupported or the purchase
 * request fails.
 */
package com.valdaza.build.prop.editor.lite;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.valdaza.billing.BillingService2;

final class StoreDialogListener implements DialogInterface.OnClickListener {

    final BuildPropertiesLite activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is the tapped item's index and must be within items.
        final String productId = items[which];

        if (productId.equals("com.example.liberty.toolboxpro")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.liberty.toolboxpro")));
            } catch (ActivityNotFoundException e) {
            }
        } else {
            if (!BillingService2.isRegistered())
                BillingService2.register(activity.observer);
            if (!activity.billingSupported) {
                Toast.makeText(activity.getApplicationContext(),
                        "In-App Billing is not supported.\n\nPlease " + "try out ROM Toolbox instead.", Toast.LENGTH_LONG)
                        .show();
            } else if (!activity.billing.requestPurchase(productId))
                Toast.makeText(activity.getApplicationContext(), "Failed connecting to the Google Play Store",
                        Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Must be in the same order as the dialog's list items, since taps are looked up by index.
     */
    private final String[] items;

    StoreDialogListener(BuildPropertiesLite lite, String[] productIds) {
        this.activity = lite;
        items = productIds;
    }
}
