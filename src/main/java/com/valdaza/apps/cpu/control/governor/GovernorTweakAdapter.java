/*
 * List adapter that shows each governor tweak's name and value in a row, reusing row views through
 * a holder stored in the view tag. The list starts null, so setTweaks must be called before the
 * list view asks for its count.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

import java.util.List;

class GovernorTweakAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<GovernorTweak> tweaks;
	
	public GovernorTweakAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Positions map straight to list indexes, and the item id is the position itself.
	 */
	public GovernorTweak getTweak(int pos) {
		return tweaks.get(pos);
	}
	
	public void setTweaks(List<GovernorTweak> tweaks) {
		this.tweaks = tweaks;
	}
	
	@Override
	public int getCount() {
		return tweaks.size();
	}

	@Override
	public Object getItem(int position) {
		return getTweak(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		GovernorTweakViewHolder holder;
		// A row is inflated only when no recycled view is passed in. The holder caches both text
		// views, so findViewById runs once per row.
		if (view == null) {
			view = inflater.inflate(LayoutIds.governor_tweak, null);
			holder = new GovernorTweakViewHolder(this);
			holder.nameView = (TextView) view.findViewById(ViewIds.name);
			holder.valueView = (TextView) view.findViewById(ViewIds.value);
			view.setTag(holder);
		} else {
			holder = (GovernorTweakViewHolder) view.getTag();
		}
		if (position >= tweaks.size()) {
			Log.d("GovernorTweakAdapter", "position out of range in adapter");
			view = null;
		} else {
			holder.bind(getTweak(position));
		}
		return view;
	}

}
