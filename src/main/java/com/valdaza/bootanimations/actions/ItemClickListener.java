/*
 * Handles a choice in the action list dialog: the clicked position indexes the item list, and that
 * item's tag holds the Action to run on the bound boot animation.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

import com.valdaza.apps.dialog.ListItem;
import com.valdaza.bootanimations.model.BootAnimation;

import java.util.List;

class ItemClickListener implements DialogInterface.OnClickListener
{
	private final List items;
	private final BootAnimation item;
	final BootAnimationActions owner;

	ItemClickListener(BootAnimationActions owner, List items, BootAnimation item)
	{
		this.owner = owner;
		this.items = items;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// which must be a valid index into items and the tag must be an Action. The action is read
		// before the dialog is dismissed.
		Action action = (Action) ((ListItem) items.get(which)).tag;
		dialog.dismiss();
		owner.performAction(action, item);
	}

}
