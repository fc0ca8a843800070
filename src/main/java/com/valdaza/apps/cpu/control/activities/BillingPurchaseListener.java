/*
 * Handles in-app billing callbacks for CpuControlLite. It logs request results when
 * BillingConfig.debug is on, records each purchased product as a boolean in lite.prefs and raises
 * the matching UiFlags. It also starts a one-time restore of earlier transactions.
 * onBillingSupported calls restoreTransactions only while the restored flag is unset, and
 * onRestoreTransactionsResponse sets that flag only on RESULT_OK, so a failed restore is requested
 * again the next time billing is reported as supported.
 */
package com.valdaza.apps.cpu.control.activities;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.valdaza.apps.cpu.control.cpuinfo.UiFlags;
import com.valdaza.billing.BillingConfig;
import com.valdaza.billing.BillingObserver;
import com.valdaza.billing.BillingResponseCode;
import com.valdaza.billing.PurchaseInfo;
import com.valdaza.billing.PurchaseState;

final class BillingPurchaseListener extends BillingObserver {

	final CpuControlLite lite;
	/**
	 * Passes lite and handler on to BillingObserver and keeps lite to reach its prefs, adsHelper
	 * and billingService.
	 */
	public BillingPurchaseListener(CpuControlLite lite, Handler handler) {
		super(lite, handler);
		this.lite = lite;
	}

	@Override
	public final void onRequestPurchaseResponse(PurchaseInfo purchase, BillingResponseCode responseCode) {
		if (BillingConfig.debug) {
			Log.d("CpuControlLite", purchase.productId + ": " + responseCode);
		}

		if (responseCode == BillingResponseCode.RESULT_OK) {
			if (BillingConfig.debug) {
				Log.i("CpuControlLite", "purchase was successfully sent to server");
			}
		} else if (responseCode == BillingResponseCode.RESULT_USER_CANCELED) {
			if (BillingConfig.debug) {
				Log.i("CpuControlLite", "user canceled purchase");
			}
		} else {
			if (BillingConfig.debug) {
				Log.i("CpuControlLite", "purchase failed");
			}
		}
	}

	@Override
	public final void onPurchaseStateChange(PurchaseState purchaseState, String productId) {
		if (BillingConfig.debug) {
			Log.i("CpuControlLite", "onPurchaseStateChange() itemId: " + productId + " " + purchaseState);
		}
		if (purchaseState == PurchaseState.PURCHASED) {
			SharedPreferences.Editor editor = lite.prefs.edit();
			// Each known id writes its own preference key and sets its own flag. The all-features
			// id also writes the disable-ads key and sets all four UiFlags. An id that matches no
			// branch still reaches commit with an empty edit.
			if (productId.equals("cpu_control_disable_ads")) {
				editor.putBoolean("cpu_control_disable_ads", true);
				UiFlags.adsEnabled = true;
				// adsHelper can be null here, and then the setVisibility call is skipped; the
				// preference and flag are still set.
				if (lite.adsHelper != null) {
					lite.adsHelper.setVisibility(8);
				}
			} else if (productId.equals("cpu_control_enable_all_features")) {
				editor.putBoolean("cpu_control_enable_all_features", true);
				editor.putBoolean("cpu_control_disable_ads", true);
				UiFlags.cpuProfilesEnabled = true;
				UiFlags.benchmarkSaveEnabled = true;
				UiFlags.floatingInfoEnabled = true;
				UiFlags.adsEnabled = true;
				if (lite.adsHelper != null) {
					lite.adsHelper.setVisibility(8);
				}
			} else if (productId.equals("cpu_control_enable_cpu_profiles")) {
				editor.putBoolean("cpu_control_enable_cpu_profiles", true);
				UiFlags.cpuProfilesEnabled = true;
			} else if (productId.equals("cpu_control_enable_save_benchmark_data")) {
				editor.putBoolean("cpu_control_enable_save_benchmark_data", true);
				UiFlags.benchmarkSaveEnabled = true;
			} else if (productId.equals("cpu_control_enable_floating_cpu_info")) {
				editor.putBoolean("cpu_control_enable_floating_cpu_info", true);
				UiFlags.floatingInfoEnabled = true;
			}
			// commit writes synchronously, so the stored purchase is on disk before the callback
			// returns.
			editor.commit();
		}
	}

	@Override
	public final void onRestoreTransactionsResponse(BillingResponseCode responseCode) {
		// The restored flag is written only on success, which leaves the restore pending for
		// onBillingSupported on later runs.
		if (responseCode == BillingResponseCode.RESULT_OK) {
			SharedPreferences.Editor editor = lite.prefs.edit();
			editor.putBoolean("cpu_control_restored_the_transactions", true);
			editor.commit();
			if (BillingConfig.debug) {
				Log.d("CpuControlLite", "completed RestoreTransactions request");
			}
		} else {
			if (BillingConfig.debug) {
				Log.d("CpuControlLite", "RestoreTransactions error: " + responseCode);
			}
		}
	}

	@Override
	public final void onBillingSupported(boolean supported) {
		if (BillingConfig.debug) {
			Log.i("CpuControlLite", "supported: " + supported);
		}
		// restore earlier purchases once per install
		if (supported) {
			// A missing key reads as false, so a fresh install always requests a restore once
			// billing is supported.
			if (!lite.prefs.getBoolean("cpu_control_restored_the_transactions", false)) {
				lite.billingService.restoreTransactions();
			}
		}
	}
}
