/*
 * Hosts the boot animation screen as three tabbed fragment pages whose titles come from string
 * resources, and rebuilds the action bar menu whenever the selected page changes. The menu items
 * route to backup, install location, preview, description editing, reboot, GIF conversion and
 * preferences screens, while the middle page also gets favorites and a search filter, and the last
 * page gets a toggle for the randomize preference. One-time dialogs are gated by boolean flags in
 * the default shared preferences. Static manager references shared with other classes are read for
 * back handling and refresh, and are cleared when the activity is destroyed.
 */
package com.valdaza.bootanimations.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.filepicker.DialogBuilder;
import com.valdaza.apps.root.RebootCommand;
import com.valdaza.bootanimations.fragments.BootAnimationFragment;
import com.valdaza.bootanimations.install.BackupManager;
import com.valdaza.bootanimations.install.BootAnimationState;
import com.valdaza.bootanimations.install.DescEditor;
import com.valdaza.bootanimations.install.InstallLocationDialog;
import com.valdaza.bootanimations.manager.BootFileBrowser;
import com.valdaza.bootanimations.manager.FavoritesManager;
import com.valdaza.bootanimations.manager.RandomizerView;
import com.valdaza.bootanimations.model.BootAnimation;
import com.valdaza.bootanimations.util.PathResolver;
import com.valdaza.file.manager.CustomViewPager;
import com.valdaza.file.manager.RootBrowserPrefs;
import com.valdaza.file.manager.browser.FileBrowserCloseListener;
import com.valdaza.file.manager.browser.FileBrowserDialog;
import com.valdaza.file.manager.browser.FileClickListener;
import com.valdaza.file.manager.browser.FileItem;
import com.valdaza.file.manager.utils.file.FileType;
import com.jrummyapps.resources.R;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;

@SuppressLint("HandlerLeak")
public class BootAnimationsMainActivity extends SherlockFragmentActivity {

	/**
	 * Set to the current activity in onCreate and never cleared here.
	 */
	private static BootAnimationsMainActivity instance;

	/**
	 * View ids handed to the custom pager in onCreate.
	 */
	private static final int[] scrollViewIds = new int[] {
			R.id.hsv_btm_toolbar, R.id.hsv_top_toolbar, R.id.navigation_bar_hsv
	};

	/**
	 * Static so other classes can reach it; it is paused and nulled in onDestroy, and a null value
	 * is tolerated by onBackPressed and onRestart.
	 */
	public static BootFileBrowser animationManager;
	public static FavoritesManager favoritesManager;
	public static RandomizerView localAnimations;

	/**
	 * Menu item of the favorites action, kept so toggleFavorite can swap its icon; it is null
	 * until the menu has been built for page 1.
	 */
	private MenuItem favoriteItem;

	public TabPagerAdapter pagerAdapter;
	private SharedPreferences prefs;
	public PageIndicator pageIndicator;
	public CustomViewPager viewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;

		setContentView(R.layout.ba_main);

