/*
 * Manages a results screen where a list and a grid share one adapter and one set of listeners, and
 * only the one named by viewMode is normally shown. A status panel holds a progress bar and
 * message text, and a separate label shows the empty text. Public calls switch between the
 * loading, message, empty and content states. The private visibility helpers fade a view only when
 * its visibility actually changes, so repeated calls do not restart animations. viewMode starts as
 * ListView and decides which view showCurrentView, hideCurrentView and isCurrentViewVisible act
 * on.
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

import com.valdaza.apps.AnimRes;
import com.valdaza.apps.R;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.theme.ThemeHelper;

public class ResultsView extends ThemeHelper {

	public ListView listView;
	public GridView gridView;

	protected LinearLayout statusLayout;
	protected ProgressBar progressBar;
	protected TextView messageText, emptyText;
	
	protected ViewMode viewMode;

	/**
	 * Looks up child views under the root view of the activity's content frame.
	 */
	public ResultsView(Activity activity) {
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content)
				.getRootView());
	}

	public ResultsView(Context context, ViewGroup RootView) {
		super(context, RootView);

		// Views are looked up once here, and the layout must contain each of these ids because the
		// methods below use the fields without null checks.
		listView = (ListView) RootView.findViewById(R.id.list);
		gridView = (GridView) RootView.findViewById(R.id.grid);

		statusLayout = (LinearLayout) RootView.findViewById(R.id.status_layout);

		progressBar = (ProgressBar) RootView.findViewById(ViewIds.progress);

		messageText = (TextView) RootView.findViewById(R.id.message);
		
		emptyText = (TextView) RootView.findViewById(R.id.empty_text);
		
		viewMode = ViewMode.ListView;
	}

	/**
	 * When loading, shows the progress bar and fades in the status panel; otherwise it defers to
	 * hideStatus, which also hides the empty text.
	 */
	private void setLoading(boolean loading) {
		final Context context = this.context;

		if (loading) {
			if (progressBar.getVisibility() != View.VISIBLE) {
				progressBar.setVisibility(View.VISIBLE);
			}

			if (statusLayout.getVisibility() != View.VISIBLE) {
				// The fade runs only on a change to VISIBLE, so a panel that is already shown is
				// not animated again.
				statusLayout.startAnimation(AnimationUtils.loadAnimation(
						context, AnimRes.fade_in));
				statusLayout.setVisibility(View.VISIBLE);
			}
		} else {
			hideStatus();
		}
	}

	/**
	 * Hidden views become GONE rather than INVISIBLE, so they release their layout space.
	 */
	private void setListVisible(boolean visible) {
		final Context context = this.context;

		if (visible) {
			if (listView.getVisibility() != View.VISIBLE) {
				listView.startAnimation(AnimationUtils.loadAnimation(context,
						AnimRes.fade_in));
				listView.setVisibility(View.VISIBLE);
			}
		} else {
			if (listView.getVisibility() != View.GONE) {
				listView.startAnimation(AnimationUtils.loadAnimation(context,
						AnimRes.fade_out));
				listView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Works like setListVisible for the grid, with the same rule of animating only on a change.
	 */
	private void setGridVisible(boolean visible) {
		final Context context = this.context;

		if (visible) {
			if (gridView.getVisibility() != View.VISIBLE) {
				gridView.startAnimation(AnimationUtils.loadAnimation(context,
						AnimRes.fade_in));
				gridView.setVisibility(View.VISIBLE);
			}
		} else {
			if (gridView.getVisibility() != View.GONE) {
				gridView.startAnimation(AnimationUtils.loadAnimation(context,
						AnimRes.fade_out));
				gridView.setVisibility(View.GONE);
			}
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
		gridView.setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		listView.setOnItemLongClickListener(listener);
		gridView.setOnItemLongClickListener(listener);
	}

	/**
	 * Both views get the same adapter, so switching ViewMode needs no reload of the data.
	 */
	public final void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
		gridView.setAdapter(adapter);
	}

	/**
	 * Unlike the private helpers, this switches visibility at once, with no fade.
	 */
	public final void setViewMode(ViewMode mode) {
		viewMode = mode;
		
		switch (mode) {
			case ListView:
				listView.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
				break;
			
			case GridView:
				gridView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				break;
		}
	}
	
	public final void showMessageRes(boolean show, int resId) {
		showMessage(show, context.getString(resId));
	}
	
	/**
	 * Showing a message hides the list, grid, empty text and progress bar, leaving only the text
	 * in the status panel. Hiding it closes the panel and brings back whichever view viewMode
	 * names.
	 */
	public final void showMessage(boolean show, String message) {
		if (show) {
			messageText.setText(message);
			setListVisible(false);
			setGridVisible(false);
			setEmptyVisible(false);
			
			if (progressBar.getVisibility() != View.GONE) {
				progressBar.setVisibility(View.GONE);
			}
			
			if (statusLayout.getVisibility() != View.VISIBLE) {
				statusLayout.startAnimation(AnimationUtils.loadAnimation(context, AnimRes.fade_in));
				statusLayout.setVisibility(View.VISIBLE);
			}
		} else {
			setLoading(false);
			showCurrentView();
		}
	}
	
	public final void showLoadingState() {
		// The text is set before the panel fades in, so the loading label appears along with it.
		messageText.setText(context.getString(StringIds.loading));
		setLoading(true);
	}

	/**
	 * The empty text is hidden in every case, but the panel fades out only if it is currently
	 * visible.
	 */
	public final void hideStatus() {
		setEmptyVisible(false);
		
		if (isStatusVisible()) {
			statusLayout.startAnimation(AnimationUtils.loadAnimation(context,
					AnimRes.fade_out));
			statusLayout.setVisibility(View.GONE);
		}
	}

	public final boolean isStatusVisible() {
		return statusLayout.getVisibility() == View.VISIBLE;
	}

	public final boolean isCurrentViewVisible() {
		boolean result;

		// Any mode other than GridView is checked against the list.
		switch (viewMode) {
		case GridView:
			result = gridView.getVisibility() == View.VISIBLE;
			break;

		default:
			result = listView.getVisibility() == View.VISIBLE;
			break;
		}

		return result;
	}

	public final void hideCurrentView() {
		if (viewMode == ViewMode.ListView) {
			setListVisible(false);
		} else if (viewMode == ViewMode.GridView) {
			setGridVisible(false);
		}
	}

	public final void showCurrentView() {
		if (viewMode == ViewMode.ListView) {
			setListVisible(true);
		} else if (viewMode == ViewMode.GridView) {
			setGridVisible(true);
		}
	}
	
	public final void hideEmptyMessage() {
		emptyText.setVisibility(View.GONE);
	}
	
	public final void hideStatusLayout() {
		if (statusLayout.getVisibility() == View.VISIBLE) {
			statusLayout.startAnimation(AnimationUtils.loadAnimation(context,
					AnimRes.fade_out));
			statusLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * AUTO_FIT lets the grid derive its column count from its width.
	 */
	public final void setAutoColumns() {
		GridView gridView = this.gridView;
		gridView.setNumColumns(GridView.AUTO_FIT);
	}

	public final void showStatusMessage(String message) {
		showMessage(true, message);
	}
	
	/**
	 * Does the same work as showMessage(true, message).
	 */
	public final void showMessageOnly(String message) {
		messageText.setText(message);
		setListVisible(false);
		setGridVisible(false);
		setEmptyVisible(false);
		
		if (progressBar.getVisibility() != View.GONE) {
			progressBar.setVisibility(View.GONE);
		}
		
		if (statusLayout.getVisibility() != View.VISIBLE) {
			statusLayout.startAnimation(AnimationUtils.loadAnimation(context, AnimRes.fade_in));
			statusLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Visibility is written only when it differs from the current value.
	 */
	public final void setEmptyVisible(boolean visible) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		
		if (emptyText.getVisibility() != visibility) {
			emptyText.setVisibility(visibility);
		}
	}
	
	public final void setFastScroll(boolean on) {
		listView.setFastScrollEnabled(on);
		gridView.setFastScrollEnabled(on);
	}

	/**
	 * Shows the empty label and fills it from a string resource; it does not hide the list or
	 * grid.
	 */
	public final void showEmptyMessage(int resId) {
		setEmptyVisible(true);
		emptyText.setText(context.getString(resId));
	}

	/**
	 * Applies one selector drawable to both views, so highlighting matches in either mode.
	 */
	public final void setSelectorResource(int resId) {
		listView.setSelector(resId);
		gridView.setSelector(resId);
	}
}
