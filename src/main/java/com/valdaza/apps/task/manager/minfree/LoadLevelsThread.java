/*
 * Background thread that reads the current minfree values, parses them into the card's levels and
 * posts the card's refresh task to the shared handler; the first values read are also kept as the
 * system default.
 */
package com.valdaza.apps.task.manager.minfree;

import android.os.Looper;

final class LoadLevelsThread extends Thread {

	final MinfreeCard card;

	LoadLevelsThread(MinfreeCard card) {
		this.card = card;
	}

	@Override
	public final void run() {
		// Gives this thread a Looper, which Android requires before a Handler can be created on
		// it.
		Looper.prepare();
		try {
			String values = MinfreeCard.readMinfree();
			if (values != null) {
				card.levels = MinfreeCard.parseLevels(values);
				MinfreeCard.handler.post(card.refreshTask);
				String minfree = card.prefs.getString("minfree_system_default", null);
				// Only written while no default is stored, so later reads never replace it.
				if (minfree == null)
					card.prefs.putString("minfree_system_default", values);
			}
		} catch (Exception e) {
		}
	}

}
