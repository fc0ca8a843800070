/*
 * Reacts to in-app billing results for AdBlockerLite by recording granted purchases and the
 * one-time restore in its shared preferences. onBillingSupported asks for restoreTransactions
 * while the restore flag is unset. onRestoreFinished sets that flag only after a successful
 * restore. onPurchaseStateChanged turns each known product id into preference flags and updates
 * the static AdBlockSettings switches, hiding the ad view when one exists. onPurchaseSent only
 * logs, and every log line is gated on BillingConstants.DEBUG.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.valdaza.apps.ad.blocker.hosts.AdBlockSettings;
import com.valdaza.billing.BillingConstants;
import com.valdaza.billing.BillingResponseHandler;
import com.valdaza.billing.PurchaseData;
import com.valdaza.billing.PurchaseState;
import com.valdaza.billing.ResponseCode;
import com.valdaza.billing.RestoreRequest;

class BillingListener extends BillingResponseHandler {

    final AdBlockerLite lite;

    /**
     * The base handler receives the static AdBlockerLite.instance, while preferences, the ad view
     * and the billing service are read through the lite argument.
     */
    public BillingListener(AdBlockerLite lite, Handler mHandler) {
        super(AdBlockerLite.instance, mHandler);
        this.lite = lite;
    }

    @Override
    public void onPurchaseSent(PurchaseData p, ResponseCode code) {
        if (BillingConstants.DEBUG)
            Log.d("AdBlockerLite", p.productId + ": " + code);

        if (code == ResponseCode.RESULT_OK) {
            if (BillingConstants.DEBUG)
                Log.i("AdBlockerLite", "purchase was successfully sent to server");
        } else if (code == ResponseCode.RESULT_USER_CANCELED) {
            if (BillingConstants.DEBUG)
                Log.i("AdBlockerLite", "user canceled purchase");
        } else {
            if (BillingConstants.DEBUG)
                Log.i("AdBlockerLite", "purchase failed");
        }
    }

    @Override
    public void onRestoreFinished(RestoreRequest r, ResponseCode code) {
        if (code == ResponseCode.RESULT_OK) {
            // The restore flag is written only on RESULT_OK, so after an error the next supported
            // callback requests the restore again.
            SharedPreferences.Editor e = lite.preferences.edit();
            e.putBoolean("adblocker_restored_the_transactions", true);
            e.commit();
            if (BillingConstants.DEBUG)
                Log.d("AdBlockerLite", "completed RestoreTransactions request");
        } else {
            if (BillingConstants.DEBUG)
                Log.d("AdBlockerLite", "RestoreTransactions error: " + code);
        }
    }

    @Override
    public void onPurchaseStateChanged(PurchaseState s, String itemId, int qty, long time, String data) {
        if (BillingConstants.DEBUG)
            Log.i("AdBlockerLite", "onPurchaseStateChange() itemId: " + itemId + " " + s);

        // Only PURCHASED and REFUNDED states write preferences; any other state returns without
        // changes.
        if (s == PurchaseState.PURCHASED || s == PurchaseState.REFUNDED) {
            SharedPreferences.Editor e = lite.preferences.edit();

            // itemId must be non-null here; an id matching none of the four branches commits an
            // empty edit.
            if (itemId.equals("adblocker_disable_ads")) {
                e.putBoolean("adblocker_disable_ads", true);
                AdBlockSettings.debug = false;
                if (lite.adView != null)
                    lite.adView.setAdVisibility(View.GONE);
            } else if (itemId.equals("adblocker_enable_all_features")) {
                // The all-features product also sets the disable-ads flag, so it covers ad removal
                // as well as both feature switches set below.
                e.putBoolean("adblocker_enable_all_features", true);
                e.putBoolean("adblocker_disable_ads", true);
                if (lite.adView != null)
                    lite.adView.setAdVisibility(View.GONE);
				AdBlockSettings.debug = false;
                AdBlockSettings.adsEnabled = true;
                AdBlockSettings.pushEnabled = true;
            } else if (itemId.equals("adblocker_enable_security_pin")) {
                e.putBoolean("adblocker_enable_security_pin", true);
                AdBlockSettings.pushEnabled = true;
            } else if (itemId.equals("adblocker_enable_live_detection_mode")) {
                e.putBoolean("adblocker_enable_live_detection_mode", true);
                AdBlockSettings.adsEnabled = true;
            }
            // commit writes synchronously; the AdBlockSettings statics above are changed in
            // memory, separately from this write.
            e.commit();
        }
    }

    @Override
    public void onBillingSupported(boolean supported) {
        if (BillingConstants.DEBUG)
            Log.i("AdBlockerLite", "supported: " + supported);

        // Restore earlier purchases once, the first time billing is available
        if (supported) {
            // The flag defaults to false, so a fresh install requests a restore, and the request
            // repeats on each supported callback until one restore succeeds.
            if (!lite.preferences.getBoolean("adblocker_restored_the_transactions", false)) {
				lite.billingService.restoreTransactions();
            }
        }
    }

}
