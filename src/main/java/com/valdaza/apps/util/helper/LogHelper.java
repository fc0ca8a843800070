/*
 * Routes error messages to the platform log at error level, with or without a throwable; info
 * messages are dropped.
 */
package com.valdaza.apps.util.helper;

import android.util.Log;

public final class LogHelper {

	public static void logInfo(final String tag, final String msg) {
		// Info logging is disabled.
	}

	public static void logError(final String tag, final String msg, final Throwable tr) {
		Log.e(tag, msg, tr);
	}

	public static void logErrorMessage(final String tag, final String msg) {
		Log.e(tag, msg);
	}
}
