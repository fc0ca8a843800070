/*
 * Finishes hiding the filter bar. toggleFilterBar starts the slide-out with the bar still visible,
 * and the bar is set to GONE only when the animation ends.
 */
package com.valdaza.file.manager.actions2;

import android.view.View;
import android.view.animation.Animation;

class FilterAnimationListener implements Animation.AnimationListener {
	
	FilterAnimationListener(BrowserMenus browserMenus) {
		outer = browserMenus;
	}
	
	private final BrowserMenus outer;

	@Override
	public void onAnimationEnd(Animation animation) {
		outer.browser.filterLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
