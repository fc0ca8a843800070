/*
 * Mirrors the warning dialog's never-show-again checkbox into the editor, where the Yes and No
 * buttons read it.
 */
package com.valdaza.bootanimations.actions;

import android.widget.CompoundButton;

class NeverShowCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final DescTxtEditor editor;

	NeverShowCheckListener(DescTxtEditor editor) {
		this.editor = editor;
	}
	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		editor.neverShowAgain = isChecked;
	}
}
