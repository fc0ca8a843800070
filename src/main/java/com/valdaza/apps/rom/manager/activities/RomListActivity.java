/*
 * Lists the ROMs of one developer, named by the "developer_name" and "developer_summary" extras,
 * inside a Socialize action bar that wraps the list layout. A RomListFragment built from this
 * activity adds menu items and handles them before the home button and the superclass do. The
 * default icon is loaded once into a static field that RomActionsActivity also uses.
 */
package com.valdaza.apps.rom.manager.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.Drawables;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.rom.manager.backups.RomListFragment;
import com.socialize.ActionBarUtils;
import com.socialize.entity.Entity;
import com.socialize.ui.actionbar.ActionBarOptions;

public class RomListActivity extends SherlockActivity
{
	private RomListFragment romList;

	/**
	 * Shared across activities and loaded lazily on the first onCreate, then reused by every later
	 * instance in the same process.
	 */
	public static Drawable defaultIcon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		final String developerName = extras.getString("developer_name");
		String summary = extras.getString("developer_summary");
		
		// The display name adds the summary to the developer name, e.g. Alpha with summary Stable
		// builds gives "Alpha - Stable builds"; a null summary appears as the text null.
		final Entity entity = Entity.newInstance(developerName, developerName + " - " + summary);
		ActionBarOptions options = new ActionBarOptions();
		options.setAddScrollView(false);
		// The returned view wraps the list layout and becomes the whole content view, so later
		// view lookups search inside it.
		View actionBarView = ActionBarUtils.showActionBar(this, LayoutIds.list_content, entity, options, new ActionBarSetupListener(this));
		setContentView(actionBarView);
		
		if (defaultIcon == null)
			defaultIcon = getResources().getDrawable(Drawables.default_icon);

		getSupportActionBar().setTitle(developerName);
		getSupportActionBar().setIcon(defaultIcon);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Created only after setContentView, once this activity's layout is in place.
		romList = new RomListFragment(this);
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		romList.addMenuItems(menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		if (romList.handleMenuItem(item)) {
			handled = true;
		} else {
			switch (item.getItemId()) {
				case android.R.id.home:
					finish();
					handled = true;
					break;
				default:
					handled = super.onOptionsItemSelected(item);
					break;
			}
		}

		return handled;
	}
}
