package com.valdaza.bootanimations.actions;

/**
 * The paid features of the boot animation tool. BootAnimationsLite loads the flags from its
 * purchase preferences; a locked feature's click goes to mOnProFeatureClickedListener.
 */
public class FeatureHelper {

	public static boolean DISABLE_ADS;
	public static boolean ENABLE_BOOT_RANDOMIZER;
	public static boolean ENABLE_GIF_TO_BOOT;
	public static boolean ENABLE_PREVIEWS;

	public static OnProFeatureClickedListener mOnProFeatureClickedListener;

	public interface OnProFeatureClickedListener {
		void OnProFeatureClicked();
	}
}
