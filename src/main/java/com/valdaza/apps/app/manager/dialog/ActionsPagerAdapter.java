/*
 * Supplies the pages of the app actions dialog, one fragment per title, with page count and tab
 * labels taken from the same title array and each page given the dialog's app and dismiss
 * callback.
 */
package com.valdaza.apps.app.manager.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ActionsPagerAdapter extends FragmentPagerAdapter {
	
	private String[] titles;
	final AppActionsDialog dialog;
	
	public ActionsPagerAdapter(AppActionsDialog appActionsDialog, FragmentManager fm, String[] titles) {
		super(fm);
		this.dialog = appActionsDialog;
		this.titles = titles;
	}
	
	@Override
	public int getCount() {
		return titles.length;
	}
	
	@Override
	public Fragment getItem(int position) {
		// Each page gets its own forwarder, so the view it creates is registered with the dialog's
		// pager at this position; the dialog's appInfo is already set because onCreate runs before
		// this adapter exists.
		return AppTabFragment.newInstance(new PageViewForwarder(this), titles[position], position, dialog.appInfo, dialog.dismissListener);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
	
}
