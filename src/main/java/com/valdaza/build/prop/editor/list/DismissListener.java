/*
 * Listens to the close button of the property info dialog; it only dismisses the dialog.
 */
package com.valdaza.build.prop.editor.list;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final PropertyClickListener parent;

	DismissListener(PropertyClickListener listener) {
		parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
