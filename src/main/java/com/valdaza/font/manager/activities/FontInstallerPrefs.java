/*
 * Preferences screen for the font installer that edits the preview phrase, starts selection of
 * system fonts to overwrite, and picks the install directory through a browsing dialog. Each
 * choice is committed straight to the default shared preferences under keys the main activity also
 * reads. A phrase change is also pushed at once to any stored PreviewData. The install path is
 * read by FontInstallerActivity only in its onCreate.
 */
package com.valdaza.font.manager.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.valdaza.AppCompatPreferenceActivity;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.filelist.FileListPrefBuilder;
import com.valdaza.file.manager.filelist.OnFileListExitListener;
import com.valdaza.file.manager.toolbar.FileListToolbar;
import com.valdaza.font.manager.actions.FontInstaller;
import com.valdaza.font.manager.data.PreviewData;
import com.jrummyapps.fontinstaller.R;

public class FontInstallerPrefs extends AppCompatPreferenceActivity {
	
	/**
	 * Keys shared with FontInstallerActivity, which reads KEY_INSTALL_PATH when it is created.
	 */
	public static final String KEY_SELECT_FONTS = "fi_select_fonts";
	public static final String KEY_FONT_PHRASE = "fi_font_phrase";
	public static final String KEY_INSTALL_PATH = "fi_install_path";
	private SharedPreferences mPrefs;
	/**
	 * Working copy of the phrase while its dialog is open; only the OK button writes it back.
	 */
	private String mFontPhrase;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.font_installer_prefs);
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		mFontPhrase = mPrefs.getString(KEY_FONT_PHRASE, getString(R.string.tv_font_phrase));

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		PreferenceScreen prefScreen = getPreferenceScreen();

		Preference pref = prefScreen.findPreference(KEY_FONT_PHRASE);
		pref.setSummary(mFontPhrase);
		pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Re-read on each click so text typed before an earlier Cancel does not reappear.
				mFontPhrase = mPrefs.getString(KEY_FONT_PHRASE, getString(R.string.tv_font_phrase));
				new EasyDialog.Builder(FontInstallerPrefs.this)
				.setTitle(getString(R.string.pt_font_phrase))
				.setEditText(mFontPhrase, new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Tracks every keystroke, while Cancel leaves the saved value untouched.
						mFontPhrase = s.toString();
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
					
					@Override
					public void afterTextChanged(Editable s) { }
				})
				.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString(KEY_FONT_PHRASE, mFontPhrase);
						editor.commit();
						// Refreshes the summary, then tells the main activity's PreviewData to
						// reload the phrase, but only if that activity exists and has PreviewData
						// stored.
						getPreferenceScreen().findPreference(KEY_FONT_PHRASE).setSummary(mFontPhrase);
						FontInstallerActivity fontInstaller = FontInstallerActivity.getFontInstaller();
						if (fontInstaller != null) {
							Object data = FontInstallerActivity.sData.get(getString(R.string.fi_title_preview));
							if (data != null && data instanceof PreviewData) {
								PreviewData preview = (PreviewData) data;
								preview.setFontPhrase();
							}
						}
					}
				})
				.show();
				return true;
			}
		});
		
		pref = prefScreen.findPreference(KEY_SELECT_FONTS);
		pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The whole font selection flow is handed to FontInstaller.
				new FontInstaller(FontInstallerPrefs.this).setSystemFontsToOverwrite();
				return true;
			}
		});

		pref = prefScreen.findPreference(KEY_INSTALL_PATH);
		pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Builds a directory browser inside a dialog, starting from the saved install path
				// or from /system/fonts/ when none is saved.
				View view = View.inflate(FontInstallerPrefs.this, R.layout.fb_filelist, null);
				ViewGroup main = (ViewGroup) view.findViewById(R.id.main);
				final FileList fileList = new FileList(FontInstallerPrefs.this, main);
				FileListPrefBuilder prefBuilder = new FileListPrefBuilder(fileList);
				final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				String path = prefs.getString(KEY_INSTALL_PATH, "/system/fonts/");
				prefBuilder.setFileView(FileList.FileView.SIMPLE_LISTVIEW);
				prefBuilder.setShowHiddenFiles(true);
				prefBuilder.setAddParentFolder(true);
				prefBuilder.setShowStorageBar(false);
				prefBuilder.setExploreFiles(false);
				prefBuilder.setOnBackPressedBehavior("exit_on_second_attempt");
				prefBuilder.setNavigationBarBrowsing(true);
				prefBuilder.setActionToolbarItems(new FileListToolbar.ToolbarItem[] {
						FileListToolbar.ToolbarItem.GO_HOME,
						FileListToolbar.ToolbarItem.UP_DIR,
						FileListToolbar.ToolbarItem.GO_BACK,
						FileListToolbar.ToolbarItem.GO_FRWD,
						FileListToolbar.ToolbarItem.JUMP_TO_DIR,
						FileListToolbar.ToolbarItem.BOOKMARKS,
						FileListToolbar.ToolbarItem.EXIT
				});
				prefBuilder.build();
				// Not cancelable, so back presses reach the key listener below instead of closing
				// the dialog.
				final EasyDialog dialog = new EasyDialog.Builder(FontInstallerPrefs.this)
				.setCancelable(false)
				.setView(view)
				.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton(R.string.db_select, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Saves whatever directory the browser is showing at the moment Select is
						// pressed.
						String path = fileList.mPath;
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString(KEY_INSTALL_PATH, path);
						editor.commit();
						dialog.dismiss();
					}
				})
				.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
						// Handles back only on the key-up that was not canceled, so one press
						// steps the file list back once. The key-down event falls through.
						if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
								&& !event.isCanceled()) {
							fileList.onBackPressed();
							return true;
						}
						return false;
					}
				})
				.show();
				// Set after show because it needs the final dialog reference. Any exit of the file
				// list closes the dialog without saving.
				fileList.setOnFileListExitListener(new OnFileListExitListener() {
					
					@Override
					public void onFileListExit() {
						dialog.dismiss();
					}
				});
				// Only directories are listed. The list then loads the start path, and the bottom
				// toolbar gets its items.
				fileList.mFileLister.setOnlyListDirs(true);
				fileList.listFiles(path);
				fileList.setToolbar(FileListToolbar.ToolbarView.BTM_TOOLBAR, fileList.mActionToolbarItems);
				return true;
			}
		});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The action-bar up arrow just closes this screen.
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
