/*
 * Hosts a three-tab pager of boot animation fragments (local, server, randomize) and builds an
 * options menu that depends on the selected tab. onCreate wires TitleAdapter, the CustomViewPager
 * and the tab indicator, then posts a delayed welcome message through mHandler. Selecting a page
 * invalidates the menu, so onCreateOptionsMenu rebuilds it for the new tab. Static fields let
 * other classes reach the activity and the per-tab data objects, and onDestroy clears the three
 * data fields. Menu choices hand off to backup, install-location, editor, reboot and GIF helpers,
 * while favorites and search act on ServerData.getBootAnimData().
 */
package com.valdaza.bootanimations.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Rebooter;
import com.valdaza.bootanimations.actions.BootAnimationBackup;
import com.valdaza.bootanimations.actions.BootAnimationEditor;
import com.valdaza.bootanimations.actions.FeatureHelper;
import com.valdaza.bootanimations.actions.InstallLocationPicker;
import com.valdaza.bootanimations.data.LocalData;
import com.valdaza.bootanimations.data.RandomizerData;
import com.valdaza.bootanimations.data.ServerData;
import com.valdaza.bootanimations.fragments.BootAnimationFragment;
import com.valdaza.bootanimations.types.BootAnimation;
import com.valdaza.bootanimations.util.BootLocationUtil;
import com.valdaza.file.manager.CustomViewPager;
import com.valdaza.file.manager.RootBrowserPrefs;
import com.valdaza.file.manager.filelist.FileDialogs;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.filelist.OnFileClickListener;
import com.valdaza.file.manager.filelist.OnFileListExitListener;
import com.valdaza.file.manager.util.FileType;
import com.jrummyapps.bootanimations.R;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;

public class BootAnimationActivity extends AppCompatActivity {

	/**
	 * Preference keys for one-time dialogs: each defaults to true and is set to false as soon as
	 * its dialog is shown.
	 */
	private static final String KEY_SHOW_GIF_TO_BOOT_MESSAGE = "show_gif_to_boot_dialog";
	private static final String KEY_SHOW_WELCOME_MESSAGE = "ba_show_welcome_message";
	
	/**
	 * Pager positions; they must match the order of the titles array built in onCreate, because
	 * TitleAdapter indexes that array by position.
	 */
	private static final int LOCAL_TAB = 0, SERVER_TAB = 1, RANDOMIZE_TAB = 2;
	/**
	 * Item ids passed to menu.add and matched in onOptionsItemSelected.
	 */
	private static final int MENU_REBOOT = 1;
	/**
	 * Handler message code rather than a menu id; only mHandler reads it.
	 */
	private static final int WELCOME_MESSAGE = 0;
	private static final int MENU_BACKUP_RESTORE = 2;
	private static final int MENU_PREFERENCES = 3;
	private static final int MENU_FAVORITES = 4;
	private static final int MENU_SEARCH = 5;
	private static final int MENU_INSTALL_LOCATION = 6;
	private static final int MENU_PREVIEW_CURRENT_BOOT = 7;
	private static final int MENU_EDIT_DESC_TXT = 8;
	private static final int MENU_GIF_TO_BOOT = 9;

	/**
	 * View ids handed to mPager.setScrollViewIds in onCreate.
	 */
	private static final int[] SCROLLVIEW_IDS = { R.id.hsv_btm_toolbar,
		R.id.hsv_top_toolbar, R.id.navigation_bar_hsv };

	/**
	 * Set in onCreate and returned by getActivity, so other classes can reach the running
	 * activity.
	 */
	private static BootAnimationActivity sActivity;
	/**
	 * Per-tab data holders; this class only reads them and nulls them in onDestroy. Favorites and
	 * search reach server data through ServerData.getBootAnimData() instead of sServerData.
	 */
	public static LocalData sLocalData;
	public static ServerData sServerData;
	public static RandomizerData sRandomizer;

