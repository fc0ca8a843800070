/*
 * Background thread that loads one category's icons, sorts them by name, copies them into
 * allThemes and posts an IconListUpdater to apply them on the handler's thread.
 */
package com.valdaza.apps.icon.changer.themes;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.icon.changer.settings.ManifestReader;

import java.util.Collections;
import java.util.List;

class IconListLoader extends Thread {
	final ThemeBrowser owner;

	private final String category;

	IconListLoader(ThemeBrowser owner, String category) {
		this.owner = owner;
		this.category = category;
	}

	@Override
	public void run() {
		Looper.prepare();
		Log.i("IconChangerData", "Loading " + category);
		List temp = (List) owner.themeGroups.get(category);

		// An empty cached list counts as a miss, so a category that yields no icons is fetched
		// again on every load.
		if ((temp == null) || (temp.isEmpty())) {
			temp = ManifestReader.loadIcons(category);
			owner.themeGroups.put(category, temp);
		}

		// Sorts the list stored in themeGroups in place, so the cache stays sorted too.
		Collections.sort(temp, new IconNameComparator(owner));

		owner.allThemes.clear();
		owner.allThemes.addAll(temp);

		owner.handler.post(new IconListUpdater(this, temp));
	}
}
