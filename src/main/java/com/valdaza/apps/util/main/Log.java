/*
 * Wraps android.util.Log: verbose, debug and info calls are no-ops that discard their arguments,
 * while each warning and error overload forwards its tag, message and throwable unchanged to the
 * platform logger.
 */
package com.valdaza.apps.util.main;

public final class Log {
    
	public static void v(String tag, String msg) {
	}
	
	public static void v(String tag, String msg, Throwable t) {
	}
	
	public static void d(String tag, String msg) {
	}
	
	public static void d(String tag, String msg, Throwable t) {
	}
	
	public static void i(String tag, String msg) {
	}
	
	public static void i(String tag, String msg, Throwable t) {
	}
	
	public static void w(String tag, String msg) {
		android.util.Log.w(tag, msg);
	}
	
	public static void w(String tag, String msg, Throwable t) {
		android.util.Log.w(tag, msg, t);
	}
	
	public static void w(String tag, Throwable t) {
		android.util.Log.w(tag, t);
	}
	
	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
	
	public static void e(String tag, String msg, Throwable t) {
		android.util.Log.e(tag, msg, t);
	}
	
}
