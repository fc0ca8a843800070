/*
 * Lets the user view, edit and apply the kernel low-memory-killer minfree thresholds, which are
 * six comma-separated page counts, one per process category. reload reads the current string on a
 * worker thread, parseValues turns it into the shared values list, and refreshRunnable, posted to
 * the UI handler, rebuilds the editor rows as sliders in MB or as text fields in pages or MB. Row
 * listeners write edits straight back into the MinfreeItem objects. Applying formats those six
 * items, or a chosen preset string, writes the result through a root shell and then reloads.
 * Collapse state, editor style, presets, the last applied string and the apply-at-boot flag are
 * kept in TaskPreferences.
 */
package com.valdaza.apps.task.manager.minfree;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.devspark.appmsg.AppMsg;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.quickaction.ActionItem;
import com.valdaza.apps.quickaction.ActionList;
import com.valdaza.apps.quickaction.QuickActionMenu;
import com.valdaza.apps.root.RootShell2;
import com.valdaza.apps.root.b.Shell;
import com.valdaza.apps.task.manager.R;
import com.valdaza.apps.task.manager.receivers.BootReceiver;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.ProcessInfo;
import com.valdaza.apps.task.manager.util.TaskLoader;
import com.valdaza.apps.task.manager.util.TaskPreferences;
import com.valdaza.apps.util.typeface.TypefaceHelper;
import com.valdaza.apps.views.BaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The panel is built over an existing inflated layout. values stays empty until reload has run,
 * and the apply button and editor rows depend on reload having filled it with six items.
 */
public class ProcessListPanel extends BaseView implements OnCheckedChangeListener {

	private Typeface regularTypeface;
	private Typeface lightTypeface;
	private LayoutInflater inflater;
	private TaskPreferences preferences;
	private CheckBox checkBox;
	private Switch bootSwitch;
	/**
	 * Shared by the worker thread in reload, which replaces the whole list, and the UI thread,
	 * which reads it when building rows and applying. Rows hold references to the items, so a
	 * replaced list needs a fresh refreshRunnable before it can be edited.
	 */
	private List<MinfreeItem> values;
	/**
	 * Chooses which editor refreshRunnable builds. It is persisted by its constant name under
	 * minfree_editor_style.
	 */
	private EditorStyle editorStyle;
	/**
	 * Mirrors the minfree_collapse_view preference. While true, the editor area is hidden and a
	 * tap on the overflow area expands it instead of opening the menu.
	 */
	private boolean collapsed;

	private RelativeLayout overflowLayout;
	private LinearLayout minfreeLayout;
	private LinearLayout minfreeContainer;
	private Button presetsButton;
	private Button applyButton;

	public ProcessListPanel(Context context, View view) {
		super(context, (ViewGroup) view);
		preferences = new TaskPreferences(context);
		regularTypeface = TypefaceHelper.getRegularTypeface(context.getAssets());
		lightTypeface = TypefaceHelper.getLightTypeface(context.getAssets());
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		minfreeLayout = (LinearLayout) view
				.findViewById(R.id.minfree_layout);
		overflowLayout = (RelativeLayout) view
				.findViewById(R.id.overflow_minfree);
		minfreeContainer = (LinearLayout) view
				.findViewById(R.id.ll_minfree);
		presetsButton = (Button) view.findViewById(R.id.btn_presets);
		applyButton = (Button) view.findViewById(R.id.btn_apply);
		bootSwitch = (Switch) view
				.findViewById(R.id.switch_minfree_at_boot);
		// The stored boot flag is set before the listener is attached, so restoring it does not go
		// through onCheckedChanged and re-toggle the boot receiver.
		bootSwitch.setChecked(preferences
				.getBoolean("apply_minfree_atboot", false));
		bootSwitch.setOnCheckedChangeListener(this);
		values = new ArrayList<>();
		editorStyle = loadEditorStyle();
		collapsed = preferences.getBoolean(
				"minfree_collapse_view", false);
		// Starting collapsed hides the area immediately with no animation; collapse() is only used
		// for changes the user makes.
		if (collapsed) {
			minfreeLayout.setVisibility(View.GONE);
			((ImageView) findViewById(R.id.overflow_minfree_icon))
					.setImageResource(R.drawable.ic_action_expand);
		}

		overflowLayout.setOnClickListener(overflowClickListener);
		presetsButton.setOnClickListener(presetsClickListener);
		applyButton.setOnClickListener(applyClickListener);
	}

