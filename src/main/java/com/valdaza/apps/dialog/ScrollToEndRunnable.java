/*
 * Scrolls the breadcrumb bar fully right so the deepest folder of the path stays visible.
 */
package com.valdaza.apps.dialog;

import android.view.View;

class ScrollToEndRunnable implements Runnable {
	final FilePicker owner;

	ScrollToEndRunnable(FilePicker owner) {
		this.owner = owner;
	}

	public void run() {
		owner.navigationScroll.fullScroll(View.FOCUS_RIGHT);
	}
}
