/*
 * Closes the add-property dialog on its cancel button without adding anything.
 */
package com.valdaza.build.prop.editor.addprop;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final PropAdder owner;

	CancelClickListener(PropAdder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
