/*
 * Loads a ROM's icon with Picasso's blocking get, which is why it runs on its own thread. The icon
 * is stored in the static RomDetailsContent.cachedIcon, and IconUpdateRunnable is posted so the
 * action bar changes on the fragment's thread.
 */
package com.valdaza.apps.rom.installer.content;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.actionbarsherlock.app.ActionBar;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.squareup.picasso.Picasso;

class IconLoaderThread extends Thread {

	private final ActionBar actionBar;
	
	final RomDetailsContent installFragment;
	
	IconLoaderThread(RomDetailsContent installFragment, ActionBar actionBar) {
		this.installFragment = installFragment;
		this.actionBar = actionBar;
	}
	
	@Override
	public void run() {
		Bitmap upload = null;
		try {
			upload = Picasso.with(installFragment
					.getContext()).load(installFragment.romInfo.iconUrl).get();
			RomDetailsContent.cachedIcon = new BitmapDrawable(installFragment.getAppResources(), upload);
		} catch (Exception e) {
			RomDetailsContent.cachedIcon = installFragment.getDrawableResource(TextUtils
					.isEmpty(installFragment.romInfo.iconUrl) ? DrawableResourceIds.ic_launcher_goo
							: DrawableResourceIds.default_rom_icon);
		}
		installFragment.post(new IconUpdateRunnable(this, actionBar));
	}
}
