/*
 * Shows and edits the kernel low-memory-killer minfree thresholds read from the sysfs parameter
 * file, and writes them back through a root shell. load reads the comma-separated page counts on a
 * background thread, parses them into six MinfreeLevel entries in mMinfreeLevels, and posts
 * mLoadLayout to sHandler to rebuild either a slider editor or a text-field editor. The editors
 * change each level's pages in place, and the apply button and the preset dialog both hand a
 * comma-separated string to setMinfreeValues, which writes it and then reloads. Custom presets,
 * the first value ever read, collapse state, editor style and the apply-at-boot flag persist in
 * TaskPrefs. The static helpers readMinfree, getMinfreeLevels and applyMinfreeValues need no view.
 */
package com.valdaza.apps.task.manager.data;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.devspark.appmsg.AppMsg;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.quickaction.ActionItem;
import com.valdaza.apps.quickaction.QuickAction;
import com.valdaza.apps.quickaction.QuickAction3D;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.task.manager.R;
import com.valdaza.apps.task.manager.receivers.BootReceiver;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.ProcessInfo;
import com.valdaza.apps.task.manager.util.ProcessInfo.OomPriority.OomGroup;
import com.valdaza.apps.task.manager.util.TaskLoader;
import com.valdaza.apps.task.manager.util.TaskPrefs;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.AndroidView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Binds to a view tree that must contain the minfree_layout, overflow_minfree, ll_minfree,
 * btn_presets, btn_apply and switch_minfree_at_boot ids. Construction only wires views and
 * restores saved state; nothing is read from sysfs until load is called.
 */
public class Minfree extends AndroidView implements CompoundButton.OnCheckedChangeListener {
	private static final String					TAG							= "Minfree";

	/**
	 * Holds the last string passed to setMinfreeValues; it is stored even when the shell write
	 * fails.
	 */
	public static final String					KEY_SAVED_MINFREE			= "saved_minfree_value";
	/**
	 * Set only through the save-as-custom preset entry; the Custom preset appears in the dialog
	 * only once this key has a value.
	 */
	private static final String					KEY_CUSTOM_PRESET			= "custom_minfree_preset";
	/**
	 * Written once, by the first load that reads a value, and offered as the first preset; later
	 * loads never overwrite it.
	 */
	private static final String					KEY_SYSTEM_DEFAULT			= "minfree_system_default";
	public static final String					KEY_APPLY_MINFREE_AT_BOOT	= "apply_minfree_atboot";
	private static final String					KEY_COLLAPSE_VIEW			= "minfree_collapse_view";
	private static final String					KEY_EDITOR_STYLE			= "minfree_editor_style";
	private static final String					MINFREE_PATH				= "/sys/module/lowmemorykiller/parameters/minfree";
	private static final File					MINFREE_FILE				= new File(MINFREE_PATH);

	/**
	 * Fallback levels as page counts, ordered like the OomGroup constants so index i matches the
	 * pairing the parser uses; 2048 pages come to 8 MB under MinfreeLevel's conversion.
	 */
	private static final MinfreeLevel[]			DEFAULT_MINFREE_LEVELS		= { new MinfreeLevel(
																					OomGroup.FOREGROUND_APPLICATION,
																					2048), new MinfreeLevel(
																					OomGroup.VISIBLE_APPLICATION,
																					3072), new MinfreeLevel(
																					OomGroup.SECONDARY_SERVER, 4096),
																					new MinfreeLevel(
																							OomGroup.HIDDEN_APPLICATION,
																							6144), new MinfreeLevel(
																							OomGroup.CONTENT_PROVIDER,
																							7168), new MinfreeLevel(
																							OomGroup.EMPTY_APPLICATION,
																							8192) };

	/**
	 * Ids given to QuickAction items and matched in the overflow item listener's switch; they only
	 * need to be distinct from one another.
	 */
	private static final int					ACTION_HELP					= 0;
	private static final int					ACTION_EXPAND				= 1;
	private static final int					ACTION_COLLAPSE				= 2;
	private static final int					ACTION_SLIDERS_MB			= 3;
	private static final int					ACTION_EDITTEXT_MB			= 4;
	private static final int					ACTION_EDITTEXT_PAGES		= 5;
	private static final int					ACTION_RELOAD				= 6;

	/**
	 * Persisted by its toString name under KEY_EDITOR_STYLE. Both EditText styles share one layout
	 * and differ only in whether values are shown and parsed as pages or as MB.
	 */
	private enum MinfreeEditorStyle {
		SeekBar_MB, EditText_Pages, EditText_MB
	}

