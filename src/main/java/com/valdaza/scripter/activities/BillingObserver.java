/*
 * Reacts to billing callbacks for the lite activity. Purchase and restore results are mostly just
 * logged, and only when debug logging is on. A successful restore is remembered in preferences. A
 * purchase-state change for the ads-removal item stores ownership, clears the shared ads flag and
 * hides the ad view. When billing is supported and no restore has been recorded, it asks the
 * billing object to restore earlier transactions.
 */
package com.valdaza.scripter.activities;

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
	
	final ScripterLite activity;
	
	public BillingObserver(ScripterLite activity, Handler handler) {
		super(activity, handler);
		this.activity = activity;
	}

	@Override
	public void onPurchaseCompleted(
			PurchaseData purchaseData, ResponseCode responseCode) {
		if (BillingConfig.debug)
			Log.d("BuildPropertiesLite",
					purchaseData.orderId + ": " + responseCode);
		if (responseCode == ResponseCode.RESULT_OK) {
			if (BillingConfig.debug)
				Log.i("BuildPropertiesLite",
						"purchase was successfully sent to server");
		} else if (responseCode == ResponseCode.RESULT_USER_CANCELED) {
			if (BillingConfig.debug)
				Log.i("BuildPropertiesLite", "user canceled purchase");
		} else {
			if (BillingConfig.debug)
				Log.i("BuildPropertiesLite", "purchase failed");
		}
	}

	@Override
	public void onRestoreResponse(RestoreRequest snapshot,
			ResponseCode responseCode) {
		if (responseCode == ResponseCode.RESULT_OK) {
			SharedPreferences.Editor editor = activity.prefs.edit();

			// onBillingSupported checks this flag, so once a restore succeeds, later starts skip
			// the restore request.
			editor.putBoolean("ic_restored_the_transactions", true).commit();
			if (BillingConfig.debug)
				Log.d("BuildPropertiesLite",
						"completed RestoreTransactions request");

		} else {
			if (BillingConfig.debug)
				Log.d("BuildPropertiesLite", "RestoreTransactions error: "
						+ responseCode);
		}
	}

	@Override
	public void onPurchaseStateChange(PurchaseState purchaseState,
			String itemId, int quantity, long purchaseTime,
			String developerPayload) {
		if (BillingConfig.debug)
			Log.i("BuildPropertiesLite", "onPurchaseStateChange() itemId: "
					+ itemId + " " + purchaseState);

		if (purchaseState == PurchaseState.PURCHASED
				|| purchaseState == PurchaseState.REFUNDED) {
			SharedPreferences.Editor editor = activity.prefs.edit();
			// Only this item id changes state; the stored key is the id with an "ic_" prefix, for
			// example "ic_remove_ads_in_scripter".
			if (itemId.equals("remove_ads_in_scripter")) {
				editor.putBoolean("ic_" + itemId, true);
				ScripterLite.adsEnabled = false;
				if (activity.adView != null)
					activity.adView.setAdVisibility(View.GONE);
			}

			// The commit runs for any item in these states, even when nothing was put.
			editor.commit();
		}

	}

	@Override
	public void onBillingSupported(boolean supported) {
		if (BillingConfig.debug) {
			Log.i("BuildPropertiesLite", "supported: " + supported);
		}
		if (supported) {
			if (activity.prefs.getBoolean("ic_restored_the_transactions", false) == false) {
				// Restore earlier purchases only once.
				activity.billing.restoreTransactions();
			}

		} else {
			// Without billing support, the ads flag is forced back on.
			ScripterLite.adsEnabled = true;
		}
	}
}
