/*
 * On a finished download, marks the animation Downloaded, refreshes the running activity's list,
 * then installs it with the actions owner's context and theme. Start and failure callbacks do
 * nothing.
 */
package com.valdaza.bootanimations.actions;

import com.valdaza.bootanimations.model.AnimationState;
import com.valdaza.bootanimations.model.BootAnimation;
import com.valdaza.bootanimations.util.DownloadListener2;
import com.valdaza.bootanimations.ui.BootAnimationsActivity;

class DownloadCallback implements DownloadListener2 {
	final BootAnimationActions owner;
	private final BootAnimation animation;

	DownloadCallback(BootAnimationActions owner, BootAnimation animation) {
		this.owner = owner;
		this.animation = animation;
	}

	@Override
	public void onDownloadComplete(String msg) {
		animation.setState(AnimationState.Downloaded);
		// getInstance may return null when the activity is gone; the refresh is then skipped but
		// installation still runs.
		BootAnimationsActivity instance = BootAnimationsActivity.getInstance();
		if (instance != null) {
			instance.adapter.notifyDataSetChanged();
		}
		new AnimationInstaller(owner.context, owner.theme).install(animation);
	}

	@Override
	public void onDownloadFailed(String msg) {
	}

	@Override
	public void onDownloadStarted() {
	}
}
