/*
 * Holds the cached views of one property list row and fills them from a PropertyItem. It chooses
 * the icon by whether a description exists and attaches a click listener that opens the info
 * dialog.
 */
package com.valdaza.build.prop.editor.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.DrawableResources;
import com.valdaza.build.prop.editor.model.PropertyItem;

class PropertyRowHolder {

	final PropAdapter listConfig;

	LinearLayout layout;

	TextView nameView, valueView;
	ImageView icon;

	PropertyRowHolder(PropAdapter listConfig) {
		this.listConfig = listConfig;
	}

	final void bindProperty(PropertyItem property) {
		nameView.setText(property.getName());
		valueView.setText(property.getValue());
		if (property.getDescription() != null) {
			icon.setImageResource(DrawableResources.prop_info);
		} else {
			icon.setImageResource(DrawableResources.prop_unknown);
		}
		// A new listener is attached on every bind because a recycled row may now show a different
		// property.
		layout.setClickable(true);
		layout.setOnClickListener(new PropertyClickListener(this, property));

		// Detailed mode shows the info area and the value, and simple mode hides both; any other
		// mode leaves whatever visibility the recycled row already had.
		switch (listConfig.viewMode) {
			case DETAILED_LIST:
				layout.setVisibility(View.VISIBLE);
				valueView.setVisibility(View.VISIBLE);
				break;
			case SIMPLE_LIST:
				layout.setVisibility(View.GONE);
				valueView.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

}
