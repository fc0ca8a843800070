/*
 * Receives a tweak row's edited name and value from the PropertyEditor and writes them into the
 * shared PropertyItem. It then redraws the backup list and, when a props manager is present,
 * passes the changed item on to it.
 */
package com.valdaza.build.prop.editor.backup;

import com.valdaza.build.prop.editor.BuildProperties;
import com.valdaza.build.prop.editor.addprop.PropertySetListener;
import com.valdaza.build.prop.editor.model.PropertyItem;
import com.valdaza.build.prop.editor.list.BuildPropView;

class BackupEditCallback implements PropertySetListener {

	final BackupManager manager;

	BackupEditCallback(BackupManager manager) {
		this.manager = manager;
	}

	@Override
	public void onPropertySet(PropertyItem property, String name, String value) {
		property.setName(name);
		property.setValue(value);
		manager.adapter.notifyDataSetChanged();

		BuildPropView pm = BuildProperties.getPropsManager();
		if (pm != null) {
			pm.updateProperty(property);
		}
	}
}
