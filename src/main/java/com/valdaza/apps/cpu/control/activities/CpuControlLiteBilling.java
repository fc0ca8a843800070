/*
 * Receives in-app billing callbacks for the CpuControlLite screen and turns purchases into
 * unlocked features. When an item reaches the PURCHASED state, its preference flag is written to
 * the screen's shared preferences and the matching static CpuControlSettings field is set, so the
 * running app changes at once and later starts can read the flag back. onBillingSupported asks
 * once for earlier transactions to be restored, and onRestoreResponse records a successful restore
 * so it is not asked for again. Purchase completion results are only logged.
 */
package com.valdaza.apps.cpu.control.activities;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import com.valdaza.apps.cpu.control.cpuinfo.CpuControlSettings;
import com.valdaza.billing.BillingConfig;
import com.valdaza.billing.BillingResponseHandler;
import com.valdaza.billing.PurchaseData;
import com.valdaza.billing.PurchaseState;
import com.valdaza.billing.RestoreRequest;
import com.valdaza.billing.ResponseCode;

class CpuControlLiteBilling extends BillingResponseHandler {
	/**
	 * The owning screen, whose preferences, adView and billingService the callbacks below read and
	 * change.
	 */
	final CpuControlLite lite;
	public CpuControlLiteBilling(CpuControlLite ltePref, Handler handler) {
		super(ltePref, handler);
		lite = ltePref;
    }
	
	@Override
	public void onPurchaseCompleted(PurchaseData purchase, ResponseCode code) {

        if (BillingConfig.debug)
            Log.d("CpuControlLite", purchase.orderId + ": " + code);

        // Only the outcome is logged here; no flag is written, since unlocking happens in
        // onPurchaseStateChanged.
        if (code == ResponseCode.RESULT_OK) {
            if (BillingConfig.debug)
                Log.i("CpuControlLite", "purchase was successfully sent to server");
        } else if (code == ResponseCode.RESULT_USER_CANCELED) {
            if (BillingConfig.debug)
                Log.i("CpuControlLite", "user canceled purchase");
        } else {
            if (BillingConfig.debug)
                Log.i("CpuControlLite", "purchase failed");
        }
	}

	@Override
	public void onRestoreResponse(RestoreRequest request, ResponseCode code) {
        if (code == ResponseCode.RESULT_OK) {
        	SharedPreferences.Editor edit = lite.preferences.edit();
        	// Set only on RESULT_OK, so a failed restore is asked for again on the next
        	// supported-billing callback.
        	edit.putBoolean("cpu_control_restored_the_transactions", true);
        	edit.commit();
            if (BillingConfig.debug)
                Log.d("CpuControlLite", "completed RestoreTransactions request");
            
        } else {
            if (BillingConfig.debug)
                Log.d("CpuControlLite", "RestoreTransactions error: " + code);
        }

	}
	
	@Override
	public void onPurchaseStateChanged(PurchaseState state, String itemId, int quantity, long purchaseTime, String signature) {
        if (BillingConfig.debug)
            Log.i("CpuControlLite", "onPurchaseStateChange() itemId: " + itemId + " " + state);

        if (state == PurchaseState.PURCHASED) {
        	SharedPreferences.Editor edit = lite.preferences.edit();
        	// An item id that matches no branch writes nothing, but the empty editor is still
        	// committed below.
        	if (itemId.equals("cpu_control_disable_ads")) {
        		edit.putBoolean("cpu_control_disable_ads", true);
        		CpuControlSettings.enableDisabledAds = true;
            	// adView can be null; the static flag and stored preference still record the
            	// purchase.
            	if (lite.adView != null) lite.adView.setAdVisibility(View.GONE);
        	} else if (itemId.equals("cpu_control_enable_all_features")) {
        		edit.putBoolean("cpu_control_enable_all_features", true);
        		// The all-features item also stores the ads key, so code reading only that key
        		// also sees ads as disabled.
        		edit.putBoolean("cpu_control_disable_ads", true);
        		CpuControlSettings.enableCpuProfiles  = true;
        		CpuControlSettings.enableBenchmarkSave = true;
        		CpuControlSettings.enableFloatingInfo = true;
        		CpuControlSettings.enableDisabledAds = true;
            	if (lite.adView != null) lite.adView.setAdVisibility(View.GONE);
        	} else if (itemId.equals("cpu_control_enable_cpu_profiles")) {
        		edit.putBoolean("cpu_control_enable_cpu_profiles", true);
        		CpuControlSettings.enableCpuProfiles = true;
        	} else if (itemId.equals("cpu_control_enable_save_benchmark_data")) {
        		edit.putBoolean("cpu_control_enable_save_benchmark_data", true);
        		CpuControlSettings.enableBenchmarkSave = true;
        	} else if (itemId.equals("cpu_control_enable_floating_cpu_info")) {
        		edit.putBoolean("cpu_control_enable_floating_cpu_info", true);
        		CpuControlSettings.enableFloatingInfo = true;
        	}
        	edit.commit();
        }
	}

	@Override
	public void onBillingSupported(boolean supported) {
        if (BillingConfig.debug)
            Log.i("CpuControlLite", "supported: " + supported);
        if (supported) {
        	boolean restored = lite.preferences.getBoolean("cpu_control_restored_the_transactions", false);
        	// The flag stays false until a restore succeeds, so every supported-billing callback
        	// before then starts another restore.
        	if (!restored){
        		lite.billingService.restoreTransactions();
        	}
        }
	}
}
