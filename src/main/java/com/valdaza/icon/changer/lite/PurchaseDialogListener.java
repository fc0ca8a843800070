/*
 * Handles a choice from a list dialog of purchasable item ids by looking up the chosen index in
 * the array given at construction. One id opens its store page through a market link. Every other
 * id goes through in-app billing on the theme manager, which shows a long toast when billing is
 * unsupported or when the purchase request returns false.
 */
package com.valdaza.icon.changer.lite;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.valdaza.billing.BillingHelper;

class PurchaseDialogListener implements DialogInterface.OnClickListener
{
  final ThemeManagerLite themeManager;
  private final String[] items;

  PurchaseDialogListener(ThemeManagerLite themeManager, String[] items)
  {
    this.themeManager = themeManager;
    this.items = items;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();

    // which is the tapped list index, so this array must be in the same order as the items shown
    // in the dialog.
    String item = items[which];
    // the pro app is opened in the store instead of being bought in-app
    if (item.equals("com.example.liberty.toolboxpro"))
    {
      try
      {
    	  // If no activity can handle the market URI, the exception is swallowed and the user sees
    	  // nothing.
    	  themeManager.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item)));
      }
      catch (ActivityNotFoundException e)
      {
      }
    }
    else
    {
      // The observer is registered only when the helper reports no support, and this happens
      // before the stored billingSupported flag is read below.
      if (!BillingHelper.isSupported()) BillingHelper.setObserver(themeManager.billingObserver);

      if (!themeManager.billingSupported)
      {
        Toast.makeText(themeManager.getApplicationContext(), "In-App Billing is not supported.\n\nPlease try out ROM Toolbox instead.", Toast.LENGTH_LONG).show();
      }
      else
      {
        if (!themeManager.billing.requestPurchase(item, null))
          Toast.makeText(themeManager.getApplicationContext(), "Failed connecting to the Google Play Store", Toast.LENGTH_LONG).show();
      }
    }
  }
}
