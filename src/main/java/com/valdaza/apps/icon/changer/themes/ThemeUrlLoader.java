/*
 * Background thread that loads one manifest's theme list, replaces owner.themes with it and posts
 * a ThemeListLoadedCallback to show it.
 */
package com.valdaza.apps.icon.changer.themes;

import android.os.Looper;

import java.util.HashMap;
import java.util.List;

class ThemeUrlLoader extends Thread {
	final ThemeManagerView owner;

	private final String url;

	ThemeUrlLoader(ThemeManagerView owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run() {
		Looper.prepare();
		List<HashMap<String, Object>> list = (List) owner.themeCache.get(url);

		// An empty list, such as the one a failed parse returns, is still cached but is fetched
		// again on the next load.
		if ((list == null) || (list.isEmpty())) {
			list = ThemeManifestParser.parseThemeList(url);
			owner.themeCache.put(url, list);
		}

		owner.themes.clear();
		owner.themes.addAll(list);
		owner.handler.post(new ThemeListLoadedCallback(this, list));
	}
}
