/*
 * Writes a minfree level's value back while the user types, reading the text as pages or as
 * megabytes depending on the card's editor style.
 */
package com.valdaza.apps.task.manager.minfree;

import android.text.Editable;
import android.text.TextWatcher;

final class PagesTextWatcher implements TextWatcher {

	final MinfreeCard card;

	private final MinfreeLevel level;

	PagesTextWatcher(MinfreeCard card, MinfreeLevel levelItem) {
		this.card = card;
		level = levelItem;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
		try {
			// Empty or non-numeric text throws NumberFormatException, which is caught below and
			// leaves pages unchanged.
			int pages = Integer.parseInt(text.toString());
			if (card.editorStyle == EditorStyle.EditText_Pages)
				level.pages = pages;
			else
				level.pages = (pages * 1024) / 4;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

}
