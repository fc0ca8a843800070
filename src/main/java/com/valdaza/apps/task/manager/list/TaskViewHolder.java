/*
 * Builds one row view for a task and repaints it each time the row is bound to a task. The
 * constructor inflates the layout chosen in the adapter's ListOptions and looks up the child views
 * that this layout uses. It then tags the row with itself and uses the layout's hash code as the
 * row's id, so TaskListAdapter.getView can reuse it. setTask must be called before bindView.
 * bindView applies the typefaces and then the layout's own bind method, which sets background and
 * name colour, label and icon, indicators, checkmark, click handling and detail texts. These come
 * from the task, the options and the activity's current sort type.
 */
package com.valdaza.apps.task.manager.list;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.ColorResources;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.ProcessInfo;
import com.valdaza.apps.task.manager.util.SortType;
import com.valdaza.apps.util.font.FontLoader;

/**
 * A class that holds the views for a single task in a task list.
 * 
 */
public class TaskViewHolder {

	private View rowView;
	/**
	 * Package-visible so that IconUpdater can set the icon once it has loaded.
	 */
	ImageView icon;
	private RelativeLayout iconPlaceholder;
	/**
	 * Only the views of the chosen layout are looked up. Simple_Grid finds none of the version,
	 * date or size texts or the two indicators, Simple_List has no date or size text, and
	 * Detailed_Grid has no date text; the fields it does not find stay null for that holder.
	 */
	private TextView nameText, versionText, lastModifiedText, apkSizeText;
	private ImageView runningIndicator, backupIndicator, checkmarkIcon;

	/**
	 * The task currently bound. ItemClickHandler reads it at click time, and IconUpdater compares
	 * it with the task it loaded for, to drop stale icons.
	 */
	Task task;
	/**
	 * Source of the options, inflater, typefaces and click listener, and of the activity whose
	 * sort setting drives colours and labels.
	 */
	TaskListAdapter adapter;

	public TaskViewHolder(TaskListAdapter adapter) {
		this.adapter = adapter;
		switch (adapter.getOptions().layout) {
		case Simple_List:
			// Inflated with no parent; getView returns the row for the list view to attach.
			rowView = this.adapter.getInflater().inflate(
					LayoutIds.lv_item_simple_app, null);
			versionText = (TextView) rowView
					.findViewById(ViewIds.app_version);
			runningIndicator = (ImageView) rowView
					.findViewById(ViewIds.app_running_indicator);
			backupIndicator = (ImageView) rowView
					.findViewById(ViewIds.backup_indicator);
			break;
		case Detailed_List:
			rowView = this.adapter.getInflater().inflate(
					LayoutIds.lv_item_detailed_app, null);
			versionText = (TextView) rowView
					.findViewById(ViewIds.app_version);
			lastModifiedText = (TextView) rowView
					.findViewById(ViewIds.last_modified_date);
			apkSizeText = (TextView) rowView.findViewById(ViewIds.apk_size);
			runningIndicator = (ImageView) rowView
					.findViewById(ViewIds.app_running_indicator);
			backupIndicator = (ImageView) rowView
					.findViewById(ViewIds.backup_indicator);
			break;
		case Simple_Grid:
			rowView = this.adapter.getInflater().inflate(
					LayoutIds.gv_item_simple_app, null);
			break;
		case Detailed_Grid:
			rowView = this.adapter.getInflater().inflate(
					LayoutIds.gv_item_detailed_app, null);
			versionText = (TextView) rowView
					.findViewById(ViewIds.app_version);
			apkSizeText = (TextView) rowView.findViewById(ViewIds.apk_size);
			runningIndicator = (ImageView) rowView
					.findViewById(ViewIds.app_running_indicator);
			backupIndicator = (ImageView) rowView
					.findViewById(ViewIds.backup_indicator);
			break;
		}
		// These four views are looked up for every layout, because every bind path uses the icon
		// area, the icon, the name and the checkmark.
		iconPlaceholder = (RelativeLayout) rowView
				.findViewById(ViewIds.icon_placeholder);
		icon = (ImageView) rowView.findViewById(ViewIds.icon);
		nameText = (TextView) rowView.findViewById(ViewIds.app_name);
		checkmarkIcon = (ImageView) rowView
				.findViewById(ViewIds.checkmark_icon);
		// getView checks this id and reads this tag to reuse the holder with a recycled row.
		rowView.setId(this.adapter.getOptions().layout.hashCode());
		rowView.setTag(this);
	}

