/*
 * Process-wide static flags and an optional done callback, shared without synchronization.
 */
package com.valdaza.apps.autostart.manager.util;

public class Settings {
	public static interface Callback {
		public void onDone();
	}
	
	public static boolean callback = true;
	public static Settings.Callback doneCallback;
	public static boolean forceRefresh = false;
}
