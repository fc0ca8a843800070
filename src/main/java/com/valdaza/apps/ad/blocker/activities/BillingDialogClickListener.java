/*
 * Handles a tap in a product-choice dialog. The tapped index picks an id from packages: one fixed
 * id opens its store page through a market URI, and every other id is sent as an in-app purchase
 * request.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.valdaza.billing.BillingService2;

final class BillingDialogClickListener implements DialogInterface.OnClickListener {

    final AdBlockerLite lite;
    private final String[] packages;

    BillingDialogClickListener(AdBlockerLite lite, String[] packages) {
        this.lite = lite;
        this.packages = packages;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String pid = packages[which];
        if (pid.equals("com.example.liberty.toolboxpro")) {
            lite.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.liberty.toolboxpro")));
        } else {
            // Registers lite.billingObserver before purchasing, only if nothing is registered yet,
            // so purchase callbacks have a receiver.
            if (!BillingService2.isRegistered()) {
                BillingService2.register(lite.billingObserver);
            }
            if (!lite.billingSupported) {
                Toast.makeText(lite.getApplicationContext(), "In-App Billing is not supported :(", Toast.LENGTH_LONG).show();
            } else if (!lite.billingService.requestPurchase(pid)) {
                Toast.makeText(lite.getApplicationContext(), "Failed connecting to the Google Play Store", Toast.LENGTH_LONG).show();
            }
        }
    }
}
