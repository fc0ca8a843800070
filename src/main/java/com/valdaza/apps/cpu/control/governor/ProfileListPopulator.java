/*
 * Builds the profile list. It records whether any profiles exist, attaches a new adapter over
 * ProfileEditor's profiles, styles the list for single choice with no divider, toggles the
 * no-profile message, and wires the tap and long-press handlers. It touches views, so it must run
 * on the UI thread.
 */
package com.valdaza.apps.cpu.control.governor;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ViewIds;

class ProfileListPopulator implements Runnable {
	final ProfileEditor outer;
	ProfileListPopulator(ProfileEditor outer) {
		this.outer = outer;
	}
	@Override
	public void run() {
        if (outer.profiles.isEmpty())
        	outer.hasData = false;
        else
        	outer.hasData = true;
        
        ListView lv = (ListView) outer.parentView.findViewById(ViewIds.ListView);
		// A new adapter is made on each run, and the click listeners get this same adapter, so
		// their positions resolve against the rows on screen.
		final CpuProfileAdapter adapter = new CpuProfileAdapter(outer.context);
		adapter.setProfiles(outer.profiles);
		lv.setAdapter(adapter);
		lv.setTextFilterEnabled(true);
		lv.setItemsCanFocus(false);
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setLongClickable(true);
		lv.setCacheColorHint(0);
		lv.setHorizontalFadingEdgeEnabled(true);
		lv.setVerticalFadingEdgeEnabled(true);
		lv.setFadingEdgeLength(20);
		lv.setDivider(null);
		lv.setSelector(DrawableResources.trans);
		if (outer.hasData) {
			TextView txt = (TextView) outer.parentView.findViewById(ViewIds.No_Profile);
			txt.setVisibility(View.GONE);
		} else {
			TextView txt = (TextView) outer.parentView.findViewById(ViewIds.No_Profile);
			txt.setVisibility(View.VISIBLE);
		}
		
		lv.setOnItemClickListener(new ProfileItemClickListener(this, adapter));
		lv.setOnItemLongClickListener(new ProfileItemLongClickListener(this, adapter));
	}
}
