/*
 * Supplies a ListView with one row per ScriptEntry from a list given to setScripts. The adapter
 * holds that list by reference, so callers that add to or sort getScripts() change what the rows
 * show once they call notifyDataSetChanged. getView inflates a row only when no recycled view is
 * passed in and caches the row's three child views in a ViewHolder stored as the view's tag. The
 * holder then fills those views from the entry at that position.
 */
package com.valdaza.scripter.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.scripter.model.ScriptEntry;
import com.jrummyapps.library.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class ScriptListAdapter extends BaseAdapter {

	private List<ScriptEntry> scripts;
	private LayoutInflater inflater;
	
	public ScriptListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	public ScriptEntry getScript(int position) {
		return scripts.get(position);
	}
	
	public List<ScriptEntry> getScripts() {
		return scripts;
	}
	/**
	 * Must be called before the adapter is attached, because getCount and getView read the list
	 * without a null check.
	 */
	public void setScripts(List<ScriptEntry> scripts) {
		this.scripts = scripts;
	}
	
	public int getCount() {
		return scripts.size();
	}

	public Object getItem(int position) {
		return getScript(position);
	}

	/**
	 * Row ids are list positions, so the same id names a different script after the list is
	 * re-sorted.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// Inflating only when convertView is null lets a recycled row reuse its tagged holder and
		// skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sc_list_item_script, null);
			
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.script_name);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.script_date);
			holder.bootIcon = (ImageView) convertView
					.findViewById(R.id.at_boot);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (position >= scripts.size()) {
			Log.wtf("ScriptListAdapter", "position out of range in adapter");
			convertView = null;
		} else {
			ScriptEntry script = scripts.get(position);
			holder.bind(script);
		}
		return convertView;
	}
	
	public class ViewHolder {
		
		
		private TextView nameView;
		private TextView dateView;
		private ImageView bootIcon;
		
		private void bind(ScriptEntry script) {
			nameView.setText(script.getName());
			
			long lastRuntime = script.getLastRuntime();
			// A last runtime of -1 marks a script with no recorded run, and its date line is
			// hidden.
			if (lastRuntime != -1)
			{
				dateView.setVisibility(View.VISIBLE);
				// Configure date format
	            SimpleDateFormat format =
	                new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a");
	            // Apply format
	            String dateString = format.format(lastRuntime);
				// The pattern gives an abbreviated month, day and year, then a 12-hour time with
				// seconds and an AM/PM marker, in the device's default locale.
				dateView.setText(dateString);
			} else {
				dateView.setVisibility(View.GONE);
			}
			// Both branches set visibility, because a recycled row may still carry the previous
			// script's icon state.
			if (script.isSetOnBoot()) {
				bootIcon.setVisibility(View.VISIBLE);
			} else {
				bootIcon.setVisibility(View.GONE);
			}
		}
	} 
	
}
