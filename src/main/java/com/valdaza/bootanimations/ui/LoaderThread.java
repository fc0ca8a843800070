package com.valdaza.bootanimations.ui;

import android.os.Looper;

import com.valdaza.bootanimations.model.BootAnimation;

import java.util.Collections;

/**
 * Loads all boot animations, marks the favorites, sorts them by name and
 * then tells the <code>UiHandler</code> that loading is done.
 */
class LoaderThread extends Thread {

	final BootAnimationsActivity activity;
	LoaderThread(BootAnimationsActivity act) {
		activity = act;
	}
	@Override
	public void run() {
		Looper.prepare();
		activity.animations = BootAnimationsActivity.fetchAnimations();
		String[] favorites = activity.getFavorites();
		for (BootAnimation ba : activity.animations) {
			for (String string : favorites) {
				if (string.equals(ba.getName())) {
					ba.setFavorite(true);
					// this animation is a favorite
					break;
				}
			}
		}
		Collections.sort(activity.animations, new NameComparator());
		activity.handler.sendEmptyMessage(0);
	}

}
