/*
 * Dismisses the add form on Cancel; the click argument shadows the field, so it is the passed
 * DialogInterface that is dismissed.
 */
package com.valdaza.build.prop.editor.add;

import android.content.DialogInterface;

final class CancelClickListener implements
		DialogInterface.OnClickListener {
	CancelClickListener(AddPropertyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final AddPropertyDialog dialog;
}
