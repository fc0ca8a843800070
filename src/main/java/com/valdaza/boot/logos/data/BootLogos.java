/*
 * Shows a grid of boot logos read from a manifest for the current device, and opens an installer
 * screen for the logo that is tapped. The user can narrow the grid by title or to a favorites list
 * kept in shared preferences. Construction finds the device, sets up the grid and starts loading.
 * If no device is found, a picker dialog asks for one, stores it and then loads. The manifest is
 * read on a worker thread, which posts mLoadList to the handler to fill the adapter. mBootLogos
 * keeps the full list that every filter reads, while the adapter's own list holds what is shown.
 */
package com.valdaza.boot.logos.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnActionExpandListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Rebooter.RebootOption;
import com.valdaza.apps.views.BaseListView;
import com.valdaza.boot.logos.activities.BootLogoInstallerActivity;
import com.valdaza.boot.logos.adapter.IconGridAdapter;
import com.valdaza.boot.logos.util.BootLogoManifestReader;
import com.valdaza.boot.logos.util.BootLogoUtils;
import com.valdaza.boot.logos.util.BootLogoUtils.SupportedDevice;
import com.valdaza.file.manager.filelist.FileDialogs;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.filelist.OnFileClickListener;
import com.valdaza.file.manager.filelist.OnFileListExitListener;
import com.valdaza.rebooter.RebootHelper;
import com.jrummyapps.bootlogochanger.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BootLogos extends BaseListView {

	/**
	 * Preference key holding favorite titles joined by semicolons, for example "Blue;Red".
	 */
	public static final String KEY_FAVS = "bl_favs";
	private static final int MENU_FAVORITES = 1;
	private static final int MENU_SEARCH = 2;
	private static final int MENU_BACKUP = 3;
	private static final int MENU_RESTORE = 4;
	private static final int MENU_INSTALL_FROM_SD = 5;
	private static final int MENU_REBOOTER = 6;
	/**
	 * Reboot choices offered by RebootHelper from the rebooter menu item.
	 */
	public static final RebootOption[] REBOOT_OPTIONS = new RebootOption[] {
			RebootOption.Reboot, RebootOption.Hot_Reboot, RebootOption.Special_Reboot_Recovery };

	private SharedPreferences mPrefs;
	/**
	 * Static reference set in initializeVariables and returned by getBootLogos; each newly
	 * constructed instance replaces it.
	 */
	private static BootLogos bootLogos;
	/**
	 * True while the adapter shows only favorites; it changes what back, search filtering and
	 * favorite removal do.
	 */
	private boolean mIsViewingFavorites;
	/**
	 * Full manifest result; each map has at least a "title" key, which search and favorites use.
	 * The filters read it but do not change it.
	 */
	private List<HashMap<String, String>> mBootLogos;
	/**
	 * Created on the constructing thread, so runnables posted from the loader thread run there.
	 */
	private Handler mHandler;
	public IconGridAdapter mAdapter;
	private OnExitListener mOnExitListener;
	/**
	 * Favorites menu item, kept so toggleFavorites can swap its icon; it stays null until the menu
	 * is created.
	 */
	private MenuItem mFavorites;
	/**
	 * Device whose manifest is read; null until it is detected or picked in confirmDevice.
	 */
	private SupportedDevice mDevice;
	/**
	 * Current file picker dialog, dismissed by the picker's exit and file-click callbacks.
	 */
	private Dialog mFilePickerDialog;

	/**
	 * Uses the root view of the activity's content area as the parent view group.
	 */
	public BootLogos(Activity activity) {
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}

	/**
	 * The order matters: fields such as the adapter and handler must exist before the grid gets
	 * its click listener, and before loadLogos starts a load that posts back to mHandler.
	 */
	public BootLogos(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
		initializeVariables();
		setGridViewParams();
		createDirectories();
		loadLogos();
	}

	public static BootLogos getBootLogos() {
		return bootLogos;
	}

	private void initializeVariables() {
		bootLogos = BootLogos.this;
		mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		mDevice = BootLogoUtils.getSupportedDevice(mContext);
		mBootLogos = new ArrayList<HashMap<String, String>>();
		mAdapter = new IconGridAdapter(mContext);
		mHandler = new Handler();
	}

	private void setGridViewParams() {
		mGridView.setSelector(R.drawable.list_selector_holo_dark);
		// A column width of 110 dp, converted to pixels, lets the number of columns follow the
		// screen width.
		mGridView.setColumnWidth(convertDpToPx(110));
		mGridView.setFastScrollEnabled(true);
		mGridView.setHorizontalSpacing(0);
		mGridView.setVerticalSpacing(0);
		mGridView.setOnItemClickListener(mOnItemClickListener);
	}

	/**
	 * The ".nomedia" marker is added only when the directory is newly made, so an existing
	 * directory is left as it is. An error while creating the marker is printed and ignored.
	 */
	private void createDirectories() {
		File file = new File(BootLogoUtils.BOOT_LOGO_DIRECTORY);
		if (!file.exists()) {
			file.mkdirs();

			try {
				File nomedia = new File(file, ".nomedia");
				nomedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * With no detected device the user must pick one first; confirmDevice then calls loadBootLogos
	 * itself.
	 */
	private void loadLogos() {
		if (mDevice == null) {
			confirmDevice();
		} else {
			loadBootLogos();
		}
	}

	public String getDeviceName() {
		if (mDevice != null) {
			return mDevice.getName();
		} else {
			return null;
		}
	}

	public static abstract interface OnExitListener {
		public abstract void onExit();
	}

	public void setOnExitListener(OnExitListener onExitListener) {
		mOnExitListener = onExitListener;
	}

	/**
	 * A registered listener takes precedence. Otherwise an Activity context is finished, and any
	 * other context leads to no action.
	 */
	public void exit() {
		if (mOnExitListener != null) {
			mOnExitListener.onExit();
		} else if (mContext instanceof Activity) {
			((Activity) mContext).finish();
		}
	}

	/**
	 * Back first leaves the favorites view, so only a second back from the full list exits.
	 */
	public void onBackPressed() {
		if (mIsViewingFavorites) {
			toggleFavorites();
		} else {
			exit();
		}
	}

	public void onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_INSTALL_FROM_SD, 0, mContext.getString(R.string.m_install_from_sd))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		// While favorites are shown the item carries a cancel icon, since tapping it leaves that
		// view.
		int favIcon = R.drawable.ic_action_favorite_dark;
		if (mIsViewingFavorites) {
			favIcon = R.drawable.ic_action_cancel_dark;
		}
		menu.add(0, MENU_FAVORITES, 0, mContext.getString(R.string.favorites))
				.setIcon(favIcon).setShowAsAction(
						MenuItem.SHOW_AS_ACTION_IF_ROOM);
		// Index 1 is the favorites item because it is the second item added, after
		// install-from-SD. Reordering the adds above would make this pick another item.
		mFavorites = menu.getItem(1);

		MenuItem search = menu.add(0, MENU_SEARCH, 0, mContext.getString(R.string.tb_search));
		search.setIcon(R.drawable.ic_action_search_dark).setActionView(
				R.layout.collapsible_edittext).setShowAsAction(
						MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

		// The action view is the collapsible EditText layout, and each text change refilters the
		// grid through mSearchListener.
		final EditText searchText = (EditText) search.getActionView();
		searchText.addTextChangedListener(mSearchListener);
		search.setOnActionExpandListener(new OnActionExpandListener() {
			// Clearing the text on collapse fires the watcher with "", which matches every title,
			// before the keyboard is hidden.
			public boolean onMenuItemActionCollapse(MenuItem menuItem) {
				searchText.setText("");
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
				return true;
			}

			// Focus is requested and the keyboard forced open, so typing can start as soon as the
			// search expands.
			public boolean onMenuItemActionExpand(MenuItem menuItem) {
				searchText.requestFocus();
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				return true;
			}
		});

		menu.add(0, MENU_BACKUP, 0, mContext.getString(R.string.db_backup)).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, MENU_RESTORE, 0, mContext.getString(R.string.db_restore)).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

		menu.add(0, MENU_REBOOTER, 0, mContext.getString(R.string.title_rebooter)).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}

	/**
	 * Returns true for the ids this class added and false for any other, so the caller can handle
	 * those.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_FAVORITES:
			toggleFavorites();
			return true;
		case MENU_BACKUP:
			BootLogoInstaller.backupCurrentBootLogo(mContext);
			return true;
		case MENU_RESTORE:
			BootLogoInstaller.restoreBootLogoBackup(mContext);
			return true;
		case MENU_INSTALL_FROM_SD:
			installFromSD();
			return true;
		case MENU_REBOOTER:
			new RebootHelper(mContext).showOptions(REBOOT_OPTIONS);
			return true;
		}
		return false;
	}

	/**
	 * With still no device there is nothing to read, so the view exits. Otherwise the list stays
	 * hidden behind a progress indicator until mLoadList runs.
	 */
	private void loadBootLogos() {
		if (mDevice == null) {
			exit();
			return;
		}
		hideList();
		showProgress();
		Thread thread = new Thread() {

			@Override
			public void run() {
				Looper.prepare();
				// The manifest at the device's URL is read off the UI thread. Its result replaces
				// mBootLogos and is shown by posting mLoadList to the handler.
				mBootLogos = BootLogoManifestReader.getBootLogos(
						BootLogoUtils.getManifestURL(mDevice));
				mHandler.post(mLoadList);
			}

		};
		thread.start();
	}

	/**
	 * Lists every SupportedDevice by name. Picking one stores its build device under
	 * "boot_logo_confirmed_device" and loads the logos. Back and outside taps are disabled, so the
	 * only other way out is the button labelled cancel, which exits.
	 */
	private void confirmDevice() {
		final SupportedDevice[] devices = SupportedDevice.values();
		String[] deviceNames = new String[devices.length];
		for (int i = 0; i < devices.length; i++) {
			deviceNames[i] = devices[i].getName();
		}

		new EasyDialog.Builder(mContext)
				.setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.setIcon(R.drawable.ic_launcher_boot_logo_changer)
				.setTitle(R.string.dt_confirm_device)
				.setMessage(R.string.dm_confirm_device)
				.setSingleChoiceItems(
						deviceNames,
						-1,
						new OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// which is the tapped index into deviceNames, and that array runs
								// parallel to devices.
								mDevice = devices[which];
								Editor editor = mPrefs.edit();
								editor.putString("boot_logo_confirmed_device",
										mDevice.getBuildDevice());
								editor.commit();
								loadBootLogos();
							}
						})
				.setPositiveButton(R.string.db_cancel, new OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						exit();
					}
				}).show();
	}

	/**
	 * Copies mBootLogos into a new list, so the adapter's list, which the filters clear and
	 * refill, is never the same object as the full list.
	 */
	private Runnable mLoadList = new Runnable() {

		@Override
		public void run() {
			List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
			items.addAll(mBootLogos);
			mAdapter.setListItems(items);
			mGridView.setAdapter(mAdapter);
			hideProgress();
			setListStyle(ListStyle.GridView);
			// An empty result shows the no-logos message instead of the grid.
			showEmptyList(items.isEmpty(), R.string.tv_no_boot_logos);
		}
	};

	private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes the adapter's filtered list rather than mBootLogos, so it picks the
			// logo that is on screen.
			HashMap<String, String> bootLogo = mAdapter.getItem(position);
			Intent intent = new Intent(mContext, BootLogoInstallerActivity.class);
			intent.putExtra("boot_logo", bootLogo);
			mContext.startActivity(intent);
		}
	};

	private TextWatcher mSearchListener = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start,
				int before, int count) {
			filterBootLogos(s.toString());
		}
	};

	/**
	 * Rebuilds the adapter list from mBootLogos by a case-insensitive substring match on the
	 * title. For example "nex" keeps "Nexus Blue" and drops "Red Wave". In favorites view a title
	 * must match and also be a favorite.
	 */
	public void filterBootLogos(String search) {
		mAdapter.getListItems().clear();
		search = search.toLowerCase();
		for (HashMap<String, String> bootlogo : mBootLogos) {
			String title = bootlogo.get("title").toLowerCase();
			if (title.contains(search) && (!mIsViewingFavorites || isFavorite(bootlogo))) {
				mAdapter.getListItems().add(bootlogo);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * An empty preference gives a one-element array holding "", which matches no non-empty title.
	 */
	public String[] getFavorites() {
		return mPrefs.getString(KEY_FAVS, "").split(";");
	}

	/**
	 * Writes each kept entry followed by ";", so removing "b" from "a;b;c" stores "a;c;". In
	 * favorites view the logo also leaves the shown list at once.
	 */
	public void removeFromFavorites(HashMap<String, String> bootlogo) {
		String title = bootlogo.get("title");
		String[] favorites = mPrefs.getString(KEY_FAVS, "").split(";");
		StringBuilder newFavs = new StringBuilder();
		for (String fav : favorites) {
			if (!fav.equals(title)) {
				newFavs.append(fav + ";");
			}
		}
		Editor editor = mPrefs.edit();
		editor.putString(KEY_FAVS, newFavs.toString());
		editor.commit();
		if (mIsViewingFavorites) {
			mAdapter.getListItems().remove(bootlogo);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns early if the title is already stored. Otherwise it appends the title, with a
	 * separator only when the list is non-empty: "" plus "a" gives "a", and "a" plus "b" gives
	 * "a;b".
	 */
	public void saveToFavorites(HashMap<String, String> bootlogo) {
		String title = bootlogo.get("title");
		String newFavs = mPrefs.getString(KEY_FAVS, "");
		String[] favorites = getFavorites();
		for (String fav : favorites) {
			if (fav.equals(title)) {
				return;
			}
		}

		if (newFavs.length() > 0) {
			newFavs += ";";
		}
		newFavs += title;
		Editor editor = mPrefs.edit();
		editor.putString(KEY_FAVS, newFavs);
		editor.commit();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Compares the whole title exactly and case-sensitively with each stored entry.
	 */
	public boolean isFavorite(HashMap<String, String> bootlogo) {
		String[] favorites = getFavorites();
		for (String fav : favorites) {
			if (fav.equals(bootlogo.get("title"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Blank entries, such as the single "" from an empty preference, do not count as favorites.
	 */
	public boolean hasFavorites() {
		String[] favorites = getFavorites();
		for (String fav : favorites) {
			if (!fav.trim().equals("")) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	private void toggleFavorites() {
		if (mIsViewingFavorites) {
			clearFilter();
			if (mFavorites != null) {
				mFavorites.setIcon(R.drawable.ic_action_favorite_dark);
			}
		} else {
			if (hasFavorites()) {
				filterFavorites();
				if (mFavorites != null) {
					mFavorites.setIcon(R.drawable.ic_action_cancel_dark);
				}
			} else {
				Toast.makeText(mContext, R.string.tst_no_favorites, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Ends the favorites view and shows the whole list, without applying any search text.
	 */
	public void clearFilter() {
		mIsViewingFavorites = false;
		mAdapter.getListItems().clear();
		mAdapter.getListItems().addAll(mBootLogos);
		mAdapter.notifyDataSetChanged();
	}

	public void filterFavorites() {
		mIsViewingFavorites = true;
		mAdapter.getListItems().clear();
		for (HashMap<String, String> bootlogo : mBootLogos) {
			if (isFavorite(bootlogo)) {
				mAdapter.getListItems().add(bootlogo);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * The warning shows until the user ticks never show again. The checkbox stores the negated
	 * state, so ticking it stores false. OK goes on to pickAndInstall, while cancel only closes
	 * the dialog.
	 */
	public void installFromSD() {
		if (mPrefs.getBoolean("show_boot_logo_installer_warning", true)) {
			new EasyDialog.Builder(mContext)
					.setCanceledOnTouchOutside(false)
					.setCancelable(true)
					.setTitle(R.string.dt_warning)
					.setMessage(R.string.dm_install_from_sdcard)
					.setCheckBox(R.string.cb_never_show_again, false,
							new OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean checked) {
									Editor editor = mPrefs.edit();
									editor.putBoolean(
											"show_boot_logo_installer_warning",
											!checked);
									editor.commit();
								}
							})
					.setNegativeButton(R.string.db_cancel, new OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setPositiveButton(R.string.db_ok, new OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							pickAndInstall();
						}
					}).show();
		} else {
			pickAndInstall();
		}
	}

	public void pickAndInstall() {
		FileDialogs dialogs = new FileDialogs(mContext);
		dialogs.setOnFileListExitListener(new OnFileListExitListener() {
			public void onFileListExit() {
				mFilePickerDialog.dismiss();
			}
		});
		dialogs.setOnFileClickListener(new OnFileClickListener() {
			// Only names ending in ".img", matched case-sensitively, are installed and close the
			// picker. Any other name gets a toast and the picker stays open.
			public void onFileClicked(View button, FileInfo file) {
				if (!file.getFilename().endsWith(".img")) {
					Toast.makeText(mContext, "This is not a valid img file",
							Toast.LENGTH_LONG).show();
					return;
				}

				BootLogoInstaller.installBootLogo(mContext, file.getPath());

				mFilePickerDialog.dismiss();
			}
		});
		// The dialog is stored before it is shown, so the listeners, which run later, can dismiss
		// it.
		mFilePickerDialog = dialogs.getDialog(0);
		mFilePickerDialog.show();
	}

}
