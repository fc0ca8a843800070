package com.valdaza.apps.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Reads mode and listeners from the dialog's current params on every click, so they follow
 * applyParams.
 */
class DialogItemClickListener implements AdapterView.OnItemClickListener {
	final CustomDialog dialog;

	DialogItemClickListener(CustomDialog cusdialog)
	{
		dialog = cusdialog;
	}

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	    // Mode 3: the ListItems have a single selection
	    if (dialog.params.itemsMode == 3) {
		    // Unselect all items
		    for (ListItem i : dialog.getItems())
			    i.checked = false;
		    // Select the chosen item
		    dialog.listAdapter.getListItem(position).checked = true;
		    // Every item is cleared first, including null-state ones, so exactly one item is
		    // checked afterward.
		    dialog.listAdapter.notifyDataSetChanged();

		    // Notify the click listener
		    if (dialog.params.itemsClickListener != null)
			    dialog.params.itemsClickListener.onClick(dialog,
					    position);
		    return;
	    }
	    // Non-single selection mode
	    else {
		    ListItem item = dialog.listAdapter.getListItem(position);
		    // Toggle the selected item if it has 'selected' state set
		    if (item.checked != null) {
			    // Items with a null state are not toggled, but the listeners below still fire.
			    item.checked = !item.checked;
			    dialog.listAdapter.notifyDataSetChanged();
		    }

		    // Mode 4: multi-choice listener
		    if (dialog.params.itemsMode == 4)
		    {
			    if (dialog.params.multiChoiceListener != null)
				    dialog.params.multiChoiceListener.onClick(dialog,
						    position, item.checked);
		    }
		    // Handle clicking the whole list
		    else
		    {
			    // Notify the click listener
			    if (dialog.params.itemsClickListener != null)
				    dialog.params.itemsClickListener.onClick(dialog,
						    position);
		    }
	    }
    }
}
