// Stand-in for the in-app billing service (cannot be had here). It always answers unpaid: once
// initialized it reports no purchases, nothing is ever purchased, and a purchase never completes.
package com.jrummyapps.android.billing;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BillingManager {

    private static BillingManager instance;

    private final List<BillingListener> listeners = new ArrayList<>();

    public static synchronized BillingManager getInstance(Context context) {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public void addListener(BillingListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BillingListener listener) {
        listeners.remove(listener);
    }

    public void initialize(String licenseKey, Map<String, List<String>> skus) {
        for (BillingListener listener : new ArrayList<>(listeners)) {
            listener.onBillingInitialized();
            listener.onPurchasesLoaded(Collections.emptyList());
        }
    }

    /** Restores purchases: none, so listeners get an empty list. */
    public void loadPurchases() {
        for (BillingListener listener : new ArrayList<>(listeners)) {
            listener.onPurchasesLoaded(Collections.emptyList());
        }
    }

    public void purchaseInApp(Activity activity, String productId) {
    }

    public boolean isPurchased(String productId) {
        return false;
    }

    public void destroy() {
        listeners.clear();
    }
}