	public PageIndicator mIndicator;
	public CustomViewPager mPager;
	public TitleAdapter mAdapter;
	/**
	 * Cached from the server-tab menu so toggleFavorites can swap its icon; stays null until that
	 * menu has been built.
	 */
	private MenuItem mFavorites;

	SharedPreferences mPrefs;

	/**
	 * Runs the delayed welcome message; the isFinishing check keeps a dialog from opening on an
	 * activity that is closing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			switch (m.what) {
			case WELCOME_MESSAGE:
				if (!BootAnimationActivity.this.isFinishing()) {
					showWelcome();
				}
				break;
			}
		}
	};

	/**
	 * Only onPageSelected acts: invalidating the menu makes onCreateOptionsMenu run again for the
	 * newly selected tab.
	 */
	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			invalidateOptionsMenu();
		}
	};
	/**
	 * Kept so the picker's listeners can dismiss it on exit or after a valid GIF is chosen.
	 */
	private Dialog mFilePickerDialog;

	public static BootAnimationActivity getActivity() {
		return sActivity;
	}

	/**
	 * The flag is committed as false before the dialog is shown, so it appears on first launch
	 * only, even if the user leaves before pressing OK; the dialog is not cancelable, so only OK
	 * closes it.
	 */
	private void showWelcome() {
		boolean showWelcome = mPrefs.getBoolean(KEY_SHOW_WELCOME_MESSAGE, true);
		if (showWelcome) {
			SharedPreferences.Editor e = mPrefs.edit();
			e.putBoolean(KEY_SHOW_WELCOME_MESSAGE, false);
			e.commit();
			new EasyDialog.Builder(this)
			.setCanceledOnTouchOutside(false)
			.setCancelable(false)
			.setIcon(R.drawable.ic_launcher_boot_animations)
			.setTitle(R.string.dt_welcome)
			.setMessage(R.string.dm_ba_welcome_message)
			.setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface d, int w) {
					d.dismiss();
				}
			})
			.show();
		}
	}

	/**
	 * On the local tab, back is handed wholly to LocalData and does nothing if sLocalData is null;
	 * on other tabs, back first leaves the favorites filter and only finishes the activity when no
	 * filter is active.
	 */
	@Override
	public void onBackPressed() {
		if (mPager.getCurrentItem() == LOCAL_TAB) {
			if (sLocalData != null) {
				sLocalData.onBackPressed();
			}
		} else {
			if (isViewingFavorites()) {
				toggleFavorites();
			} else {
				finish();
			}
		}
	}

	/**
	 * The three titles set the page count; sActivity is assigned before any fragment is created,
	 * so fragments can find the activity through getActivity.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sActivity = this;
		setContentView(R.layout.ba_main);

		final String[] titles = { getString(R.string.ba_title_local),
				getString(R.string.ba_title_server),
				getString(R.string.ba_title_randomize) };

		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		mAdapter = new TitleAdapter(getSupportFragmentManager(), titles);

		mPager = (CustomViewPager) findViewById(R.id.pager);
		mPager.setScrollViewIds(SCROLLVIEW_IDS);
		mPager.setAdapter(mAdapter);
		// With three pages, a limit of 2 keeps every page alive from any position, so no tab
		// fragment is torn down while swiping.
		mPager.setOffscreenPageLimit(2);

		mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);
		// The activity opens on the server tab rather than the first page.
		mIndicator.setCurrentItem(SERVER_TAB);
		mIndicator.setOnPageChangeListener(mPageChangeListener);

		// Shows the welcome message 500 ms after creation via mHandler.
		mHandler.sendEmptyMessageDelayed(WELCOME_MESSAGE, 500);
	}

	/**
	 * LocalData gets its own onDestroy call before the static references are cleared.
	 */
	public void onDestroy() {
		super.onDestroy();
		if (sLocalData != null) {
			sLocalData.onDestroy();
		}
		sLocalData = null;
		sServerData = null;
		sRandomizer = null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The server case deliberately has no break: it adds favorites and search, then also adds
		// the items of the local case.
		switch (mPager.getCurrentItem()) {
		case SERVER_TAB:
			// The icon mirrors the filter state: a cancel icon while favorites are shown, the
			// favorite icon otherwise.
			int icon = isViewingFavorites() ? R.drawable.ic_action_cancel_dark :
				R.drawable.ic_action_favorite_dark;
			menu.add(0, MENU_FAVORITES, 0, getString(R.string.favorites)).setIcon(icon).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_IF_ROOM);
			// Favorites is the first item added to this rebuilt menu, so index 0 is that item.
			mFavorites = menu.getItem(0);

			MenuItem mi = menu.add(0, MENU_SEARCH, 0, getString(R.string.tb_search));
			mi.setIcon(R.drawable.ic_action_search_dark)
			.setActionView(R.layout.collapsible_edittext)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_ALWAYS);

			// The action view is the EditText from collapsible_edittext; every text change goes to
			// mSearchListener.
			final EditText searchText = (EditText) mi.getActionView();
			searchText.addTextChangedListener(mSearchListener);

			mi.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
				@Override
				public boolean onMenuItemActionCollapse(MenuItem item) {
					// Clearing the text makes mSearchListener run a search with an empty string;
					// the soft keyboard is then hidden.
					searchText.setText("");
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
					return true;
				}

				@Override
				public boolean onMenuItemActionExpand(MenuItem item) {
					// Expanding focuses the field and forces the keyboard open.
					searchText.requestFocus();
					InputMethodManager imm = (InputMethodManager)
							getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
							InputMethodManager.HIDE_IMPLICIT_ONLY);
					return true;
				}
			});
			// falls through to add the menu items shared with the local tab
		case LOCAL_TAB:
			menu.add(0, MENU_BACKUP_RESTORE, 0, getString(R.string.dt_backup_and_restore)).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(0, MENU_INSTALL_LOCATION, 0, getString(R.string.dt_install_location)).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(0, MENU_PREVIEW_CURRENT_BOOT, 0, getString(R.string.preview_current)).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW); 
			menu.add(0, MENU_EDIT_DESC_TXT, 0, getString(R.string.edit_desc_txt)).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			// only the local tab shows reboot in the action bar
			menu.add(0, MENU_REBOOT, 0, getString(R.string.reboot)).setShowAsAction(
					mPager.getCurrentItem() == LOCAL_TAB
							? MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT
							: MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(0, MENU_GIF_TO_BOOT, 0, getString(R.string.m_gif_to_boot)).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(0, MENU_PREFERENCES, 0, getString(R.string.preferences)).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			// Turns off the custom view, so the switch added on the randomize tab does not stay in
			// the action bar after the user moves to another tab.
			getSupportActionBar().setDisplayShowCustomEnabled(false);
			break;
		case RANDOMIZE_TAB:
			// The switch starts from ba_randomize_enabled (default false), and each toggle commits
			// the new value at once; the items below match the local tab, but reboot always stays
			// in the overflow.
			boolean randomizeEnabled = mPrefs.getBoolean("ba_randomize_enabled", false);
			Switch switcher = new Switch(this);
			switcher.setPadding(0, 0, 5, 0);
			switcher.setChecked(randomizeEnabled);
			switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					SharedPreferences.Editor e = mPrefs.edit();
					e.putBoolean("ba_randomize_enabled", isChecked);
					e.commit();
				}
			});
			getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
			getSupportActionBar().setCustomView(switcher,
					new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
							ActionBar.LayoutParams.WRAP_CONTENT,
							Gravity.RIGHT | Gravity.CENTER_VERTICAL));
			menu.add(0, MENU_BACKUP_RESTORE, 0, getString(R.string.dt_backup_and_restore)).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(0, MENU_INSTALL_LOCATION, 0, getString(R.string.dt_install_location)).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(0, MENU_PREVIEW_CURRENT_BOOT, 0, getString(R.string.preview_current)).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW); 
			menu.add(0, MENU_EDIT_DESC_TXT, 0, getString(R.string.edit_desc_txt)).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(0, MENU_REBOOT, 0, getString(R.string.reboot)).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(0, MENU_GIF_TO_BOOT, 0, getString(R.string.m_gif_to_boot)).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(0, MENU_PREFERENCES, 0, getString(R.string.preferences)).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			break;
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Search returns true because its action view does the work; install location, preview, edit
	 * and GIF break out and end in the super call instead.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_BACKUP_RESTORE:
			BootAnimationBackup backup = new BootAnimationBackup(this);
			backup.show();
			return true;
		case MENU_REBOOT:
			// On the local tab reboot opens the options offered by BootAnimationPrefs; on other
			// tabs it reboots straight away with RebootOption.Reboot.
			if (mPager.getCurrentItem() == LOCAL_TAB) {
				BootAnimationPrefs.showRebootOptions(this);
			} else {
				Rebooter.reboot(Rebooter.RebootOption.Reboot);
			}
			return true;
		case MENU_PREFERENCES:
			startActivity(new Intent(this, BootAnimationPrefs.class));
			return true;
		case MENU_INSTALL_LOCATION:
			InstallLocationPicker p = new InstallLocationPicker(this);
			p.pick();
			break;
		case MENU_FAVORITES:
			toggleFavorites();
			return true;
		case MENU_PREVIEW_CURRENT_BOOT:
			startActivity(new Intent(this, PreviewCurrentBootActivity.class));
			break;
		case MENU_SEARCH:
			return true;
		case MENU_EDIT_DESC_TXT:
			editCurrentBootAnimation();
			break;
		case MENU_GIF_TO_BOOT:
			// When the feature flag is off, the click goes to the pro-feature listener if one is
			// registered, and otherwise nothing happens.
			if (FeatureHelper.ENABLE_GIF_TO_BOOT) {
				gifToBoot();
			} else if (FeatureHelper.mOnProFeatureClickedListener != null) {
				FeatureHelper.mOnProFeatureClickedListener.OnProFeatureClicked();
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Refreshes the local file list and then clears both RootBrowserPrefs reload flags; if the
	 * refresh throws, the exception is ignored and the flags are left unchanged.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		if (sLocalData != null) {
			try {
				sLocalData.mFileList.onRestart();
				RootBrowserPrefs.sReloadPreferences = false;
				RootBrowserPrefs.sReloadFiles = false;
			} catch (Exception e) { }
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The first call clears the flag and shows an explanation. Continue calls gifToBoot again,
	 * which now opens the file picker. Cancel only dismisses, but the flag is already cleared, so
	 * the next menu tap goes straight to the picker.
	 */
	private void gifToBoot() {
		final boolean showDialog = mPrefs.getBoolean(KEY_SHOW_GIF_TO_BOOT_MESSAGE, true);
		if (showDialog) {
			SharedPreferences.Editor e = mPrefs.edit();
			e.putBoolean(KEY_SHOW_GIF_TO_BOOT_MESSAGE, false);
			e.commit();
			EasyDialog.Builder db = new EasyDialog.Builder(this);
			db.setCanceledOnTouchOutside(false)
			.setIcon(R.drawable.ic_launcher_boot_animations)
			.setTitle(R.string.m_gif_to_boot)
			.setMessage(R.string.dm_gif_to_boot)
			.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.setPositiveButton(R.string.db_continue, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					gifToBoot();
				}
			}).show();
		} else {
			FileDialogs fd = new FileDialogs(this);
			fd.setOnFileListExitListener(new OnFileListExitListener() {
				@Override
				public void onFileListExit() {
					if (mFilePickerDialog != null) {
						mFilePickerDialog.dismiss();
					}
				}
			});
			fd.setOnFileClickListener(new OnFileClickListener() {
				@Override
				public void onFileClicked(View v, FileInfo info) {
					// Only image files with a GIF extension are accepted, in any case: "anim.GIF"
					// opens GifToBootActivity with its file URI and an image/gif type, while
					// "anim.png" only shows a toast.
					if (info.getFileType() == FileType.FileTypes.IMAGE
							&& info.getExtension().equalsIgnoreCase("GIF")) {
						if (mFilePickerDialog != null) {
							mFilePickerDialog.dismiss();
						}
						Intent intent = new Intent(BootAnimationActivity.this,
								GifToBootActivity.class);
						intent.setDataAndType(Uri.fromFile(info.getFile()),
								"image/gif");
						startActivity(intent);
					} else {
						Toast.makeText(getApplicationContext(), info.getFilename()
								+ " is not a GIF", Toast.LENGTH_LONG).show();
					}
				}
			});
			// Stored before show so both listeners above can dismiss the same dialog.
			mFilePickerDialog = fd.getDialog(0);
			mFilePickerDialog.show();
		}
	}

	/**
	 * Describes the installed animation at the path from BootLocationUtil, with the last path
	 * segment as its name ("/a/b/x.zip" gives "x.zip"). It is marked Downloaded so the editor
	 * treats the file as already present.
	 */
	private void editCurrentBootAnimation() {
		BootAnimation ba = new BootAnimation();
		String loc = BootLocationUtil.getBootAnimationLocation();
		String filename = new File(loc).getName();
		ba.setPath(loc);
		ba.setName(filename);
		Drawable icon = getResources().getDrawable(R.drawable.fb_video);
		ba.setIcon(icon);
		ba.setDownloadStatus(BootAnimation.DownloadStatus.Downloaded);

		BootAnimationEditor editor = new BootAnimationEditor(this);
		editor.show(ba);
	}

	/**
	 * Returns false when no ServerData exists yet.
	 */
	private boolean isViewingFavorites() {
		ServerData data = ServerData.getBootAnimData();
		return data != null ? data.isFiltered : false;
	}

	/**
	 * Three outcomes: an active filter is cleared; otherwise favorites are filtered in if any
	 * exist; otherwise a toast reports that there are none. The icon changes only when the state
	 * changes and mFavorites has been built.
	 */
	private void toggleFavorites() {
		ServerData data = ServerData.getBootAnimData();
		if (data != null) {
			if (data.isFiltered) {
				data.clearFilter();
				if (mFavorites != null) {
					mFavorites.setIcon(R.drawable.ic_action_favorite_dark);
				}
			} else {
				if (data.hasFavorites()) {
					data.filterFavorites();
					if (mFavorites != null) {
						mFavorites.setIcon(R.drawable.ic_action_cancel_dark);
					}
				} else {
					Toast.makeText(getApplicationContext(), R.string.tst_no_favorites,
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Each change sends the whole current text, not the edited part, to ServerData's search;
	 * nothing happens while that data is null.
	 */
	private TextWatcher mSearchListener = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			ServerData data = ServerData.getBootAnimData();
			if (data != null) {
				data.searchBootAnimations(s.toString());
			}
		}
	};

	/**
	 * Creates one BootAnimationFragment per title, and the position indexes mTitles, so the tab
	 * constants depend on the array order.
	 */
	class TitleAdapter extends FragmentPagerAdapter {

		private String[] mTitles;

		public TitleAdapter(FragmentManager fm, String[] titles) {
			super(fm);
			mTitles = titles;
		}

		public Fragment getItem(int index) {
			return BootAnimationFragment.newInstance(mTitles[index]);
		}

		public int getCount() {
			return mTitles.length;
		}

		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}

		public String[] getTitles() {
			return mTitles;
		}

	}

}
