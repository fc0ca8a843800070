/*
 * Serves the fixed number of tutorial pages set at construction. Each page is a TutorialFragments
 * instance given its position and a listener that passes its view to the activity's pager.
 */
package com.valdaza.apps.app.manager.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valdaza.apps.app.manager.dialog.TutorialFragments;

public class TutorialPagerAdapter extends FragmentPagerAdapter {
	private int count;
	final Tutorial activity;

	public TutorialPagerAdapter(Tutorial activity, FragmentManager fm, int count) {
		super(fm);
		this.activity = activity;
		this.count = count;
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public Fragment getItem(int position) {
		return TutorialFragments.newInstance(new TutorialPageListener(this), position);
	}

}
