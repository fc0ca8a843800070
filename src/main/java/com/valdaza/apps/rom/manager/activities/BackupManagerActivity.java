/*
 * Runs the main backup screen: a sliding side menu holds the ROM list and five tool buttons, while
 * a BackupManagerView drives the main content. onCreate inflates the side menu, loads the list,
 * wires every button to this activity's onClick, then creates and binds the shared
 * RecoveryInstaller.instance that the restore and settings buttons call. onDestroy unbinds that
 * instance. The Menu key and the action bar home button both call d().
 */
package com.valdaza.apps.rom.manager.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.DimenIds;
import com.valdaza.apps.Drawables;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.rom.manager.backups.BackupManagerView;
import com.valdaza.apps.rom.manager.backups.RomListView;
import com.valdaza.apps.rom.manager.install.FileBrowserDialog;
import com.valdaza.apps.rom.manager.install.RecoveryInstaller;
import com.valdaza.apps.rom.manager.core.Preferences;
import com.valdaza.apps.rom.manager.recovery.RecoveryListDialog;
import com.valdaza.rebooter.RebootDialogFactory;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

public class BackupManagerActivity extends SlidingFragmentActivity implements
		View.OnClickListener
{
	private BackupManagerView controller;
	
	private View behindView;

	private LinearLayout toolsButton;
	private LinearLayout rebootButton;
	private LinearLayout bootButton;
	private LinearLayout restoreButton;
	private LinearLayout settingsButton;
	
	@Override
	public void onClick(View v) {
		// Buttons are matched by identity against the fields set in onCreate; a click from any
		// other view does nothing.
		if (v == toolsButton) {
			new RecoveryListDialog(this).showRecoveryList();
		} else if (v == rebootButton) {
			new RebootDialogFactory(this).showRecoveryConfirm();
		} else if (v == bootButton) {
			new FileBrowserDialog(this).showFileBrowser();
		} else if (v == restoreButton) {
			// These two branches go through RecoveryInstaller.instance, which onCreate assigns and
			// binds before any click can arrive.
			RecoveryInstaller.instance.promptBackup();
		} else if (v == settingsButton) {
			RecoveryInstaller.instance.promptRecoveryMenu();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.list_content);
		
		// Passing a null parent inflates the side menu detached; setBehindContentView then places
		// it behind the main content, and the button lookups below search inside it.
		behindView = View.inflate(this, LayoutIds.sliding_menu, null);
		setBehindContentView(this.behindView);
		setSlidingActionBarEnabled(true);

		SlidingMenu menu = getSlidingMenu();
		menu.a(0);
		menu.c(1);
		menu.f(DimenIds.shadow_width);
		menu.d(Drawables.shadow);
		menu.b(DimenIds.sliding_menu_offset);
		menu.a(0.25f);
		menu.a(0);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		// Load the rom list
		RomListView romList = new RomListView(this, (ViewGroup) behindView);
		romList.reload();
		
		// Tool buttons
		toolsButton = (LinearLayout) behindView.findViewById(ViewIds.tools_button);
		rebootButton = (LinearLayout) behindView.findViewById(ViewIds.reboot_button);
		bootButton = (LinearLayout) behindView.findViewById(ViewIds.boot_button);
		restoreButton = (LinearLayout) behindView.findViewById(ViewIds.restore_button);
		settingsButton = (LinearLayout) behindView.findViewById(ViewIds.settings_button);
		
		toolsButton.setOnClickListener(this);
		rebootButton.setOnClickListener(this);
		bootButton.setOnClickListener(this);
		restoreButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		
		// Start with initialised instance
		RecoveryInstaller.instance = new RecoveryInstaller(this);
		RecoveryInstaller.instance.bindService();

		Preferences pref = new Preferences(this);
		pref.detectRecovery();
		
		controller = new BackupManagerView(this);
		controller.reload();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Any exception thrown while unbinding is caught and ignored so destruction still
		// completes.
		try {
			RecoveryInstaller.instance.unbindService();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The Menu key is always consumed here, so it never reaches the superclass's own handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			d();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
			// Home runs the same call as the Menu key; all other items go to the superclass.
			case android.R.id.home:
				d();
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}
}
