/*
 * Handles clicks from the shortcut-creation dialog. When the clicked view is the create button, it
 * reads the command text, the name, the root checkbox and the icon picked in the spinner from the
 * activity. It then broadcasts a launcher install-shortcut intent that wraps an intent starting
 * ExecuteShortcut with the commands and the root flag. Every click ends by dismissing the dialog
 * and finishing the activity, except an empty command, which returns early and leaves both open.
 */
package com.valdaza.liberty.toolboxpro.shortcuts;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.valdaza.liberty.toolbox.R;

class CreateShortcutClickListener implements View.OnClickListener {
    final CommandShortcut activity;

    private final IconSpinnerAdapter adapter;
    private final Dialog dialog;

    CreateShortcutClickListener(CommandShortcut activity, Dialog dialog,
            IconSpinnerAdapter adapter) {
        this.activity = activity;
        this.dialog = dialog;
        this.adapter = adapter;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btn02) {
            String commands = activity.commandEdit.getText().toString();
            // An empty command only shows a toast; the dialog stays up so the user can fill the
            // field in.
            if (commands.isEmpty()) {
                Toast.makeText(activity.getApplicationContext(), "Please enter some command",
                        Toast.LENGTH_LONG).show();
                return;
            }
            String name = activity.nameEdit.getText().toString();
            CheckBox cb_su = (CheckBox) this.dialog.findViewById(R.id.suCheckbox);
            boolean needsRoot = cb_su.isChecked();
            Intent shortcutIntent = new Intent();
            Intent executeIntent = new Intent();
            executeIntent.setClass(activity, ExecuteShortcut.class);
            executeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            executeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            executeIntent.putExtra("commands", commands);
            executeIntent.putExtra("su", needsRoot);
            // This nested intent is what the launcher fires when the shortcut is tapped, so the
            // "commands" and "su" extras reach ExecuteShortcut.
            shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", executeIntent);
            shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", name);
            // The drawable at the selected position must be a BitmapDrawable; any other drawable
            // type makes this cast throw.
            shortcutIntent.putExtra(
                    "android.intent.extra.shortcut.ICON",
                    ((BitmapDrawable) this.adapter.getIcon(activity.iconSpinner
                            .getSelectedItemPosition())).getBitmap());
            shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            activity.sendBroadcast(shortcutIntent);
        }
        // A click on any other view also lands here, so it works as a cancel.
        this.dialog.dismiss();
        activity.finish();
    }
}
