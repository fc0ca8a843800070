/*
 * Opens an info dialog when a property row's info area is tapped. The dialog is titled with the
 * property name and shows the property's description, or a fallback text when there is none. Close
 * dismisses it, and Edit hands the same PropertyItem to EditClickListener to open the editor.
 */
package com.valdaza.build.prop.editor.list;

import android.view.View;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.build.prop.editor.model.PropertyItem;

class PropertyClickListener implements View.OnClickListener {
	private final PropertyItem property;

	final PropertyRowHolder holder;

	PropertyClickListener(PropertyRowHolder holder, PropertyItem property) {
		this.holder = holder;
		this.property = property;
	}

	@Override
	public void onClick(View v) {
		String desc = property.getDescription();
		if (desc == null) {
			desc = holder.listConfig.view.context
					.getString(ResourceIds.tv_no_prop_info);
		}
		new DialogBuilder(holder.listConfig.view.context)
				.setCancelable(true)
				.setTitle(property.getName())
				.setBody(desc)
				.setPositiveButton(ResourceIds.db_close,
						new DismissListener(this))
				.setNegativeButton(ResourceIds.db_edit,
						new EditClickListener(this, property)).show();
	}
}