	private OnClickListener overflowClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// When collapsed, a tap just expands the panel; the menu only appears for an expanded
			// panel.
			if (collapsed) {
				expand();
			} else {
				QuickActionMenu overflowMenu = new QuickActionMenu(
						ProcessListPanel.this.context);
				ActionItem action = new ActionItem();
				action.setActionId(0);
				action.setIcon(getDrawable(R.drawable.ic_action_info));
				action.setTitle(getString(R.string.qa_help));
				overflowMenu.addActionItem(action);
				if (collapsed) {
					action = new ActionItem();
					action.setActionId(1);
					action.setIcon(getDrawable(R.drawable.ic_action_expand));
					action.setTitle(getString(R.string.qa_expand));
					overflowMenu.addActionItem(action);
				} else {
					action = new ActionItem();
					action.setActionId(2);
					action.setIcon(getDrawable(R.drawable.ic_action_collapse));
					action.setTitle(getString(R.string.qa_collapse));
					overflowMenu.addActionItem(action);
					action = new ActionItem();
					action.setActionId(6);
					action.setIcon(getDrawable(R.drawable.ic_action_reload));
					action.setTitle(getString(R.string.m_reload));
					overflowMenu.addActionItem(action);
					// Each editor style is offered only while it is not the current one, so the
					// three checks below add exactly two style entries.
					if (editorStyle != EditorStyle.SeekBar_MB) {
						action = new ActionItem();
						action.setActionId(3);
						action.setIcon(getDrawable(R.drawable.ic_action_show));
						action.setTitle(getString(R.string.minfree_sliders_view));
						overflowMenu.addActionItem(action);
					}
					if (editorStyle != EditorStyle.EditText_Pages) {
						action = new ActionItem();
						action.setActionId(5);
						action.setIcon(getDrawable(R.drawable.ic_action_detailed_list));
						action.setTitle(getString(R.string.minfree_edittext_pages_view));
						overflowMenu.addActionItem(action);
					}
					if (editorStyle != EditorStyle.EditText_MB) {
						action = new ActionItem();
						action.setActionId(4);
						action.setIcon(getDrawable(R.drawable.ic_action_detailed_list));
						action.setTitle(getString(R.string.minfree_edittext_mb_view));
						overflowMenu.addActionItem(action);
					}
				}
				overflowMenu.setOnActionItemClickListener(new ActionList.ActionListener() {

					@Override
					public void onActionClicked(ActionList parent, int pos, int actionId) {
						// Action ids match those set on the items above: 0 is help, 1 expand, 2
						// collapse, 3 to 5 switch the editor style, and 6 re-reads the file.
						switch (actionId) {
						case 0:
							showHelpDialog();
							break;

						case 1:
							expand();
							break;

						case 2:
							collapse();
							break;

						case 3:
							// A style change is saved first, then the rows are rebuilt from the
							// existing values without re-reading the file.
							editorStyle = EditorStyle.SeekBar_MB;
							saveEditorStyle();
							handler.post(refreshRunnable);
							break;

						case 4:
							editorStyle = EditorStyle.EditText_MB;
							saveEditorStyle();
							handler.post(refreshRunnable);
							break;

						case 5:
							editorStyle = EditorStyle.EditText_Pages;
							saveEditorStyle();
							handler.post(refreshRunnable);
							break;

						case 6:
							reload();
							break;

						default:
							break;
						}
					}
				});
				overflowMenu.show(v);
			}
		}
	};

	private OnClickListener presetsClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			showPresetDialog();
		}
	};

	private OnClickListener applyClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Requires values to hold six items. It sends each item's page count, not MB, so the
			// written string keeps the kernel's units, e.g. "2048,3072,4096,6144,7168,8192".
			final String valuesStr = String.format("%s,%s,%s,%s,%s,%s",
					values.get(0).pagesText(), values.get(1).pagesText(),
					values.get(2).pagesText(), values.get(3).pagesText(),
					values.get(4).pagesText(), values.get(5).pagesText());
			applyValues(valuesStr);
		}
	};

	private Runnable refreshRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				// Any failure while building rows is printed, and the container is left with
				// whatever rows were already added.
				switch (editorStyle) {
				case SeekBar_MB:
					populateSeekBars();
					break;

				default:
					populateEditTexts();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Parses a six-field minfree string into items paired by position with the first six Category
	 * constants. Each field has every non-digit removed, so " 4096\n" becomes 4096. A field with
	 * no digits makes parseInt throw NumberFormatException out of this method. Null input, or any
	 * field count other than six, gives the six defaults instead, so a normal return always holds
	 * six items.
	 */
	public static List<MinfreeItem> parseValues(String minfreeStr) {
		List<MinfreeItem> values = new ArrayList<>();
		if (minfreeStr != null) {
			final String[] parts = minfreeStr.split(Pattern.quote(","));
			int length = parts.length;
			if (length == 6) {
				ProcessInfo.OomPriority.Category[] levels = ProcessInfo.OomPriority.Category.values();
				for (int i = 0; i < length; i++) {
					final int pages = Integer.parseInt(parts[i].replaceAll(
							"[^0-9]*", ""));
					final ProcessInfo.OomPriority.Category level = levels[i];
					values.add(new MinfreeItem(level, pages));
				}
			}
		}
		if (values.isEmpty()) {
			Log.i("Minfree", "Failed loading minfree values. Loading defaults..");
			values.addAll(Arrays.asList(DEFAULT_VALUES));
		}
		return values;
	}

	/**
	 * Fallback thresholds in pages, ordered like the Category constants. At 4 KB per page they are
	 * 8, 12, 16, 24, 28 and 32 MB.
	 */
	private static final MinfreeItem DEFAULT_VALUES[] = new MinfreeItem[] {
			new MinfreeItem(ProcessInfo.OomPriority.Category.FOREGROUND_APPLICATION, 2048),
			new MinfreeItem(ProcessInfo.OomPriority.Category.VISIBLE_APPLICATION, 3072),
			new MinfreeItem(ProcessInfo.OomPriority.Category.SECONDARY_SERVER, 4096),
			new MinfreeItem(ProcessInfo.OomPriority.Category.HIDDEN_APPLICATION, 6144),
			new MinfreeItem(ProcessInfo.OomPriority.Category.CONTENT_PROVIDER, 7168),
			new MinfreeItem(ProcessInfo.OomPriority.Category.EMPTY_APPLICATION, 8192) };

	private static final File MINFREE_FILE = new File(
			"/sys/module/lowmemorykiller/parameters/minfree");

	public static final class MinfreeItem {

		public ProcessInfo.OomPriority.Category level;
		public int value;

		public MinfreeItem(ProcessInfo.OomPriority.Category level, int pages) {
			this.level = level;
			value = pages;
		}

		// value is a count of 4 KB pages
		public int megabytes() {
			// Integer division truncates: 10365 pages is 41460 KB, or 40.49 MB, which is shown as
			// 40. Converting 40 back gives 10240 pages, so the MB editors lose precision only when
			// a value is edited.
			return value * 4 / 1024;
		}

		public String pagesText() {
			return Integer.toString(value);
		}

		public String mbText() {
			return Integer.toString(megabytes());
		}
	};

	private enum EditorStyle {
		SeekBar_MB, EditText_Pages, EditText_MB
	}

	/**
	 * Builds an echo redirection into the lowmemorykiller parameter and runs it through the su
	 * shell. valuesStr is placed inside single quotes exactly as given, so callers pass the plain
	 * comma list.
	 */
	public static final Shell.CommandResult writeMinfree(String valuesStr) {
		final String writeString = "echo '" + valuesStr
				+ "' > /sys/module/lowmemorykiller/parameters/minfree";
		return Shell.SuShell.run(writeString);
	}

	/**
	 * Writes on a new thread so the root shell call does not block the UI thread, and results go
	 * back through handler. The string is stored as saved_minfree_value before the result is
	 * checked, so it is kept even when the write failed. A null result posts nothing, and
	 * exceptions are dropped without any message.
	 */
	private void applyValues(final String valuesStr) {
		new Thread() {

			@Override
			public void run() {
				// Gives this worker thread its own message queue before any library call runs on
				// it.
				Looper.prepare();
				try {
					final Shell.CommandResult result = writeMinfree(valuesStr);
					preferences.putString("saved_minfree_value",
							valuesStr);
					if (result != null) {
						Log.i("Minfree", "---- Setting Minfree Values ----");
						Log.i("Minfree", "stdout: " + result.stdout);
						Log.i("Minfree", "stderr: " + result.stderr);
						Log.i("Minfree", "exit_value: " + result.exitCode);
						Log.i("Minfree", "--------------------------------");
						handler.post(new Runnable() {

							@Override
							public void run() {
								// Reloading re-reads the file, so the editor shows what the kernel
								// actually holds rather than what was sent.
								reload();
								if (result.isSuccess()) {
									AppMsg alert = AppMsg.makeText(getActivity(),
											R.string.tst_set_minfree, AppMsg.STYLE_INFO);
									alert.setParent(minfreeContainer);
									alert.show();
								} else {
									AppMsg alert = AppMsg.makeText(getActivity(),
											R.string.tst_set_minfree_failed,
											AppMsg.STYLE_ALERT);
									alert.setParent(minfreeContainer);
									alert.show();
								}
							}
						});
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * Matches the stored name against each constant's name. A missing or unrecognised name falls
	 * back to SeekBar_MB, so renaming a constant resets users to the slider view.
	 */
	private EditorStyle loadEditorStyle() {
		String style = preferences.getString("minfree_editor_style",
				null);
		if (style != null) {
			for (EditorStyle es : EditorStyle.values()) {
				if (es.toString().equals(style))
					return es;
			}
		}
		return EditorStyle.SeekBar_MB;
	}

	private void saveEditorStyle() {
		preferences.putString("minfree_editor_style",
				editorStyle.toString());
	}

	/**
	 * The layout is set to GONE only in onAnimationEnd, so the disappear animation plays on a
	 * visible view. If the layout is already GONE, no animation runs, but the flag, the preference
	 * and the icon are still updated.
	 */
	private void collapse() {
		collapsed = true;
		preferences.putBoolean("minfree_collapse_view", true);
		((ImageView) findViewById(R.id.overflow_minfree_icon))
				.setImageResource(R.drawable.ic_action_expand);
		if (minfreeLayout.getVisibility() != View.GONE) {
			Animation anim = AnimationUtils.loadAnimation(context,
					R.anim.disappear);
			anim.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					minfreeLayout.setVisibility(View.GONE);
				}
			});
			minfreeLayout.startAnimation(anim);
		}
	}

	/**
	 * Visibility must become VISIBLE before the appear animation starts, or the animation would
	 * run on a hidden view. The icon is swapped back to the overflow icon only when the layout was
	 * not already visible.
	 */
	private void expand() {
		collapsed = false;
		preferences.putBoolean("minfree_collapse_view", false);
		if (minfreeLayout.getVisibility() != View.VISIBLE) {
			((ImageView) findViewById(R.id.overflow_minfree_icon))
					.setImageResource(R.drawable.abs__ic_menu_moreoverflow_holo_dark);
			minfreeLayout.setVisibility(View.VISIBLE);
			minfreeLayout.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.appear));
		}
	}

	/**
	 * Builds a title and a text field for each item, with a divider between rows but none after
	 * the last. Tapping a row's icon opens that category's dialog.
	 */
	private void populateEditTexts() {
		minfreeContainer.removeAllViews();
		final int size = values.size();
		final int displayDividerAtPos = size - 1;
		for (int i = 0; i < size; i++) {
			final MinfreeItem item = values.get(i);
			final View view = inflater.inflate(
					R.layout.minfree_edittext, minfreeContainer,
					false);
			final TextView title = (TextView) view
					.findViewById(R.id.minfree_title);
			final EditText editText = (EditText) view
					.findViewById(R.id.minfree_value);
			((RelativeLayout) view.findViewById(R.id.icon_placeholder))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							showCategoryDialog(item.level);
						}
					});
			title.setText(item.level.getTitle(context));
			// EditText_Pages shows the raw page count; EditText_MB shows the truncated MB figure.
			if (editorStyle == EditorStyle.EditText_Pages) {
				editText.setText(item.pagesText());
			} else {
				editText.setText(item.mbText());
			}
			title.setTypeface(lightTypeface);
			editText.setTypeface(regularTypeface);
			editText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Each keystroke that leaves a valid integer updates the item at once. Text
					// that is empty or not a number throws, the error is printed, and the item
					// keeps its previous value. In MB mode, 41 becomes 41 * 1024 / 4 = 10496
					// pages.
					try {
						int value = Integer.parseInt(s.toString());
						if (editorStyle == EditorStyle.EditText_Pages) {
							item.value = value;
						} else {
							item.value = value * 1024 / 4;
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			minfreeContainer.addView(view);
			if (i < displayDividerAtPos)
				addDivider();
		}
	}

	/**
	 * All sliders share one maximum, derived from the largest value in MB, so every row uses the
	 * same scale.
	 */
	private void populateSeekBars() {
		int maxProgress = 0;
		for (MinfreeItem item : values) {
			maxProgress = item.megabytes() > maxProgress ? item.megabytes()
					: maxProgress;
		}
		// round the seekbar maximum up to a multiple of 50 MB
		int i = 0;
		// For example, a largest value of 13820 pages is 53 MB, so the loop stops at 100. A
		// largest value of exactly 50 MB keeps 50, and 0 MB leaves max at 0.
		while (i < maxProgress) {
			i += 50;
		}
		final int max = i;
		minfreeContainer.removeAllViews();
		// Unlike the text editor, the slider list starts with a divider before the first row.
		addDivider();
		final int size = values.size();
		final int displayDividerAtPos = size - 1;
		for (i = 0; i < size; i++) {
			final MinfreeItem item = values.get(i);
			final View view = inflater.inflate(
					R.layout.minfree_seekbar, minfreeContainer, false);
			final TextView title = (TextView) view
					.findViewById(R.id.seekbar_title);
			final TextView value = (TextView) view
					.findViewById(R.id.seekbar_value);
			final SeekBar seekbar = (SeekBar) view.findViewById(R.id.seekbar);
			((RelativeLayout) view.findViewById(R.id.icon_placeholder))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							showCategoryDialog(item.level);
						}
					});
			title.setTypeface(lightTypeface);
			value.setTypeface(lightTypeface);
			title.setText(item.level.getTitle(context));
			value.setText(item.mbText() + " MB");
			// The maximum is set before the progress, because a SeekBar's default maximum of 100
			// would otherwise clamp larger values.
			seekbar.setMax(max);
			seekbar.setProgress(item.megabytes());
			// The listener is attached after setProgress, so the initial placement does not
			// overwrite the exact page count with a rounded MB value; only later moves change the
			// item.
			seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Progress is in MB, so 40 MB becomes 10240 pages.
					item.value = 1024 * progress / 4;
					value.setText(String.format("%d MB", progress));
				}
			});
			minfreeContainer.addView(view);
			if (i < displayDividerAtPos)
				addDivider();
		}
	}

	private void addDivider() {
		LinearLayout divider = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		params.setMargins(dpToPx(8), 0, dpToPx(10), 0);
		divider.setLayoutParams(params);
		divider.setBackgroundColor(0xff4d4d4d);
		minfreeContainer.addView(divider);
	}

	/**
	 * Builds parallel name, value and summary lists: the system default, six fixed presets, an
	 * optional saved custom preset, and a final "save as custom" entry holding the current string.
	 * List positions are the dialog's item indices, so the lists must grow in the same order.
	 */
	private void showPresetDialog() {
		final List<Dialog2.DialogItem> items = new ArrayList<>();
		List<String> presetNames = new ArrayList<>();
		List<String> presetValues = new ArrayList<>();
		List<String> formattedValues = new ArrayList<>();
		// Read from the file, or via root, or from the built-in fallback, rather than from values,
		// so the dialog reflects what the kernel holds even before reload has run.
		String currentValues = readMinfree();
		String customValues = preferences.getString(
				"custom_minfree_preset", null);
		// reload stores the first string it sees as the system default; until that happens, the
		// current string is used here.
		String defaultValues = preferences.getString(
				"minfree_system_default", currentValues);
		// Presets change only the last three thresholds and copy the first three from the current
		// string. If the current string has fewer than three fields, the index error is caught and
		// 2048,3072,4096 are kept.
		String firstThree = "2048,3072,4096,";
		try {
			final String[] parts = currentValues.split(Pattern.quote(","));
			firstThree = parts[0] + "," + parts[1] + "," + parts[2] + ",";
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		presetNames.addAll(Arrays.asList(
				getString(R.string.minfree_preset_default),
				getString(R.string.minfree_preset_moderate),
				getString(R.string.minfree_preset_optimum),
				getString(R.string.minfree_preset_strict),
				getString(R.string.minfree_preset_aggressive),
				getString(R.string.minfree_preset_extreme),
				getString(R.string.minfree_preset_ultimate)
		));
		presetValues.add(defaultValues);
		// For example, the moderate preset with current first fields 2048,3072,4096 becomes
		// 2048,3072,4096,10365,12093,13820, which is shown as 8,12,16,40,47,53 MB.
		presetValues.addAll(Arrays.asList(
				firstThree + "10365,12093,13820",
				firstThree + "13820,17275,20730",
				firstThree + "20730,24185,27640",
				firstThree + "28342,31041,33740",
				firstThree + "51825,55280,58735",
				firstThree + "69100,77738,86375"
		));
		if (customValues != null) {
			presetNames.add(getString(R.string.minfree_preset_custom));
			presetValues.add(customValues);
		}
		presetNames.add(getString(R.string.minfree_preset_save_as_custom));
		presetValues.add(currentValues);

		// Summaries show each preset in MB. A string whose field count is not six is summarised
		// with the default thresholds' MB figures, because parseValues substitutes the defaults
		// for it.
		for (String presetValue : presetValues) {
			List<MinfreeItem> parsedValues = parseValues(presetValue);
			String formattedValue = null;
			if (parsedValues.size() == 6) {
				formattedValue = String.format(
								"%s,%s,%s,%s,%s,%s",
								parsedValues.get(0).mbText(), parsedValues
										.get(1).mbText(), parsedValues.get(2)
										.mbText(), parsedValues.get(3).mbText(),
								parsedValues.get(4).mbText(), parsedValues
										.get(5).mbText());
			}
			if (formattedValue != null) {
				formattedValues.add(formattedValue);
			} else {
				formattedValues.add(presetValue);
			}
		}

		// Pre-checks the first entry whose string equals the current one. The "save as custom"
		// entry always equals it, so that entry is skipped by its name. With no match, nothing is
		// checked and selectedPreset stays -1.
		boolean isSelected = false;
		selectedPreset = -1;
		for (int i = 0; i < presetNames.size(); i++) {
			if (!isSelected && presetValues.get(i).equals(currentValues)
					&& !presetNames.get(i).equals(context.getString(R.string.minfree_preset_save_as_custom))) {
				isSelected = true;
				selectedPreset = i;
			}
			Dialog2.DialogItem dItem = new Dialog2.DialogItem();
			dItem.title = presetNames.get(i);
			dItem.summary = formattedValues.get(i);
			dItem.checked = selectedPreset == i;
			items.add(dItem);
		}

		new Dialog2.DialogBuilder(context)
				.setTitle(R.string.pick_a_preset)
				.setSingleChoiceItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the selection is recorded here; nothing is written until the
						// positive button is pressed.
						selectedPreset = which;
					}
				})
				.setNegativeButton(R.string.db_cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				.setPositiveButton(R.string.db_apply,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// With no selection, nothing happens here. Choosing "save as
								// custom" stores the current string as custom_minfree_preset
								// without writing to the kernel; any other entry is applied, and
								// then the dialog is closed.
								if (selectedPreset != -1) {
									final String valuesStr = presetValues
											.get(selectedPreset);
									if (presetNames
											.get(selectedPreset)
											.equals(getString(R.string.minfree_preset_save_as_custom))) {
										preferences
												.putString(
														"custom_minfree_preset",
														valuesStr);
										dialog.dismiss();
									} else {
										applyValues(valuesStr);
										dialog.dismiss();
									}
								}
							}
						}).show();
	}

	/**
	 * Index into the preset lists for the dialog that is currently open, shared between
	 * showPresetDialog and its button listeners; -1 means no choice has been made.
	 */
	private int selectedPreset;

	/**
	 * Assembles an HTML list with one entry per category, each showing the title in bold followed
	 * by its description. The list sits under a short introduction in a light-coloured font.
	 */
	private void showHelpDialog() {
		String listItemText;
		listItemText = "<li><b>" + getString(R.string.oom_foreground) + ":</b> "
				+ getString(R.string.details_foreground_app) + "</li><br>";
		listItemText += "<li><b>" + getString(R.string.oom_visible) + ":</b> "
				+ getString(R.string.details_visible_app) + "</li><br>";
		listItemText += "<li><b>" + getString(R.string.oom_secondary) + ":</b> "
				+ getString(R.string.details_secondary_server) + "</li><br>";
		listItemText += "<li><b>" + getString(R.string.oom_hidden) + ":</b> "
				+ getString(R.string.details_hidden_app) + "</li><br>";
		listItemText += "<li><b>" + getString(R.string.oom_content_provider) + ":</b> "
				+ getString(R.string.details_content_provider) + "</li><br>";
		listItemText += "<li><b>" + getString(R.string.oom_empty_app) + ":</b> "
				+ getString(R.string.details_empty_app) + "</li><br>";
		new Dialog2.DialogBuilder(context)
				.setTitle(R.string.qa_help)
				.setIcon(R.drawable.ic_action_info)
				.setMessage("<html><body><font color=\"" + "#" + "F0F0F0\">"
						+ "Minfree Manager allows you to control Android's built in memory management tool."
						+ "<br><br>Below are the meanings of each value you can control:" + "<br><ul>"
						+ listItemText + "</ul></font></body></html>")
				.setPositiveButton(R.string.db_close,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * Grid adapter over a fixed list of tasks, used by the category dialog. Rows reuse recycled
	 * views through a ViewHolder stored as the view's tag.
	 */
	private class TaskGridAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<Task> tasks;

		public TaskGridAdapter(Context context, List<Task> tasks) {
			inflater = LayoutInflater.from(context);
			this.tasks = tasks;
		}

		public Task getTask(int position) {
			return tasks.get(position);
		}

		@Override
		public int getCount() {
			return tasks.size();
		}

		@Override
		public Object getItem(int position) {
			return getTask(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids come from each task's hashCode, so they are only as stable and distinct as that
			// hash.
			return tasks.get(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.gv_item_simple_app, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.app_name);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.bind(getTask(position));
			return convertView;
		}

		class ViewHolder {

			TextView nameView;
			ImageView iconView;

			public void bind(Task task) {
				// The label and icon are resolved each time a row is bound, through the package
				// manager and the context.
				nameView.setText(task.getLabel(getContext().getPackageManager()));
				iconView.setImageDrawable(task.getIcon(getContext()));
			}
		}
	}

	/**
	 * Shows the category's description and, when TaskLoader holds any tasks, a grid of the tasks
	 * whose OOM category equals this one. The grid gets copies of the matching tasks, not the
	 * loader's own objects.
	 */
	private void showCategoryDialog(final ProcessInfo.OomPriority.Category level) {
		LinearLayout container = new LinearLayout(getContext());
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.VERTICAL);
		TextView infoText = new TextView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int p5 = dpToPx(5);
		int p10 = dpToPx(10);
		params.setMargins(p10, p5, p10, p5);
		infoText.setLayoutParams(params);
		infoText.setText(level.getDescription(getContext()));
		container.addView(infoText);
		TaskLoader list = TaskLoader.getInstance(context);
		if (!list.isTaskListEmpty()) {
			TextView categoryHeader = new TextView(getContext());
			categoryHeader.setLayoutParams(params);
			categoryHeader.setText("Apps In This Category:");
			categoryHeader.setTextColor(getColor(R.color.holo));
			categoryHeader.setTypeface(regularTypeface);
			container.addView(categoryHeader);
			LinearLayout divider = new LinearLayout(getContext());
			LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			dividerParams.setMargins(dpToPx(8), 0, dpToPx(10), 0);
			divider.setLayoutParams(dividerParams);
			divider.setBackgroundColor(getColor(R.color.holo));
			container.addView(divider);
			GridView listView = new GridView(getContext());
			listView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			int columnWidth = dpToPx(80);
			int pixels = dpToPx(1);
			listView.setColumnWidth(columnWidth);
			listView.setHorizontalSpacing(pixels);
			listView.setVerticalSpacing(pixels);
			listView.setFastScrollEnabled(true);
			listView.setNumColumns(GridView.AUTO_FIT);
			listView.setSelector(android.R.color.transparent);
			List<Task> filteredList = new ArrayList<>();
			for (Task info : list.getTasks()) {
				if (info.getOomInfo().category == level)
					filteredList.add(new Task(info));
			}
			listView.setAdapter(new TaskGridAdapter(getContext(), filteredList));
			listView.setBackgroundColor(getResources().getColor(
					R.color.sb_button_color));
			container.addView(listView);
		}
		new Dialog2.DialogBuilder(getContext())
				.setIcon(R.drawable.ic_action_info)
				.setTitle(level.getTitle(getContext()))
				.setView(container)
				.setPositiveButton(R.string.db_close,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * Tries a plain read first and falls back to a root read only when the plain read gives null
	 * or an empty string. If the root read is also null, a built-in six-value string is used. The
	 * result is trimmed, which removes a trailing newline from the file, and this method never
	 * returns null.
	 */
	public static final String readMinfree() {
		String minfreeStr = ProcessInfo
				.readFile(MINFREE_FILE.getAbsolutePath());
		if (minfreeStr == null || minfreeStr.equals("")) {
			Log.i("Minfree", "Reading minfree as root...");
			minfreeStr = RootShell2.readFile(MINFREE_FILE);
			if (minfreeStr == null)
				minfreeStr = "2048,3072,4096,10365,12093,13820";
		}
		return minfreeStr.trim();
	}

	/**
	 * Reads and parses off the UI thread, swaps in the new list, then posts refreshRunnable to
	 * rebuild the rows. It returns this so callers can chain it after construction. The string
	 * read is stored as minfree_system_default only while that key is unset, so later applies
	 * never overwrite it.
	 */
	public ProcessListPanel reload() {
		new Thread() {

			@Override
			public void run() {
				try {
					final String minfreeStr = readMinfree();
					if (minfreeStr != null) {
						values = parseValues(minfreeStr);
						handler.post(refreshRunnable);
						if (preferences.getString(
								"minfree_system_default", null) == null) {
							preferences.putString(
									"minfree_system_default",
									minfreeStr);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return this;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Stores the new boot flag, asks BootReceiver whether anything still needs to run at boot
		// given all the preferences, and enables or disables the receiver to match. The toast
		// reports that combined result, which may differ from isChecked.
		if (buttonView == checkBox || buttonView == bootSwitch) {
			preferences.putBoolean("apply_minfree_atboot", isChecked);
			boolean state = BootReceiver.shouldRunAtBoot(preferences
					.getPreferences());
			BootReceiver.setBootReceiverEnabled(context, state);
			Toast.makeText(context, "state: " + state, Toast.LENGTH_SHORT).show();
		}
	}
}
