/*
 * Reacts to billing events for the `ThemeChooserLite` activity, keeping results in its shared
 * preferences and in the static `ThemeChooserLite.adsEnabled` flag. When billing is supported,
 * past transactions are restored until a restore succeeds, and success is then recorded in a
 * preference. Purchase-state changes for the ad-removal item turn ads off on PURCHASED and back on
 * on REFUNDED. Purchase request responses are only logged.
 */
package com.valdaza.apps.theme.chooser.activities;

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
	final ThemeChooserLite activity;

	public PurchaseObserver(ThemeChooserLite activity,
			Handler handler) {
		super(ThemeChooserLite.activity, handler);
		this.activity = activity;
	}

	@Override
	public void onBillingSupported(boolean supported) {
		if (BillingConfig.DEBUG) {
			Log.i("ThemeChooserLite", "supported: " + supported);
		}
		if (supported) {
			// The flag is only set in `onRestoreTransactionsResponse` on RESULT_OK, so a failed
			// restore is requested again the next time support is reported.
			boolean restored = activity.preferences
					.getBoolean("ic_restored_the_transactions", false);
			if (!restored) {
				activity.billingService.restoreTransactions();
			}
		} else {
			ThemeChooserLite.adsEnabled = true;
		}
	}

	@Override
	public void onRequestPurchaseResponse(PurchaseInfo purchase, BillingResponseCode response) {
		if (BillingConfig.DEBUG) {
			Log.d("ThemeChooserLite", purchase.productId + ": " + response);
		}
		// None of these branches change state; a completed purchase is recorded only through
		// `onPurchaseStateChange`.
		if (response == BillingResponseCode.RESULT_OK) {
			if (BillingConfig.DEBUG) {
				Log.i("ThemeChooserLite",
						"purchase was successfully sent to server");
			}

		} else if (response == BillingResponseCode.RESULT_USER_CANCELED) {
			if (BillingConfig.DEBUG) {
				Log.i("ThemeChooserLite",
						"user canceled purchase");
			}

		} else {
			if (BillingConfig.DEBUG) {
				Log.i("ThemeChooserLite", 
						"purchase failed");
			}
		}
	}

	@Override
	public void onRestoreTransactionsResponse(BillingResponseCode response) {
		if (response == BillingResponseCode.RESULT_OK) {
			SharedPreferences.Editor prefsEditor = activity.preferences.edit();
			prefsEditor.putBoolean("ic_restored_the_transactions", true);
			prefsEditor.commit();
			if (BillingConfig.DEBUG) {
				Log.d("ThemeChooserLite",
						"completed RestoreTransactions request");
			}
		} else {
			if (BillingConfig.DEBUG) {
				Log.d("ThemeChooserLite",
						"RestoreTransactions error: " + response);
			}
		}
	}

	@Override
	public void onPurchaseStateChange(PurchaseState purchaseState, String itemId) {
		if (BillingConfig.DEBUG) {
			Log.i("ThemeChooserLite", "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);
		}
		if (purchaseState == PurchaseState.PURCHASED) {
			SharedPreferences.Editor prefsEditor = activity.preferences.edit();
			// Only this id changes anything; for any other id the editor is committed with no
			// changes.
			if (itemId.equals("remove_ads_in_theme_chooser")) {
				// The preference key is the id with an `ic_` prefix, e.g.
				// `ic_remove_ads_in_theme_chooser`.
				prefsEditor.putBoolean("ic_" + itemId, true);
				ThemeChooserLite.adsEnabled = false;
				if (activity.adHelper != null) {
					activity.adHelper.setVisibility(View.GONE);
				}
			}
			prefsEditor.commit();

		} else if (purchaseState == PurchaseState.REFUNDED) {
			SharedPreferences.Editor prefsEditor = activity.preferences.edit();
			if (itemId.equals("remove_ads_in_theme_chooser")) {
				prefsEditor.putBoolean("ic_" + itemId, false);
				// Unlike the PURCHASED branch, the ad view's visibility is left as it is; only the
				// flag and the preference change.
				ThemeChooserLite.adsEnabled = true;
			}
			prefsEditor.commit();
		}
	}
}
