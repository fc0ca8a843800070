/*
 * Process-wide static switches for ads, push and debug, plus one shared listener, readable and
 * writable from anywhere.
 */
package com.valdaza.apps.ad.blocker.hosts;

public class AdBlockSettings {

	// Configuration
	public static boolean adsEnabled = true;
	public static boolean pushEnabled = true;

	public static boolean debug = false;

	public static AdBlockListener listener;
}
