/*
 * Turns in-app billing callbacks into saved preference flags and ad visibility for the lite
 * browser. A purchase of the ad-removal product stores its "ic_" flag as true, clears the static
 * showAds flag and hides the ad view. A refund stores the flag as false. When billing is reported
 * as supported, a one-time restore of past transactions runs unless the restored flag is already
 * saved. When billing is not supported, ads are switched off and the options menu is rebuilt.
 */
package com.valdaza.file.manager.lite;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.valdaza.billing.BillingConfig;
import com.valdaza.billing.BillingResponseHandler;
import com.valdaza.billing.PurchaseData;
import com.valdaza.billing.PurchaseState;
import com.valdaza.billing.ResponseCode;
import com.valdaza.billing.RestoreRequest;

class BillingObserver extends BillingResponseHandler {
	
	private static final String TAG = "RootBrowserLite";
	
	/**
	 * Supplies prefs, adView and billingService, which the callbacks below read.
	 */
	final RootBrowserLite browser;
	
	public BillingObserver(RootBrowserLite b, Handler handler) {
		super(b, handler);
		browser = b;
	}

    @Override
    public void onRequestPurchaseResponse(PurchaseData purchaseData, ResponseCode responseCode) {
    	if (BillingConfig.DEBUG) Log.d(TAG, "purchase response: " + purchaseData.productId + ": " + responseCode);
    	if (responseCode == ResponseCode.RESULT_OK) {
    		if (BillingConfig.DEBUG) Log.i(TAG, "purchase was successfully sent to server");
    	} else if (responseCode == ResponseCode.RESULT_USER_CANCELED) {
    		if (BillingConfig.DEBUG) Log.i(TAG, "user canceled purchase");
    	} else {
    		if (BillingConfig.DEBUG) Log.i(TAG, "purchase failed");
    	}
    }

    @Override
    public void onRestoreTransactionsResponse(RestoreRequest request, ResponseCode responseCode) {
    	if (BillingConfig.DEBUG) Log.d(TAG, "onRestoreTransactionsResponse()");
    	if (responseCode == ResponseCode.RESULT_OK) {
    		// Saving this flag stops onBillingSupported from asking for a restore on later runs;
    		// on an error nothing is saved, so the next supported check tries again.
    		SharedPreferences.Editor edit = browser.prefs.edit();
    		edit.putBoolean("ic_restored_transactions", true);
    		edit.commit();
    		if (BillingConfig.DEBUG) Log.d(TAG, "completed RestoreTransactions request");
    	} else {
    		if (BillingConfig.DEBUG) Log.d(TAG, "RestoreTransactions error: " + responseCode);
    	}
    }

    @Override
    public void onPurchaseStateChange(PurchaseState purchaseState, String productId, int quantity, long purchaseTime, String developerPayload) {
        if (BillingConfig.DEBUG) Log.i(TAG, "onPurchaseStateChange() itemId: " + productId + " " + purchaseState);
        if (purchaseState == PurchaseState.PURCHASED) {
        	SharedPreferences.Editor edit = browser.prefs.edit();
        	// Only this product id changes anything; a purchase of any other id still commits an
        	// editor with no changes.
        	if (productId.equals("remove_ads_in_root_browser")) {
        		edit.putBoolean("ic_" + productId, true);
        		// showAds is static, so the change applies class-wide; the ad view is hidden here
        		// because it may already be on screen.
        		RootBrowserLite.showAds = false;
        		if (browser.adView != null)
        			browser.adView.setVisibility(View.GONE);
        	}
            edit.commit();
        } else if (purchaseState == PurchaseState.REFUNDED) {
        	SharedPreferences.Editor edit = browser.prefs.edit();
        	if (productId.equals("remove_ads_in_root_browser")) {
        		// A refund only rewrites the stored flag; showAds and the ad view are left as they
        		// are for this session.
        		edit.putBoolean("ic_" + productId, false);
        	}
            edit.commit();
        }
    }

    @Override
    public void onBillingSupported(boolean supported) {
        if (BillingConfig.DEBUG) Log.i(TAG, "supported: " + supported);
        if (supported) {
            if (!browser.prefs.getBoolean("ic_restored_transactions", false)) {
                // A false return is logged even outside debug builds, and the restored flag stays
                // unset, so the restore is tried again on a later supported check.
                if (!browser.billingService.restoreTransactions()) {
                    Log.d(TAG, "Failed restoring transactions");
                } else {
                	if (BillingConfig.DEBUG) Log.d(TAG, "Restored transactions");
                }
            }
        } else {
            // invalidateOptionsMenu makes the activity rebuild its options menu after showAds is
            // cleared.
            RootBrowserLite.showAds = false;
            browser.invalidateOptionsMenu();
        }
    }
}
