/*
 * Applies list and download updates on the handler's thread: message 0 from LoaderThread fills the
 * adapter, and message 153 changes one animation's state, found by the id in arg1.
 */
package com.valdaza.bootanimations.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdaza.bootanimations.model.AnimationState;
import com.valdaza.bootanimations.model.BootAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * In charge of updating UI upon the list being loaded and upon download
 * events sent by DownloadTask
 */
class UiHandler extends Handler {
	final BootAnimationsActivity activity;
	UiHandler(BootAnimationsActivity act) {
		activity = act;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 153:
			// arg1 holds the animation id, arg2 the download event
			switch (msg.arg2) {
			case 2:
				BootAnimation complete = activity.getAnimationById(msg.arg1);
				// Ids not in the loaded list are ignored.
				if (complete != null) {
					complete.setState(AnimationState.Downloaded);
					activity.adapter.notifyDataSetChanged();
				}
				break;
			// Reverts to Normal, deletes the target file and shows the task's message.
			case 0:
				BootAnimation failed = activity.getAnimationById(msg.arg1);
				if (failed != null) {
					failed.setState(AnimationState.Normal);
					failed.getFile().delete();
					activity.adapter.notifyDataSetChanged();
					Toast.makeText(activity.activity,
							failed.getDownloadTask().getMessage(),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				BootAnimation cancelled = activity.getAnimationById(msg.arg1);
				if (cancelled != null) {
					cancelled.setState(AnimationState.Normal);
					cancelled.getFile().delete();
					activity.adapter.notifyDataSetChanged();
				}
				break;
			// Changes no state and only redraws the rows.
			case 1:
				activity.adapter.notifyDataSetChanged();
				break;
			}
			break;

		case 0:
			// A copy is needed because filter and showFavorites clear the adapter's list, which
			// would otherwise also empty activity.animations.
			List<BootAnimation> animations = new ArrayList<BootAnimation>();
			animations.addAll(activity.animations);
			activity.adapter.setBootAnimations(animations);

			activity.listView.setAdapter(activity.adapter);
			// With nothing loaded this also hides the progress bar that showLoading made visible.
			activity.showEmptyState(animations.isEmpty());
			break;
		}
	}
}
