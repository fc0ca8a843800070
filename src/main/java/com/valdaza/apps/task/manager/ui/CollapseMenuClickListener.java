/*
 * Handles taps on the minfree panel's overflow area. When the panel is collapsed, a tap expands it
 * directly; otherwise it builds a popup list of actions and shows it anchored to the tapped view.
 * The popup offers help, collapse and reload, plus a switch to each editor style other than the
 * current one. Each item carries a numeric id that MenuItemClickListener maps back to an action on
 * the owning MinfreeView.
 */
package com.valdaza.apps.task.manager.ui;

import android.view.View;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.popup.ListDialogBuilder;
import com.valdaza.apps.popup.ListDialogItem;

class CollapseMenuClickListener implements
		android.view.View.OnClickListener {

	final MinfreeView owner;
	
	CollapseMenuClickListener(MinfreeView owner) {
		this.owner = owner;
	}
	
	/**
	 * Reads owner.collapsed at tap time, so the choice follows the state that collapse() and
	 * expand() last set.
	 */
	public void onClick(View v) {
		if (owner.collapsed)
			owner.expand();
		else {
			final ListDialogBuilder builder = new ListDialogBuilder(
					owner.context);
			ListDialogItem item;

			item = new ListDialogItem();
			// The ids given here must match the cases in MenuItemClickListener.onItemClick;
			// changing one without the other runs the wrong action.
			item.setId(0);
			item.setIcon(owner.getDrawable(DrawableResources.ic_action_info));
			item.setTitle(owner.getString(ResourceIds.qa_help));
			builder.addItem(item);

			if (owner.collapsed) {
				item = new ListDialogItem();
				item.setId(1);
				item.setIcon(owner.getDrawable(DrawableResources.ic_action_expand));
				item.setTitle(owner.getString(ResourceIds.qa_expand));
				builder.addItem(item);
			} else {
				item = new ListDialogItem();
				item.setId(2);
				item.setIcon(owner.getDrawable(DrawableResources.ic_action_collapse));
				item.setTitle(owner.getString(ResourceIds.qa_collapse));
				builder.addItem(item);

				item = new ListDialogItem();
				item.setId(6);
				item.setIcon(owner.getDrawable(DrawableResources.ic_action_reload));
				item.setTitle(owner.getString(ResourceIds.m_reload));
				builder.addItem(item);
				
				// Exactly two of these three style items appear, one for each style not active
				// now. For example, with SeekBar_MB active, only the page-list item (id 5) and the
				// MB-list item (id 4) are added.
				if (owner.editorStyle != MemoryUnit.SeekBar_MB) {
					item = new ListDialogItem();
					item.setId(3);
					item.setIcon(owner.getDrawable(DrawableResources.ic_action_show));
					item.setTitle(owner.getString(ResourceIds.minfree_sliders_view));
					builder.addItem(item);
				}
				if (owner.editorStyle != MemoryUnit.EditText_Pages) {
					item = new ListDialogItem();
					item.setId(5);
					item.setIcon(owner.getDrawable(DrawableResources.ic_action_detailed_list));
					item.setTitle(owner.getString(ResourceIds.minfree_edittext_pages_view));
					builder.addItem(item);
				}
				if (owner.editorStyle != MemoryUnit.EditText_MB) {
					item = new ListDialogItem();
					item.setId(4);
					item.setIcon(owner.getDrawable(DrawableResources.ic_action_detailed_list));
					item.setTitle(owner.getString(ResourceIds.minfree_edittext_mb_view));
					builder.addItem(item);
				}
			}

			// The listener keeps this object, so it can reach the owning view through owner.owner.
			builder.setItemClickListener(new MenuItemClickListener(this));

			builder.show(v);
		}
	}
	
}
