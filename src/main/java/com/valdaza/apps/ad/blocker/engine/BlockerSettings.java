/*
 * Keeps process-wide mutable static flags for which block categories are on, plus a listener slot.
 */
package com.valdaza.apps.ad.blocker.engine;

public class BlockerSettings {
	
	public static interface SettingsListener {
		
	}
	
	public static SettingsListener listener;
	
	public static boolean adBlockEnabled = true;
	public static boolean pornBlockEnabled = true;
	public static boolean riskBlockEnabled = false;

}
