/*
 * Shows one backup in a two-page pager built from the "tar_file" and "backup_name" intent extras.
 * Page 0 holds a file browser and page 1 an app data view, both fetched through static getters on
 * NandroidExplorerFragment. Back, menu creation and menu selection all branch on the current page,
 * so they rely on onCreate having set viewPager. The latest created activity is kept in a static
 * field that other code reads through getInstance.
 */
package com.valdaza.apps.rom.manager.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Window;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.rom.manager.backups.AppSelectionFragment;
import com.valdaza.apps.rom.manager.backups.FileBrowser;
import com.valdaza.apps.rom.manager.core.Preferences;
import com.valdaza.apps.util.AppConfig;
import com.viewpagerindicator.TitlePageIndicator;

import java.io.File;

public class BackupExplorerActivity extends SherlockFragmentActivity
{
	ViewPager viewPager;
	private RomPagerAdapter pagerAdapter;
	
	/**
	 * Set in onCreate and never cleared here, so getInstance returns null before the first
	 * onCreate and the most recent instance afterwards.
	 */
	private static BackupExplorerActivity instance;
	

	public static BackupExplorerActivity getInstance() {
		return instance;
	}
	
	@Override
	public void onBackPressed() {
		// On the files page, Back moves the browser up one directory instead of leaving; with no
		// browser available, or on any other page, the activity finishes.
		switch (viewPager.getCurrentItem()) {
			case 0:
				FileBrowser backupBrowser = NandroidExplorerFragment.getBackupList();
				if (backupBrowser != null) {
					backupBrowser.navigateUp();
				} else
					finish();
				break;
			default:
				finish();
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or Android throws, so both
		// requests come first.
		requestWindowFeature((long) Window.FEATURE_PROGRESS);
		requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
		
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.backup_explorer);

		Bundle extras = getIntent().getExtras();
		// Requires an extras bundle with a "tar_file" string, since new File(null) throws a
		// NullPointerException.
		String backupDir = extras.getString("tar_file");
		String title = extras.getString("backup_name");
		File backup = new File(backupDir);

		instance = this;

		// With no "backup_name" extra the title falls back to the last path segment, e.g.
		// /sdcard/backups/nightly.tar gives nightly.tar.
		if (title == null)
			title = backup.getName();
                        	
		// Tab titles are given in page order, matching the page numbers checked elsewhere in this
		// class: 0 for files, 1 for data.
		pagerAdapter = new RomPagerAdapter(getSupportFragmentManager(), backup, new String[] {
				getString(StringIds.tab_files),
				getString(StringIds.tab_data)
		});
		
		viewPager = (ViewPager) findViewById(ViewIds.pager);
		viewPager.setAdapter(pagerAdapter);
		
		// Set up page indicator
		TitlePageIndicator pageIndicator = (TitlePageIndicator) findViewById(ViewIds.indicator);
		pageIndicator.setViewPager(viewPager);
		pageIndicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
		// The listener goes on the indicator, not the pager, because the indicator takes over as
		// the pager's listener in setViewPager and forwards page changes to it.
		pageIndicator.setOnPageChangeListener(pageChangeListener);
		
		ActionBar mActionBar = getSupportActionBar();
		mActionBar.setTitle(title);
		mActionBar.setHomeButtonEnabled(true);

		Preferences pref = new Preferences(this);
		pref.detectRecovery();
	}

	/**
	 * Field initializers run at construction, before onCreate, so this listener already exists
	 * when onCreate hands it to the indicator.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new BackupPageListener(this);

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		// Only the data page adds menu items, and only once its explorer exists; every other page
		// gets the default menu.
		switch (viewPager.getCurrentItem()) {
			case 1:
				// Add menu items here
				AppSelectionFragment dataView = NandroidExplorerFragment.getDataExplorer();
				if (dataView != null) {
					AppSelectionFragment.addMultiSelectMenu(menu);
				}
				break;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When AppConfig.preEclair is set, a first Back press is routed to onBackPressed and
		// consumed; repeats and other keys reach the default handling.
		if (AppConfig.preEclair) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				onBackPressed();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (viewPager.getCurrentItem()) {
			case 1:
				AppSelectionFragment applications = NandroidExplorerFragment.getDataExplorer();
				if (applications != null && applications.onOptionsItemSelected(item)) {
						handled = true;
				}
				break;
		}

		// Items the data explorer does not consume, and all items on other pages, fall through to
		// the superclass.
		return handled ? true : super.onOptionsItemSelected(item);
	}

}
