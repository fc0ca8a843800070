/*
 * Runs the UI updates posted by the fetcher and downloader threads. Because it is built with the
 * no-argument Handler constructor, it handles messages on the looper of the thread that creates
 * it.
 */
package com.valdaza.font.manager.browser;

import android.os.Handler;
import android.os.Message;

import com.valdaza.apps.ResourceIds;
import com.valdaza.font.manager.activities.FontInstallerActivity;
import com.valdaza.font.manager.model.FontInfo;

import java.util.ArrayList;
import java.util.List;

class UiHandler extends Handler {
	 final FontListFragment owner;
	
	UiHandler(FontListFragment fontListFragment) {
		super();
		owner = fontListFragment;
	}
	
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			// Sent once by FontListFetcher. The adapter gets a copy of the fonts list, the click
			// listener is attached, the empty state is set, and loadPreviews is called.
			case 0:
				List<FontInfo> fonts = new ArrayList<FontInfo>();
				fonts.addAll(owner.fonts);
				owner.adapter.setFonts(fonts);
				owner.listView.setAdapter(owner.adapter);
				owner.listView.setOnItemClickListener(owner.itemClickListener);
				owner.setEmptyState(owner.fonts.isEmpty());
				owner.loadPreviews();
				break;
			case 1:
				owner.adapter.notifyDataSetChanged();
				break;
			// Looks up the preview panel by its localized title and, if it is showing a
			// FontPreviewPanel, hands it the fragment's fonts list.
			case 2:
				Object previewPanel = FontInstallerActivity.fragments.get(owner.activity.getString(ResourceIds.fi_title_preview));
				if (previewPanel != null && previewPanel instanceof FontPreviewPanel) {
					((FontPreviewPanel) previewPanel).setFonts(owner.fonts);
				}
				break;
		}
	}
}
