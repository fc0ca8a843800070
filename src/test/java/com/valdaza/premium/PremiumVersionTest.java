package com.valdaza.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valdaza.apps.util.main.Prefs;
import com.jrummyapps.android.billing.BillingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PremiumVersionTest {

    @Test
    public void unpaidUserIsFreeAndSeesAds() {
        Context context = RuntimeEnvironment.getApplication();
        PremiumVersion.checkPurchases(context);
        assertFalse(BillingManager.getInstance(context).isPurchased(PremiumVersion.IAP_KEY_GOLD));
        assertEquals(PremiumVersion.User.Free, PremiumVersion.getUser(context));
        assertTrue(PremiumVersion.showAds(context));
    }

    @Test
    public void aStoredPlanTurnsTheAdsOff() {
        Context context = RuntimeEnvironment.getApplication();
        new Prefs(context).setBoolean(PremiumVersion.IAP_KEY_PREMIUM_SALE, true);
        assertEquals(PremiumVersion.User.Premium, PremiumVersion.getUser(context));
        assertFalse(PremiumVersion.showAds(context));
    }
}
