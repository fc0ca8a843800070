/*
 * View click handler that finishes the preview activity it holds, whichever view it is attached
 * to.
 */
package com.valdaza.bootanimations.activities;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final PreviewCurrentBootActivity activity;
	FinishClickListener(PreviewCurrentBootActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
