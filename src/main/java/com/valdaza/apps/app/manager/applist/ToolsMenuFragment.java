/*
 * A task list view that adds three title-cased entries with fixed ids 150 to 152 when its parent
 * builds the options menu. Choosing any of them toggles the AppManagerActivity sliding menu, and
 * every other item falls through to the parent handler.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.activities.AppManagerActivity;
import com.valdaza.apps.task.manager.ui.TaskListView;

public class ToolsMenuFragment extends TaskListView {

	public ToolsMenuFragment(Context context, ViewGroup parent) {
		super(context, parent);
	}

	/**
	 * Lower-cases the input, splits it on runs of whitespace, upper-cases each word's first letter
	 * and rejoins the words with single spaces, so "IGNORE  LIST" becomes "Ignore List".
	 */
	private static String toTitleCase(String input) {
		String[] words = input.toLowerCase().split("\\s+");
		String first = Character.toUpperCase(words[0].charAt(0))
				+ words[0].substring(1);

		for (int i = 1; i < words.length; i++)
			first += " " + Character.toUpperCase(words[i].charAt(0))
					+ words[i].substring(1);

		return first;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean overrideDefault = super.onCreateOptionsMenu(menu);
		// Items are added only when the parent's result is true, and that same result is returned.
		if (overrideDefault) {
			String minfreeTitle = toTitleCase(getString(ResourceIds.title_minfree_slide));
			String startupTitle = toTitleCase(getString(ResourceIds.title_startup_killer));
			String ignoreTitle = toTitleCase(getString(ResourceIds.title_ignore_list));
			
			menu.add(Menu.NONE, 151, Menu.NONE, minfreeTitle)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(Menu.NONE, 152, Menu.NONE, startupTitle)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(Menu.NONE, 150, Menu.NONE, ignoreTitle)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}
		return overrideDefault;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The ids here must match those given to menu.add above.
		switch (id) {
		case 151:
		case 152:
		case 150:
			// If the sliding menu cannot be reached, the exception is logged and the item falls
			// through to the parent handler instead of being consumed.
			try {
				AppManagerActivity.getInstance().getSlidingMenu().toggle();
				return true;
			} catch(Exception e) {
				Log.e("TaskList", "Failed opening the secondary sliding menu for the task manager");
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
