/*
 * A click on the attached view asks the shortcut activity to show its dialog with id 0.
 */
package com.valdaza.liberty.toolboxpro.shortcuts;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
	final CommandShortcut shortcut;

	ShowDialogClickListener(CommandShortcut shortcut) {
		this.shortcut = shortcut;
	}

	@Override
	public final void onClick(View v) {
		shortcut.showDialog(0);
	}
}
