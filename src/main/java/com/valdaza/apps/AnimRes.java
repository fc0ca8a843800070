package com.valdaza.apps;

/** Animations under the names some views use: the framework's fades. */
public final class AnimRes {
	public static final int fade_in = android.R.anim.fade_in;
	public static final int fade_out = android.R.anim.fade_out;
}
