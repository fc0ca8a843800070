package com.valdaza.apps.app.manager.applist;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.ColorResources;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.ComponentEntry;

/**
 * Holds the child views of one row. Title holders fill only `titleView`; component holders fill
 * the other five.
 */
class ComponentRowHolder {

	final ComponentListAdapter adapter;
	View rowView;
	ImageView iconView;
	TextView nameView;
	TextView classPathView;
	TextView statusView;
	TextView titleView;
	
	ComponentRowHolder(ComponentListAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * This method is used to bind a given {@link ComponentEntry} to this
	 * viewHolder.
	 * 
	 * @param component
	 *            The {@link ComponentEntry} to bind.
	 */
	public void bindComponent(ComponentEntry component) {
		// A reference comparison: a component whose icon is the same object as the package icon
		// shows no icon, so only components with their own icon stand out.
		if (component.icon == adapter.owner.componentInfo.icon) {
			iconView.setVisibility(View.GONE);
		} else {
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageDrawable(component.icon);
		}
		// The row colour marks the component type; a component of none of the four types keeps its
		// previous background.
		if (component.isActivity())
			rowView.setBackgroundResource(DrawableResources.bg_repeat_green);
		else if (component.isReceiver())
			rowView.setBackgroundResource(DrawableResources.bg_repeat_blue);
		else if (component.isService())
			rowView.setBackgroundResource(DrawableResources.bg_repeat_red);
		else if (component.isProvider())
			rowView.setBackgroundResource(DrawableResources.bg_repeat_gray);
		if (component.enabled) {
			statusView.setText(ResourceIds.enabled);
			// Text colours are ARGB and fully opaque.
			statusView.setTextColor(0xFF008E00);
		} else {
			statusView.setText(ResourceIds.disabled);
			statusView.setTextColor(0xFFB20000);
		}
		nameView.setText(component.label);
		classPathView.setText(component.component.name);
		nameView.setTypeface(adapter.owner.titleFont, Typeface.BOLD);
		classPathView.setTypeface(adapter.owner.nameFont);
		statusView.setTypeface(adapter.owner.statusFont);
	}

	/**
	 * This method is used to bind a given {@link Object} to this viewHolder.
	 * 
	 * @param item
	 *            The {@link Object} to bind.
	 */
	public void bindItem(Object item) {
		// Requires a holder built for the matching row type; any other item type is left unbound.
		if (item instanceof String)
			bindTitle((String) item);
		else if (item instanceof ComponentEntry)
			bindComponent((ComponentEntry) item);
	}

	/**
	 * This method is used to bind a given title {@link String} to this
	 * viewHolder.
	 * 
	 * @param title
	 *            The {@link String} to bind.
	 */
	public void bindTitle(String title) {
		titleView.setText(title);
		titleView.setTypeface(adapter.owner.titleFont, Typeface.BOLD);
		titleView.setTextColor(adapter.owner.getColor(ColorResources.ics));
	}
}