		// The array length sets the page count, so the three titles give three pages with
		// positions 0 to 2, which the menu and back handling switch on.
		String[] titles = {
				getString(R.string.ba_title_local),
				getString(R.string.ba_title_server),
				getString(R.string.ba_title_randomize)
		};
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), titles);
		viewPager = (CustomViewPager) findViewById(R.id.pager);
		viewPager.setScrollViewIds(scrollViewIds);
		viewPager.setAdapter(pagerAdapter);
		// With three pages, a limit of 2 keeps every page's fragment alive from any position, so
		// switching tabs does not recreate them.
		viewPager.setOffscreenPageLimit(2);
		pageIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		pageIndicator.setViewPager(viewPager);
		// Opens on the middle page, so the first menu built is the favorites and search variant.
		pageIndicator.setCurrentItem(1);
		pageIndicator.setOnPageChangeListener(pageChangeListener);
		// Message 0 reaches the handler after 500 ms, which then shows the welcome dialog unless
		// the activity is already finishing.
		handler.sendEmptyMessageDelayed(0, 500);

	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				if (!isFinishing())
					showWelcomeDialog();
				break;
			}
		}

	};

	private void showWelcomeDialog() {
		// The flag is cleared and committed before the dialog is shown, so the welcome text
		// appears at most once even if the dialog never finishes.
		if (prefs.getBoolean("ba_show_welcome_message", true)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("ba_show_welcome_message", false);
			editor.commit();
			new DialogBuilder(this).setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.setIcon(R.drawable.ic_launcher_boot_animations)
					.setTitle(R.string.dt_welcome).setMessage(R.string.dm_ba_welcome_message)
					.setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
		}
	}
	
	@SuppressWarnings("deprecation")
	private void showGifToBootDialog() {
		// On the first call the flag is cleared and an intro dialog is shown; Continue calls this
		// method again, which now takes the else branch and opens the file browser, while Cancel
		// only dismisses, so every later call goes straight to the browser.
		if (prefs.getBoolean("show_gif_to_boot_dialog", true)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("show_gif_to_boot_dialog", false);
			editor.commit();

			new DialogBuilder(this)
			.setCancelable(false)
			.setIcon(R.drawable.ic_launcher_boot_animations)
			.setTitle(R.string.m_gif_to_boot)
			.setMessage(R.string.dm_gif_to_boot)
			.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).setPositiveButton(R.string.db_continue, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					showGifToBootDialog();
				}
			}).show();
		} else {
			// The listeners below read the dialog field when they fire, after it has been assigned
			// from browser.create, so they dismiss the dialog that is actually showing.
			final FileBrowserDialog browser = new FileBrowserDialog(this);
			browser.setOnCloseListener(new FileBrowserCloseListener() {

				@Override
				public void onClose() {
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});
			browser.setOnFileClickListener(new FileClickListener() {

				@Override
				public void onFileClick(View view, FileItem item) {
					// Both checks must hold: an IMAGE file whose extension matches "gif" in any
					// case; anything else only raises a toast and leaves the browser open.
					if (item.getFileType() == FileType.IMAGE
							&& item.getExtension().equalsIgnoreCase("GIF")) {
						if (dialog != null) {
							dialog.dismiss();
						}
						Intent intent = new Intent(BootAnimationsMainActivity.this, GifToBootActivity.class);
						// The chosen file is sent as a file URI with the MIME type image/gif to
						// the conversion activity.
						intent.setDataAndType(
							Uri.fromFile(item.getFile()),
							"image/gif"
						);
						startActivity(intent);
					}
					else {
						Toast.makeText(getApplicationContext(),
							item.getName() + " is not a GIF",
							Toast.LENGTH_LONG
						).show();
					}
				}
			});
			dialog = browser.create(0);
			dialog.show();
		}
	}
	
	private Dialog dialog;

	/**
	 * Wraps the path returned by PathResolver in a BootAnimation marked Downloaded and hands it to
	 * DescEditor; the name is the last path segment, so "/sdcard/a/anim.zip" gives "anim.zip". The
	 * thumbnail is always the generic video drawable.
	 */
	private void addDownloadedAnimation() {
		BootAnimation ba = new BootAnimation();
		String downloadedFilePath = PathResolver.resolve();
		String downloadedFileName = new File(downloadedFilePath).getName();
		ba.setPath(downloadedFilePath);
		ba.setName(downloadedFileName);
		Drawable dl_drawable = getResources().getDrawable(
				R.drawable.fb_video);
		ba.setThumbnail(dl_drawable);
		ba.setStatus(BootAnimation.DownloadStatus.Downloaded);
		DescEditor editor = new DescEditor(this);
		editor.configure(ba);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuItem item;

		// Runs on first display and again after each invalidateOptionsMenu from onPageSelected, so
		// the menu always matches the current page; items keep insertion order because every order
		// argument is Menu.NONE.
		switch (viewPager.getCurrentItem()) {
		case 0:
			menu.add(Menu.NONE, MI_BACKUP_AND_RESTORE,
					Menu.NONE, getString(R.string.dt_backup_and_restore))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);			
			menu.add(Menu.NONE, MI_INSTALL_LOCATION,
					Menu.NONE, getString(R.string.dt_install_location))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);			
			menu.add(Menu.NONE, MI_PREVIEW_CURRENT,
					Menu.NONE, getString(R.string.preview_current))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(Menu.NONE, MI_EDIT_DESC,
					Menu.NONE, getString(R.string.edit_desc_txt))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			// Only on page 0 is Reboot shown in the bar when room allows; on the other pages it
			// stays in the overflow.
			menu.add(Menu.NONE, MI_REBOOT,
					Menu.NONE, getString(R.string.reboot))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			menu.add(Menu.NONE, MI_GIF_TO_BOOT,
					Menu.NONE, getString(R.string.m_gif_to_boot))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(Menu.NONE, MI_PREFS,
					Menu.NONE, getString(R.string.preferences))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			// Pages 0 and 1 hide the custom action bar view, which removes the randomize toggle
			// left by page 2.
			getSupportActionBar().setDisplayShowCustomEnabled(false);
			break;

		case 1:
			// The icon shows the action the tap will take: a cancel icon while favorites are on,
			// and a favorite icon while they are off.
			int favIcon = isFavoriteEnabled() ? R.drawable.ic_action_cancel_dark
					: R.drawable.ic_action_favorite_dark;
			menu.add(Menu.NONE, MI_FAVORITES,
					Menu.NONE, getString(R.string.favorites))
					.setIcon(favIcon)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			// The favorites item is the first one added on this page, so index 0 finds it.
			favoriteItem = menu.getItem(0);
			item = menu.add(Menu.NONE, MI_SEARCH, 
					Menu.NONE, getString(R.string.tb_search));
			item.setIcon(R.drawable.ic_action_search_dark)
					.setActionView(R.layout.collapsible_edittext)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_ALWAYS);
			final EditText searchView = (EditText) item.getActionView();
			searchView.addTextChangedListener(searchWatcher);
			item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

				@Override
				public boolean onMenuItemActionCollapse(MenuItem item) {
					// Clearing the text also fires searchWatcher, which resets the favorites
					// filter to an empty string before the keyboard is hidden.
					searchView.setText("");
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
					return true;
				}

				@Override
				public boolean onMenuItemActionExpand(MenuItem item) {
					searchView.requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Forces the soft keyboard open for the focused field when the search view
					// expands.
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
					return true;
				}
			});

			menu.add(Menu.NONE, MI_BACKUP_AND_RESTORE,
					Menu.NONE, getString(R.string.dt_backup_and_restore))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);			
			menu.add(Menu.NONE, MI_INSTALL_LOCATION,
					Menu.NONE, getString(R.string.dt_install_location))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);			
			menu.add(Menu.NONE, MI_PREVIEW_CURRENT,
					Menu.NONE, getString(R.string.preview_current))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(Menu.NONE, MI_EDIT_DESC,
					Menu.NONE, getString(R.string.edit_desc_txt))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(Menu.NONE, MI_REBOOT,
					Menu.NONE, getString(R.string.reboot))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(Menu.NONE, MI_GIF_TO_BOOT,
					Menu.NONE, getString(R.string.m_gif_to_boot))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(Menu.NONE, MI_PREFS,
					Menu.NONE, getString(R.string.preferences))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			getSupportActionBar().setDisplayShowCustomEnabled(false);
			break;

		case 2:
			boolean enabled = prefs.getBoolean("ba_randomize_enabled", false);
			// Switch needs API 14, so older platforms get a CheckBox; both variants write the same
			// preference key on every change.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				Switch enableRandomize = new Switch(this);
				enableRandomize.setPadding(0, 0, 5, 0);
				enableRandomize.setChecked(enabled);
				enableRandomize
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								SharedPreferences.Editor editor = prefs.edit();
								editor.putBoolean("ba_randomize_enabled", isChecked);
								editor.commit();
							}
						});
				// Sets only the DISPLAY_SHOW_CUSTOM bit, leaving the other display options
				// unchanged.
				getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
						ActionBar.DISPLAY_SHOW_CUSTOM);
				getSupportActionBar().setCustomView(
						enableRandomize,
						new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
			} else {
				CheckBox enableRandomize = new CheckBox(this);
				enableRandomize.setText(getString(R.string.enabled));
				enableRandomize.setChecked(enabled);
				enableRandomize
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								SharedPreferences.Editor editor = prefs.edit();
								editor.putBoolean("ba_randomize_enabled", isChecked);
								editor.commit();
							}
						});
				getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
						ActionBar.DISPLAY_SHOW_CUSTOM);
				getSupportActionBar().setCustomView(
						enableRandomize,
						new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
			}

			menu.add(Menu.NONE, MI_BACKUP_AND_RESTORE,
					Menu.NONE, getString(R.string.dt_backup_and_restore))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);			
			menu.add(Menu.NONE, MI_INSTALL_LOCATION,
					Menu.NONE, getString(R.string.dt_install_location))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);			
			menu.add(Menu.NONE, MI_PREVIEW_CURRENT,
					Menu.NONE, getString(R.string.preview_current))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(Menu.NONE, MI_EDIT_DESC,
					Menu.NONE, getString(R.string.edit_desc_txt))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(Menu.NONE, MI_REBOOT,
					Menu.NONE, getString(R.string.reboot))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(Menu.NONE, MI_GIF_TO_BOOT,
					Menu.NONE, getString(R.string.m_gif_to_boot))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(Menu.NONE, MI_PREFS,
					Menu.NONE, getString(R.string.preferences))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			break;
		}

		return super.onCreateOptionsMenu(menu);
	}

	private boolean isFavoriteEnabled() {
		FavoritesManager manager = FavoritesManager.getInstance();
		// Reports false when no FavoritesManager instance exists.
		return manager != null ? manager.isFavorite : false;
	}

	/**
	 * Item ids passed to menu.add and matched in onOptionsItemSelected; they must stay distinct.
	 */
	private static final int	MI_REBOOT = 1;
	private static final int	MI_BACKUP_AND_RESTORE = 2;
	private static final int	MI_PREFS = 3;
	private static final int	MI_FAVORITES = 4;
	private static final int	MI_SEARCH = 5;
	private static final int	MI_INSTALL_LOCATION = 6;
	private static final int	MI_PREVIEW_CURRENT = 7;
	private static final int 	MI_EDIT_DESC = 8;
	private static final int	MI_GIF_TO_BOOT = 9;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case MI_REBOOT:
			// On page 0 the user picks a reboot type; on every other page a plain reboot runs at
			// once.
			if (viewPager.getCurrentItem() == 0) {
				BootAnimationPrefs.showRebootOptions(this);
			} else
				RebootCommand.execute(RebootCommand.RebootType.Reboot);
			return true;

		case MI_BACKUP_AND_RESTORE:
			new BackupManager(this).showMenu();
			return true;

		case MI_PREFS:
			startActivity(new Intent(this, BootAnimationPrefs.class));
			return true;

		case MI_FAVORITES:
			toggleFavorite();
			return true;

		// Returns true without further work; the expand listener set in onCreateOptionsMenu
		// handles the search view.
		case MI_SEARCH:
			return true;

		// The cases from here on break instead of returning, so they also fall through to
		// super.onOptionsItemSelected.
		case MI_INSTALL_LOCATION:
			new InstallLocationDialog(this).show();
			break;

		case MI_PREVIEW_CURRENT:
			startActivity(new Intent(this, PreviewCurrentBootActivity.class));
			break;
			
		case MI_EDIT_DESC:
			addDownloadedAnimation();
			break;
			
		case MI_GIF_TO_BOOT:
			// A custom boot state opens the GIF flow; otherwise the current state object, if any,
			// is applied, and nothing happens when it is null.
			if (BootAnimationState.isCustomBoot) {
				showGifToBootDialog();
			} else if (BootAnimationState.current != null) {
				BootAnimationState.current.apply();
			}
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Turns favorites off when they are on; otherwise it turns them on only if canAddFavorite
	 * allows, and shows a toast if it does not. The icon is swapped only when the menu item
	 * exists, and nothing happens without a manager instance.
	 */
	private void toggleFavorite() {
		FavoritesManager favManager = FavoritesManager.getInstance();
		if (favManager != null) {
			if (favManager.isFavorite) {
				favManager.removeFavorite();
				if (favoriteItem != null)
					favoriteItem.setIcon(R.drawable.ic_action_favorite_dark);
			} else {
				if (favManager.canAddFavorite()) {
					favManager.addFavorite();
					if (favoriteItem != null)
						favoriteItem.setIcon(R.drawable.ic_action_cancel_dark);
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.tst_no_favorites, Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}

	// Listen for changes in the viewpager
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Forces onCreateOptionsMenu to run again for the newly selected page.
			BootAnimationsMainActivity.this.invalidateOptionsMenu();
		}
	};

	/**
	 * Hands out one fragment per title; FragmentPagerAdapter calls getItem only when it has no
	 * fragment for that position yet.
	 */
	class TabPagerAdapter extends FragmentPagerAdapter {
		private String[] titles;

		public TabPagerAdapter(FragmentManager fm, String[] titles) {
			super(fm);
			this.titles = titles;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			return BootAnimationFragment.newInstance(titles[position]);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}
	
	/**
	 * On page 0 back resumes the animation manager and never finishes the activity; on other pages
	 * it first turns active favorites off, and only finishes when favorites are already off.
	 */
	@Override
	public void onBackPressed() {
		int position = viewPager.getCurrentItem();
		switch (position) {
		case 0:
			if (animationManager != null)
				animationManager.resume();
			break;
		default:
			if (isFavoriteEnabled()) {
				toggleFavorite();
			} else
				finish();
		}
	}

	private TextWatcher searchWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Each keystroke passes the whole current text to the favorites filter; an empty
			// string is passed when the search collapses.
			FavoritesManager manager = FavoritesManager.getInstance();
			if (manager != null) {
				manager.setFilter(s.toString());
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The manager is paused before all three static references are dropped, so other classes
		// see null after destruction.
		if (animationManager != null)
			animationManager.pause();
		animationManager = null;
		favoritesManager = null;
		localAnimations = null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below API level 5 the framework does not dispatch onBackPressed, so it is called here; a
		// repeat count of 0 limits this to the first event of a held key, and the key still
		// reaches super.
		if (Build.VERSION.SDK_INT < 5) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Refresh the file browser and reset the root browser flags; failures are ignored
		try {
			// When animationManager is null this throws and is caught, so the two flag resets
			// below are skipped as well.
			animationManager.fileManager.refresh();
			RootBrowserPrefs.showHidden = false;
			RootBrowserPrefs.rootMode = false;
		} catch (Exception e) {
		}
	}
}