	private LayoutInflater						mInflater;
	private Typeface							mRobotoRegular;
	private Typeface							mRobotoThin;
	private TaskPrefs							mPrefs;
	private LinearLayout						mMinfreeLayout;
	private RelativeLayout						mOverflowMenu;
	/**
	 * Mirrors KEY_COLLAPSE_VIEW; while it is true, a tap on the overflow area expands the view
	 * instead of opening the menu.
	 */
	private boolean								mCollapsed;
	private LinearLayout						mMinfreeLevelsLayout;
	private Button								mButtonPickPreset;
	private CheckBox							mCheckBoxApplyBoot;
	private Switch								mSwitchApplyBoot;
	private Button								mButtonApplyValues;
	/**
	 * Replaced as a whole by load. The editors mutate the pages of its entries in place, and the
	 * apply button reads indexes 0 to 5, so it needs six entries before apply is pressed.
	 */
	private List<MinfreeLevel>					mMinfreeLevels;
	private MinfreeEditorStyle					mEditorStyle;
	/**
	 * Index into the preset dialog's parallel lists, or -1 when no entry is chosen.
	 */
	private int									mSelectedPresetPosition;

	private View.OnClickListener				mOnOverflowClickListener	= new View.OnClickListener() {
																				@Override
																				public void onClick(View v) {
																					// When collapsed, a tap only expands, so the menu
																					// built below is only reached in the expanded state.
																					if (mCollapsed) {
																						expandView();
																						return;
																					}
																					final QuickAction3D action = new QuickAction3D(
																							mContext);
																					ActionItem help = new ActionItem();
																					help.setActionId(ACTION_HELP);
																					help.setIcon(getDrawable(R.drawable.ic_action_info));
																					help.setTitle(getString(R.string.qa_help));
																					action.addActionItem(help);
																					if (mCollapsed) {
																						ActionItem show = new ActionItem();
																						show.setActionId(ACTION_EXPAND);
																						show.setIcon(getDrawable(R.drawable.ic_action_expand));
																						show.setTitle(getString(R.string.qa_expand));
																						action.addActionItem(show);
																					} else {
																						ActionItem hide = new ActionItem();
																						hide.setActionId(ACTION_COLLAPSE);
																						hide.setIcon(getDrawable(R.drawable.ic_action_collapse));
																						hide.setTitle(getString(R.string.qa_collapse));
																						action.addActionItem(hide);
																						ActionItem reload = new ActionItem();
																						reload.setActionId(ACTION_RELOAD);
																						reload.setIcon(getDrawable(R.drawable.ic_action_reload));
																						reload.setTitle(getString(R.string.m_reload));
																						action.addActionItem(reload);
																						// Each style item is added unless its style is the
																						// current one, so the menu offers every editor style
																						// except the one shown.
																						if (mEditorStyle != MinfreeEditorStyle.SeekBar_MB) {
																							ActionItem seekbars = new ActionItem();
																							seekbars.setActionId(ACTION_SLIDERS_MB);
																							seekbars.setIcon(getDrawable(R.drawable.ic_action_show));
																							seekbars.setTitle(getString(R.string.minfree_sliders_view));
																							action.addActionItem(seekbars);
																						}
																						if (mEditorStyle != MinfreeEditorStyle.EditText_Pages) {
																							ActionItem edittextPages = new ActionItem();
																							edittextPages
																									.setActionId(ACTION_EDITTEXT_PAGES);
																							edittextPages
																									.setIcon(getDrawable(R.drawable.ic_action_detailed_list));
																							edittextPages
																									.setTitle(getString(R.string.minfree_edittext_pages_view));
																							action.addActionItem(edittextPages);
																						}
																						if (mEditorStyle != MinfreeEditorStyle.EditText_MB) {
																							ActionItem edittextMb = new ActionItem();
																							edittextMb
																									.setActionId(ACTION_EDITTEXT_MB);
																							edittextMb
																									.setIcon(getDrawable(R.drawable.ic_action_detailed_list));
																							edittextMb
																									.setTitle(getString(R.string.minfree_edittext_mb_view));
																							action.addActionItem(edittextMb);
																						}
																					}
																					action.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
																						@Override
																						public void onItemClick(
																								QuickAction source,
																								int pos, int actionId) {
																							switch (actionId) {
																							case ACTION_HELP:
																								showMainHelp();
																								break;
																							case ACTION_EXPAND:
																								expandView();
																								break;
																							case ACTION_COLLAPSE:
																								collapseView();
																								break;
																							case ACTION_SLIDERS_MB:
																								mEditorStyle = MinfreeEditorStyle.SeekBar_MB;
																								saveEditorStyle();
																								// Rebuilding goes through the same runnable as load,
																								// so the new editor shows the in-memory levels,
																								// including edits not yet applied.
																								sHandler.post(mLoadLayout);
																								break;
																							case ACTION_EDITTEXT_PAGES:
																								mEditorStyle = MinfreeEditorStyle.EditText_Pages;
																								saveEditorStyle();
																								sHandler.post(mLoadLayout);
																								break;
																							case ACTION_EDITTEXT_MB:
																								mEditorStyle = MinfreeEditorStyle.EditText_MB;
																								saveEditorStyle();
																								sHandler.post(mLoadLayout);
																								break;
																							case ACTION_RELOAD:
																								// Rereads sysfs, which replaces mMinfreeLevels and
																								// drops any unapplied edits.
																								load();
																								break;
																							}
																						}
																					});
																					action.show(v);
																				}
																			};

	private View.OnClickListener				mOnPresetClickListener		= new View.OnClickListener() {
																				@Override
																				public void onClick(View v) {
																					pickPreset();
																				}
																			};
	private View.OnClickListener				mOnApplyButtonClickListener	= new View.OnClickListener() {
																				@Override
																				public void onClick(View v) {
																					// Joins the six levels' page counts in OomGroup
																					// order, for example "2048,3072,4096,6144,7168,8192"
																					// for the defaults; get(0) throws if load has not
																					// yet filled the list.
																					String values = String
																							.format("%s,%s,%s,%s,%s,%s",
																									mMinfreeLevels
																											.get(0)
																											.getPagesStr(),
																									mMinfreeLevels
																											.get(1)
																											.getPagesStr(),
																									mMinfreeLevels
																											.get(2)
																											.getPagesStr(),
																									mMinfreeLevels
																											.get(3)
																											.getPagesStr(),
																									mMinfreeLevels
																											.get(4)
																											.getPagesStr(),
																									mMinfreeLevels
																											.get(5)
																											.getPagesStr());
																					setMinfreeValues(values);
																				}
																			};

	/**
	 * Picks the editor for mEditorStyle; every style other than SeekBar_MB uses the text-field
	 * layout. Exceptions are printed and not rethrown.
	 */
	private Runnable							mLoadLayout					= new Runnable() {
																				@Override
																				public void run() {
																					try {
																						switch (mEditorStyle) {
																						case SeekBar_MB:
																							loadSeekBarLayout();
																							break;
																						default:
																							loadEditTextLayout();
																							break;
																						}
																					} catch (Exception e) {
																						e.printStackTrace();
																					}
																				}
																			};

	/**
	 * Binds to the root view of the activity's content, so the ids looked up by the main
	 * constructor are searched across the whole window.
	 */
	public Minfree(Activity activity) {
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}

	/**
	 * Inflates the given layout with no parent and binds to the result.
	 */
	public Minfree(Context context, int layout) {
		this(context, (ViewGroup) View.inflate(context, layout, null));
	}

	public Minfree(Context context, View v) {
		super(context, (ViewGroup) v);
		mPrefs = new TaskPrefs(context);
		mRobotoRegular = Font.getRobotoRegular(context.getAssets());
		mRobotoThin = Font.getRobotoLight(context.getAssets());
		mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mMinfreeLayout = (LinearLayout) v.findViewById(R.id.minfree_layout);
		mOverflowMenu = (RelativeLayout) v.findViewById(R.id.overflow_minfree);
		mMinfreeLevelsLayout = (LinearLayout) v.findViewById(R.id.ll_minfree);
		mButtonPickPreset = (Button) v.findViewById(R.id.btn_presets);
		mButtonApplyValues = (Button) v.findViewById(R.id.btn_apply);
		mSwitchApplyBoot = (Switch) v.findViewById(R.id.switch_minfree_at_boot);
		// The saved state is set before this object is attached as the listener, so restoring it
		// does not fire onCheckedChanged and change the boot receiver.
		mSwitchApplyBoot.setChecked(mPrefs.getBoolean(KEY_APPLY_MINFREE_AT_BOOT, false));
		mSwitchApplyBoot.setOnCheckedChangeListener(this);
		mMinfreeLevels = new ArrayList<MinfreeLevel>();
		mEditorStyle = getStyleFromPrefs();
		mCollapsed = mPrefs.getBoolean(KEY_COLLAPSE_VIEW, false);
		// A view saved as collapsed starts hidden with the expand icon, without running the
		// disappear animation.
		if (mCollapsed) {
			mMinfreeLayout.setVisibility(View.GONE);
			((ImageView) findViewById(R.id.overflow_minfree_icon)).setImageResource(R.drawable.ic_action_expand);
		}
		mOverflowMenu.setOnClickListener(mOnOverflowClickListener);
		mButtonPickPreset.setOnClickListener(mOnPresetClickListener);
		mButtonApplyValues.setOnClickListener(mOnApplyButtonClickListener);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Accepts either the checkbox or the switch. The pref is written first because
		// enableBootReceiver decides from the shared preferences, and its result then sets the
		// receiver component's enabled state.
		if (buttonView == mCheckBoxApplyBoot || buttonView == mSwitchApplyBoot) {
			mPrefs.setBoolean(KEY_APPLY_MINFREE_AT_BOOT, isChecked);
			boolean enabled = BootReceiver.enableBootReceiver(mPrefs.getSharedPreferences());
			BootReceiver.setBootReceiverEnabledState(mContext, enabled);
			Toast.makeText(mContext, "state: " + enabled, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns the constant whose name equals the stored string; a missing or unrecognised name
	 * falls back to SeekBar_MB.
	 */
	private MinfreeEditorStyle getStyleFromPrefs() {
		String style = mPrefs.getString(KEY_EDITOR_STYLE, null);
		if (style != null) {
			for (MinfreeEditorStyle style_ : MinfreeEditorStyle.values()) {
				if (style_.toString().equals(style)) {
					return style_;
				}
			}
		}
		return MinfreeEditorStyle.SeekBar_MB;
	}

	private void saveEditorStyle() {
		mPrefs.setString(KEY_EDITOR_STYLE, mEditorStyle.toString());
	}

	/**
	 * Persists the collapsed flag and swaps the icon at once, but hides the layout only when the
	 * disappear animation ends; an already hidden layout is not animated again.
	 */
	private void collapseView() {
		mCollapsed = true;
		mPrefs.setBoolean(KEY_COLLAPSE_VIEW, true);
		((ImageView) findViewById(R.id.overflow_minfree_icon)).setImageResource(R.drawable.ic_action_expand);
		if (mMinfreeLayout.getVisibility() != View.GONE) {
			Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.disappear);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mMinfreeLayout.setVisibility(View.GONE);
				}
			});
			mMinfreeLayout.startAnimation(anim);
		}
	}

	private void expandView() {
		mCollapsed = false;
		mPrefs.setBoolean(KEY_COLLAPSE_VIEW, false);
		// When the layout is already visible, the icon swap and appear animation are skipped; only
		// the flag and pref change.
		if (mMinfreeLayout.getVisibility() != View.VISIBLE) {
			((ImageView) findViewById(R.id.overflow_minfree_icon)).setImageResource(R.drawable.ic_menu_more);
			mMinfreeLayout.setVisibility(View.VISIBLE);
			mMinfreeLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.appear));
		}
	}

	/**
	 * Reads and parses on a new thread, then posts the layout rebuild to sHandler, and returns
	 * this at once so it can be chained after construction. A null read ends the thread without
	 * touching the layout.
	 */
	public Minfree load() {
		new Thread() {
			public void run() {
				try {
					String minfree = readMinfree();
					if (minfree == null) {
						return;
					}
					mMinfreeLevels = getMinfreeLevels(minfree);
					sHandler.post(mLoadLayout);
					// Only a load that finds no stored default writes one, so values written later
					// by this screen never replace the first value read.
					String defaultValues = mPrefs.getString(KEY_SYSTEM_DEFAULT, null);
					if (defaultValues == null) {
						mPrefs.setString(KEY_SYSTEM_DEFAULT, minfree);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return this;
	}

	/**
	 * Clears and refills mMinfreeLevelsLayout with one row per level; size is decremented so
	 * dividers fall between rows and none follows the last.
	 */
	private void loadEditTextLayout() {
		mMinfreeLevelsLayout.removeAllViews();
		int size = mMinfreeLevels.size();
		size--;
		for (int i = 0; i < mMinfreeLevels.size(); i++) {
			final MinfreeLevel minfreeLevel = mMinfreeLevels.get(i);
			final View ll = mInflater.inflate(R.layout.minfree_edittext, mMinfreeLevelsLayout, false);
			final TextView title = (TextView) ll.findViewById(R.id.minfree_title);
			final EditText value = (EditText) ll.findViewById(R.id.minfree_value);
			RelativeLayout iconLayout = (RelativeLayout) ll.findViewById(R.id.icon_placeholder);
			iconLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row's icon opens a dialog describing that level's OOM group and listing
					// the apps in it.
					showOomGroupInfo(minfreeLevel.oomGroup);
				}
			});
			title.setText(minfreeLevel.oomGroup.getName(mContext));
			// Pages are shown as stored; MB comes from getMbStr, which truncates toward zero.
			if (mEditorStyle == MinfreeEditorStyle.EditText_Pages) {
				value.setText(minfreeLevel.getPagesStr());
			} else {
				value.setText(minfreeLevel.getMbStr());
			}
			title.setTypeface(mRobotoThin);
			value.setTypeface(mRobotoRegular);
			value.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					try {
						// Each keystroke reparses the whole field. Text that is not an integer,
						// such as an empty field, is logged and leaves pages at its last value. In
						// MB mode 40 becomes 40 * 1024 / 4 = 10240 pages.
						int val = Integer.parseInt(s.toString());
						if (mEditorStyle == MinfreeEditorStyle.EditText_Pages) {
							minfreeLevel.pages = val;
						} else {
							// MB to 4 KB pages
							minfreeLevel.pages = val * 1024 / 4;
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			mMinfreeLevelsLayout.addView(ll);
			if (i < size) {
				addLayoutDivider();
			}
		}
	}

	/**
	 * Builds one slider per level, all sharing one maximum taken from the largest level in MB.
	 */
	private void loadSeekBarLayout() {
		int maxVal = 0;
		for (MinfreeLevel mfl : mMinfreeLevels) {
			if (mfl.getValueInMb() > maxVal) {
				maxVal = mfl.getValueInMb();
			}
		}
		// Round the largest value up to a multiple of 50 MB
		int roundedMax;
		// Trace: with a largest level of 54 MB, the loop steps 0, 50, 100 and stops at 100; at
		// exactly 50 it stops at 50; all-zero levels leave 0.
		for (roundedMax = 0; roundedMax < maxVal; roundedMax += 50) {
		}
		mMinfreeLevelsLayout.removeAllViews();
		// Unlike the text layout, this one also puts a divider above the first row.
		addLayoutDivider();
		int size = mMinfreeLevels.size();
		size--;
		for (int i = 0; i < mMinfreeLevels.size(); i++) {
			final MinfreeLevel minfreeLevel = mMinfreeLevels.get(i);
			final View ll = mInflater.inflate(R.layout.minfree_seekbar, mMinfreeLevelsLayout, false);
			final TextView title = (TextView) ll.findViewById(R.id.seekbar_title);
			final TextView value = (TextView) ll.findViewById(R.id.seekbar_value);
			final SeekBar seekBar = (SeekBar) ll.findViewById(R.id.seekbar);
			RelativeLayout iconLayout = (RelativeLayout) ll.findViewById(R.id.icon_placeholder);
			iconLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showOomGroupInfo(minfreeLevel.oomGroup);
				}
			});
			title.setTypeface(mRobotoThin);
			value.setTypeface(mRobotoThin);
			title.setText(minfreeLevel.oomGroup.getName(mContext));
			value.setText(minfreeLevel.getMbStr() + " MB");
			// setMax runs before setProgress so the progress is not clamped to the default maximum
			// of 100, and the listener is attached afterwards, so setting the initial progress
			// does not rewrite pages.
			seekBar.setMax(roundedMax);
			seekBar.setProgress(minfreeLevel.getValueInMb());
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Converts slider MB back to pages, so moving a slider snaps the level to
					// whole MB: 40 becomes 10240 pages even if the level held 10300 before.
					minfreeLevel.pages = progress * 1024 / 4;
					value.setText(String.format("%d MB", progress));
				}
			});
			mMinfreeLevelsLayout.addView(ll);
			if (i < size) {
				addLayoutDivider();
			}
		}
	}

	/**
	 * Appends a 1 px tall, full-width gray line with 8 dp left and 10 dp right margins to
	 * mMinfreeLevelsLayout.
	 */
	private void addLayoutDivider() {
		LinearLayout divider = new LinearLayout(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		params.setMargins(convertDpToPx(8), 0, convertDpToPx(10), 0);
		divider.setLayoutParams(params);
		divider.setBackgroundColor(0xFF4D4D4D);
		mMinfreeLevelsLayout.addView(divider);
	}

	/**
	 * Reads sysfs on the calling thread and builds three index-aligned lists of names, value
	 * strings and MB subtitles for a single-choice dialog. The dialog reports only a position, so
	 * presetNames and presetValues must gain entries together and in the same order.
	 */
	private void pickPreset() {
		List<EasyDialog.ListItem> items = new ArrayList<EasyDialog.ListItem>();
		final List<String> presetNames = new ArrayList<String>();
		final List<String> presetTitles = new ArrayList<String>();
		final List<String> presetValues = new ArrayList<String>();
		String minfree = readMinfree();
		String customPreset = mPrefs.getString(KEY_CUSTOM_PRESET, null);
		String systemDefault = mPrefs.getString(KEY_SYSTEM_DEFAULT, minfree);
		// Used as the prefix of the named presets only when the current value has fewer than three
		// fields.
		String defaultFirst3 = "2048,3072,4096,";
		try {
			String tmp[] = minfree.split(Pattern.quote(","));
			// Each named preset keeps the current first three thresholds and replaces only the
			// last three; a current "1,2,3,4,5,6" gives the prefix "1,2,3,".
			defaultFirst3 = tmp[0] + "," + tmp[1] + "," + tmp[2] + ",";
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		presetNames.addAll(Arrays.asList(new String[] {
				getString(R.string.minfree_preset_default),
				getString(R.string.minfree_preset_moderate),
				getString(R.string.minfree_preset_optimum),
				getString(R.string.minfree_preset_strict),
				getString(R.string.minfree_preset_aggressive),
				getString(R.string.minfree_preset_extreme),
				getString(R.string.minfree_preset_ultimate)
		}));
		// Position 0 is the stored system default, or the current value when none has been stored
		// yet.
		presetValues.add(systemDefault);
		presetValues.addAll(Arrays.asList(new String[] {
				defaultFirst3 + "10365,12093,13820",
				defaultFirst3 + "13820,17275,20730",
				defaultFirst3 + "20730,24185,27640",
				defaultFirst3 + "28342,31041,33740",
				defaultFirst3 + "51825,55280,58735",
				defaultFirst3 + "69100,77738,86375"
		}));
		if (customPreset != null) {
			presetNames.add(getString(R.string.minfree_preset_custom));
			presetValues.add(customPreset);
		}
		// The last entry carries the current value; choosing it stores that value as the custom
		// preset instead of writing anything.
		presetNames.add(getString(R.string.minfree_preset_save_as_custom));
		presetValues.add(minfree);
		for (String value : presetValues) {
			// Subtitles show each preset in MB, so a value starting "2048," shows 8 first. A field
			// with no digits leaves an empty string, which makes parseInt throw here.
			List<MinfreeLevel> mfls = getMinfreeLevels(value);
			String displayMbs = null;
			if (mfls.size() == 6) {
				displayMbs = String.format("%s,%s,%s,%s,%s,%s", mfls.get(0).getMbStr(), mfls.get(1).getMbStr(), mfls
						.get(2).getMbStr(), mfls.get(3).getMbStr(), mfls.get(4).getMbStr(), mfls.get(5).getMbStr());
			}
			if (displayMbs != null) {
				presetTitles.add(displayMbs);
			} else {
				presetTitles.add(value);
			}
		}
		mSelectedPresetPosition = -1;
		boolean checked = false;
		// Pre-checks the first entry whose value equals the current string exactly, skipping the
		// save-as-custom entry, which always holds the current value. If nothing matches, no item
		// is checked and the position stays -1.
		for (int i = 0; i < presetNames.size(); i++) {
			if (!checked && presetValues.get(i).equals(minfree)
					&& !presetNames.get(i).equals(mContext.getString(R.string.minfree_preset_save_as_custom))) {
				checked = true;
				mSelectedPresetPosition = i;
			}
			EasyDialog.ListItem item = new EasyDialog.ListItem();
			item.label = presetNames.get(i);
			item.subLabel = presetTitles.get(i);
			item.checked = mSelectedPresetPosition == i;
			items.add(item);
		}
		new EasyDialog.Builder(mContext).setTitle(R.string.pick_a_preset)
				.setSingleChoiceItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only records the choice; nothing is written until the positive button.
						mSelectedPresetPosition = which;
					}
				})
				.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton(R.string.db_apply, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With no entry chosen, the positive button writes nothing.
						if (mSelectedPresetPosition == -1) {
							return;
						}
						String chosenValue = presetValues.get(mSelectedPresetPosition);
						// The save-as-custom entry is recognised by its label rather than by its
						// position.
						if (presetNames.get(mSelectedPresetPosition).equals(
								getString(R.string.minfree_preset_save_as_custom))) {
							mPrefs.setString(KEY_CUSTOM_PRESET, chosenValue);
							dialog.dismiss();
							return;
						}
						setMinfreeValues(chosenValue);
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Builds the dialog content in code: the group's details, then, when TaskLoader holds tasks, a
	 * header, a divider and a grid of copies of the tasks whose OOM group matches.
	 */
	private void showOomGroupInfo(OomGroup oomGroup) {
		LinearLayout mainLayout = new LinearLayout(getContext());
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		TextView details = new TextView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int hMargin = convertDpToPx(10);
		int vMargin = convertDpToPx(5);
		params.setMargins(hMargin, vMargin, hMargin, vMargin);
		details.setLayoutParams(params);
		details.setText(oomGroup.getDetails(getContext()));
		mainLayout.addView(details);
		TaskLoader tl = TaskLoader.getInstance(mContext);
		if (!tl.isTasksListEmpty()) {
			TextView catLabel = new TextView(getContext());
			catLabel.setLayoutParams(params);
			catLabel.setText("Apps In This Category:");
			catLabel.setTextColor(getColor(R.color.holo));
			catLabel.setTypeface(mRobotoRegular);
			mainLayout.addView(catLabel);
			LinearLayout divider = new LinearLayout(getContext());
			LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			par.setMargins(convertDpToPx(8), 0, convertDpToPx(10), 0);
			divider.setLayoutParams(par);
			divider.setBackgroundColor(getColor(R.color.holo));
			mainLayout.addView(divider);
			GridView gv = new GridView(getContext());
			gv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			int width = convertDpToPx(80);
			int padding = convertDpToPx(1);
			gv.setColumnWidth(width);
			gv.setHorizontalSpacing(padding);
			gv.setVerticalSpacing(padding);
			gv.setFastScrollEnabled(true);
			gv.setNumColumns(GridView.AUTO_FIT);
			gv.setSelector(android.R.color.transparent);
			List<Task> tasks = new ArrayList<Task>();
			for (Task task : tl.getTasksList()) {
				// Identity comparison is enough here because OomGroup is an enum.
				if (task.getOomInfo().oomGroup == oomGroup) {
					tasks.add(new Task(task));
				}
			}
			gv.setAdapter(new SimpleGridAdapter(getContext(), tasks));
			gv.setBackgroundColor(getResources().getColor(R.color.sb_button_color));
			mainLayout.addView(gv);
		}
		new EasyDialog.Builder(getContext())
				.setIcon(R.drawable.ic_action_info)
				.setTitle(oomGroup.getName(getContext()))
				.setView(mainLayout)
				.setPositiveButton(R.string.db_close, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}

	/**
	 * Builds one HTML list item per OOM group from string resources and shows the page through the
	 * dialog's web view.
	 */
	private void showMainHelp() {
		String fore = "<li><b>" + getString(R.string.oom_foreground) + ":</b> "
				+ getString(R.string.details_foreground_app) + "</li><br>";
		String visi = "<li><b>" + getString(R.string.oom_visible) + ":</b> "
				+ getString(R.string.details_visible_app) + "</li><br>";
		String secon = "<li><b>" + getString(R.string.oom_secondary) + ":</b> "
				+ getString(R.string.details_secondary_server) + "</li><br>";
		String hidde = "<li><b>" + getString(R.string.oom_hidden) + ":</b> "
				+ getString(R.string.details_hidden_app) + "</li><br>";
		String conte = "<li><b>" + getString(R.string.oom_content_provider) + ":</b> "
				+ getString(R.string.details_content_provider) + "</li><br>";
		String empty = "<li><b>" + getString(R.string.oom_empty_app) + ":</b> "
				+ getString(R.string.details_empty_app) + "</li><br>";
		new EasyDialog.Builder(mContext).setTitle(R.string.qa_help).setIcon(R.drawable.ic_action_info)
				.setWebViewUrl("<html><body><font color=\"#F0F0F0\">" + "Minfree Manager allows you to control Android's built in memory management tool." + "<br><br>"
						+ "Below are the meanings of each value you can control:" + "<br>"
						+ "<ul>" + fore + visi + secon + hidde + conte + empty + "</ul>"
						+ "</font></body></html>")
				.setPositiveButton(R.string.db_close, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}

	/**
	 * Tries a plain file read first and uses a root cat only when that gives null or empty text.
	 * If root also gives null, a fixed six-value string is used, so the result is never null and
	 * is trimmed of surrounding whitespace.
	 */
	public static final String readMinfree() {
		String minfree = ProcessInfo.readFile(MINFREE_PATH);
		if (minfree == null || minfree.equals("")) {
			Log.i(TAG, "Reading minfree as root...");
			minfree = RootCommands.cat(MINFREE_FILE);
			if (minfree == null) {
				minfree = "2048,3072,4096,10365,12093,13820";
			}
		}
		return minfree.trim();
	}

	/**
	 * When the sysfs file is absent, returns the fixed-size list that Arrays.asList builds over
	 * DEFAULT_MINFREE_LEVELS instead of reading.
	 */
	public static List<MinfreeLevel> getMinfreeLevels() {
		if (MINFREE_FILE.exists()) {
			return getMinfreeLevels(readMinfree());
		}
		Log.i(TAG, "Failed loading minfree values. Loading defaults..");
		return Arrays.asList(DEFAULT_MINFREE_LEVELS);
	}

	/**
	 * Accepts only exactly six comma-separated fields; null or any other field count yields the
	 * six default levels in a new list.
	 */
	public static List<MinfreeLevel> getMinfreeLevels(String minfree) {
		List<MinfreeLevel> values = new ArrayList<MinfreeLevel>();
		if (minfree != null) {
			String[] list = minfree.split(Pattern.quote(","));
			int size = list.length;
			if (size == 6) {
				OomGroup[] groups = OomGroup.values();
				for (int i = 0; i < size; i++) {
					// Every non-digit is stripped, so a field with spaces or a newline around 4096
					// parses as 4096, and field i is paired with the i-th OomGroup constant.
					String trimmed = list[i].replaceAll("[^0-9]*", "");
					int val = Integer.parseInt(trimmed);
					OomGroup group = groups[i];
					values.add(new MinfreeLevel(group, val));
				}
			}
		}
		if (values.isEmpty()) {
			Log.i(TAG, "Failed loading minfree values. Loading defaults..");
			values.addAll(Arrays.asList(DEFAULT_MINFREE_LEVELS));
		}
		return values;
	}

	/**
	 * Writes the comma-separated list by echoing it into the sysfs file through a root shell, and
	 * returns the shell's result to the caller.
	 */
	public static final Shell.CommandResult applyMinfreeValues(String values) {
		return Shell.RootShell.execute("echo '" + values + "' > " + MINFREE_PATH);
	}

	/**
	 * Writes on a new thread that prepares its own Looper. The value is saved under
	 * KEY_SAVED_MINFREE whatever the outcome; when the shell returns a result, sHandler reloads
	 * the view and shows a success or failure message. Any exception ends the thread without a
	 * message.
	 */
	private void setMinfreeValues(final String values) {
		new Thread() {
			public void run() {
				Looper.prepare();
				try {
					final Shell.CommandResult result = applyMinfreeValues(values);
					mPrefs.setString(KEY_SAVED_MINFREE, values);
					if (result != null) {
						Log.i(TAG, "---- Setting Minfree Values ----");
						Log.i(TAG, "stdout: " + result.stdout);
						Log.i(TAG, "stderr: " + result.stderr);
						Log.i(TAG, "exit_value: " + result.exitValue);
						Log.i(TAG, "--------------------------------");
						sHandler.post(new Runnable() {
							@Override
							public void run() {
								// Reloading makes the editor show what the file holds after the
								// write rather than what was requested.
								load();
								if (result.success()) {
									AppMsg msg = AppMsg.makeText(getActivity(), R.string.tst_set_minfree,
											AppMsg.STYLE_INFO);
									msg.setParent(mMinfreeLevelsLayout);
									msg.show();
								} else {
									AppMsg msg = AppMsg.makeText(getActivity(), R.string.tst_set_minfree_failed,
											AppMsg.STYLE_ALERT);
									msg.setParent(mMinfreeLevelsLayout);
									msg.show();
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
	 * Pairs an OOM group with its threshold as a page count; pages is public and the editors
	 * change it in place.
	 */
	public static final class MinfreeLevel {
		public OomGroup	oomGroup;
		public int		pages;

		public MinfreeLevel(OomGroup oomGroup, int pages) {
			this.oomGroup = oomGroup;
			this.pages = pages;
		}

		// Pages are 4 KB each
		public int getValueInMb() {
			// Truncates toward zero: 3072 pages give 12288 KB, exactly 12 MB, while 3000 pages
			// give 12000 KB, shown as 11.
			return (pages * 4) / 1024;
		}

		public String getPagesStr() {
			return Integer.toString(pages);
		}

		public String getMbStr() {
			return Integer.toString(getValueInMb());
		}
	}

	/**
	 * Grid adapter over a fixed list of tasks that shows each app's name and icon; rows are
	 * recycled through a ViewHolder kept in the view tag.
	 */
	private class SimpleGridAdapter extends BaseAdapter {
		private LayoutInflater	mInflater;
		private List<Task>		mTasks;

		public SimpleGridAdapter(Context context, List<Task> tasks) {
			mInflater = LayoutInflater.from(context);
			mTasks = tasks;
		}

		@Override
		public int getCount() {
			return mTasks.size();
		}

		@Override
		public Task getItem(int position) {
			return mTasks.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the task's hashCode as its id, so ids are only as distinct as those hashes.
			return mTasks.get(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and tagged with a fresh holder; a recycled row reuses its
			// tagged holder, so only the bound name and icon change.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.gv_item_simple_app, null);
				holder.name = (TextView) convertView.findViewById(R.id.app_name);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.setItem(getItem(position));
			return convertView;
		}

		class ViewHolder {
			TextView name;
			ImageView icon;

			public void setItem(Task task) {
				// Name and icon come from the Task through the package manager and context of the
				// enclosing view.
				this.name.setText(task.getAppName(getContext().getPackageManager()));
				this.icon.setImageDrawable(task.getIcon(Minfree.this.getContext()));
			}
		}
	}
}
