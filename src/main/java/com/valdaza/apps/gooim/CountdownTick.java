/*
 * Runnable posted to the main thread that rewrites the download dialog's progress line as an HTML
 * estimate of the seconds left.
 */
package com.valdaza.apps.gooim;

import android.text.Html;

import com.valdaza.apps.dialog.CustomDialog;

class CountdownTick implements Runnable {
	final CountdownThread owner;
	private final CustomDialog dialog;
	private final int secondsLeft;

	CountdownTick(CountdownThread countdowntic, CustomDialog custom, int sec) {
		owner = countdowntic;
		dialog = custom;
		secondsLeft = sec;
	}

	public void run() {
		// The unit is singular only when exactly 1 second is left, for example "10 seconds" then
		// "1 second".
		dialog.getProgressMessage().setText(
				Html.fromHtml("<b><font color=\"#808080\">Estimate</font></b>: "
						+ "<strong>" + secondsLeft + "</strong> "
						+ "second" + (secondsLeft == 1 ? "" : "s") + " "
						+ "remaining <b><font color=\"#95b434\">...</font></b>"));
	}
}
