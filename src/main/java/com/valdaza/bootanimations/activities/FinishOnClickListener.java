/*
 * Click listener that finishes the preview activity, so a tap on the view it is attached to closes
 * the preview.
 */
package com.valdaza.bootanimations.activities;

import android.view.View;

/** Listener for clicks of the root layout */
final class FinishOnClickListener implements View.OnClickListener {
	final PreviewCurrentBootActivity activity;

	FinishOnClickListener(PreviewCurrentBootActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
