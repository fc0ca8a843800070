/*
 * Forwards each tweaks-changed callback to the owning activity, whose manager then rebuilds its
 * navigation.
 */
package com.valdaza.apps.sysctl.conf.activities;

import com.valdaza.apps.sysctl.conf.ui.TweaksCallback;

class ReloadListener implements TweaksCallback {

	final SysctlTweaksActivity activity;

	ReloadListener(SysctlTweaksActivity tweaksActivity) {
		activity = tweaksActivity;
	}

	@Override
	public void onTweaksChanged() {
		activity.manager.setupNavigation();
	}
}
