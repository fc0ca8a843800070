/*
 * Hides the preview image once playback reports it has finished, so the details dialog shows only
 * text afterwards.
 */
package com.valdaza.bootanimations.actions;

import android.view.View;
import android.widget.ImageView;

import com.valdaza.bootanimations.player.PlaybackListener;

class HideImageListener implements PlaybackListener {
	final DetailsDialog owner;
	private final ImageView preview;

	HideImageListener(DetailsDialog owner, ImageView iv) {
		this.owner = owner;
		preview = iv;
	}

	@Override
	public void onFinished() {
		preview.setVisibility(View.GONE);
	}
}
