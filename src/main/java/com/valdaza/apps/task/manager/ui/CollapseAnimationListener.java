/*
 * Listener on collapse's disappear animation. Only onAnimationEnd acts, hiding the list after the
 * animation has played; start and repeat do nothing.
 */
package com.valdaza.apps.task.manager.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class CollapseAnimationListener implements AnimationListener {

	final AppListPanel panel;

	CollapseAnimationListener(AppListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		panel.listContainer.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
