/*
 * On confirm, reads the reboot name at the spinner's selected position and the typed label, and
 * has the shortcut created. It then closes the dialog and finishes.
 */
package com.valdaza.rebooter;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

final class ShortcutCreateListener implements DialogInterface.OnClickListener {
	
	final RebootShortcut shortcut;
	private final Spinner spinner;
	private final EditText text;
	private final String[] items;
	
	ShortcutCreateListener(RebootShortcut s, Spinner sp, String[] items, EditText et) {
		shortcut = s;
		spinner = sp;
		this.items = items;
		text = et;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int position = spinner.getSelectedItemPosition();
		// items must share the spinner's order; with nothing selected the position is -1 and
		// indexing throws ArrayIndexOutOfBoundsException.
		String name = items[position];
		String label = text.getText().toString();
		shortcut.createShortcut(name, label);
		dialog.dismiss();
		shortcut.finish();
	}
}
