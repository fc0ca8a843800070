package com.valdaza.apps.ad.blocker.util;

/**
 * The ad blocker's premium switches. AdBlockerLite sets them from the purchase flags and the
 * screens read them; the listener is told when a disabled feature is asked for.
 */
public class PremiumFeatures {

	public static boolean ENABLE_SECURITY_PIN;
	public static boolean ENABLE_LIVE_AD_DETECTION;
	public static boolean ENABLE_ADS = true;

	public static OnPremiumFeatureDisabledListener mOnPremiumFeatureDisabledListener;

	public interface OnPremiumFeatureDisabledListener {
		void onPremiumFeatureDisabled(String feature);
	}
}
