/*
 * Builds one of three list screens, chosen by a title string, and keeps the most recently built
 * list of each kind in static fields. The hosting activity uses those fields to route back presses
 * and options-menu calls by tab index: 0 is the status bar icons, 1 the theme list and 2 the
 * backups. The static routers ignore a slot whose list has not been built yet.
 */
package com.valdaza.apps.icon.changer.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valdaza.apps.icon.changer.activities.ThemeManagerActivity;
import com.valdaza.apps.icon.changer.data.StatusBarIcons;
import com.valdaza.apps.icon.changer.data.ThemeBackupList;
import com.valdaza.apps.icon.changer.data.ThemeList;
import com.jrummyapps.thememanager.R;

public class ThemeManagerFragment extends Fragment {
	
	/**
	 * Bundle key under which mTitle survives recreation.
	 */
	private static final String	KEY_TITLE	= "ThemeManagerFragment::Title";
	
	/**
	 * These are static, so every instance shares them; each onCreateView overwrites the matching
	 * field, and the static routers act on whichever object was built last.
	 */
	private static StatusBarIcons	statusBarIcons;
	private static ThemeList		themeList;
	private static ThemeBackupList	themeBackupList;
	
	private String	mTitle;
	
	public static ThemeList getThemeList() {
		return themeList;
	}
	
	public static StatusBarIcons getStatusBarIcons() {
		return statusBarIcons;
	};
	
	public static ThemeBackupList getThemeBackupList() {
		return themeBackupList;
	};
	
	/**
	 * The title is stored in a field rather than in fragment arguments, so it only survives
	 * recreation through onSaveInstanceState.
	 */
	public static ThemeManagerFragment newInstance(String title) {
		ThemeManagerFragment f = new ThemeManagerFragment();
		f.mTitle = title;
		return f;
	}
	
	public static void onRestart() {
		if (statusBarIcons != null) statusBarIcons.onRestart();
	}
	
	/**
	 * Index 2 finishes the activity directly instead of delegating, so the backup list never
	 * receives a back press.
	 */
	public static void onBackPressed(Activity activity, int index) {
		switch (index) {
			case 0:
				if (statusBarIcons != null) statusBarIcons.onBackPressed();
				break;
			case 1:
				if (themeList != null) themeList.onBackPressed();
				break;
			case 2:
				activity.finish();
				break;
		}
	}
	
	public static void onCreateOptionsMenu(Menu menu, int index) {
		switch (index) {
			case 0:
				if (statusBarIcons != null) statusBarIcons.onCreateOptionsMenu(menu);
				break;
			case 1:
				if (themeList != null) themeList.onCreateOptionsMenu(menu);
				break;
			case 2:
				if (themeBackupList != null) themeBackupList.onCreateOptionsMenu(menu);
				break;
		}
	}
	
	/**
	 * Returns false when the index is outside 0..2 or the list for that index is still null, so
	 * the caller can fall back to default handling.
	 */
	public static boolean onOptionsItemSelected(MenuItem item, int index) {
		switch (index) {
			case 0:
				if (statusBarIcons != null) return statusBarIcons.onOptionsItemSelected(item);
				break;
			case 1:
				if (themeList != null) return themeList.onOptionsItemSelected(item);
				break;
			case 2:
				if (themeBackupList != null) return themeBackupList.onOptionsItemSelected(item);
				break;
		}
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Only overwrites mTitle when the key is present; a fresh instance keeps the title set by
		// newInstance.
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_TITLE))
			mTitle = savedInstanceState.getString(KEY_TITLE);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup mListView = null;
		
		// Picks the list by comparing the title with localized strings, so newInstance must be
		// given those same resource strings. A title that matches none leaves the returned view
		// null.
		if (mTitle.equals(getString(R.string.title_theme_manager))) {
			mListView = (ViewGroup) inflater.inflate(R.layout.lv_main, null);
			themeList = new ThemeList(getActivity(), mListView);
			themeList.setShowBackupsMenuOption(false);
			themeList.loadThemeList();
			
		} else if (mTitle.equals(getString(R.string.title_statusbar_icons))) {
			mListView = (ViewGroup) inflater.inflate(R.layout.lv_main, null);
			statusBarIcons = new StatusBarIcons(getActivity(), mListView);
			statusBarIcons.setShowBackupsMenuOption(false);
			statusBarIcons.loadData();
			statusBarIcons.setOnIconLoadListener(mOnIconLoadListener);
			
		} else if (mTitle.equals(getString(R.string.title_theme_backups))) {
			mListView = (ViewGroup) inflater.inflate(R.layout.lv_main, null);
			themeBackupList = new ThemeBackupList(getActivity(), mListView);
			themeBackupList.loadList();
		}
		
		return mListView;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_TITLE, mTitle);
	}
	
	private StatusBarIcons.OnIconLoadListener	mOnIconLoadListener	= new StatusBarIcons.OnIconLoadListener() {
														
														@Override
														public void OnLoaded(String appName) {
															// Rebuilds the menu once an icon has loaded. Any
															// exception, such as one from a null static activity
															// reference, is swallowed.
															try {
																ThemeManagerActivity.activity.invalidateOptionsMenu();
															} catch (Exception e) {}
														}
													};
													
}
