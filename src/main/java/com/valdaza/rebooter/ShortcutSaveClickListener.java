/*
 * Saves a shortcut from the dialog's current inputs: the spinner's selection picks the action
 * string and the text field supplies the label, then the dialog and RebootShortcut close.
 */
package com.valdaza.rebooter;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

class ShortcutSaveClickListener implements DialogInterface.OnClickListener {
  
  final RebootShortcut shortcut;
  private final String[] items;
  private final Spinner spinner;
  private final EditText textField;
  
  ShortcutSaveClickListener(RebootShortcut shortcut, Spinner spinner,
      String[] items, EditText textField) {
    this.shortcut = shortcut;
    this.spinner = spinner;
    this.items = items;
    this.textField = textField;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    int pos = spinner.getSelectedItemPosition();
    // Assumes the spinner has a selection whose position indexes items, so items must list the
    // same entries in the same order as the spinner.
    String action = items[pos];
    String label = textField.getText().toString();
    shortcut.saveShortcut(action, label);
    dialog.dismiss();
    shortcut.finish();
  }
}
