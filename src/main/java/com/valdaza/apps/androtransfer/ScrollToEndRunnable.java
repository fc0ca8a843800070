/*
 * Scrolls the breadcrumb bar fully to the right, so the crumb for the current, deepest level stays
 * in view.
 */
package com.valdaza.apps.androtransfer;

import android.view.View;

final class ScrollToEndRunnable implements Runnable {

	final TransferListView owner;

	ScrollToEndRunnable(TransferListView transferListView) {
		this.owner = transferListView;
	}

	@Override
	public final void run() {
		this.owner.breadcrumbScroll
				.fullScroll(View.FOCUS_RIGHT);
	}
}