	/**
	 * Shows the value the list is sorted by. Importance sorts show the importance label, OOM sorts
	 * the OOM priority label, and any other sort type the task type label.
	 */
	private void bindSortValue(TextView valueText) {
		switch (adapter.getActivity().getSettings()) {
		case IMPORTANCE_LEVEL_ASCENDING:
		case IMPORTANCE_LEVEL_DESCENDING:
			valueText.setText(ProcessInfo.getImportanceLabel(
					adapter.getContext(),
					task.runningAppInfo.importance));
			break;
		case OOM_GROUP_ASCENDING:
		case OOM_GROUP_DESCENDING:
			valueText
					.setText(task.getOomInfo().priority.getLabel(adapter
							.getContext()));
			break;
		default:
			valueText.setText(task.type.getLabel(adapter.getContext()));
		}
	}

	@SuppressWarnings("deprecation")
	private void applyBackground() {
		// A selected row gets only a selection background. Its name colour is not set on this
		// path, so it keeps the colour from this holder's previous bind.
		if (task.selected) {
			if (adapter.getOptions().background == BackgroundStyle.Gradient) {
				rowView.setBackgroundResource(DrawableResources.panel_background_holo);
			} else {
				rowView.setBackgroundResource(DrawableResources.list_checked);
			}
		} else {
			// In the transparent style the row itself stays plain and the category is shown
			// through the name's text colour. Detailed grids get a border that matches the theme;
			// other layouts get no visible background.
			if (adapter.getOptions().background == BackgroundStyle.Transparent) {
				if (adapter.getOptions().layout == ListLayout.Detailed_Grid) {
					if (adapter.getOptions().theme == ThemeStyle.Light_Theme) {
						rowView.setBackgroundResource(DrawableResources.border);
					} else {
						rowView.setBackgroundResource(DrawableResources.border_black);
					}
				} else {
					// Alpha is zero, so the row is fully transparent.
					rowView.setBackgroundColor(0x00000000);
				}
				if (adapter.getOptions().colorizeByProcess == false) {
					if (adapter.getOptions().theme == ThemeStyle.Light_Theme) {
						nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.textview_main_light_theme));
					} else {
						nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.textview_main_dark_theme));
					}
				} else {
					// The colour follows the current sort category. Name, PSS and RSS sorts use
					// the theme colour, importance sorts use the importance value, OOM sorts use
					// the OOM priority, and any other sort uses the task type.
					switch (adapter.getActivity().getSettings()) {
					case NAME_ASCENDING:
					case NAME_DESCENDING:
					case PSS_SIZE_ASCENDING:
					case PSS_SIZE_DESCENDING:
					case RSS_SIZE_ASCENDING:
					case RSS_SIZE_DESCENDING:
						if (adapter.getOptions().theme == ThemeStyle.Light_Theme) {
							nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.textview_main_light_theme));
						} else {
							nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.textview_main_dark_theme));
						}
						break;
					case IMPORTANCE_LEVEL_ASCENDING:
					case IMPORTANCE_LEVEL_DESCENDING:
						// Only importance values 100 to 500 are mapped. Any other value uses the
						// theme's text colour.
						switch (task.runningAppInfo.importance) {
						// 100 shares the default branch, so an importance of 100 gets the same
						// theme colour as an unmapped value such as 150.
						case 100:
						default:
							if (adapter.getOptions().theme == ThemeStyle.Light_Theme) {
								nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.textview_main_light_theme));
							} else {
								nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.textview_main_dark_theme));
							}
							break;
						case 200:
							nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.panel_background_green));
							break;
						case 300:
							nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.panel_background_light_blue));
							break;
						case 400:
							nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.panel_background_blue));
							break;
						case 500:
							nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.panel_background_red));
							break;
						}
						break;
					case OOM_GROUP_ASCENDING:
					case OOM_GROUP_DESCENDING:
						// Empty and excluded applications share the red colour. A priority that is
						// not listed here leaves the name colour unchanged.
						switch (task.getOomInfo().priority) {
						case FOREGROUND_APPLICATION:
							if (adapter.getOptions().theme == ThemeStyle.Light_Theme) {
								nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.textview_main_light_theme));
							} else {
								nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.textview_main_dark_theme));
							}
							break;
						case VISIBLE_APPLICATION:
							nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.panel_background_light_green));
							break;
						case SECONDARY_SERVER:
							nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.panel_background_green));
							break;
						case HIDDEN_APPLICATION:
							nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.panel_background_light_blue));
							break;
						case CONTENT_PROVIDER:
							nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.panel_background_blue));
							break;
						case EMPTY_APPLICATION:
							nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.panel_background_red));
							break;
						case EXCLUDED_APPLICATION:
							nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.panel_background_red));
							break;
						}
						break;
					default:
						// A task type that is not listed here leaves the name colour as it was.
						switch (task.type) {
						case Active_Application:
							if (adapter.getOptions().theme == ThemeStyle.Light_Theme) {
								nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.textview_main_light_theme));
							} else {
								nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.textview_main_dark_theme));
							}
							break;
						case Inactive_Application:
							nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.panel_background_green));
							break;
						case Service:
							nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.panel_background_blue));
							break;
						case System_Process:
							nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.panel_background_red));
							break;
						}
						break;
					}
				}
			} else {
				// In the gradient style the name always takes the theme colour, and the category
				// is shown by the row's background drawable instead.
				if (adapter.getOptions().theme == ThemeStyle.Light_Theme) {
					nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.textview_main_light_theme));
				} else {
					nameText.setTextColor(adapter.getActivity().getResources().getColor(ColorResources.textview_main_dark_theme));
				}
				// Without colorizing, every unselected gradient row gets the plain item
				// background.
				if (adapter.getOptions().colorizeByProcess == false) {
					rowView.setBackgroundResource(DrawableResources.item_background);
				} else {
					// This is the same category choice as in the transparent branch, but mapped to
					// background drawables, with item_background where that branch used the theme
					// colour.
					switch (adapter.getActivity().getSettings()) {
					case NAME_ASCENDING:
					case NAME_DESCENDING:
					case PSS_SIZE_ASCENDING:
					case PSS_SIZE_DESCENDING:
					case RSS_SIZE_ASCENDING:
					case RSS_SIZE_DESCENDING:
						rowView.setBackgroundResource(DrawableResources.item_background);
						break;
					case IMPORTANCE_LEVEL_ASCENDING:
					case IMPORTANCE_LEVEL_DESCENDING:
						switch (task.runningAppInfo.importance) {
						case 100:
						default:
							rowView.setBackgroundResource(DrawableResources.item_background);
							break;
						case 200:
							rowView.setBackgroundResource(DrawableResources.panel_background_green);
							break;
						case 300:
							rowView.setBackgroundResource(DrawableResources.panel_background_light_blue);
							break;
						case 400:
							rowView.setBackgroundResource(DrawableResources.panel_background_blue);
							break;
						case 500:
							rowView.setBackgroundResource(DrawableResources.panel_background_red);
							break;
						}
						break;
					case OOM_GROUP_ASCENDING:
					case OOM_GROUP_DESCENDING:
						// A priority that is not listed here leaves the previous background in
						// place on a recycled row.
						switch (task.getOomInfo().priority) {
						case FOREGROUND_APPLICATION:
							rowView.setBackgroundResource(DrawableResources.item_background);
							break;
						case VISIBLE_APPLICATION:
							rowView.setBackgroundResource(DrawableResources.panel_background_light_green);
							break;
						case SECONDARY_SERVER:
							rowView.setBackgroundResource(DrawableResources.panel_background_green);
							break;
						case HIDDEN_APPLICATION:
							rowView.setBackgroundResource(DrawableResources.panel_background_light_blue);
							break;
						case CONTENT_PROVIDER:
							rowView.setBackgroundResource(DrawableResources.panel_background_blue);
							break;
						case EMPTY_APPLICATION:
							rowView.setBackgroundResource(DrawableResources.panel_background_red);
							break;
						case EXCLUDED_APPLICATION:
							rowView.setBackgroundResource(DrawableResources.panel_background_red);
							break;
						}
						break;
					default:
						switch (task.type) {
						case Active_Application:
							rowView.setBackgroundResource(DrawableResources.item_background);
							break;
						case Inactive_Application:
							rowView.setBackgroundResource(DrawableResources.panel_background_green);
							break;
						case Service:
							rowView.setBackgroundResource(DrawableResources.panel_background_blue);
							break;
						case System_Process:
							rowView.setBackgroundResource(DrawableResources.panel_background_red);
							break;
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * On a simple grid with a listener set, the icon area is made non-clickable and transparent.
	 * Every other row gets a new ItemClickHandler on each bind, and that handler checks for a
	 * listener only when a click happens.
	 */
	private void bindClickListener() {
		if (adapter.getOptions().layout == ListLayout.Simple_Grid
				&& adapter.getClickListener() != null) {
			iconPlaceholder.setClickable(false);
			iconPlaceholder.setBackgroundColor(0x00000000);
		} else {
			iconPlaceholder.setOnClickListener(new ItemClickHandler(this));
		}
	}

	/**
	 * GONE rather than INVISIBLE, so an unselected row reserves no space for the checkmark.
	 */
	private void updateCheckmark() {
		if (task.selected) {
			checkmarkIcon.setVisibility(View.VISIBLE);
		} else {
			checkmarkIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * The label is resolved through the activity's package manager. The icon is bound right after
	 * it.
	 */
	private void bindName() {
		nameText.setText(task.getLabel(adapter.getActivity()
				.getPackageManager()));
		bindIcon();
	}

	/**
	 * An icon the task already holds is shown at once. Otherwise a new thread is started for each
	 * such bind. Until IconUpdater applies the result, the view keeps its earlier drawable, which
	 * on a recycled row belongs to the previous task.
	 */
	private void bindIcon() {
		Drawable currentDrawable = task.getIcon();
		if (currentDrawable != null) {
			icon.setImageDrawable(currentDrawable);
		} else {
			new IconLoaderThread(this).start();
		}
	}

	/**
	 * The indicator is shown only when the sort indicator option is on, the sort is by name, PSS
	 * or RSS size, and the API level is 8 or higher. It is then tinted by task type, with active
	 * applications in the theme's text colour. A type that is not listed keeps the previous tint.
	 */
	private void updateRunningIndicator() {
		if (adapter.getOptions().showSortIndicator
				&& (adapter.getActivity().getSettings() == SortType.NAME_ASCENDING
						|| adapter.getActivity().getSettings() == SortType.NAME_DESCENDING
						|| adapter.getActivity().getSettings() == SortType.PSS_SIZE_ASCENDING
						|| adapter.getActivity().getSettings() == SortType.PSS_SIZE_DESCENDING
						|| adapter.getActivity().getSettings() == SortType.RSS_SIZE_ASCENDING || adapter
						.getActivity().getSettings() == SortType.RSS_SIZE_DESCENDING)
				&& Build.VERSION.SDK_INT >= 8) {
			runningIndicator.setVisibility(View.VISIBLE);
			switch (task.type) {
			case Active_Application:
				if (adapter.getOptions().theme == ThemeStyle.Light_Theme) {
					runningIndicator.setColorFilter(adapter.getActivity().getResources().getColor(ColorResources.textview_main_light_theme));
				} else {
					runningIndicator.setColorFilter(adapter.getActivity().getResources().getColor(ColorResources.textview_main_dark_theme));
				}
				break;
			case Inactive_Application:
				runningIndicator.setColorFilter(adapter.getActivity().getResources().getColor(ColorResources.panel_background_green));
				break;
			case Service:
				runningIndicator.setColorFilter(adapter.getActivity().getResources().getColor(ColorResources.panel_background_blue));
				break;
			case System_Process:
				runningIndicator.setColorFilter(adapter.getActivity().getResources().getColor(ColorResources.panel_background_red));
				break;
			}
		} else {
			runningIndicator.setVisibility(View.GONE);
		}
	}

	private void updateBackupIndicator() {
		// The stop image is set on every bind, whether or not the indicator ends up visible.
		backupIndicator.setImageResource(DrawableResources.ic_stop);
		// The indicator is visible only when the task is marked for the kill list and the option
		// is on.
		if (task.inKillList && adapter.getOptions().showBackupIndicator) {
			backupIndicator.setVisibility(View.VISIBLE);
		} else {
			backupIndicator.setVisibility(View.GONE);
		}
	}

	private void applyTypefaces() {
		// The main typeface goes to the detail texts and the secondary one to the name. In the
		// simpler layouts some of these detail fields are null.
		FontLoader.applyTypeface(adapter.getMainTypeface(), versionText, lastModifiedText, apkSizeText);
		FontLoader.applyTypeface(adapter.getSecondaryTypeface(), nameText);
	}

	public View getRowView() {
		return rowView;
	}

	/**
	 * Must be called before bindView. Every bind step reads fields of this task without a null
	 * check.
	 */
	public void setTask(Task task) {
		this.task = task;
	}

	public void bindSimpleList() {
		// Simple lists hide the version text. Date and size were never looked up for this layout,
		// so no detail texts are touched.
		versionText.setVisibility(View.GONE);
		applyBackground();
		bindName();
		updateRunningIndicator();
		updateBackupIndicator();
		updateCheckmark();
		bindClickListener();
	}

	public void bindDetailedList() {
		applyBackground();
		bindName();
		updateRunningIndicator();
		updateBackupIndicator();
		updateCheckmark();
		bindClickListener();
		// In the detailed list, the date view carries the sort value, the version text is hidden
		// and the size view shows the formatted shared memory.
		bindSortValue(lastModifiedText);
		versionText.setVisibility(View.GONE);
		apkSizeText.setText(Task.formatSize(adapter.getContext(), task.getSharedMemory()));
	}

	/**
	 * Simple grids bind only the background, name, icon, checkmark and click handling. Their
	 * indicator fields are null, so the indicator updates are not called.
	 */
	public void bindSimpleGrid() {
		applyBackground();
		bindName();
		updateCheckmark();
		bindClickListener();
	}

	public void bindDetailedGrid() {
		applyBackground();
		bindName();
		updateRunningIndicator();
		updateBackupIndicator();
		updateCheckmark();
		bindClickListener();
		// The detailed grid reverses the detailed list's use of these views: the size view carries
		// the sort value and the version text shows the shared memory.
		bindSortValue(apkSizeText);
		versionText.setText(Task.formatSize(adapter.getContext(), task.getSharedMemory()));
	}

	/**
	 * Binds the task to the list using the designated layout set in the adapter
	 * options.
	 */
	public void bindView() {
		applyTypefaces();
		// The layout is read from the options at bind time. It matches the layout used at
		// construction because getView reuses only rows whose id equals the current layout's hash
		// code.
		switch (adapter.getOptions().layout) {
		case Simple_List:
			bindSimpleList();
			break;
		case Detailed_List:
			bindDetailedList();
			break;
		case Simple_Grid:
			bindSimpleGrid();
			break;
		case Detailed_Grid:
			bindDetailedGrid();
			break;
		}
	}
}
