/*
 * Handles in-app billing callbacks for the theme manager activity. Purchase results only produce
 * debug logging. A successful restore stores a flag so that later support checks skip the restore.
 * A purchased item id is mapped to preference flags and to GlobalSettings switches, and removing
 * ads also hides the activity's ad view. When billing is unsupported, icons and thumbnails are
 * switched off and debugMode is switched on.
 */
package com.valdaza.icon.changer.lite;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.valdaza.billing.BillingConfig;
import com.valdaza.billing.BillingResponseHandler;
import com.valdaza.billing.PurchaseData;
import com.valdaza.billing.PurchaseState;
import com.valdaza.billing.RestoreRequest;
import com.valdaza.billing.ResponseCode;
import com.valdaza.apps.icon.changer.settings.GlobalSettings;

class ThemeManagerBillingHandler extends BillingResponseHandler
  {
    final ThemeManagerLite themeManager;

    public ThemeManagerBillingHandler(ThemeManagerLite context, Handler handler)
    {
      super(context, handler);
      // The handler keeps the ThemeManagerLite type so it can read that activity's prefs, adView
      // and billing members.
      this.themeManager = context;
    }

    @Override
    public void onPurchaseResult(PurchaseData purchaseData, ResponseCode responseCode)
    {
      if (BillingConfig.debug)
        Log.d("ThemeManagerLite", purchaseData.orderId + ": " + responseCode);
      if (responseCode == ResponseCode.RESULT_OK)
      {
        if (BillingConfig.debug) Log.i("ThemeManagerLite", "purchase was successfully sent to server");
      }
      else if (responseCode == ResponseCode.RESULT_USER_CANCELED)
      {
        if (BillingConfig.debug) Log.i("ThemeManagerLite", "user canceled purchase");
      }
      else if (BillingConfig.debug)
        Log.i("ThemeManagerLite", "purchase failed");
    }

    @Override
    public void onRestoreResult(RestoreRequest restoreRequest, ResponseCode responseCode)
    {
      if (responseCode == ResponseCode.RESULT_OK)
      {
        SharedPreferences.Editor editor = themeManager.prefs.edit();
        // The flag is set only on RESULT_OK; after any other code, the next supported callback
        // requests the restore again.
        editor.putBoolean("ic_restored_the_transactions", true);
        editor.commit();
        if (BillingConfig.debug) Log.d("ThemeManagerLite", "completed RestoreTransactions request");
      }
      else if (BillingConfig.debug)
      {
        Log.d("ThemeManagerLite", "RestoreTransactions error: " + responseCode);
      }
    }

    @Override
    public void onPurchaseStateChange(PurchaseState purchaseState, String item, int quantity, long purchaseTime, String developerPayload)
    {
      if (BillingConfig.debug) Log.i("ThemeManagerLite", "onPurchaseStateChange() itemId: " + item + " " + purchaseState);
      // Any other purchase state leaves both the preferences and the settings unchanged.
      if (purchaseState == PurchaseState.PURCHASED)
      {
        SharedPreferences.Editor editor = themeManager.prefs.edit();
        if (item.equals("remove_ads_in_theme_manager"))
        {
          // The key ic_ plus the item id matches the key that the unlock-all branch writes for
          // ads.
          editor.putBoolean("ic_" + item, true);
          GlobalSettings.debugMode = false;
          if (themeManager.adView != null)
            themeManager.adView.setVisibility(8);
        }
        else if (item.equals("unlock_all_theme_manager_features"))
        {
          editor.putBoolean("ic_enable_premium_themes", true);
          editor.putBoolean("ic_enable_statusbar_icons", true);
          editor.putBoolean("ic_remove_ads_in_theme_manager", true);
          if (themeManager.adView != null)
            themeManager.adView.setVisibility(8);
          GlobalSettings.debugMode = false;
          GlobalSettings.showThumbnails = true;
          GlobalSettings.showIcons = true;
        }
        else if (item.equals("enable_premium_themes"))
        {
          editor.putBoolean("ic_enable_premium_themes", true);
          GlobalSettings.showThumbnails = true;
        }
        else if (item.equals("enable_statusbar_icons"))
        {
          editor.putBoolean("ic_enable_statusbar_icons", true);
          GlobalSettings.showIcons = true;
        }
        // All branches commit once, synchronously, here; an item id that matches no branch commits
        // nothing new.
        editor.commit();
      }
    }

    @Override
    public void onBillingSupported(boolean supported)
    {
      if (BillingConfig.debug)
        Log.i("ThemeManagerLite", "supported: " + supported);
      if (supported)
      {
        // Restoring is skipped once a successful restore has recorded its flag.
        if (!themeManager.prefs.getBoolean("ic_restored_the_transactions", false))
        {
          themeManager.billing.restoreTransactions();
        }
      }
      else
      {
        // These fallbacks change only the in-memory settings for the current run.
        GlobalSettings.showIcons = false;
        GlobalSettings.showThumbnails = false;
        GlobalSettings.debugMode = true;
      }
    }
  }
