/*
 * Receives billing callbacks for the toolbox activity, mostly logging them when verbose logging is
 * on. When billing is reported as supported, it asks the activity's billing service to restore
 * past transactions. A successful restore response sets a shared preference flag, so later support
 * checks skip the restore. Purchase responses and purchase state changes are only logged.
 */
package com.valdaza.apps.rom.toolbox;

import android.os.Handler;
import android.util.Log;

import com.valdaza.billing.BillingConfig;
import com.valdaza.billing.BillingResponseCode;
import com.valdaza.billing.PurchaseInfo;
import com.valdaza.billing.PurchaseObserver;
import com.valdaza.billing.PurchaseState;

final class BillingObserver extends PurchaseObserver {

    final RomToolboxActivity activity;
    
    public BillingObserver(RomToolboxActivity activity, Handler handler) {
        super(activity, handler);
        this.activity = activity;
    }
    
    /**
     * Logs the product id with the response code, then one of three outcome messages: success,
     * user cancel, or failure for any other code. Nothing else changes, and every message depends
     * on verbose logging.
     */
    @Override
    public final void onPurchaseResponse(PurchaseInfo data,
            BillingResponseCode response) {
        if (BillingConfig.VERBOSE_LOG)
            Log.d("RomToolboxActivity", data.productId + ": " + response);
        if (response == BillingResponseCode.RESULT_OK) {
            if (BillingConfig.VERBOSE_LOG) 
                Log.i("RomToolboxActivity", "purchase was successfully sent to server");
        } else if (response == BillingResponseCode.RESULT_USER_CANCELED) {
            if (BillingConfig.VERBOSE_LOG) 
                Log.i("RomToolboxActivity", "user canceled purchase");
        } else {
            if (BillingConfig.VERBOSE_LOG) 
                Log.i("RomToolboxActivity", "purchase failed");
        }
    }

    @Override
    public final void onPurchaseStateChanged(PurchaseState state, String itemId) {
        if (BillingConfig.VERBOSE_LOG) 
            Log.i("RomToolboxActivity", "onPurchaseStateChange() itemId: " + itemId + " " + state);

        if (state != PurchaseState.PURCHASED) {
            PurchaseState refunded = PurchaseState.REFUNDED;
        }
    }

    /**
     * Only RESULT_OK marks the restore as done; any error leaves the flag false, so the next
     * onBillingSupported(true) requests the restore again.
     */
    @Override
    public final void onRestoreResponse(BillingResponseCode response) {
        if (response == BillingResponseCode.RESULT_OK) {
            RomToolboxActivity.prefs.putBoolean("rom_toolbox_restored_transactions", true);
            if (BillingConfig.VERBOSE_LOG) 
                Log.d("RomToolboxActivity", "completed RestoreTransactions request");
        } else {
            if (BillingConfig.VERBOSE_LOG) 
                Log.d("RomToolboxActivity", "RestoreTransactions error: " + response);
        }

    }

    @Override
    public final void onBillingSupported(boolean supported) {
        if (BillingConfig.VERBOSE_LOG) 
            Log.i("RomToolboxActivity", "supported: " + supported);

        // The restore runs only when both conditions hold; for example, supported true with the
        // flag still false sends one request, while a set flag or unsupported billing sends none.
        if (supported
                && !RomToolboxActivity.prefs.getBoolean("rom_toolbox_restored_transactions", false)) {

            // Restore prior transactions on this device if not already done
            activity.billingService.restoreTransactions();
        }
    }
}
