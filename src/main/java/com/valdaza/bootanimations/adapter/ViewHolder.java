/*
 * Holds the widgets of one list row and fills them from a BootAnimation, taking display flags and
 * the image loader from the owning adapter. bind picks between an icon the item already holds and
 * an asynchronous load. It toggles summary and favorite visibility, then shows download progress
 * and a status icon according to the item's state. The widget fields are package-level and must be
 * assigned before bind is called.
 */
package com.valdaza.bootanimations.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdaza.apps.DrawableResources;
import com.valdaza.bootanimations.model.AnimationState;
import com.valdaza.bootanimations.model.BootAnimation;
import com.valdaza.download.util.DownloadTask;

class ViewHolder {
	
	final BootListAdapter adapter;
	
	ImageView icon;
	TextView name;
	TextView summary;
	ImageView favorite;
	ImageView downloadStatus;
	LinearLayout downloadLayout;
	TextView progressText;
	ProgressBar progress;
	
	ViewHolder(BootListAdapter adapter) {
		this.adapter = adapter;
	}

	void bind(BootAnimation item) {
		// Set the icon
		if (adapter.preferLocalIcon && item.getIconDrawable() != null) {
			icon.setImageDrawable(item.getIconDrawable());
		} else {
			// Reached when local icons aren't preferred or the item has no icon yet. The listener
			// stores the loaded bitmap on the item when loading completes.
			adapter.imageLoader.displayImage(item.getIconUrl(), icon, adapter.displayOptions, new IconLoadListener(this, item));
		}
		// Set the name
		name.setText(item.getName());
		
		// Show the summary?
		if (adapter.showSummary && !isBlank(item.getSummary())) {
			summary.setText(item.getSummary());
			summary.setVisibility(View.VISIBLE);
		} else {
			// Both branches set visibility explicitly, so the result never depends on what the row
			// showed before.
			summary.setVisibility(View.GONE);
		}
		
		// Show favorite?
		if (item.isFavorite()) {
			favorite.setVisibility(View.VISIBLE);
		} else {
			favorite.setVisibility(View.GONE);
		}
		
		// Show download status icon?
		if (item.getState() == AnimationState.Downloading) {
			DownloadTask downloadTask = item.getDownloadTask();
			// Without a task, the progress text and bar keep whatever they last held, but the
			// layout is still shown.
			if (downloadTask != null) {
				int progNumber = downloadTask.getProgress();
				// Negative progress is clamped, so a value of -1 displays as "0%" and an empty
				// bar.
				if (progNumber < 0) progNumber = 0;
				progressText.setText(progNumber + "%");
				progress.setProgress(progNumber);
				progress.setMax(100);
			}
			downloadLayout.setVisibility(View.VISIBLE);
			downloadStatus.setImageResource(DrawableResources.download);
		} else if (item.getState() == AnimationState.Downloaded) {
			downloadLayout.setVisibility(View.GONE);
			downloadStatus.setImageResource(DrawableResources.check_mark);
		} else {
			downloadLayout.setVisibility(View.GONE);
			downloadStatus.setImageResource(DrawableResources.download);
		}
		
		// Hide download status icon?
		if (!adapter.showDownloadStatus) {
			downloadStatus.setVisibility(View.GONE);
		}
		
	}
	
	private boolean isBlank(String s) {
		// Whitespace-only text counts as blank: "   " trims to "" and the summary is hidden.
		if (s == null || s.trim().equals("")) {
			return true;
		}
		return false;
	}
}
