/*
 * Keeps one script row's views, which the adapter assigns, and fills them from a script.
 */
package com.valdaza.scripter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.scripter.model.Script;

import java.text.SimpleDateFormat;

public class ScriptViewHolder {
	
	TextView nameView;
	TextView dateView;
	ImageView atBootIcon;
	final ScriptListAdapter adapter;
	
	public ScriptViewHolder(ScriptListAdapter adapter) {
		this.adapter = adapter;
	}
	
	final void bind(Script script) {
		nameView.setText(script.getName());
		long date = script.getDate();
		// A date of -1 means none was recorded, so the date line is hidden. Any other value is
		// shown as month abbreviation, day, year and 12-hour time with an AM/PM marker.
		if (date != -1) {
			dateView.setVisibility(View.VISIBLE);
			SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a");
			String formatted = sdf.format(date);
			dateView.setText(formatted);
		} else
			dateView.setVisibility(View.GONE);
		if (script.isAtBoot())
			atBootIcon.setVisibility(View.VISIBLE); 
		else
			atBootIcon.setVisibility(View.GONE);
	}
}
