/*
 * Opens the screenshot viewer. Each listener stores one index, and the intent carries the parent's
 * full list of screenshots together with that index as the position.
 */
package com.valdaza.apps.icon.changer.themes;

import android.content.Intent;
import android.view.View;

import com.valdaza.apps.screenshots.ScreenshotViewer;

class ScreenshotClickListener implements View.OnClickListener {

    final ThemeDetails parent;
	private final int position;

	ScreenshotClickListener(ThemeDetails parent, int position) {
        this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(parent.context, ScreenshotViewer.class);
		i.putExtra("screenshot_urls", parent.screenshots);
		i.putExtra("screenshot_position", position);
		parent.context.startActivity(i);
	}
}
