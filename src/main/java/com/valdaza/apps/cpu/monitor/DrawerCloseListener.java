/*
 * Reacts to the slide-out drawer closing by clearing SliderPanel's drawerOpen flag, which
 * pausePolling checks before animating a close, and by showing the slide-out handle image.
 */
package com.valdaza.apps.cpu.monitor;

import android.widget.ImageView;
import android.widget.SlidingDrawer;

import com.valdaza.apps.DrawableResources;

class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
    final SliderPanel panel;
    DrawerCloseListener(SliderPanel panel, ImageView handle) {
		this.panel = panel;
		this.handle = handle;
	}
	private final ImageView handle;
    @Override
    public void onDrawerClosed() {
            panel.drawerOpen = false;
            handle.setImageResource(DrawableResources.slide_out);
    }
}
