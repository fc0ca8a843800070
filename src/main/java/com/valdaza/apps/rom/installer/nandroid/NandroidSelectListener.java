/*
 * Toggles one file's selection when its icon is tapped and keeps the restore view's selection mode
 * in step.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.view.View;

import com.valdaza.apps.root.file.FileInfo;

class NandroidSelectListener implements View.OnClickListener {
		
	final NandroidFileAdapter adapter;
	
	private final FileInfo info;
	
	NandroidSelectListener(NandroidFileAdapter adapter, 
			FileInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		info.selected = !info.selected;
		adapter.notifyDataSetChanged();
		// Removing the last selection ends selection mode. The first selection starts it, and any
		// later change refreshes it.
		if (adapter.browser.getSelectedFiles().isEmpty()) {
			adapter.browser.selectionCallback.finish();
		} else {
			if (!adapter.browser.selectionCallback.started) {
				adapter.browser.selectionCallback.start();
			} else {
				adapter.browser.selectionCallback.refresh();
			}
		}
	}
	
}
