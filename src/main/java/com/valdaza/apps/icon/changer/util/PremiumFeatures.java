package com.valdaza.apps.icon.changer.util;

/**
 * The theme manager's premium switches. The Lite activities set them from the purchase flags;
 * a screen whose feature is off tells the listener, which offers the purchase.
 */
public class PremiumFeatures {

	public enum PremiumFeature {
		StatusBarIconInstaller, PremiumThemeList
	}

	public interface OnDisabledFeatureClickedListener {
		void onDisabledFeatureClicked(PremiumFeature feature);
	}

	public static boolean ENABLE_ADS = true;
	public static boolean ENABLE_PREMIUM_THEMES;
	public static boolean ENABLE_STATUSBAR_ICON_CHANGER;

	public static OnDisabledFeatureClickedListener mOnDisabledFeatureClickedListener;

	public static void setOnDisabledFeatureClickedListener(OnDisabledFeatureClickedListener listener) {
		mOnDisabledFeatureClickedListener = listener;
	}
}
