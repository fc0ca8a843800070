package com.valdaza.apps.dialogs;

import android.content.Context;

import com.valdaza.apps.dialog.ItemAdapter;

import java.util.List;

/**
 * The rows of an EasyDialog list, for a ListView outside a dialog. The list type is the one of
 * {@link com.valdaza.apps.dialog.DialogBuilder}: 1 list, 2 grid, 3 single choice, 4 multi choice.
 */
public class EasyDialogListAdapter extends ItemAdapter {

	private final List<EasyDialog.ListItem> mListItems;

	@SuppressWarnings({"unchecked", "rawtypes"})
	public EasyDialogListAdapter(Context context, List<EasyDialog.ListItem> items, int listType) {
		super(context, (List) items, listType);
		mListItems = items;
	}

	public List<EasyDialog.ListItem> getListItems() {
		return mListItems;
	}

	@Override
	public EasyDialog.ListItem getItem(int position) {
		return (EasyDialog.ListItem) getListItem(position);
	}
}
