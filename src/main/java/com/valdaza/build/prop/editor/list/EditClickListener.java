package com.valdaza.build.prop.editor.list;

import android.content.DialogInterface;

import com.valdaza.build.prop.editor.model.PropertyItem;

class EditClickListener implements DialogInterface.OnClickListener {
	final PropertyClickListener parent;
	private final PropertyItem property;

	EditClickListener(PropertyClickListener parent, PropertyItem property) {
		this.parent = parent;
		this.property = property;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The view's own editor carries its change listener, so the list shows the edit.
		parent.holder.listConfig.view.propertyEditor.showEditDialog(property);
	}
}
