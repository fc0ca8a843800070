/*
 * Receives billing results for BootAnimationsLite and turns purchases into unlocked features. For
 * the PURCHASED state, onPurchaseStateChange writes the ba_ preference and the matching static
 * DisplaySettings flag, the same keys onCreate reads at the next launch. unlock_boot_animations
 * sets all four keys at once. onBillingSupported requests one transaction restore, guarded by a
 * preference marker, or turns on three features when billing is unsupported. The other callbacks
 * only log, and only when BillingConfig.DEBUG is set.
 */
package com.valdaza.apps.boot.animations;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.valdaza.billing.BillingConfig;
import com.valdaza.billing.BillingObserver;
import com.valdaza.billing.BillingResponseCode;
import com.valdaza.billing.PurchaseInfo;
import com.valdaza.billing.PurchaseState;
import com.valdaza.bootanimations.actions.DisplaySettings;

final class PurchaseObserver extends BillingObserver {

	private final BootAnimationsLite activity;

	public PurchaseObserver(BootAnimationsLite lite,
			Handler handler) {
		super(lite, handler);
		this.activity = lite;
	}

	/**
	 * Only logs the response code; feature state changes arrive separately through
	 * onPurchaseStateChange.
	 */
	@Override
	public void onRequestPurchaseResponse(final PurchaseInfo info, BillingResponseCode billingResponseCode) {

		if (BillingConfig.DEBUG) {
			Log.d("BootAnimations::MainActivity", info.productId + ": "
					+ billingResponseCode);
		}

		if (billingResponseCode == BillingResponseCode.RESULT_OK) {
			if (BillingConfig.DEBUG) {
				Log.i("BootAnimations::MainActivity",
						"purchase was successfully sent to server");
			}
		} else if (billingResponseCode == BillingResponseCode.RESULT_USER_CANCELED) {
			if (BillingConfig.DEBUG) {
				Log.i("BootAnimations::MainActivity", "user canceled purchase");
			}
		} else {
			if (BillingConfig.DEBUG) {
				Log.i("BootAnimations::MainActivity", "purchase failed");
			}
		}
        
	}

	@Override
	public void onPurchaseStateChange(PurchaseState purchaseState, String itemId) {
        
        if (BillingConfig.DEBUG) {
            Log.i("BootAnimations::MainActivity", "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);
        }
        
        // Any state other than PURCHASED changes nothing, and an unknown itemId commits an empty
        // edit.
        if (purchaseState == PurchaseState.PURCHASED) {
        	SharedPreferences.Editor edit = activity.prefs2.edit();
        	if (itemId.equals("boot_previews")) {
        		// The key is ba_ plus the product id, so boot_previews becomes ba_boot_previews,
        		// the key onCreate reads into enableGif.
        		edit.putBoolean("ba_" + itemId, true);
        		DisplaySettings.enableGif = true;
        	}
        	else if (itemId.equals("gif_to_boot")) {
        		edit.putBoolean("ba_" + itemId, true);
        		DisplaySettings.enableTmp = true;
        		// Re-enables the component that onCreate disabled, without killing the app
        		// process.
        		activity.getPackageManager().setComponentEnabledSetting(
        				new ComponentName(activity.getPackageName(), "com.valdaza.bootanimations.activities.GifToBootActivity"),
        				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
        				PackageManager.DONT_KILL_APP);
        	}
        	else if (itemId.equals("randomizer")) {
        		edit.putBoolean("ba_" + itemId, true);
        		DisplaySettings.enableBackup = true;
        	}
        	else if (itemId.equals("remove_ads")) {
        		edit.putBoolean("ba_" + itemId, true);
        		DisplaySettings.enableZip = true;
                // Hides the ad at once; adManager is null when ads were already removed at launch.
                if (activity.adManager != null) {
                    activity.adManager.setVisibility(View.GONE);
                }
        	}
        	else if (itemId.equals("unlock_boot_animations")) {
        		// The full unlock writes the four separate keys, not one of its own, so onCreate
        		// restores every feature from them.
        		edit.putBoolean("ba_remove_ads", true);
        		edit.putBoolean("ba_randomizer", true);
        		edit.putBoolean("ba_gif_to_boot", true);
        		edit.putBoolean("ba_boot_previews", true);
        		if (activity.adManager != null) {
        			activity.adManager.setVisibility(View.GONE);
        		}
        		DisplaySettings.enableZip = true;
        		DisplaySettings.enableBackup = true;
        		DisplaySettings.enableTmp = true;
        		DisplaySettings.enableGif = true;
        	}
            // A single commit covers whichever branch ran.
            edit.commit();
        }
	}

	@Override
	public void onRestoreTransactionsResponse(BillingResponseCode responseCode) {
		if (responseCode == BillingResponseCode.RESULT_OK) {
            if (BillingConfig.DEBUG) {
                Log.d("BootAnimations::MainActivity", "completed RestoreTransactions request");
            }
        } else {
            if (BillingConfig.DEBUG) {
                Log.d("BootAnimations::MainActivity", "RestoreTransactions error: " + responseCode);
            }
        }
        
    }

	@Override
	public void onBillingSupported(boolean supported) {

		if (BillingConfig.DEBUG) {
			Log.i("BootAnimations::MainActivity", "supported: " + supported);
		}
        
        if (supported) {
            // The marker is committed before the restore request, so a restore is asked for at
            // most once, even if it later fails.
            if (!activity.prefs2.getBoolean("ba_restored_the_transactions", false)) {
            	SharedPreferences.Editor editor = activity.prefs2.edit();
                editor.putBoolean("ba_restored_the_transactions", true);
                editor.commit();
                activity.billingService.restoreTransactions();
            }
        } else {
        	// Without billing support, randomizer, gif_to_boot and boot_previews are unlocked and
        	// saved; ba_remove_ads is left as it was, so ad state does not change.
        	SharedPreferences.Editor edit = activity.prefs2.edit();
        	edit.putBoolean("ba_randomizer", true);
    		edit.putBoolean("ba_gif_to_boot", true);
    		edit.putBoolean("ba_boot_previews", true);
    		edit.commit();
    		DisplaySettings.enableBackup = true;
    		DisplaySettings.enableTmp = true;
    		DisplaySettings.enableGif = true;
        }

	}

}
