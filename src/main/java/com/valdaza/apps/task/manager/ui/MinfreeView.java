/*
 * Builds and drives the panel for viewing and editing the six low-memory-killer minfree
 * thresholds. Values are read from the kernel parameter file, with a root read and then a built-in
 * string as fallbacks. They are parsed into MemoryLimit entries and shown in a slider or
 * text-field editor inside minfreeContainer, chosen by editorStyle. Presets, help, category
 * details and collapsing run through dialogs whose small listener classes call back into this view
 * and share fields such as selectedPreset, editorStyle and collapsed. Writes go through a root
 * shell on a separately started thread, and the editor style, collapse state, custom preset and
 * boot setting are kept in TaskPrefs.
 */
package com.valdaza.apps.task.manager.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.valdaza.apps.Anim;
import com.valdaza.apps.ColorResources;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.CommandResult;
import com.valdaza.apps.root.shell.RootShell;
import com.valdaza.apps.task.manager.receivers.BootReceiver;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.OomPriority;
import com.valdaza.apps.task.manager.util.ProcessInfo;
import com.valdaza.apps.task.manager.util.TaskManager;
import com.valdaza.apps.task.manager.util.TaskPrefs;
import com.valdaza.apps.util.fonts.FontLoader;
import com.valdaza.apps.views.ViewContextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Also listens for the apply-at-boot toggle; its other click handling is delegated to the listener
 * objects created below.
 */
