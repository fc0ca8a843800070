/*
 * Cancel button of the desc.txt editor dialog; it closes the dialog and the entered values are not
 * saved.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

class WarningCancelListener implements DialogInterface.OnClickListener {
	private final DescTxtEditor editor;

	WarningCancelListener(DescTxtEditor editor) {
		this.editor = editor;
	}
	
	public void onClick(DialogInterface d, int id) {
		d.dismiss();
	}
}
