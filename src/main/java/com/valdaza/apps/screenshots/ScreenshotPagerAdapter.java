/*
 * Feeds a view pager with one screenshot fragment per URL, pairing each URL with the icon bytes at
 * the same index.
 */
package com.valdaza.apps.screenshots;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager adapter supplying a {@link ScreenshotFragment} for each screenshot
 */
class ScreenshotPagerAdapter extends FragmentPagerAdapter{
	final ScreenshotViewer viewer;
	private String[] urls;
	private byte[][] iconBytes;

	public ScreenshotPagerAdapter(ScreenshotViewer viewer, FragmentManager fragmentManager, String[] urls, byte[][] iconBytes){
		super(fragmentManager);
		this.viewer = viewer;
		this.urls = urls;
		this.iconBytes = iconBytes;
	}

	@Override
	public int getCount() {
		return urls.length;
	}

	@Override
	public Fragment getItem(int position){
		// iconBytes must have at least as many rows as urls, since getCount goes by urls alone; a
		// shorter array throws here.
		return ScreenshotFragment.newInstance(urls[position], iconBytes[position]);
	}
}
