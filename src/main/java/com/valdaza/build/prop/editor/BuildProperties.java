/*
 * Runs the property list screen. It decides which properties file to open, hands loading, sorting,
 * searching and adding to a shared BuildPropData, and puts a SlidingBarView in a left-side sliding
 * menu. The activity and both helpers sit in static fields, which other classes read through the
 * static getters and toggleSlidingBar. onCreate fills mLocations before the options menu is built,
 * because the menu's Open submenu is made from that list. The listener registered in onCreate
 * shows progress while a load runs, then rebuilds the menu and sets the subtitle to the loaded
 * path.
 */
package com.valdaza.build.prop.editor;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Rebooter;
import com.valdaza.build.prop.editor.data.BuildPropData;
import com.valdaza.build.prop.editor.slidingbar.SlidingBarView;
import com.valdaza.build.prop.editor.types.Property;
import com.valdaza.file.manager.filelist.FileDialogs;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.filelist.OnFileClickListener;
import com.valdaza.file.manager.filelist.OnFileListExitListener;
import com.valdaza.file.manager.texteditor.TextEditor;
import com.jrummyapps.buildpropeditor.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The sliding menu comes from SlidingActivity; toggle() opens or closes it.
 */
public class BuildProperties extends SlidingActivity {
	
	private static final String TAG = "BuildProperties";
	
	/**
	 * Preference key for showing the welcome dialog; a missing value counts as true, so the dialog
	 * shows until the user ticks its checkbox.
	 */
	private static final String PREF_SHOW_NEW_BUILDPROP_APP_PROMPT = "show_new_buildprop_app_prompt";
	
	/**
	 * Fixed candidate files for the Open submenu; getLocations keeps only the ones that exist, in
	 * this order.
	 */
	private static final String[] PROP_FILES = {
		"/system/build.prop",
		"/system/default.prop",
		"/default.prop",
		"/data/local.prop"};
	
	/**
	 * Points at the most recently created instance, so toggleSlidingBar can act without a
	 * reference; each onCreate overwrites it.
	 */
	private static BuildProperties mBuildProperties;
	
	/**
	 * Replaced on every onCreate, so the getters return the data and view of the latest activity.
	 */
	private static BuildPropData mBuildPropData;
	private static SlidingBarView mSlidingBarView;
	
	private SharedPreferences mPrefs;
	
	private Handler mHandler = new Handler();
	
	/**
	 * Ids from 999 up are reserved for Open submenu entries, with id 999 + i naming mLocations
	 * entry i. The fixed ids below are built on Menu.FIRST, which is 1, so they stay well under
	 * this offset.
	 */
	private static final int NAVIGATION_MENU_OFFSET = 999;
	
	private static final int MENU_SEARCH = Menu.FIRST + 8;
	private static final int MENU_BACKUP = Menu.FIRST + 9;
	private static final int MENU_REBOOT = Menu.FIRST + 10;
	private static final int MENU_BUILD_PROP_TWEAKS = Menu.FIRST + 11;
	
	private static final int MENU_ADD_PROPERTY = Menu.FIRST;
	private static final int MENU_SIMPLE_VIEW = Menu.FIRST + 1;
	private static final int MENU_DETAILED_VIEW = Menu.FIRST + 2;
	private static final int MENU_EDIT = Menu.FIRST + 3;
	private static final int MENU_SORT_NAME_ASC = Menu.FIRST + 4;
	private static final int MENU_SORT_NAME_DESC = Menu.FIRST + 5;
	private static final int MENU_SORT_VALUE_ASC = Menu.FIRST + 6;
	private static final int MENU_SORT_VALUE_DESC = Menu.FIRST + 7;
	
	/**
	 * Open submenu labels: the list-all label first, then each existing PROP_FILES path, then the
	 * pick-file label.
	 */
	private List<String> mLocations;
	
	public static SlidingBarView getSlidingBarView() {
		return mSlidingBarView;
	}
	
	public static BuildPropData getBuildPropData() {
		return mBuildPropData;
	}
	
	/**
	 * Returns false when no activity has been created yet, so callers can tell that nothing was
	 * toggled.
	 */
	public static boolean toggleSlidingBar() {
		if (mBuildProperties != null) {
			mBuildProperties.toggle();
			return true;
		}
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView add content,
		// or the framework throws.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setTitle(R.string.title_build_properties);
		super.onCreate(savedInstanceState);
		
		// set the content view
		setContentView(R.layout.bp_list);
		
		// The static reference is set before the helpers are built, in case their constructors
		// reach back through the static accessors.
		mBuildProperties = this;
		mBuildPropData = new BuildPropData(this);
		mSlidingBarView = new SlidingBarView(this);
		
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// The sliding bar's view becomes the panel behind the main content.
		setBehindContentView(mSlidingBarView.getView());
		setSlidingActionBarEnabled(true);
		
		SlidingMenu sm = getSlidingMenu();
        sm.setMode(SlidingMenu.LEFT);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.actionbar_home_width);
        // 0.25 makes the behind panel scroll at a quarter of the content's speed as the menu
        // slides.
        sm.setBehindScrollScale(0.25f);
        
