/*
 * Finds a list, a grid, an empty-state layout with a spinner and text, and a small message line by
 * fixed ids inside one container, then drives them as one screen. The list and grid get the same
 * adapter, listeners and selector, while displayMode picks which of the two the show, hide and
 * visibility-query methods act on. The empty layout serves two roles: with the spinner on it is a
 * loading indicator, and with the spinner gone it shows an empty message in place of the data.
 * Most visibility changes are guarded by a check of the current state, so a fade animation plays
 * only when the state really changes.
 */
package com.valdaza.apps.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdaza.apps.Anim;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;

public class ListGridViewHelper extends ViewContextHelper {
	
	protected LinearLayout emptyLayout;
	protected ProgressBar progressBar;
	protected TextView emptyText;
	protected TextView smallMessage;
	public ListView listView;
	public GridView gridView;
	/**
	 * Selects which of listView and gridView the show, hide and query methods act on; it starts as
	 * ListView, but the constructor changes no visibility, so the layout's own initial
	 * visibilities stand until setDisplayMode runs.
	 */
	protected DisplayMode displayMode;

	public ListGridViewHelper(Activity activity) {
		// Uses the topmost view of the window that holds the content frame as the container, so
		// the ids below are searched across the whole window.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content)
		                .getRootView());
	}

	public ListGridViewHelper(Context context, ViewGroup container) {
		super(context, container);
		// Each lookup is cast to its widget type; the container must hold views with these ids,
		// since a missing one leaves the field null and later calls on it throw
		// NullPointerException.
		listView = (ListView) container.findViewById(ViewIds.listview);
		gridView = (GridView) container.findViewById(ViewIds.gridview);
		emptyLayout = (LinearLayout) container
		                .findViewById(ViewIds.empty_listview_layout);
		progressBar = (ProgressBar) container
		                .findViewById(ViewIds.listview_progress);
		emptyText = (TextView) container
		                .findViewById(ViewIds.listview_emptytext);
		smallMessage = (TextView) container.findViewById(ViewIds.small_message);
		displayMode = DisplayMode.ListView;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		listView.setOnItemClickListener(l);
		gridView.setOnItemClickListener(l);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l) {
		listView.setOnItemLongClickListener(l);
		gridView.setOnItemLongClickListener(l);
	}

	/**
	 * Both views share one adapter, so switching the display mode shows the same data without
	 * rebinding.
	 */
	public void setAdapter(ListAdapter adapter) {
		this.listView.setAdapter(adapter);
		this.gridView.setAdapter(adapter);
	}

	public void setEmptyState(boolean state, int stringId) {
		// Resolves the string resource through the stored context, then takes the String path.
		this.setEmptyState(state, this.context.getString(stringId));
	}

	public void setEmptyState(boolean state, String message) {
		if (state) {
			this.emptyText.setText(message);
			// Hides the current list or grid and the small message, stops the spinner, then fades
			// the empty layout in with the given text.
			this.hideCurrentList();
			setSmallMessageVisible(false);
			// Checked first so repeated calls leave the spinner alone; the check on the empty
			// layout below likewise keeps the appear animation from replaying when the layout is
			// already shown.
			if (this.progressBar.getVisibility() != View.GONE) {
				this.progressBar.setVisibility(View.GONE);
			}
			if (this.emptyLayout.getVisibility() != View.VISIBLE) {
				this.emptyLayout.startAnimation(AnimationUtils
				                .loadAnimation(this.context, Anim.appear));
				this.emptyLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// Clearing goes through setProgressVisible(false), which ends in hideEmptyState: the
			// small message is hidden and the empty layout fades out if it was shown; then the
			// view for the current mode fades back in.
			this.setProgressVisible(false);
			showCurrentList();
		}
	}

	public void showLoading() {
		// Loading reuses the empty layout: showEmptyText sets the loading text and turns on the
		// spinner and the layout, but leaves the list or grid visibility as it is.
		this.showEmptyText(ResourceIds.loading);
	}

	public void hideEmptyState() {
		this.setSmallMessageVisible(false);
		// Animates only when the layout is currently VISIBLE, so a call while it is INVISIBLE or
		// GONE just hides the small message.
		if (isEmptyLayoutVisible()) {
			this.emptyLayout.startAnimation(AnimationUtils.loadAnimation(
			                this.context, Anim.disappear));
			this.emptyLayout.setVisibility(View.GONE);
		}
	}

	public boolean isEmptyLayoutVisible() {
		return this.emptyLayout.getVisibility() == View.VISIBLE;
	}

	public boolean isCurrentViewVisible() {
		boolean visible;
		// Any mode other than GridView falls to the list branch; the switch needs a non-null
		// displayMode.
		switch (this.displayMode) {
		case GridView:
			visible = this.gridView.getVisibility() == View.VISIBLE;
			break;
		case ListView:
		default:
			visible = this.listView.getVisibility() == View.VISIBLE;
			break;
		}
		return visible;
	}

	public void hideCurrentList() {
		// The mode is compared by reference, so a null mode leaves both views untouched here,
		// unlike the switch-based methods.
		if (this.displayMode == DisplayMode.ListView)
			setListVisible(false);
		else if (this.displayMode == DisplayMode.GridView)
			setGridVisible(false);
	}

	public void showCurrentList() {
		if (this.displayMode == DisplayMode.ListView)
			setListVisible(true);
		else if (this.displayMode == DisplayMode.GridView)
			setGridVisible(true);
	}

	public void hideSmallMessage() {
		this.smallMessage.setVisibility(View.GONE);
	}

	/**
	 * Same test as isEmptyLayoutVisible; hideEmptyLayout uses it and, unlike hideEmptyState,
	 * leaves the small message as it is.
	 */
	public boolean isEmptyLayoutShown() {
		return this.emptyLayout.getVisibility() == View.VISIBLE;
	}

	public void hideEmptyLayout() {
		if (isEmptyLayoutShown()) {
			this.emptyLayout.startAnimation(AnimationUtils.loadAnimation(
			                this.context, Anim.disappear));
			this.emptyLayout.setVisibility(View.GONE);
		}
	}

	public void setDisplayMode(DisplayMode displayMode) {
		// The field is stored before the switch; the switch then sets both visibilities directly,
		// with no animation and no regard to the empty layout, so the chosen view appears even
		// while the empty state is showing.
		this.displayMode = displayMode;
		switch (displayMode) {
		case GridView:
			this.gridView.setVisibility(View.VISIBLE);
			this.listView.setVisibility(View.GONE);
			break;
		case ListView:
		default:
			this.listView.setVisibility(View.VISIBLE);
			this.gridView.setVisibility(View.GONE);
		}
	}

	public void showEmptyText(String text) {
		this.emptyText.setText(text);
		// Shows the spinner and fades in the empty layout if needed; the list or grid stays as it
		// is.
		this.setProgressVisible(true);
	}

	public void showEmptyMessage(String text) {
		this.setEmptyState(true, text);
	}

	public void showEmptyView(String message) {
		// Performs the same steps as setEmptyState(true, message).
		emptyText.setText(message);
		this.hideCurrentList();
		this.setSmallMessageVisible(false);
		if (this.progressBar.getVisibility() != View.GONE) {
			this.progressBar.setVisibility(View.GONE);
		}
		if (this.emptyLayout.getVisibility() != View.VISIBLE) {
			this.emptyLayout.startAnimation(AnimationUtils.loadAnimation(
			                this.context, Anim.appear));
			this.emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	public void setProgressVisible(boolean state) {
		if (state) {
			if (this.progressBar.getVisibility() != View.VISIBLE) {
				this.progressBar.setVisibility(View.VISIBLE);
			}
			if (this.emptyLayout.getVisibility() != View.VISIBLE) {
				this.emptyLayout.startAnimation(AnimationUtils
				                .loadAnimation(this.context, Anim.appear));
				this.emptyLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// Turning progress off hides the whole empty layout through hideEmptyState rather than
			// just the spinner, and the spinner keeps its own visibility.
			this.hideEmptyState();
		}
	}

	public void showEmptyText(int text) {
		this.showEmptyText(this.context.getString(text));
	}

	public void setListVisible(boolean state) {
		if (state) {
			if (this.listView.getVisibility() != View.VISIBLE) {
				// The animation starts before the visibility change; on fade-out the view becomes
				// GONE at once, and the parent keeps drawing it while its animation runs.
				this.listView.startAnimation(AnimationUtils.loadAnimation(
				                this.context, Anim.appear));
				this.listView.setVisibility(View.VISIBLE);
			}
		} else {
			if (this.listView.getVisibility() != View.GONE) {
				this.listView.startAnimation(AnimationUtils.loadAnimation(
				                this.context, Anim.disappear));
				this.listView.setVisibility(View.GONE);
			}
		}
	}

	public void showSmallMessage(int stringId) {
		// Makes the message visible, then sets the text resolved from the context.
		setSmallMessageVisible(true);
		this.smallMessage.setText(this.context.getString(stringId));
	}

	public void setGridVisible(boolean state) {
		if (state) {
			if (this.gridView.getVisibility() != View.VISIBLE) {
				this.gridView.startAnimation(AnimationUtils.loadAnimation(
				                this.context, Anim.appear));
				this.gridView.setVisibility(View.VISIBLE);
			}
		} else {
			if (this.gridView.getVisibility() != View.GONE) {
				this.gridView.startAnimation(AnimationUtils.loadAnimation(
				                this.context, Anim.disappear));
				this.gridView.setVisibility(View.GONE);
			}
		}
	}

	public void setSelector(int selectorId) {
		this.listView.setSelector(selectorId);
		this.gridView.setSelector(selectorId);
	}

	public void setSmallMessageVisible(boolean state) {
		// Only VISIBLE or GONE is ever written; an INVISIBLE message differs from both and is
		// replaced.
		int newState = state ? View.VISIBLE : View.GONE;
		if (this.smallMessage.getVisibility() != newState) {
			this.smallMessage.setVisibility(newState);
		}
	}

	public void setNumColumns(int num) {
		// Only the grid has columns; the list is unaffected.
		this.gridView.setNumColumns(num);
	}

	public void setFastScrollEnabled(boolean enabled) {
		this.listView.setFastScrollEnabled(enabled);
		this.gridView.setFastScrollEnabled(enabled);
	}
}
