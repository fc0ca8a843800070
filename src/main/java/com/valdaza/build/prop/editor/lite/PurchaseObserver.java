/*
 * Receives billing callbacks for the activity and turns them into saved flags and ad visibility. A
 * completed purchase of the ad-removal item stores an "ic_"-prefixed flag in prefs3, clears the
 * static showAds switch and hides the ad view. A successful restore stores a flag so that
 * onBillingSupported stops requesting restores. The other callbacks only log when debug is on.
 */
package com.valdaza.build.prop.editor.lite;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.valdaza.billing.BillingConfig;
import com.valdaza.billing.BillingResponseHandler;
import com.valdaza.billing.PurchaseData;
import com.valdaza.billing.PurchaseState;
import com.valdaza.billing.RestoreRequest;
import com.valdaza.billing.ResponseCode;

class PurchaseObserver extends BillingResponseHandler {
	final BuildPropertiesLite activity;
	
	public PurchaseObserver(BuildPropertiesLite activity, Handler handler) {
		super(activity, handler);
		this.activity = activity;
	}
	
	@Override
	public void onPurchaseStateChange(PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload) {
		if (BillingConfig.DEBUG)
			Log.i("BuildPropertiesLite", "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);
		
		// Only the PURCHASED state writes anything; every other state leaves the stored flags
		// untouched.
		if (purchaseState == PurchaseState.PURCHASED) {
			SharedPreferences.Editor ed = activity.prefs3.edit();
			if (itemId.equals("remove_ads_in_build_prop_editor")) {
				// The key is the item id with an "ic_" prefix, e.g.
				// "ic_remove_ads_in_build_prop_editor".
				ed.putBoolean("ic_" + itemId, true);
				BuildPropertiesLite.showAds = false;
				// The null check keeps a purchase callback from crashing when the activity has no
				// ad view.
				if (activity.adView != null)
					activity.adView.setVisibility(View.GONE);
			}
			// Commit runs for any purchased item id, even when no value was put into the editor.
			ed.commit();
		}
	}
	
	@Override
	public void onRestoreTransactionsResponse(RestoreRequest request, ResponseCode responseCode) {
		if (responseCode == ResponseCode.RESULT_OK) {
			SharedPreferences.Editor ed = activity.prefs3.edit();
			ed.putBoolean("ic_restored_the_transactions", true);
			ed.commit();
			if (BillingConfig.DEBUG)
				Log.d("BuildPropertiesLite", "completed RestoreTransactions request");
		} else {
			if (BillingConfig.DEBUG)
				Log.d("BuildPropertiesLite", "RestoreTransactions error: " + responseCode);
		}
	}
	
	@Override
	public void onBillingSupported(boolean supported) {
		if (BillingConfig.DEBUG)
			Log.i("BuildPropertiesLite", "supported: " + supported);
		if (supported) {
			// Restore is requested on each supported check until one succeeds and sets this flag.
			if (!activity.prefs3.getBoolean("ic_restored_the_transactions", false))
				activity.billingService.restoreTransactions();
		} else {
			// Without billing support nothing can be bought, so ads remain enabled.
			BuildPropertiesLite.showAds = true;
		}
	}
	
	@Override
	public void onPurchaseResponse(PurchaseData purchase, ResponseCode responseCode) {
		if (BillingConfig.DEBUG)
			Log.d("BuildPropertiesLite", purchase.productId + ": " + responseCode);
		
		if (responseCode == ResponseCode.RESULT_OK) {
			if (BillingConfig.DEBUG)
				Log.i("BuildPropertiesLite", "purchase was successfully sent to server");
		} else if (responseCode == ResponseCode.RESULT_USER_CANCELED) {
			if (BillingConfig.DEBUG)
				Log.i("BuildPropertiesLite", "user canceled purchase");
		} else {
			if (BillingConfig.DEBUG)
				Log.i("BuildPropertiesLite", "purchase failed");
		}
	}
}
