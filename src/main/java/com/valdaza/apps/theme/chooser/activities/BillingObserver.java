/*
 * Reacts to billing callbacks by keeping ad-removal and restore flags in the activity's shared
 * preferences and by switching the static ads flag on ThemeChooserLite. When billing is supported,
 * onBillingSupported requests a restore of past transactions, but only until one restore has
 * succeeded. Restored or new purchases then arrive through onPurchaseStateChange, which grants or
 * revokes the ad-removal item.
 */
package com.valdaza.apps.theme.chooser.activities;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.valdaza.billing.PurchaseData;
import com.valdaza.billing.RestoreRequest;
import com.valdaza.billing.BillingConfig;
import com.valdaza.billing.PurchaseState;
import com.valdaza.billing.ResponseCode;
import com.valdaza.billing.BillingResponseHandler;

class BillingObserver extends BillingResponseHandler {
	/**
	 * Supplies the prefs, adManager and billingService that the callbacks read and change.
	 */
	final ThemeChooserLite activity;

	public BillingObserver(ThemeChooserLite activity, Handler handler) {
		super(ThemeChooserLite.activity, handler);
		this.activity = activity;
	}

	/**
	 * Only logs the outcome; purchase state is changed in onPurchaseStateChange.
	 */
	@Override
	public void onPurchaseResult(PurchaseData purchaseData,
			ResponseCode result) {
		if (BillingConfig.DEBUG)
			Log.d("ThemeChooserLite", new StringBuilder().append(purchaseData.productId)
					.append(": ").append(result).toString());
		if (result == ResponseCode.RESULT_OK) {
			if (BillingConfig.DEBUG)
				Log.i("ThemeChooserLite", "purchase was successfully sent to server");
		} else if (result == ResponseCode.RESULT_USER_CANCELED) {
			// user canceled purchase
			if (BillingConfig.DEBUG)
				Log.i("ThemeChooserLite", "user canceled purchase");
		} else {
			// purchase failed
			if (BillingConfig.DEBUG)
				Log.i("ThemeChooserLite", "purchase failed");
		}
	}

	@Override
	public void onRestoreResult(RestoreRequest restoreRequest,
			ResponseCode result) {
		if (result == ResponseCode.RESULT_OK) {
			SharedPreferences.Editor editor = activity.prefs.edit();
			// Once this flag is saved, onBillingSupported stops asking for restores; after a
			// failed restore the flag stays unset, so the restore is requested again next time.
			editor.putBoolean("ic_restored_the_transactions", true);
			editor.commit();
			if (BillingConfig.DEBUG)
				Log.d("ThemeChooserLite", "completed RestoreTransactions request");
		} else {
			if (BillingConfig.DEBUG)
				Log.d("ThemeChooserLite", "RestoreTransactions error: " + result);
		}
	}

	@Override
	public void onPurchaseStateChange(PurchaseState purchaseState,
			String itemId, int quantity, long purchaseTime,
			String developerPayload) {
		if (BillingConfig.DEBUG)
			Log.i("ThemeChooserLite", "onPurchaseStateChange() itemId: "
					+ itemId + " " + purchaseState);
		if (purchaseState == PurchaseState.PURCHASED) {
			SharedPreferences.Editor editor = activity.prefs.edit();
			// Only this item is handled, under the key "ic_" plus its id; any other id commits an
			// edit with no changes.
			if (itemId.equals("remove_ads_in_theme_chooser")) {
				editor.putBoolean("ic_" + itemId, true);
				ThemeChooserLite.adsEnabled = false;
				if (activity.adManager != null) {
					// The null check guards against the ad view not existing.
					activity.adManager.setVisibility(View.GONE);
				}
			}
			editor.commit();
		} else if (purchaseState == PurchaseState.REFUNDED) {
			SharedPreferences.Editor editor = activity.prefs.edit();
			if (itemId.equals("remove_ads_in_theme_chooser")) {
				editor.putBoolean("ic_" + itemId, false);
				// A refund turns ads back on through the flag but does not change the ad view's
				// visibility here.
				ThemeChooserLite.adsEnabled = true;
			}
			editor.commit();
		}
	}

	@Override
	public void onBillingSupported(boolean supported) {
		if (BillingConfig.DEBUG)
			Log.i("ThemeChooserLite", "supported: " + supported);
		if (supported) {
			if (!activity.prefs.getBoolean("ic_restored_the_transactions",
					false))
				activity.billingService.restoreTransactions();
		} else {
			// When billing is unsupported, ads are forced on.
			ThemeChooserLite.adsEnabled = true;
		}
	}
}
