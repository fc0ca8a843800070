/*
 * Long-press handler for the restore list that asks to delete the backup of the pressed item.
 */
package com.valdaza.apps.app.manager.applist;

import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.dialog.ListItem;

import java.util.List;

class ItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener
{

	private final List items;
	final PhoneDataBackup owner;

	ItemLongClickListener(PhoneDataBackup phoneDataBackup, List list)
	{
		owner = phoneDataBackup;
		items = list;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int i,
			long l)
	{
		// Position i indexes the same list that was given to the dialog, so the two must stay in
		// the same order.
		owner.confirmDelete((ListItem) items.get(i));
		// Returning true consumes the long press.
		return true;
	}
}
