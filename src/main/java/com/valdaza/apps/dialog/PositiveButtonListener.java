/*
 * Forwards positive-button clicks to a DialogInterface listener, passing the owning dialog and
 * BUTTON_POSITIVE as the button code.
 */
package com.valdaza.apps.dialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements
		View.OnClickListener {
	final CustomDialog dialog;
	private final DialogInterface.OnClickListener listener;

	PositiveButtonListener(CustomDialog cusdialog, DialogInterface.OnClickListener listener)
	{
		dialog = cusdialog;
		this.listener = listener;
	}

	public void onClick(View v) {
		// With a null listener the click does nothing, and nothing here dismisses the dialog.
		if (listener != null)
			listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
