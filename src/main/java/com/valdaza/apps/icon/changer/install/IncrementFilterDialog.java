package com.valdaza.apps.icon.changer.install;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.filepicker.Dialog2.DialogBuilder;
import com.valdaza.apps.filepicker.Dialog2.DialogItem;
import com.valdaza.apps.icon.changer.themes.IconListView;
import com.jrummyapps.resources.R.StringIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A dialog with multi-choice list to filter by the different icon increments in the 
 * icon list.
 */
public class IncrementFilterDialog extends BaseDialog {

	public IncrementFilterDialog(Context context) {
		this(context, Dialog2.DEFAULT_THEME);
	}
	
	public IncrementFilterDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Apply the filters selected in this dialog. All previously shown icons 
	 * that aren't listed in the increments list will be removed and not shown.
	 */
	public void applyFilter(IconListView iconList, List<String> increments) {
		List<HashMap<String, String>> currData = iconList.getAdapterItems();
		List<HashMap<String, String>> fullData = iconList.getCurrentIcons();
		
		// fullData is read after currData is cleared, so the two must be different list objects,
		// or the loop would find nothing to add.
		currData.clear();
		for(HashMap<String, String> item : fullData) {
			String increment = item.get("increment");
			// Icons with no increment value are dropped by any filter, even when every increment
			// is selected.
			if(increment == null || increment.trim().equals(""))
				continue;
			if(increments.contains(increment)) {
				currData.add(item);
			}
		}
		
		// The list is refreshed only after it has been fully rebuilt.
		iconList.notifyChanged();
	}
	
	/**
	 * Check if an increment is shown in the list
	 * 
	 * @return true If the given increment is currently contained in the
	 * icon list adapter items
	 */
	public boolean containsIncrement(IconListView iconList, String inc) {
		List<HashMap<String, String>> items = iconList.getAdapterItems();
		// A null adapter list counts as no increment shown.
		if(items != null) {
			for(HashMap<String, String> item : items) {
				String increment = item.get("increment");
				if(increment != null && increment.equals(inc)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Build the filter dialog and apply the selected filters as increments
	 * 
	 * @return a {@link Dialog2} with list items filled from icon list items
	 */
	public Dialog2 buildDialog(final IconListView iconList) {
		final List<String> handledItems = new ArrayList<String>();
		final List<DialogItem> allItems = new ArrayList<DialogItem>();
		
		List<HashMap<String, String>> items = iconList.getCurrentIcons();
		
		for(HashMap<String, String> item : items) {
			DialogItem dItem;
			String increment = item.get("increment");
			
			if(increment == null || increment.trim().equals("")) {
				continue;
			}
			
			// Each distinct increment gets one entry, in the order it first appears among the
			// current icons.
			if(!handledItems.contains(increment)) {
				dItem = new DialogItem();
				// For example, an increment of "5" is shown as "5% increments".
				dItem.title = increment + "% increments";
				// Increments already visible start checked, so reopening the dialog reflects the
				// last filter applied.
				dItem.checked = containsIncrement(iconList, increment);
				dItem.value = increment;
				
				allItems.add(dItem);
				handledItems.add(increment);
			}
		}
		
		return new DialogBuilder(context, theme)
		.setTitle(StringIds.dt_filter_by_increment)
		.setMultiChoiceItems(allItems, 
				new OnMultiChoiceClickListener() {	
			// Checked state is read only when OK is pressed, so single clicks need no handling.
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {}
		})
		.setPositiveButton(StringIds.db_ok, new OnClickListener() {	
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				List<String> selectedIncrements = new ArrayList<String>();
				
				// If nothing is checked, an empty list is passed on, and applyFilter then leaves
				// the icon list empty.
				for(DialogItem item : ((Dialog2)dialog).getCheckedItems()) {
					String inc = (String)item.value;
					selectedIncrements.add(inc);
				}
				applyFilter(iconList, selectedIncrements);
			}
		})
		.setNegativeButton(StringIds.db_cancel, new OnClickListener() {	
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.create();
	}
	
	/**
	 * Just like {@link #buildDialog(IconListView) buildDialog()}, but automatically shows the
	 * resulting filter dialog
	 */
	public void show(IconListView iconList) {
		buildDialog(iconList).show();
	}
	
}
