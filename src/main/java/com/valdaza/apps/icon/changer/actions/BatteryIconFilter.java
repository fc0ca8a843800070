/*
 * Filters the icon packs shown by a StatusBarIcons list by the "increment" value in each pack's
 * string map. filterBatteryIconsByIncrementDialog offers one checkbox per distinct increment in
 * the full list, pre-checked via isIncrementInList. Pressing OK passes the checked increments to
 * filterBatteryIncrements, which rebuilds the shown list from the full list. clearFilter restores
 * the full list.
 */
package com.valdaza.apps.icon.changer.actions;

import android.content.Context;
import android.content.DialogInterface;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.icon.changer.data.StatusBarIcons;
import com.jrummyapps.thememanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BatteryIconFilter extends IconAction {

	public BatteryIconFilter(Context context) {
		this(context, EasyDialog.THEME_DEFAULT);
	}

	public BatteryIconFilter(Context context, int themeId) {
		super(context, themeId);
	}

	/**
	 * A new dialog is built on each call, so the check marks match the list as shown at that
	 * moment.
	 */
	public void showFilterDialog(StatusBarIcons statusBarIcons) {
		filterBatteryIconsByIncrementDialog(statusBarIcons).show();
	}

	/**
	 * Check if a battery increment is in the view list.
	 * 
	 * @param statusBarIcons
	 *            the current StatusBarIcons instance
	 * @param increment
	 *            the increment
	 * @return true if the increment is in the view list
	 */
	public boolean isIncrementInList(StatusBarIcons statusBarIcons, String increment) {

		// Only the currently shown items are scanned, not the full list. A null list, or no pack
		// with an equal "increment" value, gives false.
		List<HashMap<String, String>> listItems = statusBarIcons.getListItems();

		if (listItems != null) {
			for (HashMap<String, String> item : listItems) {
				String increm = item.get("increment");
				if (increm != null && increm.equals(increment)) {
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * Filter a view list and only display icon packs with the given battery
	 * increments.
	 */
	public void filterBatteryIncrements(StatusBarIcons statusBarIcons, List<String> increments) {

		List<HashMap<String, String>> filteredList = statusBarIcons.getListItems();
		List<HashMap<String, String>> allIconPacks = statusBarIcons.getAllListItems();

		// The shown list is emptied and refilled in place, so kept packs stay in the order of the
		// full list.
		filteredList.clear();

		// Filter by increments
		for (HashMap<String, String> item : allIconPacks) {
			String splitInfo = item.get("increment");

			// Packs with a missing or blank increment never survive a filter, and an empty
			// increments list leaves nothing shown.
			if (splitInfo != null && !splitInfo.trim().equals("")) {
				if (increments.contains(splitInfo)) {
					filteredList.add(item);
				}
			}
		}
		statusBarIcons.notifyDataSetChanged();
	}

	/**
	 * Clear any view filter.
	 */
	public void clearFilter(StatusBarIcons statusBarIcons) {
		statusBarIcons.setListItems(statusBarIcons.getAllListItems());
	}
	
	/**
	 * This dialog is for filtering battery icons by increment.
	 * 
	 * @return an EasyDialog for filtering battery icons by increment
	 */
	public EasyDialog filterBatteryIconsByIncrementDialog(final StatusBarIcons statusBarIcons) {

		List<String> addedIncrements = new ArrayList<String>();

		List<EasyDialog.ListItem> listItems = new ArrayList<EasyDialog.ListItem>();

		// Adds one entry per distinct non-blank increment, in the order first seen; packs with
		// "5", "10", "5" give two entries.
		for (HashMap<String, String> item : statusBarIcons.getAllListItems()) {

			String increment = item.get("increment");

			if (increment != null && !increment.trim().equals("")) {
				if (!addedIncrements.contains(increment)) {
					EasyDialog.ListItem li = new EasyDialog.ListItem();
					// An increment of "5" is labelled "5% increments", while data keeps the raw
					// "5" so OK can hand it straight to the filter.
					li.label = increment + "% increments";
					li.checked = isIncrementInList(statusBarIcons, increment);
					li.data = increment;
					listItems.add(li);
					addedIncrements.add(increment);
				}
			}

		}

		// Build the dialog
		return new EasyDialog.Builder(mContext, mThemeId).setTitle(R.string.dt_filter_by_increment)
				.setMultiChoiceItems(listItems, new DialogInterface.OnMultiChoiceClickListener() {
					// Clicks are ignored here; the checked state is read from the dialog only when
					// OK is pressed.
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
					}
				}).setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

						// The cast reaches getCheckedItems on EasyDialog. If nothing is checked,
						// checkedStrings is empty and the filter shows no packs.
						EasyDialog ed = (EasyDialog) dialog;

						List<String> checkedStrings = new ArrayList<String>();
						for (EasyDialog.ListItem checked : ed.getCheckedItems()) {
							checkedStrings.add((String) checked.data);
						}

						filterBatteryIncrements(statusBarIcons, checkedStrings);
					}
				}).setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
	}
}
