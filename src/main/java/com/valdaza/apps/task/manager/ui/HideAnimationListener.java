/*
 * Animation listener that sets the owner's minfreeLayout to GONE once the hide animation ends, so
 * the layout takes no space; start and repeat events are ignored.
 */
package com.valdaza.apps.task.manager.ui;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final MinfreeView owner;

	HideAnimationListener(MinfreeView mv) {
		owner = mv;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.minfreeLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
