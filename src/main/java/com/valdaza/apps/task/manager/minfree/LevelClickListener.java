/*
 * Click listener that opens the card's edit dialog for the OOM level of the minfree level it was
 * built with.
 */
package com.valdaza.apps.task.manager.minfree;

import android.view.View;

final class LevelClickListener implements View.OnClickListener {

	final MinfreeCard card;

	private final MinfreeLevel level;

	LevelClickListener(MinfreeCard card, MinfreeLevel levelItem) {
		this.card = card;
		level = levelItem;
	}

	@Override
	public final void onClick(View v) {
		card.showEditDialog(level.oomLevel);
	}

}
