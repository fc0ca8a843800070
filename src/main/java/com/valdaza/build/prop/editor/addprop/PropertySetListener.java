/*
 * Callback that receives the property's new name and value after a save has run.
 */
package com.valdaza.build.prop.editor.addprop;

import com.valdaza.build.prop.editor.model.PropertyItem;

public interface PropertySetListener {

    void onPropertySet(PropertyItem item, String name, String value);
}
