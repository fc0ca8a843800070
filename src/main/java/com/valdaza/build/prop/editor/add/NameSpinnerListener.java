/*
 * Copies the option picked in the value-options spinner into the value field, reading it from the
 * dialog's current options adapter.
 */
package com.valdaza.build.prop.editor.add;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

final class NameSpinnerListener implements
		AdapterView.OnItemSelectedListener {

	private final EditText value;

	NameSpinnerListener(AddPropertyDialog dialog, EditText value) {
		this.dialog = dialog;
		this.value = value;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position,
									 long id) {
		// The first call only sets the flag, which skips the automatic pick made when the spinner
		// first gets its adapter.
		if (dialog.nameSelected) {
			value.setText((CharSequence) dialog.optionsAdapter.getItem(position));
		} else {
			dialog.nameSelected = true;
		}
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}

	final AddPropertyDialog dialog;
}
