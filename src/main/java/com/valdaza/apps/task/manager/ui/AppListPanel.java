/*
 * Base for a collapsible panel that lists apps. loadApps resolves package names into visibleApps
 * on a worker thread, and populateList then builds the rows by hand inside listContainer.
 * Subclasses must assign listContainer, addButton, overflowButton and overflowIcon before using
 * restoreCollapseState, collapse, expand or the listener setters, since all of them use these
 * views. The collapsed state is stored in prefs under collapseKey, and a row click reaches
 * actionListener through AppClickListener.
 */
package com.valdaza.apps.task.manager.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.Anim;
import com.valdaza.apps.ColorResources;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.task.manager.util.TaskPrefs;
import com.valdaza.apps.util.font.FontLoader;
import com.valdaza.apps.views.ViewContextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppListPanel extends ViewContextHelper {

	protected static final Comparator<AppEntry> APP_LABEL_COMPARATOR = new AppLabelComparator();

	protected Typeface regularTypeface, boldTypeface;

	protected LinearLayout listContainer;

	protected ImageView overflowIcon;

	protected RelativeLayout addButton, overflowButton;

	/**
	 * Prefs key for the collapsed state; subclasses replace it so that each panel keeps its own
	 * state.
	 */
	protected String collapseKey = "collapse_view";

	/**
	 * Every app offered in the picker dialog, filled by BootReceiverScanner and kept between
	 * openings.
	 */
	protected List<AppEntry> cachedApps = new ArrayList<AppEntry>();

	/**
	 * The apps drawn as rows; populateList sorts this list in place.
	 */
	protected List<AppEntry> visibleApps = new ArrayList<AppEntry>();

	protected String emptyTitle, emptySubtitle;

	protected TaskPrefs prefs;

	protected AppActionListener actionListener;

	public AppListPanel(Context context, ViewGroup panel) {
		super(context, panel);
		prefs = new TaskPrefs(context);
		AssetManager am = context.getAssets();
		regularTypeface = FontLoader.loadRegular(am);
		boldTypeface = FontLoader.loadBold(am);
	}

	/**
	 * Lowercases the text, then uppercases the first letter at the start and after each
	 * whitespace, period or apostrophe. For example, "O'NEIL SAYS" becomes "O'Neil Says".
	 */
	public static String capitalizeWords(String text) {
		text = text.toLowerCase();
		boolean cap = false;
		char[] arr = text.toCharArray();
		for (int i = 0; i < arr.length; i++) {
			if (!cap && Character.isLetter(arr[i])) {
				arr[i] = Character.toUpperCase(arr[i]);
				cap = true;
			} else if (Character.isWhitespace(arr[i]) || arr[i] == '.'
					|| arr[i] == '\'')
				cap = false;
		}
		return String.valueOf(arr);
	}

	protected void setAddButtonListener(OnClickListener listener) {
		addButton.setOnClickListener(listener);
	}

	protected void setActionListener(AppActionListener listener) {
		actionListener = listener;
	}

	/**
	 * Returns at once; the rows change only after AppLoaderThread finishes and posts populateList.
	 */
	public void loadApps(List<String> packageNames) {
		new AppLoaderThread(this, packageNames).start();
	}

	protected void setOverflowListener(OnClickListener listener) {
		overflowButton.setOnClickListener(listener);
	}

	/**
	 * Only a saved collapsed state is applied here; otherwise the views keep the state that the
	 * layout gives them.
	 */
	protected void restoreCollapseState() {
		if (prefs.getBoolean(collapseKey,
				false)) {
			overflowIcon.setImageResource(DrawableResources.ic_action_expand);
			listContainer.setVisibility(View.GONE);
			addButton.setVisibility(View.GONE);
		}
	}

	protected void populateList() {
		// Rows are rebuilt from scratch each time, so old rows and dividers are removed first.
		listContainer.removeAllViews();

		List<AppEntry> apps = visibleApps;

		Collections.sort(apps, APP_LABEL_COMPARATOR);

		int standardPadding = (int) dpToPx(20, context);
		int icon_padding = (int) dpToPx(2, context);
		int icon_padding2 = (int) dpToPx(2, context);
		int label_padding = (int) dpToPx(12, context);
		int icon_size = (int) dpToPx(30, context);

		int size = apps.size();

		// With no apps, a bold title and a smaller subtitle take the place of the rows, and the
		// loop below runs zero times.
		if (size == 0) {
			TextView message = new TextView(context);
			LayoutParams params = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(0, (int)dpToPx(15, context), 0, 0);
			message.setLayoutParams(params);
			message.setGravity(Gravity.CENTER_HORIZONTAL);
			message.setText(emptyTitle);
			message.setTypeface(boldTypeface);
			message.setTextSize(18f);
			listContainer.addView(message);

			TextView subtitle = new TextView(context);
			params = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			int pad = (int)dpToPx(2, context);
			// The negative top margin pulls the subtitle slightly up toward the title.
			params.setMargins(0, -pad, 0, pad);
			subtitle.setLayoutParams(params);
			subtitle.setGravity(Gravity.CENTER_HORIZONTAL);
			subtitle.setText(emptySubtitle);
			subtitle.setTypeface(regularTypeface);
			subtitle.setTextSize(16f);
			listContainer.addView(subtitle);
		}

		for (int i = 0; i < size; i++) {
			AppEntry app = apps.get(i);

			LinearLayout parent = new LinearLayout(context);
			parent.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			parent.setClickable(true);
			parent.setBackgroundResource(DrawableResources.list_selector_holo_dark);
			parent.setOrientation(LinearLayout.HORIZONTAL);
			// Each row gets its own listener bound to its entry, so a click reports the right app.
			parent.setOnClickListener(new AppClickListener(this, app));

			ImageView icon = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					icon_size, icon_size);
			lp.leftMargin = standardPadding;
			lp.topMargin = icon_padding2;
			lp.bottomMargin = icon_padding;
			lp.gravity = Gravity.CENTER_VERTICAL;
			icon.setLayoutParams(lp);

			icon.setImageDrawable(app.getIcon());

			TextView label = new TextView(context);
			lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			lp.leftMargin = label_padding;
			label.setLayoutParams(lp);
			label.setSingleLine(true);
			label.setText(app.getLabel());
			label.setTextSize(18f);
			label.setTypeface(boldTypeface);

			parent.addView(icon);
			parent.addView(label);

			listContainer.addView(parent);

			// Dividers go only between rows: three apps give two dividers, and none follows the
			// last row.
			if (i < size - 1)
				addDivider();
		}
	}

	/**
	 * Adds a one-pixel-high line, inset at both ends, to separate two rows.
	 */
	protected void addDivider() {
		LinearLayout row = new LinearLayout(context);
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, 1);
		params.setMargins(dpToPxInt(8), 0, dpToPxInt(10), 0);
		row.setLayoutParams(params);
		row.setBackgroundColor(super.getColor(ColorResources.holo));
		listContainer.addView(row);
	}

	/**
	 * Saves the collapsed state and hides the add button at once. The list itself fades out, and
	 * CollapseAnimationListener sets it to GONE when the animation ends.
	 */
	protected void collapse() {
		prefs.putBoolean(collapseKey, true);
		addButton.setVisibility(View.GONE);
		overflowIcon.setImageResource(DrawableResources.ic_action_expand);
		if (listContainer.getVisibility() == View.GONE)
			return;
		Animation a = AnimationUtils.loadAnimation(context,
				Anim.disappear);
		a.setAnimationListener(new CollapseAnimationListener(this));
		listContainer.startAnimation(a);
	}

	protected void expand() {
		prefs.putBoolean(collapseKey, false);
		// When the list is already visible, only the pref is written; the icon and the add button
		// are left unchanged.
		if (listContainer.getVisibility() == View.VISIBLE)
			return;
		overflowIcon.setImageResource(DrawableResources.abs__ic_menu_moreoverflow_holo_dark);
		addButton.setVisibility(View.VISIBLE);
		listContainer.setVisibility(View.VISIBLE);
		Animation a = AnimationUtils.loadAnimation(context,
				Anim.appear);
		listContainer.startAnimation(a);
		addButton.startAnimation(a);
	}
}
