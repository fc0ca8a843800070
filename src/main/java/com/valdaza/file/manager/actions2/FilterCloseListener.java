/*
 * Close button of the filter bar. It hides the bar through toggleFilterBar, replaces the adapter's
 * items with browser.filteredFiles, and redraws the list.
 */
package com.valdaza.file.manager.actions2;

import android.view.View;

class FilterCloseListener implements View.OnClickListener {

	FilterCloseListener(BrowserMenus browserMenus) {
		outer = browserMenus;
	}
	
	private final BrowserMenus outer;

	@Override
	public void onClick(View v) {
		outer.toggleFilterBar();
		outer.browser.adapter.getItems().clear();
		outer.browser.adapter.getItems().addAll(outer.browser.filteredFiles);
		outer.browser.adapter.notifyDataSetChanged();
	}

}
