/*
 * Registers each page view created for the actions dialog with the dialog's pager at its position,
 * reaching the pager through the adapter's dialog field.
 */
package com.valdaza.apps.app.manager.dialog;

import android.view.View;

class PageViewForwarder implements PageViewCallback {
	final ActionsPagerAdapter adapter;
	
	PageViewForwarder(ActionsPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPageCreated(View view, int position) {
		adapter.dialog.pager.setObjectForPosition(view, position);
	}
}
