// Stand-in for the QuickAction popup library that the app bundled under this package: a popup of
// ListDialogItems.
package com.valdaza.apps.quickaction;

import android.content.Context;
import android.view.View;

/** A {@link QuickAction} popup of {@link ListDialogItem}s. */
public class ListDialog extends QuickAction {

	private ItemClickListener itemClickListener;

	public ListDialog(Context context) {
		super(context);
	}

	public void addItem(ListDialogItem item) {
		addActionItem(item.item);
	}

	public void setItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;
	}

	/** The padding of the rows in pixels */
	public void setItemPadding(int px) {
		itemPadding = px;
	}

	public void showAt(View anchor) {
		show(anchor);
	}

	@Override
	protected void onItemClicked(int pos, int actionId) {
		super.onItemClicked(pos, actionId);
		if (itemClickListener != null) {
			itemClickListener.onItemClick(this, pos, actionId);
			itemClickListener.onShortcutSelected(this, pos, actionId);
		}
	}
}
