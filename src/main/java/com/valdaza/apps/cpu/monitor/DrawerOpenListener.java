/*
 * When the drawer opens, starts a fresh StaticInfoThread load through SliderPanel. It then marks
 * the panel open, so pausePolling will close it, and swaps the handle to the slide-in image.
 */
package com.valdaza.apps.cpu.monitor;

import android.widget.ImageView;
import android.widget.SlidingDrawer;

import com.valdaza.apps.DrawableResources;

class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
    final SliderPanel panel;
    DrawerOpenListener(SliderPanel panel, ImageView handle) {
		this.panel = panel;
		this.handle = handle;
	}
	private final ImageView handle;
    @Override
    public void onDrawerOpened() {
            panel.loadStaticInfo();
            panel.drawerOpen = true;
            handle.setImageResource(DrawableResources.slide_in);
    }
}
