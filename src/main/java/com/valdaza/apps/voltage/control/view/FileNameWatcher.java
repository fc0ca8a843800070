/*
 * Keeps VoltageControlView.pendingFileName equal to the save dialog's input text on every edit.
 * This way SaveTableListener uses whatever name the user last typed.
 */
package com.valdaza.apps.voltage.control.view;

import android.text.Editable;
import android.text.TextWatcher;

final class FileNameWatcher implements TextWatcher {

	final VoltageControlView owner;
	
	FileNameWatcher(VoltageControlView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		VoltageControlView.pendingFileName = s.toString();
	}
}
