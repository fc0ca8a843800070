/*
 * Turns in-app billing callbacks into app state. A purchased product id is saved as a boolean in
 * lite.prefs, and the matching static BlockerSettings flags are changed so the purchase takes
 * effect at once. onBillingSupported asks for a restore of past transactions, and
 * onRestoreTransactionsResponse marks a successful restore so it is not requested again. Purchase
 * request responses are only logged.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.valdaza.apps.ad.blocker.hosts.BlockerSettings;
import com.valdaza.billing.BillingConfig;
import com.valdaza.billing.BillingObserver;
import com.valdaza.billing.BillingResponseCode;
import com.valdaza.billing.PurchaseInfo;
import com.valdaza.billing.PurchaseState;

final class AdBlockerBillingObserver extends BillingObserver {

    final AdBlockerLite lite;

    public AdBlockerBillingObserver(AdBlockerLite lite, Handler handler) {
        // The superclass gets the static AdBlockerLite.instance rather than the lite argument, so
        // that static field must be set before this observer is built.
        super(AdBlockerLite.instance, handler);
        this.lite = lite;
    }

    @Override
    public final void onRequestPurchaseResponse(PurchaseInfo purchase, BillingResponseCode purchaseState) {
        if (BillingConfig.DEBUG) Log.d("AdBlockerLite", purchase.productId + ": " + purchaseState);
        if (purchaseState == BillingResponseCode.RESULT_OK) {
            if (BillingConfig.DEBUG) Log.i("AdBlockerLite", "purchase was successfully sent to server");
        } else if (purchaseState == BillingResponseCode.RESULT_USER_CANCELED) {
            if (BillingConfig.DEBUG) Log.i("AdBlockerLite", "user canceled purchase");
        } else {
            if (BillingConfig.DEBUG) Log.i("AdBlockerLite", "purchase failed");
        }
    }

    @Override
    public final void onPurchaseStateChange(PurchaseState purchaseState, String itemId) {
        if (BillingConfig.DEBUG) Log.i("AdBlockerLite", "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);
        // Every state other than PURCHASED is ignored, so nothing in this method ever clears a
        // flag once it has been stored.
        if (purchaseState == PurchaseState.PURCHASED) {
            SharedPreferences.Editor e = lite.prefs.edit();
            if (itemId.equals("adblocker_disable_ads")) {
                e.putBoolean("adblocker_disable_ads", true);
                BlockerSettings.debugLogging = false;
                if (lite.adManager != null) {
                    lite.adManager.setAdVisibility(View.GONE);
                }
            } else if (itemId.equals("adblocker_enable_all_features")) {
                e.putBoolean("adblocker_enable_all_features", true);
                e.putBoolean("adblocker_disable_ads", true);
                if (lite.adManager != null) {
                    lite.adManager.setAdVisibility(View.GONE);
                }
                BlockerSettings.debugLogging = false;
                BlockerSettings.adBlockEnabled = true;
                BlockerSettings.notificationsEnabled = true;
            } else if (itemId.equals("adblocker_enable_security_pin")) {
                e.putBoolean("adblocker_enable_security_pin", true);
                BlockerSettings.notificationsEnabled = true;
            } else if (itemId.equals("adblocker_enable_live_detection_mode")) {
                e.putBoolean("adblocker_enable_live_detection_mode", true);
                BlockerSettings.adBlockEnabled = true;
            }
            // An unknown item id still reaches commit with no pending changes; commit writes
            // synchronously on the calling thread.
            e.commit();
        }
    }

    @Override
    public final void onRestoreTransactionsResponse(BillingResponseCode response) {
        if (response == BillingResponseCode.RESULT_OK) {
            SharedPreferences.Editor e = lite.prefs.edit();
            // The flag is written only on RESULT_OK, so a failed restore is attempted again the
            // next time billing support is reported.
            e.putBoolean("adblocker_restored_the_transactions", true);
            e.commit();
            if (BillingConfig.DEBUG) Log.d("AdBlockerLite", "completed RestoreTransactions request");
        } else {
            if (BillingConfig.DEBUG) Log.d("AdBlockerLite", "RestoreTransactions error: " + response);
        }
    }

    @Override
    public final void onBillingSupported(boolean supported) {
        if (BillingConfig.DEBUG) Log.i("AdBlockerLite", "supported: " + supported);
        // The flag defaults to false, so a restore is requested on each supported report until one
        // succeeds.
        if (supported && !lite.prefs.getBoolean("adblocker_restored_the_transactions", false)) {
            lite.billingService.restoreTransactions();
        }
    }
}
