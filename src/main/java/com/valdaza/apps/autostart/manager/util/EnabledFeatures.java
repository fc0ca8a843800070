package com.valdaza.apps.autostart.manager.util;

/**
 * The auto-start manager's feature flags. AutoStartMainActivity sets them from the purchases kept
 * in preferences; a click on a locked feature calls the registered listener.
 */
public class EnabledFeatures {

	public static boolean ENABLE_ADS = true;
	public static boolean ENABLE_ADVANCED_FREEZER = false;
	public static OnProFeatureClickedListener mOnProFeatureClickedListener;

	public interface OnProFeatureClickedListener {
		void OnProFeatureClicked();
	}
}