        //show home as up so we can toggle
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// An intent can name a file to open; its path is used only if that file exists, otherwise
		// the default build.prop is loaded.
		Intent i = getIntent();
		Uri data = i.getData();
		
		
		String buildprop;
		
		if (data != null && data.getPath() != null
				&& new File(data.getPath()).exists()) {
			buildprop = data.getPath();
		} else {
			buildprop = "/system/build.prop";
		}
		
		// The listener is registered before the first load so that load can report progress and
		// completion.
		mBuildPropData.setOnLoadPropListener(mOnLoadPropListener);
		
		mBuildPropData.loadPropFile(buildprop);
		
		mSlidingBarView.load();
		
		// Must run before the options menu is created, because onCreateOptionsMenu loops over
		// mLocations.
		getLocations();
		
		if (mPrefs.getBoolean(PREF_SHOW_NEW_BUILDPROP_APP_PROMPT, true)) {
			showWelcomeDialog();
		}
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		
		// Reloads when the user comes back, so changes made elsewhere, for example in TextEditor,
		// show up. With no single file set it reloads the full list instead.
		if (mBuildPropData != null) {
			File propFile = mBuildPropData.getPropFile();
			if (propFile != null) {
				mBuildPropData.loadPropFile(propFile.getAbsolutePath());
			} else {
				mBuildPropData.loadAllProps();
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		MenuItem search = menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE,
				getString(R.string.tb_search));
		search.setIcon(R.drawable.ic_action_search_dark)
				.setActionView(R.layout.collapsible_edittext)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS	| MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		
		// The action view is the collapsible EditText inflated above, so typing in it drives
		// mSearchListener.
		final EditText searchText = (EditText) search.getActionView();
		
		searchText.addTextChangedListener(mSearchListener);
		
		MenuItem.OnActionExpandListener searchActionExpandListener = new MenuItem.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				// Clearing the text sends an empty query through mSearchListener before the
				// keyboard is hidden.
				searchText.setText("");
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
				return true;
			}
			
			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				searchText.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is forced open so typing can start as soon as the search box
				// expands.
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				return true;
			}
		};
		
		search.setOnActionExpandListener(searchActionExpandListener);
		
		SubMenu openMenu = menu.addSubMenu(getString(R.string.open));
		openMenu.setIcon(R.drawable.ic_action_open);
		
		// Example: if only /system/build.prop and /default.prop exist, the items get ids 999 (list
		// all), 1000, 1001 and 1002 (pick file).
		for (int i = 0; i < mLocations.size(); i++) {
			openMenu.add(Menu.NONE, NAVIGATION_MENU_OFFSET + i, Menu.NONE,
					mLocations.get(i));
		}
		
		openMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		menu.add(Menu.NONE, MENU_ADD_PROPERTY, Menu.NONE, getString(R.string.m_add))
				.setIcon(R.drawable.ic_action_add).setShowAsAction(
						MenuItem.SHOW_AS_ACTION_IF_ROOM);
		
		menu.add(Menu.NONE, MENU_BACKUP, Menu.NONE, getString(R.string.m_backups))
				.setIcon(R.drawable.ic_action_backup_dark).setShowAsAction(
						MenuItem.SHOW_AS_ACTION_IF_ROOM);
		
		// Edit is only offered when one file is loaded; OnFinish calls invalidateOptionsMenu so
		// this check runs again after each load.
		if (mBuildPropData.getPropFile() != null) {
			menu.add(Menu.NONE, MENU_EDIT, Menu.NONE, getString(R.string.db_edit))
					.setIcon(R.drawable.ic_action_edit_dark).setShowAsAction(
							MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		
		SubMenu mViewStyle = menu.addSubMenu(getString(R.string.tb_view));
		mViewStyle.add(Menu.NONE, MENU_DETAILED_VIEW, Menu.NONE,
				getString(R.string.fb_detailed_listview));
		mViewStyle.add(Menu.NONE, MENU_SIMPLE_VIEW, Menu.NONE,
				getString(R.string.fb_simple_listview));
		mViewStyle.setIcon(R.drawable.ic_action_listview_dark);
		mViewStyle.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		
		SubMenu mSortStyle = menu.addSubMenu(getString(R.string.tb_sort));
		mSortStyle.add(Menu.NONE, MENU_SORT_NAME_ASC, Menu.NONE,
				getString(R.string.s_name_asc));
		mSortStyle.add(Menu.NONE, MENU_SORT_NAME_DESC, Menu.NONE,
				getString(R.string.s_name_desc));
		mSortStyle.add(Menu.NONE, MENU_SORT_VALUE_ASC, Menu.NONE,
				getString(R.string.s_value_asc));
		mSortStyle.add(Menu.NONE, MENU_SORT_VALUE_DESC, Menu.NONE,
				getString(R.string.s_value_desc));
		mSortStyle.setIcon(R.drawable.ic_action_sort_dark);
		mSortStyle.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		
		menu.add(Menu.NONE, MENU_BUILD_PROP_TWEAKS, Menu.NONE,
				getString(R.string.m_build_prop_tweaks)).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		
		menu.add(Menu.NONE, MENU_REBOOT, Menu.NONE, getString(R.string.db_reboot))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Framework ids such as android.R.id.home are also above 999. For them the computed index
		// is past the end of mLocations, so get throws and the empty catch lets them fall through
		// to the switch.
		if (item.getItemId() >= NAVIGATION_MENU_OFFSET) {
			// Example: id 1000 gives index 1, the first existing PROP_FILES path.
			int location = item.getItemId() - NAVIGATION_MENU_OFFSET;
			try {
				String path = mLocations.get(location);
				if (path.equals(getString(R.string.d_list_all))) {
					mBuildPropData.loadAllProps();
				} else if (path.equals(getString(R.string.d_pick_file))) {
					pickFile();
				} else {
					mBuildPropData.loadPropFile(path);
				}
				return true;
			} catch (IndexOutOfBoundsException e) {
			}
		}
		
		switch (item.getItemId()) {
			
			// Home, Backups and Tweaks fall through to the same case, and all three just open or
			// close the sliding menu.
			case android.R.id.home:
						
			case MENU_BACKUP:
						
			case MENU_BUILD_PROP_TWEAKS:
				toggle();
				return true;
			
			case MENU_ADD_PROPERTY:
				mBuildPropData.addBuildProperty();
				return true;
			
			case MENU_SIMPLE_VIEW:
				mBuildPropData.setListStyle(BuildPropData.ListStyle.SIMPLE_LIST);
				return true;
			
			case MENU_DETAILED_VIEW:
				mBuildPropData.setListStyle(BuildPropData.ListStyle.DETAILED_LIST);
				return true;
			
			case MENU_EDIT:
				Intent i = new Intent(BuildProperties.this, TextEditor.class);
				i.setData(Uri.parse("file://" + mBuildPropData.getPropFile()));
				safeStartActivity(this, i);
				return true;
			
			case MENU_SORT_NAME_ASC:
				mBuildPropData.sortProps(BuildPropData.PropSorter.PropSortType.NAME_ASC);
				return true;
			
			case MENU_SORT_NAME_DESC:
				mBuildPropData.sortProps(BuildPropData.PropSorter.PropSortType.NAME_DESC);
				return true;
			
			case MENU_SORT_VALUE_ASC:
				mBuildPropData.sortProps(BuildPropData.PropSorter.PropSortType.VALUE_ASC);
				return true;
			
			case MENU_SORT_VALUE_DESC:
				mBuildPropData.sortProps(BuildPropData.PropSorter.PropSortType.VALUE_DESC);
				return true;
			
			case MENU_REBOOT:
				Rebooter.reboot(Rebooter.RebootOption.Reboot);
				return true;
			
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Shown from onCreate while the stored preference is still true.
	 */
	private void showWelcomeDialog() {
		
		new EasyDialog.Builder(this)
				.setCanceledOnTouchOutside(false)
				.setCancelable(false)
				.setIcon(R.drawable.ic_launcher_build_prop)
				.setTitle(R.string.dt_welcome)
				.setMessage(
						"We released a new version of the BuildProp Editor.\n\nPlease download the app from Google Play.")
				.setCheckBox("Do not show again", false,
						new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton button,
									boolean isChecked) {
								// The value stored is the inverse of the checkbox, so ticking it
								// saves false and the dialog is skipped on later launches. commit
								// writes the change synchronously.
								SharedPreferences.Editor editor = mPrefs.edit();
								editor.putBoolean(
										PREF_SHOW_NEW_BUILDPROP_APP_PROMPT,
										!isChecked);
								editor.commit();
							}
						})
				.setNegativeButton(R.string.db_close, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// File.list returns null when the directory is missing, so a first backup
						// of the loaded file is made only when no backup folder exists yet. Both
						// buttons run this same step.
						File backups = new File(SlidingBarView.BACKUP_DIR);
						if (backups.list() == null) {
							backups.mkdirs();
							File buildProp = mBuildPropData.getPropFile();
							if (buildProp != null) {
								mSlidingBarView.backupBuildProp(buildProp);
							}
						}
					}
				}).setPositiveButton("Google Play", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						File backups = new File(SlidingBarView.BACKUP_DIR);
						if (backups.list() == null) {
							backups.mkdirs();
							File buildProp = mBuildPropData.getPropFile();
							if (buildProp != null) {
								mSlidingBarView.backupBuildProp(buildProp);
							}
						}
						// Inside this listener the unqualified call binds to the listener's own
						// safeStartActivity, not the activity's static one. If no app handles the
						// market scheme, startActivity throws ActivityNotFoundException and the
						// web page is opened instead. Any other failure is swallowed.
						try {
							try {
								safeStartActivity(BuildProperties.this,
										new Intent(Intent.ACTION_VIEW, Uri
										.parse("market://details?id=com.example.apps.build.prop.editor")));
							} catch (ActivityNotFoundException ex) {
								safeStartActivity(BuildProperties.this,
										new Intent(Intent.ACTION_VIEW, Uri
										.parse("https://play.google.com/store/apps/details?id=com.example.apps.build.prop.editor")));
							}
						} catch (Exception e) {
						}
					}
					
					// Logs the call and starts the activity without ad click detection
					public void safeStartActivity(BuildProperties activity,
							Intent intent) {
						// Returns quietly on a null intent.
						Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/build/prop/editor/BuildProperties;->startActivity(Landroid/content/Intent;)V");
						if (intent == null) {
							return;
						}
						activity.startActivity(intent);
					}
				}).show();
	}
	
	/**
	 * Handles load events. When a load finishes it hides the progress bar, rebuilds the menu so
	 * Edit matches the new state, and sets the subtitle to the file path, or clears it when no
	 * single file is loaded.
	 */
	private BuildPropData.OnLoadPropListener mOnLoadPropListener = new BuildPropData.OnLoadPropListener() {
		
		@Override
		public void OnStart() {
			setSupportProgressBarVisibility(true);
		}
		
		@Override
		public void OnFinish(List<Property> properties) {
			setSupportProgressBarVisibility(false);
			invalidateOptionsMenu();
			File propFile = mBuildPropData.getPropFile();
			if (propFile != null) {
				getSupportActionBar().setSubtitle(propFile.getAbsolutePath());
			} else {
				getSupportActionBar().setSubtitle(null);
			}
		}
	};
	
	private TextWatcher mSearchListener = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Runs on every keystroke, sending the whole current text as the filter.
			mBuildPropData.queryProps(s.toString());
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Do nothing.
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Do nothing.
		}
	};
	
	/**
	 * Existence is checked once, at creation, so files that appear later are not added until the
	 * activity is recreated.
	 */
	private void getLocations() {
		mLocations = new ArrayList<String>();
		mLocations.add(getString(R.string.d_list_all));
		for (String PROP_FILE : PROP_FILES) {
			if (new File(PROP_FILE).exists()) {
				mLocations.add(PROP_FILE);
			}
		}
		mLocations.add(getString(R.string.d_pick_file));
	}
	
	/**
	 * Held in a field because the listeners below are created before the dialog exists; they read
	 * it only when their callbacks fire.
	 */
	private Dialog mFilePickerDialog;
	
	private void pickFile() {
		FileDialogs dialogs = new FileDialogs(this);
		dialogs.setOnFileListExitListener(new OnFileListExitListener() {
			@Override
			public void onFileListExit() {
				mFilePickerDialog.dismiss();
			}
		});
		dialogs.setOnFileClickListener(new OnFileClickListener() {
			@Override
			public void onFileClicked(View v, FileInfo f) {
				mFilePickerDialog.dismiss();
				Log.i(TAG, "Loading " + f.getPath());
				// The chosen path goes through loadPropFile, the same way as a fixed location.
				mBuildPropData.loadPropFile(f.getPath());
			}
		});
		mFilePickerDialog = dialogs.getDialog(0);
		mFilePickerDialog.show();
	}
	
	// Logs the call, reports a possible ad click and starts the activity
	public static void safeStartActivity(BuildProperties activity,
			Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/build/prop/editor/BuildProperties;->startActivity(Landroid/content/Intent;)V");
		// Returns on a null intent without starting anything. MENU_EDIT launches TextEditor
		// through this method.
		if (intent == null) {
			return;
		}
		BrandSafetyUtils.detectAdClick(intent, "com.jeremyfeinstein.slidingmenu");
		activity.startActivity(intent);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch is passed to DetectTouchUtils first; the return value is whatever normal
		// dispatch gives.
		DetectTouchUtils.activityOnTouch("com.jeremyfeinstein.slidingmenu", ev);
		return super.dispatchTouchEvent(ev);
	}
}
