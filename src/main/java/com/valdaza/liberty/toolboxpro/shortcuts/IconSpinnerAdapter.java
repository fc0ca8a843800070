/*
 * Feeds the icon spinner from two parallel lists, built once in the constructor and indexed by
 * position. Dropdown rows inflate spin_row and reuse a recycled row through the IconRowHolder
 * stored as its tag. The closed spinner gets a new plain TextView holding the label each time.
 * getIcon gives the drawable at a position to the shortcut creator and to the selection listener.
 */
package com.valdaza.liberty.toolboxpro.shortcuts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.liberty.toolbox.R;

import java.util.ArrayList;

class IconSpinnerAdapter extends ArrayAdapter<Object> {
	final CommandShortcut activity;
	
	private final ArrayList<Drawable> icons = new ArrayList<Drawable>();
	private final ArrayList<String> labels = new ArrayList<String>();
	private LayoutInflater inflater;

	public IconSpinnerAdapter(CommandShortcut activity, Context ctx, int res) {
		super(ctx, res);
		this.activity = activity;
		inflater = LayoutInflater.from(ctx);
		// The loop is bounded by iconResIds, so iconLabels must be at least as long or the loop
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < CommandShortcut.iconResIds.length; i++) {
			icons.add(ctx.getResources().getDrawable(CommandShortcut.iconResIds[i]));
			labels.add(CommandShortcut.iconLabels[i]);
		}
	}

	protected Drawable getIcon(int position) {
		return icons.get(position);
	}

	@Override
	public int getCount() {
		// labels and icons are filled together, so they have the same size.
		return labels.size();
	}

	@Override
	public View getDropDownView(int position, View cv, ViewGroup parent) {
		View row;
		IconRowHolder irh;
		if (cv == null) {
			row = inflater.inflate(R.layout.spin_row, null);
			irh = new IconRowHolder(activity);
			irh.label = (TextView) row.findViewById(R.id.iconName);
			irh.icon = (ImageView) row.findViewById(R.id.icon);
			row.setTag(irh);
		} else {
			row = cv;
			irh = (IconRowHolder) row.getTag();
		}
		irh.setIcon(icons.get(position));
		irh.setLabel(labels.get(position));
		return row;
	}

	/**
	 * The item is the position itself, boxed as an Integer, not the label or the drawable.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		TextView tv = new TextView(activity.getApplicationContext());
		tv.setText(labels.get(position));
		tv.setTextColor(CommandShortcut.textColor);
		return tv;
	}
}
