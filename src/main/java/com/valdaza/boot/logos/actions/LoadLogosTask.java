/*
 * Runs on the panel's handler thread after the loader thread has filled owner.logos, and shows
 * that list in the grid.
 */
package com.valdaza.boot.logos.actions;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.views.DisplayMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class LoadLogosTask implements Runnable {
	final LogoPanel owner;
	LoadLogosTask(LogoPanel owner) {
		this.owner=owner;
	}			
	@Override
	public void run() {
		List<HashMap<String,String>> logos=new ArrayList<HashMap<String,String>>();
		// Copies into a new list, so that later clearing of the adapter's items during filtering
		// or the favorites view does not empty owner.logos.
		logos.addAll(owner.logos);
		owner.adapter.setItems(logos);
		owner.gridView.setAdapter(owner.adapter);
		owner.hideEmptyState();
		owner.setDisplayMode(DisplayMode.GridView);
		// The no-logos text shows only when the manifest yielded an empty list.
		owner.setEmptyState(logos.isEmpty(),ResourceIds.tv_no_boot_logos);
	}
};
