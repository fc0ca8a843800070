/*
 * Billing callbacks for the ScripterLite activity that turn purchase and restore results into
 * saved preference flags and the ad state. A purchase of the ad-removal item stores a flag, clears
 * the static adsEnabled switch and hides the ad view. When billing is reported as supported,
 * transactions are restored only until a restore succeeds, guarded by a preference flag that the
 * restore response sets. Request responses are only logged, and only when debug logging is on.
 */
package com.valdaza.scripter.activities;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.valdaza.billing.BillingConfig;
import com.valdaza.billing.BillingObserver;
import com.valdaza.billing.BillingResponseCode;
import com.valdaza.billing.PurchaseInfo;
import com.valdaza.billing.PurchaseState;

final class PurchaseObserver extends BillingObserver {
    final ScripterLite owner;

    public PurchaseObserver(ScripterLite activity, Handler handler) {
        super(activity, handler);
        owner = activity;
    }

    @Override
    public final void onRequestPurchaseResponse(PurchaseInfo purchaseInfo,
            BillingResponseCode responseCode) {
        if (BillingConfig.DEBUG)
            Log.d("BuildPropertiesLite", purchaseInfo.productId + ": " + responseCode);
        // Only logging happens here, whatever the outcome; the preference and ad changes are made
        // in onPurchaseStateChange.
        if (responseCode == BillingResponseCode.RESULT_OK) {
            if (BillingConfig.DEBUG) {
                Log.i("BuildPropertiesLite",
                        "purchase was successfully sent to server");
            }
        } else if (responseCode == BillingResponseCode.RESULT_USER_CANCELED) {
            if (BillingConfig.DEBUG)
                Log.i("BuildPropertiesLite", "user canceled purchase");
        } else {
            if (BillingConfig.DEBUG) {
                Log.i("BuildPropertiesLite", "purchase failed");
            }
        }
    }

    @Override
    public final void onPurchaseStateChange(PurchaseState purchaseState,
            String itemId) {
        String toastMsg = "onPurchaseStateChange() itemId: " + itemId + " "
                + purchaseState;

        if (BillingConfig.DEBUG)
            Log.i("BuildPropertiesLite", toastMsg);

        // Any other purchase state leaves the preferences untouched.
        if (purchaseState == PurchaseState.PURCHASED) {

            SharedPreferences.Editor edit = owner.prefs.edit();

            if (itemId.equals("remove_ads_in_scripter")) {
                // Stored under ic_remove_ads_in_scripter, the item id with an ic_ prefix.
                edit.putBoolean(
                        "ic_" + itemId,
                        true);
                ScripterLite.adsEnabled = false;
                // The ad view may be null, so it is checked before hiding.
                if (owner.adView != null)
                    owner.adView.setVisibility(View.GONE);
            }

            // Committed for any purchased item; for ids other than the ad-removal one the editor
            // holds no changes.
            edit.commit();
        }
    }

    @Override
    public final void onRestoreTransactionsResponse(BillingResponseCode responseCode) {
        if (responseCode == BillingResponseCode.RESULT_OK) {
            SharedPreferences.Editor edit = owner.prefs.edit();
            // Setting this flag stops onBillingSupported from requesting another restore; on an
            // error response it stays unset, so the next support check asks again.
            edit.putBoolean(
                    "ic_restored_the_transactions", true);
            edit.commit();
            if (BillingConfig.DEBUG)
                Log.d("BuildPropertiesLite", "completed RestoreTransactions request");
        } else {
            if (BillingConfig.DEBUG)
                Log.d("BuildPropertiesLite", "RestoreTransactions error: " +
                        responseCode);
        }
    }

    @Override
    public final void onBillingSupported(boolean b) {
        if (BillingConfig.DEBUG)
            Log.i("BuildPropertiesLite", "supported: " + b);

        if (b) {
            if (!owner.prefs.getBoolean(
                    "ic_restored_the_transactions",
                    false)) {
                owner.billing.restoreTransactions();
            }
        } else
            // Does not support in-app billing
            ScripterLite.adsEnabled = true;
    }
}
