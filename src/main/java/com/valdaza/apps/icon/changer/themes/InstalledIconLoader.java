/*
 * Background thread that reloads the installed icon packs: it clears the category, reads the
 * manifests into loadedThemes, sorts them by name and copies them into allThemes. It then sends
 * messages 0, 1 and 3 in that order, which rebuild the adapters, start the backup scan and report
 * the category.
 */
package com.valdaza.apps.icon.changer.themes;

import android.os.Looper;

import com.valdaza.apps.icon.changer.settings.ManifestReader;

import java.util.Collections;

class InstalledIconLoader extends Thread {
	final ThemeBrowser owner;

	InstalledIconLoader(ThemeBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Looper.prepare();

		owner.category = null;
		owner.loadedThemes = ManifestReader.loadManifests(owner.context, true);

		Collections.sort(owner.loadedThemes, new IconNameComparator(owner));

		owner.allThemes.clear();
		owner.allThemes.addAll(owner.loadedThemes);

		owner.handler.sendEmptyMessage(0);
		owner.handler.sendEmptyMessage(1);
		owner.handler.sendEmptyMessage(3);
	}
}
