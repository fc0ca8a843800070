/*
 * Fetches the ROM manifest on a background thread and stores it in the browser, leaving the field
 * unchanged when the fetch or parse fails.
 */
package com.valdaza.apps.gooim;

import com.valdaza.apps.rom.installer.manifests.parser.RomManifestParser;

import java.io.IOException;

import org.json.JSONException;

class ManifestLoader extends Thread {
	final FileBrowser owner;

	ManifestLoader(FileBrowser browser) {
		owner = browser;
	}

	public void run() {
		try {
			// Network and parsing run on this thread, not on the thread that created the browser.
			owner.manifest = RomManifestParser.fetchRomDetails("http://manifests.example/android/ROM/GAPPS/gapps-manifest.js");
			return;
		} catch (IOException e) {
			return;
		} catch (JSONException e) {
			return;
		}
	}
}
