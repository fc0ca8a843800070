/*
 * Handles a product chosen from a dialog list. One fixed product id opens its store page, and
 * every other id goes through in-app billing.
 */
package com.valdaza.apps.cpu.control.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.valdaza.billing.BillingHelper;

class ProductClickListener implements DialogInterface.OnClickListener {

  final CpuControlLite activity;

  private final String[] products;

  ProductClickListener(CpuControlLite a, String[] p) {
    activity = a;
    products = p;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    // which is used as an index into products, so the dialog's items must be in the same order as
    // this array.
    final String product = products[which];
    if (product.equals("com.example.liberty.toolboxpro")) {
      try {
        // If no app handles market links, the ActivityNotFoundException is dropped and the user
        // sees nothing.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + product)));
      } catch (ActivityNotFoundException anfe) {
      }
    } else {
      // The activity's purchase observer is registered before any purchase request. A request is
      // sent only when isLicensed is true, and a false return from requestPurchase shows a
      // connection-failure toast.
      if (!BillingHelper.isRegistered()) {
        BillingHelper.register(activity.purchaseObserver);
      }
      if (!activity.isLicensed) {
        Toast.makeText(activity.getApplicationContext(), "In-App Billing is not supported :(", Toast.LENGTH_LONG).show();
      } else {
        if (!activity.billingService.requestPurchase(product, null)) {
          Toast.makeText(activity.getApplicationContext(), "Failed connecting to the Google Play Store", Toast.LENGTH_LONG)
              .show();
        }
      }
    }
  }
}
