/*
 * Caches a group row's views and binds a group to them. The id "create_new_group" shows a fixed
 * label with its separator and buttons hidden; any other group shows its own label, visible
 * buttons and new edit and delete listeners.
 */
package com.valdaza.apps.app.manager.applist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.ResourceIds;

class ViewHolder {
	final AppGroupAdapter adapter;
	RelativeLayout editButton;
	RelativeLayout deleteButton;
	LinearLayout separator;
	TextView nameView;

	ViewHolder(AppGroupAdapter adapter) {
		this.adapter = adapter;
	}

	public void bind(FileInfoCache group) {
		if (group.id.equals("create_new_group")) {
			nameView.setText(ResourceIds.create_new_group);
			separator.setVisibility(View.INVISIBLE);
			editButton.setVisibility(View.INVISIBLE);
			deleteButton.setVisibility(View.INVISIBLE);
		} else {
			// Listeners are created on each bind because rows are recycled, so a reused row acts
			// on the group it now shows.
			editButton.setOnClickListener(new EditClickListener(this, group));
			deleteButton.setOnClickListener(new DeleteClickListener(this, group));
			nameView.setText(group.label);
			separator.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

}
