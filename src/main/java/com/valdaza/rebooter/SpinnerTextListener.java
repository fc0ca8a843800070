/*
 * Keeps the label field in step with the spinner by copying the chosen entry's string into the
 * EditText on each selection.
 */
package com.valdaza.rebooter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

class SpinnerTextListener implements AdapterView.OnItemSelectedListener {
  
  private final EditText editText;
  private final String[] items;
  final RebootShortcut shortcut;
  
  SpinnerTextListener(RebootShortcut shortcut, EditText editText, String[] items) {
    this.shortcut = shortcut;
    this.editText = editText;
    this.items = items;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position,
      long id) {
    // position indexes items directly, so items must follow the adapter's order; any label typed
    // earlier is overwritten.
    editText.setText(items[position]);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
    // empty listener
  }
}
