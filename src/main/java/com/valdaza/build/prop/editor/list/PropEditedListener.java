/*
 * Applies a finished save to the list: it updates the edited item in place, refreshes and
 * re-sorts, then passes the item to the backup manager if one exists.
 */
package com.valdaza.build.prop.editor.list;

import com.valdaza.build.prop.editor.BuildProperties;
import com.valdaza.build.prop.editor.addprop.PropertySetListener;
import com.valdaza.build.prop.editor.backup.BackupManager;
import com.valdaza.build.prop.editor.model.PropertyItem;

class PropEditedListener implements PropertySetListener {

    final BuildPropView view;

    PropEditedListener(BuildPropView view) {
        this.view = view;
    }

    @Override
    public void onPropertySet(PropertyItem item, String name, String value) {
        // The item object is shared by props and the adapter's list, so both see the new name and
        // value.
        item.setName(name);
        item.setValue(value);
        view.adapter.notifyDataSetChanged();
        view.sort(view.sortOrder);
        BackupManager fm = BuildProperties.getFileManager();
        if (fm != null) fm.updateProperty(item);
    }
}
