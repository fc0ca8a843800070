/*
 * Background thread that applies one property change with root, then hands the result to the
 * editor's handler for the UI follow-up.
 */
package com.valdaza.build.prop.editor.addprop;

import android.os.Looper;

import com.valdaza.build.prop.editor.model.PropertyItem;

class PropertySetThread extends Thread {

    final PropertyEditor editor;

    private final PropertyItem property;
    private final String name;
    private final String value;

    PropertySetThread(PropertyEditor editor, PropertyItem property, String name, String value) {
        this.editor = editor;
        this.property = property;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        Looper.prepare();
        // The blocking root shell calls run here, off the UI thread.
        PropertyEditor.setPropertyValue(editor.context, property, name, value);
        // Posted only after setPropertyValue returns, so the dialog and list updates follow the
        // finished change.
        editor.handler.post(new PropertyUpdateRunnable(this, property, name, value));
    }
}
