/*
 * Applies a chosen preset: removes the choice dialog, copies the preset command and name at the
 * clicked index into the inputs, then picks an icon by index.
 */
package com.valdaza.liberty.toolboxpro.shortcuts;

import android.content.DialogInterface;

final class ShortcutTypeClickListener implements DialogInterface.OnClickListener {
	private final int dialogId;
	final CommandShortcut shortcut;

	ShortcutTypeClickListener(CommandShortcut shortcut, int dialogId) {
		this.shortcut = shortcut;
		this.dialogId = dialogId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index) {
        shortcut.removeDialog(dialogId);
        shortcut.commandInput.setText(CommandShortcut.presetCommands[index]);
        shortcut.nameInput.setText(CommandShortcut.presetNames[index]);
        // Indexes 0 to 4 select icon position 5 and indexes 5 and 6 select position 3; any other
        // index leaves the spinner unchanged.
        switch(index) {
	        case 0:
	        case 1:
	        case 2:
	        case 3:
	        case 4:
	        	shortcut.iconSpinner.setSelection(5);
	        	break;
	        case 5:
	        case 6:
	        	shortcut.iconSpinner.setSelection(3);
	        	break;
        }
	}
}
