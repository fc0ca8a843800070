/*
 * Applies sort choices by item id, not position, using the ids 0 to 7 that showSortMenu gave the
 * eight FilterSpec values, plus id 8 for the folders-first toggle.
 */
package com.valdaza.file.manager.actions2;

import android.widget.ImageView;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.listdialog.ItemClickListener;
import com.valdaza.apps.listdialog.ListDialog;
import com.valdaza.file.manager.filter.FilterSpec;

class SortItemListener implements ItemClickListener {
	
	SortItemListener(BrowserMenus browserMenus) {
		this.outer = browserMenus;
	}
	
	private final BrowserMenus outer;

	@Override
	public void onItemClick(ListDialog dialog, int position, int id) {
		switch (id) {
		case 0:
			outer.browser.setFilter(FilterSpec.NAME_ASC);
			break;
		case 1:
			outer.browser.setFilter(FilterSpec.NAME_DESC);
			break;
		case 2:
			outer.browser.setFilter(FilterSpec.SIZE_ASC);
			break;
		case 3:
			outer.browser.setFilter(FilterSpec.SIZE_DESC);
			break;
		case 4:
			outer.browser.setFilter(FilterSpec.DATE_ASC);
			break;
		case 5:
			outer.browser.setFilter(FilterSpec.DATE_DESC);
			break;
		case 6:
			outer.browser.setFilter(FilterSpec.TYPE_ASC);
			break;
		case 7:
			outer.browser.setFilter(FilterSpec.TYPE_DESC);
			break;
		// Flips listFoldersFirst, updates the checkbox icon on the open dialog's item 8 directly,
		// then calls setFilter again with the current spec. For example, with NAME_ASC active,
		// setFilter(NAME_ASC) runs once more with the flag changed.
		case 8:
			outer.browser.listFoldersFirst = !outer.browser.listFoldersFirst;
			ImageView icon = (ImageView) dialog.getItem(8).getView().findViewById(ViewIds.iv_icon);
			if (outer.browser.listFoldersFirst)
				icon.setImageResource(DrawableResources.ic_quickaction_checked);
			else
				icon.setImageResource(DrawableResources.ic_quickaction_unchecked);
			outer.browser.setFilter(outer.browser.filterSpec);
			break;
		default:
			break;
		}
	}
}
