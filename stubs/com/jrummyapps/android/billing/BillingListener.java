// Stand-in for the billing library's listener (the billing service cannot be had here).
package com.jrummyapps.android.billing;

import java.util.List;

public interface BillingListener {

    void onBillingInitialized();

    void onProductPurchased(String productId);

    void onPurchasesLoaded(List<String> purchases);
}
