/*
 * Copies an option picked in the edit dialog's spinner into the value field, and uses the editor's
 * shared ignoreSpinner flag to skip the first selection event of each dialog.
 */
package com.valdaza.build.prop.editor.addprop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    final PropertyEditor editor;

    private final EditText valueField;
    private final String[] values;

    SpinnerSelectionListener(PropertyEditor editor, EditText valueField, String[] values) {
        this.editor = editor;
        this.valueField = valueField;
        this.values = values;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        // The first call comes from the initial selection and is skipped
        if (editor.ignoreSpinner) {
            // pos indexes the same array the adapter shows; the user can still edit the field
            // after the copy.
            valueField.setText(values[pos]);
        } else {
            // Arms the listener, so every later selection in this dialog copies its option.
            editor.ignoreSpinner = true;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
