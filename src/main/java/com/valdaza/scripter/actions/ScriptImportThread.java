/*
 * Background worker that downloads each checked script by URL and posts it to the importer's
 * handler, then posts a finish signal; names, urls and selected are parallel arrays built by the
 * checklist.
 */
package com.valdaza.scripter.actions;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.valdaza.apps.util.download.HttpUtils;

class ScriptImportThread extends Thread {

	final ScriptImporter importer;

	ScriptImportThread(ScriptImporter importer) {
		this.importer = importer;
	}

	@Override
	public void run() {
		Looper.prepare();
		// cancelled is checked once per index, so an abort lets the current download and its
		// messages complete before the loop stops.
		for (int i = 0; i < importer.selected.length; i++) {
			if (importer.cancelled) {
				break;
			} else if (importer.selected[i]) {
				String name = importer.names[i];
				// Blocks this worker thread, not the handler's thread, while the text is fetched.
				String commands = HttpUtils.fetchUrlText(importer.urls[i]);

				Message msg = importer.handler.obtainMessage(1);
				Bundle b = new Bundle();
				b.putString("name", name);
				b.putString("commands", commands);
				msg.setData(b);
				msg.setTarget(importer.handler);
				msg.sendToTarget();

				msg = importer.handler.obtainMessage(3);
				b = new Bundle();
				b.putString("msg", name);
				msg.setData(b);
				msg.setTarget(importer.handler);
				msg.sendToTarget();
			}
		}
		// Sent even after an abort, so the progress dialog still closes.
		importer.handler.sendEmptyMessage(0);
	}
}
