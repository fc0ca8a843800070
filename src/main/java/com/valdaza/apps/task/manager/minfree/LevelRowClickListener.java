/*
 * Row click listener that opens the card's edit dialog for the OOM level of the minfree level it
 * was built with.
 */
package com.valdaza.apps.task.manager.minfree;

import android.view.View;

final class LevelRowClickListener implements View.OnClickListener {

	final MinfreeCard card;

	private final MinfreeLevel item;

	LevelRowClickListener(MinfreeCard card, MinfreeLevel levelItem) {
		this.card = card;
		item = levelItem;
	}

	@Override
	public final void onClick(View v) {
		card.showEditDialog(item.oomLevel);
	}

}
