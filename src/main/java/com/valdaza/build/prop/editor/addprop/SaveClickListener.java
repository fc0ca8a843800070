/*
 * OK button handler of the edit dialog: reads the name and value fields when pressed and starts
 * the save through PropertyEditor.saveProperty.
 */
package com.valdaza.build.prop.editor.addprop;

import android.content.DialogInterface;
import android.widget.EditText;

import com.valdaza.build.prop.editor.model.PropertyItem;

class SaveClickListener implements DialogInterface.OnClickListener {

    final PropertyEditor editor;

    private final EditText nameField;
    private final EditText valueField;
    private final PropertyItem property;

    SaveClickListener(PropertyEditor editor, EditText nameField, EditText valueField, PropertyItem property) {
        this.editor = editor;
        this.nameField = nameField;
        this.valueField = valueField;
        this.property = property;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The edit dialog closes before saveProperty opens the wait dialog.
        dialog.dismiss();
        // The text is read at click time, so typing and spinner picks made after the dialog opened
        // are included; an empty field gives an empty string.
        String name = nameField.getText().toString();
        String value = valueField.getText().toString();
        editor.saveProperty(property, name, value);
    }
}