public class MinfreeView extends ViewContextHelper implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Index into the preset lists built by showPresetDialog, or -1 when nothing is chosen.
	 * PresetSelectListener writes it and PresetApplyListener reads it.
	 */
	int selectedPreset;

	private static final File MINFREE_FILE = new File(
			"/sys/module/lowmemorykiller/parameters/minfree");

	/**
	 * Fallback used by parseEntries, one limit per priority in the same order parseEntries maps
	 * positions to priorities.
	 */
	private static final MemoryLimit[] DEFAULT_ENTRIES = {
			new MemoryLimit(OomPriority.FOREGROUND_APPLICATION, 2048),
			new MemoryLimit(OomPriority.VISIBLE_APPLICATION, 3072),
			new MemoryLimit(OomPriority.SECONDARY_SERVER, 4096),
			new MemoryLimit(OomPriority.HIDDEN_APPLICATION, 6144),
			new MemoryLimit(OomPriority.CONTENT_PROVIDER, 7168),
			new MemoryLimit(OomPriority.EMPTY_APPLICATION, 8192), };

	TaskPrefs prefs;

	private LayoutInflater inflater;
	LinearLayout minfreeLayout;
	private RelativeLayout overflowLayout;
	LinearLayout minfreeContainer;

	private Typeface regularTypeface;
	private Typeface boldTypeface;

	private Button presetsButton;
	private Button applyButton;
	private CheckBox bootCheckBox;
	private Switch bootSwitch;
	/**
	 * Starts empty; the editors bind their rows and listeners to the MemoryLimit objects held
	 * here, so edits change these objects in place.
	 */
	List<MemoryLimit> entries;

	MemoryUnit editorStyle;

	/**
	 * Mirrors the persisted "minfree_collapse_view" flag and decides whether the overflow tap
	 * expands the panel or opens the menu.
	 */
	boolean collapsed;

	private android.view.View.OnClickListener collapseClickListener = new CollapseMenuClickListener(
			this);
	private android.view.View.OnClickListener presetsClickListener = new SetupClickListener(
			this);
	private android.view.View.OnClickListener applyClickListener = new SaveValuesClickListener(
			this);
	Runnable refreshRunnable = new EditorRefreshRunnable(this);

	public MinfreeView(Context context, View view) {
		super(context, (ViewGroup) view);

		prefs = new TaskPrefs(context);

		boldTypeface = FontLoader.getBoldFont(context.getAssets());
		regularTypeface = FontLoader.getRegularFont(context.getAssets());
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		minfreeLayout = (LinearLayout) view
				.findViewById(ViewIds.minfree_layout);
		overflowLayout = (RelativeLayout) view
				.findViewById(ViewIds.overflow_minfree);
		minfreeContainer = (LinearLayout) view.findViewById(ViewIds.ll_minfree);
		presetsButton = (Button) view.findViewById(ViewIds.btn_presets);
		applyButton = (Button) view.findViewById(ViewIds.btn_apply);
		// From API 14 the layout's Switch is used, otherwise its CheckBox; only one of the two
		// fields is ever set, and onCheckedChanged compares the sender against both.
		if (Build.VERSION.SDK_INT >= 14) {
			bootSwitch = (Switch) view
					.findViewById(ViewIds.switch_minfree_at_boot);
			bootSwitch.setChecked(prefs.getBoolean("apply_minfree_atboot",
					false));
			bootSwitch.setOnCheckedChangeListener(this);
		} else {
			bootCheckBox = (CheckBox) view
					.findViewById(ViewIds.cb_minfree_at_boot);
			bootCheckBox.setChecked(prefs.getBoolean("apply_minfree_atboot",
					false));
			bootCheckBox.setOnCheckedChangeListener(this);
		}

		entries = new ArrayList<MemoryLimit>();

		editorStyle = loadEditorStyle();
		collapsed = prefs.getBoolean("minfree_collapse_view", false);

		// Applies a stored collapsed state at once, without animation, so the panel opens already
		// hidden.
		if (collapsed) {
			minfreeLayout.setVisibility(View.GONE);
			((ImageView) findViewById(ViewIds.overflow_minfree_icon))
					.setImageResource(DrawableResources.ic_action_expand);
		}

		overflowLayout.setOnClickListener(collapseClickListener);
		presetsButton.setOnClickListener(presetsClickListener);
		applyButton.setOnClickListener(applyClickListener);
	}

	/**
	 * Turns a comma-separated minfree string into six MemoryLimit entries, matching each position
	 * to the priority at that index in OomPriority.values(). Null input, or any count other than
	 * six, yields a copy of DEFAULT_ENTRIES. For example "1,2,3" gives the defaults, while
	 * "2048,3072,4096,6144,7168,8192" gives six parsed entries. A non-numeric field makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public static List<MemoryLimit> parseEntries(String values) {
		List<MemoryLimit> entries = new ArrayList<MemoryLimit>();

		if (values != null) {
			final String[] split = values.split(Pattern.quote(","));
			final int numEntries = split.length;

			if (numEntries == 6) {
				int value;
				OomPriority source;
				final OomPriority[] sources = OomPriority.values();

				for (int i = 0; i < numEntries; i++) {
					value = Integer.parseInt(split[i]);
					source = sources[i];

					entries.add(new MemoryLimit(source, value));
				}
			}
		}

		if (entries.isEmpty()) {
			Log.i("Minfree", "Failed loading minfree values. Loading defaults..");
			entries.addAll(Arrays.asList(DEFAULT_ENTRIES));
		}

		return entries;
	}

	/**
	 * Shows a dialog explaining one OOM priority class. When the task manager holds tasks, it also
	 * lists in a grid every task whose current priority matches, each wrapped in a new Task built
	 * from it.
	 */
	void showCategoryDetails(OomPriority source) {
		final LinearLayout ll = new LinearLayout(getContext());
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(lp);
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView text = new TextView(getContext());
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins(dpToPxInt(10), dpToPxInt(5), dpToPxInt(10), dpToPxInt(5));
		text.setLayoutParams(lp);
		text.setText(source.getDetails(getContext()));
		ll.addView(text);

		final TaskManager taskManager = TaskManager.getInstance(context);
		if (!taskManager.isTasksEmpty()) {
			text = new TextView(getContext());
			text.setLayoutParams(lp);
			text.setText("Apps In This Category:");
			text.setTextColor(getColor(ColorResources.holo));
			text.setTypeface(boldTypeface);
			ll.addView(text);

			final LinearLayout dv = new LinearLayout(getContext());
			// A one-pixel-high view with a background color serves as the divider under the
			// header.
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
			lp.setMargins(dpToPxInt(8), 0, dpToPxInt(10), 0);
			dv.setLayoutParams(lp);
			dv.setBackgroundColor(getColor(ColorResources.holo));
			ll.addView(dv);

			final GridView grid = new GridView(getContext());
			grid.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			int width = dpToPxInt(80);
			int margin = dpToPxInt(1);
			grid.setColumnWidth(width);
			grid.setHorizontalSpacing(margin);
			grid.setVerticalSpacing(margin);
			grid.setFastScrollEnabled(true);
			grid.setNumColumns(GridView.AUTO_FIT);
			grid.setSelector(android.R.color.transparent);

			TaskListAdapter adapter;
			final List<Task> tasks = taskManager.getTasks();
			List<Task> list = new ArrayList<Task>();
			for (Task t : tasks) {
				if (t.getOomInfo().priority == source)
					list.add(new Task(t));
			}
			adapter = new TaskListAdapter(this, getContext(), list);
			grid.setAdapter(adapter);
			grid.setBackgroundColor(getResources().getColor(
					ColorResources.sb_button_color));

			ll.addView(grid);
		}

		new DialogBuilder(getContext())
				.setIconFromResource(DrawableResources.ic_action_info)
				.setTitle(source.getLabel(getContext())).setCustomView(ll)
				.setNegativeButton(ResourceIds.db_close,
						new DetailsCloseListener(this)).show();
	}

	/**
	 * Writes the string through the root shell by echoing it into the kernel parameter file, and
	 * returns the command's result to the caller.
	 */
	public static final CommandResult writeMinfree(String values) {
		return RootShell.runCommand("echo '" + values
				+ "' > /sys/module/lowmemorykiller/parameters/minfree");
	}

	/**
	 * Tries a plain file read first; if that gives null or an empty string it reads through
	 * RootCommands, and if that is null too it returns a built-in six-value string. Only the first
	 * path trims the text.
	 */
	public static final String readMinfree() {
		String minfree = ProcessInfo
				.readFileContent("/sys/module/lowmemorykiller/parameters/minfree");
		if (minfree == null || minfree.equals("")) {
			minfree = RootCommands.readFile(MINFREE_FILE);
			if (minfree == null) {
				minfree = "2048,3072,4096,10365,12093,13820";
			}
		} else {
			minfree = minfree.trim();
		}

		return minfree;
	}

	/**
	 * Hands the string to a MinfreeThread and starts it, so the caller returns at once.
	 */
	void applyMinfree(String minfree) {
		new MinfreeThread(this, minfree).start();
	}

	/**
	 * Matches the stored name against each MemoryUnit's toString; a missing or unknown name falls
	 * back to SeekBar_MB.
	 */
	private MemoryUnit loadEditorStyle() {
		String curStyle = prefs.getString("minfree_editor_style", null);
		if (curStyle != null) {
			for (MemoryUnit style : MemoryUnit.values()) {
				if (style.toString().equals(curStyle))
					return style;
			}
		}
		return MemoryUnit.SeekBar_MB;
	}

	final void saveEditorStyle() {
		prefs.setString("minfree_editor_style", editorStyle.toString());
	}

	/**
	 * Persists the collapsed state and swaps the icon right away; the animation starts only if the
	 * layout is not already gone, with HideAnimationListener attached to it.
	 */
	final void collapse() {
		collapsed = true;
		prefs.setBoolean("minfree_collapse_view", true);
		((ImageView) findViewById(ViewIds.overflow_minfree_icon))
				.setImageResource(DrawableResources.ic_action_expand);
		if (minfreeLayout.getVisibility() != View.GONE) {
			Animation a = AnimationUtils.loadAnimation(context,
					Anim.disappear);
			a.setAnimationListener(new HideAnimationListener(this));
			minfreeLayout.startAnimation(a);
		}
	}

	/**
	 * The layout is made visible before the appear animation starts, so the animation has
	 * something to show; nothing happens if it is already visible.
	 */
	final void expand() {
		collapsed = false;
		prefs.setBoolean("minfree_collapse_view", false);
		if (minfreeLayout.getVisibility() != View.VISIBLE) {
			((ImageView) findViewById(ViewIds.overflow_minfree_icon))
					.setImageResource(DrawableResources.abs__ic_menu_moreoverflow_holo_dark);
			minfreeLayout.setVisibility(View.VISIBLE);
			minfreeLayout.startAnimation(AnimationUtils.loadAnimation(context,
					Anim.appear));
		}
	}

	/**
	 * Rebuilds the text-field editor: one inflated row per entry, each with a PageCountWatcher and
	 * an ActionButtonListener bound to that entry. Dividers go only between rows, so six entries
	 * get five dividers.
	 */
	final void rebuildPagesEditor() {
		minfreeContainer.removeAllViews();
		final int entriesCount = entries.size();
		final int dividerPos = entriesCount - 1;

		for (int row = 0; row < entriesCount; row++) {
			final MemoryLimit entry = entries.get(row);
			final View v = inflater.inflate(
					LayoutIds.minfree_edittext, minfreeContainer, false);
			final TextView etLabel = (TextView) v
					.findViewById(ViewIds.minfree_title);
			final EditText editText = (EditText) v
					.findViewById(ViewIds.minfree_value);
			final RelativeLayout iconLeft = (RelativeLayout) v
					.findViewById(ViewIds.icon_placeholder);

			iconLeft.setOnClickListener(new ActionButtonListener(this, entry));
			etLabel.setText(entry.priority.getLabel(context));
			if (editorStyle == MemoryUnit.EditText_Pages)
				editText.setText(entry.getValueString());
			else
				editText.setText(entry.getPagesString());
			etLabel.setTypeface(regularTypeface);
			editText.setTypeface(boldTypeface);
			editText.addTextChangedListener(new PageCountWatcher(this, entry));
			minfreeContainer.addView(v);
			if (row < dividerPos)
				addDivider();
		}
	}

	/**
	 * Rebuilds the slider editor. All sliders share one maximum: the largest entry's getPages()
	 * rounded up to a multiple of 50. For example, a largest value of 201 gives 250, 200 stays
	 * 200, and all zeros give 0.
	 */
	final void rebuildSliders() {
		int largestNum = 0;
		for (final MemoryLimit entry : entries) {
			if (entry.getPages() > largestNum) {
				largestNum = entry.getPages();
			}
		}

		int maxProgress = 0;
		while (maxProgress < largestNum) {
			maxProgress += 50;
		}

		minfreeContainer.removeAllViews();
		// Unlike the text editor, this one starts with a leading divider, so six entries get six
		// dividers.
		addDivider();

		final int entriesCount = entries.size();
		final int dividerPos = entriesCount - 1;

		for (int row = 0; row < entriesCount; row++) {
			final MemoryLimit entry = entries.get(row);
			final View v = inflater.inflate(
					LayoutIds.minfree_seekbar, minfreeContainer, false);
			final TextView labelView = (TextView) v
					.findViewById(ViewIds.seekbar_title);
			final TextView valueView = (TextView) v
					.findViewById(ViewIds.seekbar_value);
			final SeekBar seekbar = (SeekBar) v.findViewById(ViewIds.seekbar);
			final RelativeLayout iconLeft = (RelativeLayout) v
					.findViewById(ViewIds.icon_placeholder);

			iconLeft.setOnClickListener(new SliderActionListener(this, entry));

			labelView.setTypeface(regularTypeface);
			valueView.setTypeface(regularTypeface);

			labelView.setText(entry.priority.getLabel(context));
			valueView.setText(entry.getPagesString() + " MB");
			seekbar.setMax(maxProgress);
			seekbar.setProgress(entry.getPages());
			// The listener writes slider moves straight into this entry and updates valueView.
			seekbar.setOnSeekBarChangeListener(new SliderChangeListener(this, entry,
					valueView));

			minfreeContainer.addView(v);

			if (row < dividerPos)
				addDivider();
		}
	}

	/**
	 * Appends a one-pixel grey horizontal line to minfreeContainer.
	 */
	private void addDivider() {
		LinearLayout dv = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		lp.setMargins(dpToPxInt(8), 0, dpToPxInt(10), 0);
		dv.setLayoutParams(lp);
		dv.setBackgroundColor(0xFF4D4D4D);
		minfreeContainer.addView(dv);
	}

	/**
	 * Builds a radio-list dialog of presets from three parallel lists of names, values and
	 * subtitles, which must stay index-aligned. The order is: the system default, six built-in
	 * presets, an optional saved custom preset, and last a "save as custom" entry whose value is
	 * the current minfree string.
	 */
	final void showPresetDialog() {
		final List<ListItem> listItems = new ArrayList<ListItem>();
		List<String> presetNames = new ArrayList<String>();
		final List<String> presetValues = new ArrayList<String>();
		final List<String> presetSubtitles = new ArrayList<String>();
		final String curMinfree = readMinfree();
		final String customMinfree = prefs.getString(
				"custom_minfree_preset", null);
		// If no system default was stored, the current value stands in for it.
		final String systemDefault = prefs.getString("minfree_system_default",
				curMinfree);
		// Built-in presets keep the device's first three thresholds and replace only the last
		// three. For example, a current "1536,2048,4096,..." gives the base "1536,2048,4096,". If
		// the current string has fewer than three fields, the index error is caught and the
		// default base stays.
		String baseValue = "2048,3072,4096,";
		try {
			final String[] split = curMinfree.split(Pattern.quote(","));
			baseValue = split[0] + "," + split[1] + "," + split[2] + ",";
		} catch (ArrayIndexOutOfBoundsException ignored) {
		}

		presetNames.addAll(Arrays.asList(
				getString(ResourceIds.minfree_preset_default),
				getString(ResourceIds.minfree_preset_moderate),
				getString(ResourceIds.minfree_preset_optimum),
				getString(ResourceIds.minfree_preset_strict),
				getString(ResourceIds.minfree_preset_aggressive),
				getString(ResourceIds.minfree_preset_extreme),
				getString(ResourceIds.minfree_preset_ultimate)));
		presetValues
				.add(systemDefault);
		presetValues.addAll(Arrays.asList(baseValue + "10365,12093,13820",
				baseValue + "13820,17275,20730",
				baseValue + "20730,24185,27640",
				baseValue + "28342,31041,33740",
				baseValue + "51825,55280,58735",
				baseValue + "69100,77738,86375"));

		if (customMinfree != null) {
			presetNames.add(getString(ResourceIds.minfree_preset_custom));
			presetValues.add(customMinfree);
		}
		presetNames.add(getString(ResourceIds.minfree_preset_save_as_custom));
		presetValues.add(curMinfree);

		// Each subtitle is the value re-rendered through parseEntries. A malformed value therefore
		// shows the default entries' text, because parseEntries substitutes DEFAULT_ENTRIES.
		for (String s : presetValues) {
			final List<MemoryLimit> sizes = parseEntries(s);
			String readable = null;
			if (sizes.size() == 6) {
				readable = String.format("%s,%s,%s,%s,%s,%s",
						sizes.get(0).getPagesString(), sizes.get(1)
								.getPagesString(),
						sizes.get(2).getPagesString(), sizes.get(3)
								.getPagesString(),
						sizes.get(4).getPagesString(), sizes.get(5)
								.getPagesString());
			}
			if (readable != null)
				presetSubtitles.add(readable);
			else
				presetSubtitles.add(s);
		}

		// The first preset whose value equals the current minfree string is preselected, skipping
		// the "save as custom" entry, since its value always equals the current one. If none
		// match, no radio is checked and Apply does nothing.
		selectedPreset = -1;
		ListItem listItem;
		boolean found = false;
		for (int i = 0; i < presetNames.size(); i++) {
			if (!found && presetValues.get(i).equals(curMinfree)) {
				if (!presetNames.get(i).equals(
						context.getString(ResourceIds.minfree_preset_save_as_custom))) {
					found = true;
					selectedPreset = i;
				}
			}
			listItem = new ListItem();
			listItem.title = presetNames.get(i);
			listItem.subtitle = presetSubtitles.get(i);
			listItem.checked = selectedPreset == i;
			listItems.add(listItem);
		}

		// The value and name lists go to PresetApplyListener, so indices from selectedPreset refer
		// into these same lists.
		new DialogBuilder(context)
				.setTitle(ResourceIds.pick_a_preset)
				.setRadioItems(
						listItems,
						new PresetSelectListener(this))
				.setPositiveButton(ResourceIds.db_cancel,
						new PresetCancelListener(this))
				.setNegativeButton(
						ResourceIds.db_apply,
						new PresetApplyListener(this,
								presetValues, presetNames)).show();
	}

	/**
	 * Builds one HTML list item per priority class from string resources and shows them as the
	 * subtitle of a help dialog.
	 */
	final void showHelp() {
		String low = "<li><b>" +
				getString(ResourceIds.oom_foreground) + ":</b> " +
				getString(ResourceIds.details_foreground_app) +
				"</li><br>";
		String medium = "<li><b>" +
				getString(ResourceIds.oom_visible) + ":</b> " +
				getString(ResourceIds.details_visible_app) +
				"</li><br>";
		String mediumHigh = "<li><b>" +
				getString(ResourceIds.oom_secondary) + ":</b> " +
				getString(ResourceIds.details_secondary_server) +
				"</li><br>";
		String high = "<li><b>" +
				getString(ResourceIds.oom_hidden) + ":</b> " +
				getString(ResourceIds.details_hidden_app) +
				"</li><br>";
		String higher = "<li><b>" +
				getString(ResourceIds.oom_content_provider) + ":</b> " +
				getString(ResourceIds.details_content_provider) +
				"</li><br>";
		String highest = "<li><b>" +
				getString(ResourceIds.oom_empty_app) + ":</b> " +
				getString(ResourceIds.details_empty_app) +
				"</li><br>";
		String details = "<html><body>" +
				"<font color=\"#F0F0F0\">" +
				"Minfree Manager allows you to control Android's built in memory management tool." +
				"<br><br>Below are the meanings of each value you can control:" +
				"<br><ul>" + low + medium + mediumHigh + high + higher +
				highest + "</ul>" +
				"</font></body></html>";

		new DialogBuilder(context).setTitle(ResourceIds.qa_help)
				.setIconFromResource(DrawableResources.ic_action_info)
				.setSubtitle(details)
				.setNegativeButton(ResourceIds.db_close,
						new HelpCloseListener(this)).show();
	}

	/**
	 * Starts a MinFreeDefaultLoader thread and returns this view so calls can be chained.
	 */
	public MinfreeView reload() {
		new MinFreeDefaultLoader(this).start();
		return this;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Stores the toggle, recomputes from all preferences whether the boot receiver should run,
		// enables or disables it to match, and shows the resulting state in a toast.
		if (buttonView == bootCheckBox || buttonView == bootSwitch) {
			prefs.setBoolean("apply_minfree_atboot", isChecked);
			final boolean started = BootReceiver.shouldApplyAtBoot(prefs
					.getPreferences());
			BootReceiver.setBootReceiverEnabled(context, started);
			Toast.makeText(context, "state: " + started, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
