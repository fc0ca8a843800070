/*
 * Receives in-app billing events for the main activity and turns them into stored flags and live
 * app state. Purchases write "asm_"-prefixed booleans to the activity's shared preferences and, at
 * the same time, update the static AppState flags and hide the ad view, so the running session and
 * later launches agree. Billing support triggers a restore of past transactions until one
 * succeeds, tracked by a stored flag. Unsupported billing unlocks all features.
 */
package com.valdaza.apps.autostart.manager.activities;

import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.valdaza.apps.autostart.manager.lister.AppState;
import com.valdaza.billing.BillingConfig;
import com.valdaza.billing.BillingObserver;
import com.valdaza.billing.BillingResponseCode;
import com.valdaza.billing.PurchaseInfo;
import com.valdaza.billing.PurchaseState;

final class MainBillingHandler extends BillingObserver {

    final AutoStartMainActivity activity;

    public MainBillingHandler(AutoStartMainActivity activity, Handler handler) {
        super(activity, handler);
        this.activity = activity;
    }

    @Override
    public final void onRequestPurchaseResponse(PurchaseInfo purchaseInfo,
                        BillingResponseCode responseCode) {
        // Logging happens only when BillingConfig.DEBUG is set. No state changes here: only
        // onPurchaseStateChange unlocks anything.
        if (BillingConfig.DEBUG) {
            Log.d("AutoStartMainActivity",
                    purchaseInfo.productId + ": "
                            + responseCode);
        }
        if (responseCode == BillingResponseCode.RESULT_OK) {
            if (BillingConfig.DEBUG) {
                Log.i("AutoStartMainActivity", "purchase was successfully sent to server");
            }
        } else if (responseCode == BillingResponseCode.RESULT_USER_CANCELED) {
            if (BillingConfig.DEBUG) {
                Log.i("AutoStartMainActivity", "user canceled purchase");
            }
        } else {
            if (BillingConfig.DEBUG) {
                Log.i("AutoStartMainActivity", "purchase failed");
            }
        }
    }

    @Override
    public final void onPurchaseStateChange(PurchaseState purchaseState,
                        String itemId) {
        if (BillingConfig.DEBUG) {
            Log.i("AutoStartMainActivity", "onPurchaseStateChange() itemId: " + itemId + " "
                    + purchaseState);
        }
        // For any state other than PURCHASED, nothing is written.
        if (purchaseState == PurchaseState.PURCHASED) {
            Editor e = activity.prefs.edit();
            // Keys are the item id with an "asm_" prefix, so buying "asm_disable_ads" stores
            // "asm_asm_disable_ads" = true. Verbose is cleared, and the ad view is hidden if it
            // exists.
            if (itemId.equals("asm_disable_ads")) {
                e.putBoolean("asm_" + itemId, true);
                AppState.verbose = false;
                if (activity.adManager != null) {
                    activity.adManager.setVisibility(View.GONE);
                }
            } else if (itemId.equals("asm_enable_all_features")) {
                // The full unlock also covers ad removal, so both keys are set, the same ones a
                // separate ad-removal purchase would store.
                e.putBoolean("asm_" + "asm_disable_ads", true);
                e.putBoolean("asm_" + "asm_enable_all_features", true);
                if (activity.adManager != null) {
                    activity.adManager.setVisibility(View.GONE);
                }
                AppState.verbose = false;
                AppState.enabled = true;
            }
            // Commit runs for any purchased item, even an id matching neither branch, which adds
            // no keys.
            e.commit();
        }
    }

    @Override
    public final void onRestoreTransactionsResponse(
            BillingResponseCode responseCode) {
        // The restored flag is written only on success, so a failed restore is requested again the
        // next time onBillingSupported reports support.
        if (responseCode == BillingResponseCode.RESULT_OK) {
            Editor e = activity.prefs.edit();
            e.putBoolean("asm_" + "restored_the_transactions", true);
            e.commit();
            if (BillingConfig.DEBUG) {
                Log.d("AutoStartMainActivity", "completed RestoreTransactions request");
            }
        } else {
            if (BillingConfig.DEBUG) {
                Log.d("AutoStartMainActivity", "RestoreTransactions error: " + responseCode);
            }
        }
    }

    @Override
    public final void onBillingSupported(boolean supported) {
        if (BillingConfig.DEBUG) {
            Log.i("AutoStartMainActivity", "supported: " + supported);
        }
        if (supported) {
            // A restore is requested on each supported report until a successful one has stored
            // the flag.
            if (!activity.prefs.getBoolean("asm_" + "restored_the_transactions", false)) {
                activity.mBillingService.restoreTransactions();
            }
        } else {
            // When billing is unsupported, all features are unlocked both in preferences and in
            // AppState.enabled. Verbose and the ad flag are left as they are.
            Editor e = activity.prefs.edit();
            e.putBoolean("asm_" + "asm_enable_all_features", true);
            e.commit();
            AppState.enabled = true;
        }
    }
}
