/*
 * On each click, builds a new popup menu anchored to the menu layout with donate, changelog and
 * exit items, then shows it.
 */
package com.valdaza.apps.rom.installer.activities;

import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.valdaza.apps.rom.installer.StringIds;

class MenuOpenListener implements View.OnClickListener {

	private final LinearLayout menuLayout;

	/* package */ final WelcomeActivity activity;

	MenuOpenListener(WelcomeActivity activity, LinearLayout menuButton) {
		this.activity = activity;
		menuLayout = menuButton;
	}

	@Override
	public void onClick(View view) {

		PopupMenu PopupMenu = new PopupMenu(activity, menuLayout);

		Menu menu = PopupMenu.getMenu();

		// Ids 1, 2 and 3 must match the switch in MenuItemListener, which dispatches on them.
		menu.add(0, 1, 0, StringIds.donate);
		menu.add(0, 2, 0, StringIds.changelog);
		menu.add(0, 3, 0, StringIds.db_exit);

		// The item listener gets this object so it can reach the activity.
		PopupMenu.setOnMenuItemClickListener(
				new MenuItemListener(this));

		PopupMenu.show();
	}
}
