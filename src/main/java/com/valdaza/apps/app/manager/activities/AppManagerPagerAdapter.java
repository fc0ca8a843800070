/*
 * Gives the main pager one AppListTab fragment per title, so the title array alone sets the page
 * count and labels.
 */
package com.valdaza.apps.app.manager.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valdaza.apps.app.manager.dialog.AppListTab;

public class AppManagerPagerAdapter extends FragmentPagerAdapter {
	String[] titles;
	final AppManagerActivity activity;

	public AppManagerPagerAdapter(AppManagerActivity activity,
			FragmentManager fm, String[] titles) {
		super(fm);
		this.activity = activity;
		this.titles = titles;
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
		// Replacing the titles and notifying lets the pager add or drop pages, as
		// PackageChangeReceiver does when it adds a third tab.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		// Each fragment gets a new AppManagerItemListener, so its view reaches the activity's
		// pager.
		return AppListTab.newInstance(new AppManagerItemListener(this),
				titles[position], position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
