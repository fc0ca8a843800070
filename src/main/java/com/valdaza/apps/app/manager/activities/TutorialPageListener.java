/*
 * Passes each tutorial page view, once created, to the tutorial activity's pager with its
 * position.
 */
package com.valdaza.apps.app.manager.activities;

import android.view.View;

import com.valdaza.apps.app.manager.dialog.TutorialViewListener;

class TutorialPageListener implements TutorialViewListener {
	final TutorialPagerAdapter adapter;

	TutorialPageListener(TutorialPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onViewCreated(final View v, final int position) {
		adapter.activity.pager.setViewForPosition(v, position);
	}
}
