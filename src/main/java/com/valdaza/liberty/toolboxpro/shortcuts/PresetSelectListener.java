/*
 * Fills the shortcut form from a chosen preset. It removes the preset dialog by its stored id,
 * then copies presetCommands and presetNames at the clicked index into the command and name
 * fields.
 */
package com.valdaza.liberty.toolboxpro.shortcuts;

import android.content.DialogInterface;

class PresetSelectListener implements DialogInterface.OnClickListener {
    final CommandShortcut activity;

    private final int position;

    PresetSelectListener(CommandShortcut activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(this.position);
        activity.commandEdit.setText(CommandShortcut.presetCommands[which]);
        activity.nameEdit.setText(CommandShortcut.presetNames[which]);
        // Presets 0 to 4 pick spinner entry 5, and presets 5 and 6 pick entry 3. Any other index
        // leaves the icon as it was.
        switch (which) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                activity.iconSpinner.setSelection(5);
                break;
            case 5:
            case 6:
                activity.iconSpinner.setSelection(3);
                break;
        }
    }
}
