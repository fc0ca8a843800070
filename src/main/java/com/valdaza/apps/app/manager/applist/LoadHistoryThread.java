/*
 * Reads every action record from the fragment's database on a background thread and decodes each
 * into a HistoryEntry. It sorts them newest first and posts a HistoryLoadedTask to the main
 * handler to swap them into the fragment's rows. A record whose type text matches no ActionType,
 * or whose decoding throws, is left out, so one bad record does not stop the rest.
 */
package com.valdaza.apps.app.manager.applist;

import android.database.Cursor;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.app.manager.action.ActionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class LoadHistoryThread extends Thread {
	final ActionHistoryFragment fragment;
	private final HistoryProgressCallback callback;

	LoadHistoryThread(ActionHistoryFragment fragment, HistoryProgressCallback callback) {
		this.fragment = fragment;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Gives this worker thread a Looper before any code that may require one.
		Looper.prepare();

		List<HistoryEntry> newRows = new ArrayList<HistoryEntry>();
		fragment.historyDb.open(false);

		Cursor c = fragment.historyDb.queryAll();
		c.moveToFirst();
		// Iterates by count, and the moveToNext in finally keeps the cursor in step with i even
		// when a row throws.
		for (int i = 0; i < c.getCount(); i++) {
			try {
				// Columns are read by position: id, type name, packed package list, state and
				// timestamp.
				int id = c.getInt(0);
				String typeText = c.getString(1);
				String packagesText = c.getString(2);
				String stateText = c.getString(3);
				long timestamp = c.getLong(4);

				ActionType type = null;
				// Matches the stored text against each ActionType's toString. No match leaves type
				// null and the record is dropped.
				for (ActionType t : ActionType.values()) {
					if (t.toString().equals(typeText)) {
						type = t;
						break;
					}
				}

				if (type != null) {
					HashMap<String, Boolean> resultMap = new HashMap<String, Boolean>();
					HashMap<String, String> labelMap = new HashMap<String, String>();
					List<String> packages = new ArrayList<String>();

					// Each token is "package:success[:label]"
					String[] tokens = packagesText.split(";");
					for (String pkg : tokens) {

						String[] pkgInfo = pkg.split(":");
						int len = pkgInfo.length;
						// Tokens with fewer than two fields are ignored, and only the exact text
						// "true" counts as success. For example, "a:true:Foo" records success with
						// label Foo, while "b:false" records failure with no label.
						if (len >= 2) {
							String n = pkgInfo[0];
							resultMap.put(n, pkgInfo[1].equals("true"));
							packages.add(n);

							if (len == 3) {
								labelMap.put(n, pkgInfo[2]);
							}
						}

					}

					HistoryEntry entry = new HistoryEntry(fragment, id, type, stateText,
							timestamp, packages, resultMap, labelMap);
					newRows.add(entry);
				}
			} catch (Exception ex) {
				Log.e("AppActionsHistory", "Failed loading row " + i, ex);
			} finally {
				c.moveToNext();
			}
		}
		c.moveToFirst();
		c.close();

		fragment.historyDb.close();

		// Sorted before posting, so the UI receives rows already ordered newest first.
		Collections.sort(newRows, new RowComparator(this));

		ActionHistoryFragment.mainHandler.post(new HistoryLoadedTask(this, callback,
				newRows));
	}
}
