/*
 * Writes each edit of a memory field back into its MemoryLimit. In EditText_Pages style the number
 * is stored directly; otherwise it is multiplied by 1024 and divided by 4, so 100 becomes 25600,
 * the inverse of MemoryLimit.getPages.
 */
package com.valdaza.apps.task.manager.ui;

import android.text.Editable;
import android.text.TextWatcher;

class PageCountWatcher implements TextWatcher {
	
	final MinfreeView panel;
	private final MemoryLimit item;

	PageCountWatcher(MinfreeView panel, MemoryLimit item) {
		this.panel = panel;
		this.item = item;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty or non-numeric text throws here, leaving value at its last parsed number.
		try {
			int pages = Integer.parseInt(s.toString());
			if (panel.editorStyle == MemoryUnit.EditText_Pages) {
				item.value = pages;
			} else {
				item.value = pages * 1024/4;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
}
