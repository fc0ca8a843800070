/*
 * Opens the file named by the launching intent, shows its text in an EditText and saves edits
 * back, using root commands when the file cannot be written directly. onCreate resolves the file,
 * picks edit or view mode, then loadFile reads the contents on a worker thread. The worker reports
 * back through mHandler messages: MSG_SET_TEXT fills the field, and MSG_DISMISS_PROGRESS hides
 * progress. Typing marks the title with "* " via mTextWatcher. doSave writes on another worker
 * thread and reports MSG_SAVE_COMPLETE, after which mFileContents becomes the new baseline for
 * change detection.
 */
package com.valdaza.file.manager.texteditor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.exceptions.InvalidPermissionException;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.file.manager.util.AndroidXMLDecompress;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.Prefs;
import com.valdaza.file.manager.util.ThumbnailUtil;
import com.jrummyapps.rootbrowser.R;

import java.io.File;
import java.io.IOException;

public class TextEditor extends AppCompatActivity {

	/**
	 * What codes for mHandler, sent from the load and save threads.
	 */
	private static final int MSG_SET_TEXT = 0;
	private static final int MSG_DISMISS_PROGRESS = 1;
	private static final int MSG_SAVE_COMPLETE = 2;
	public static final int MAX_LINES = 1000;
	/**
	 * 75 * 1024 = 76800 bytes. Larger files are read only in part and opened view-only.
	 */
	public static final int MAX_BYTES = 75 * 1024;
	public static final String EDIT_MODE = "edit_mode";
	public static final String VIEW_MODE = "view_mode";
	/**
	 * Intent extra whose VIEW_MODE value forces view mode; no value can force edit mode.
	 */
	public static final String KEY_TEXT_EDITOR_MODE = "text_editor_mode";
	private static final String TAG = "TextEditor";

	private Drawable mThumbnail;
	private String mFileContents, mTextEditorMode;
	private File mFile;
	private EditText mTextField;
	private boolean mTextChanged, mSaveBackup, mLoadPartialFile, mExitOnSave;
	private float mTextSize;
	private EasyDialog mPbarDialog;
	private long mFileLength;
	private Prefs mPrefs;

	/**
	 * The browser's "Open with" list hands over a content URI of the app's own FileProvider
	 * (<package>.provider, root path "root"): its file is the path after /root.
	 */
	public static Uri fileUri(Context context, Uri uri) {
		if (uri != null && "content".equals(uri.getScheme())
				&& (context.getPackageName() + ".provider").equals(uri.getAuthority()))
			return Uri.fromFile(new File(uri.getPath().substring("/root".length())));
		return uri;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fb_text_editor);

		// get the file from the intent
		Intent intent = getIntent();
		Uri uri = fileUri(this, intent.getData());

		// ensure the file exists
		if (uri != null && uri.getPath() != null) {
			mFile = new File(uri.getPath());
			if (! FileUtils.fileExists(uri.getPath())) {
				Log.d(TAG, mFile + " is not a file or does not exist");
				noFileError();
				return;
			}
		} else {
			Log.d(TAG, "getData() is null");
			noFileError();
			return;
		}

		mTextField = (EditText) findViewById(R.id.text_field);
		mTextField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		mTextField.setSingleLine(false);

		mPrefs = new Prefs(this);
		mSaveBackup = mPrefs.getBoolean("fb_save_backup_on_file_edit", false);
		mFileLength = mFile.length();
		// Example: an 80000-byte file exceeds 76800, so it loads partially and opens in view mode.
		mLoadPartialFile = mFileLength > MAX_BYTES;// files larger than 75 KB are loaded partially

		Bundle bundle = getIntent().getExtras();
		// AndroidManifest.xml is shown through AndroidXMLDecompress, so it always opens view-only.
		boolean restricted = mFile.getName().equals("AndroidManifest.xml");

		mTextEditorMode = !mLoadPartialFile && ! restricted ? EDIT_MODE : VIEW_MODE;

		mTextSize = 16;
		mTextField.setTextSize(mTextSize);

		// The extra can only downgrade to view mode; it never enables editing.
		if (bundle != null) {
			String textEditorMode = bundle.getString(KEY_TEXT_EDITOR_MODE);
			if (textEditorMode != null && textEditorMode.equals(VIEW_MODE)) {
				mTextEditorMode = VIEW_MODE;
			}
		}

		mThumbnail = ThumbnailUtil.getThumbnail(getApplicationContext(), mFile);
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(mFile.getName());
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setIcon(mThumbnail);

		if (mTextEditorMode.equals(VIEW_MODE)) {
			mTextField.setEnabled(false);
		}

		loadFile(mFile);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item ids 1 to 6 here must match the cases in onOptionsItemSelected.
		if (mTextEditorMode.equals(EDIT_MODE)) {
			menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.db_save))
					.setIcon(R.drawable.ic_action_save)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}

		SubMenu sub = menu.addSubMenu(getString(R.string.ac_size));
		sub.add(Menu.NONE, 2, Menu.NONE, "9 pt");
		sub.add(Menu.NONE, 3, Menu.NONE, "12 pt");
		sub.add(Menu.NONE, 4, Menu.NONE, "14 pt");
		sub.add(Menu.NONE, 5, Menu.NONE, "16 pt");
		sub.add(Menu.NONE, 6, Menu.NONE, "18 pt");
		sub.getItem()
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			doSave();
			return true;
		case 2:
			setTextSize(9);
			return true;
		case 3:
			setTextSize(12);
			return true;
		case 4:
			setTextSize(14);
			return true;
		case 5:
			setTextSize(16);
			return true;
		case 6:
			setTextSize(18);
			return true;
		// Up finishes directly; only Back goes through the unsaved-changes prompt.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void setTextSize(float textSize) {
		mTextSize = textSize;
		mTextField.setTextSize(mTextSize);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// mTextChanged is kept by mTextWatcher and cleared after a successful save.
		if (mTextChanged) {
			promptSave();
		} else {
			finish();
		}
	}

	private void promptSave() {
		new EasyDialog.Builder(this)
				.setIcon(mThumbnail)
				.setTitle(mFile.getName())
				.setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.setMessage(getString(R.string.dm_prompt_savefile, mFile.getName()))
				.setNegativeButton(R.string.db_yes, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Makes the MSG_SAVE_COMPLETE handler finish after a successful save;
						// after a failed save the editor stays open.
						mExitOnSave = true;
						doSave();
						dialog.dismiss();
					}
				})
				.setPositiveButton(R.string.db_no, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// finish if user does not save
						finish();
					}
				})
				.show();
	}

	private void noFileError() {
		Toast.makeText(getApplicationContext(), getString(R.string.tst_no_file_found),
				Toast.LENGTH_LONG).show();
		finish();
	}

	private void setProgress(boolean running) {
		if (running) {
			setSupportProgressBarVisibility(true);
		} else {
			setSupportProgressBarVisibility(false);
		}
	}

	private void loadFile(File file) {
		// Cancelling the dialog only hides it; the reading thread still runs and posts its
		// messages.
		mPbarDialog = new EasyDialog.Builder(this)
				.setTitle(getString(R.string.please_wait))
				.setIndeterminateProgress("Reading " + mFile.getName())
				.setCancelable(true)
				.show();

		setProgress(true);
        new Thread() {
            @Override
			public void run() {
                boolean androidXmlParsed = false;
                // A binary manifest is decoded to text; an IOException falls back to reading the
                // raw file below.
                if (mFile.getName().equals("AndroidManifest.xml")) {
                    try {
                        mFileContents = AndroidXMLDecompress.parseAndroidManifest(mFile.getAbsolutePath());
						androidXmlParsed = true;
                    } catch (IOException e) {
                        androidXmlParsed = false;
                    }
                }

                if (!androidXmlParsed) {
                    mFileContents = openFile(mFile, MAX_BYTES, MAX_LINES);
                }

				// Both messages go to the same queue, so the text is set before progress is
				// hidden.
				mHandler.sendEmptyMessage(MSG_SET_TEXT);
				mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
            }
        }.start();
    }

	/**
	 * Reads directly when the file is readable and through root commands otherwise. Files over
	 * maxBytes are cut short: by maxLines when readable, by head with 1000 lines via root. Returns
	 * an empty string, never null, if every read fails.
	 */
	static public String openFile(File file, int maxBytes, int maxLines) {
		String fileContents = null;
		if (FileUtils.canRead(file.getAbsolutePath())) {
			if (file.length() > maxBytes) {
				fileContents =  FileUtils.readFile(file, maxLines);
				if (fileContents != null) {
					return fileContents;
				}
			} else {
				fileContents =  FileUtils.readFile(file);
				if (fileContents != null) {
					return fileContents;
				}
			}
		} else {
			if (file.length() > maxBytes) {
				fileContents =  RootCommands.head(file, 1000);
				if (fileContents != null) {
					return fileContents;
				}
			} else {
				fileContents =  RootCommands.cat(file);
				if (fileContents != null) {
					return fileContents;
				}
			}
		}

		return "";
	}
	
	/**
	 * Built when the activity is constructed on the UI thread, so all messages from the worker
	 * threads are handled there.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SET_TEXT:
				mTextField.setText(mFileContents);
				// The watcher is added only after the loaded text is set, so loading is not
				// counted as an edit.
				mTextField.addTextChangedListener(mTextWatcher);
				break;
			case MSG_DISMISS_PROGRESS:
				if (mPbarDialog != null) {
					mPbarDialog.dismiss();
				}
				setProgress(false);
				break;
			case MSG_SAVE_COMPLETE:
				boolean saved = msg.getData().getBoolean("saved");
				if (saved) {
					mTextChanged = false;
					getSupportActionBar().setTitle(mFile.getName());
					// The saved text becomes the baseline that mTextWatcher compares against.
					mFileContents = mTextField.getText().toString();
					Toast.makeText(getApplicationContext(),
							getString(R.string.tst_saved_file, mFile.getName()),
							Toast.LENGTH_SHORT).show();
					if (mExitOnSave) {
						finish();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							getString(R.string.tst_failed_saving, mFile.getName()),
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	/**
	 * The first edit marks the file changed. Later edits compare the whole text with mFileContents
	 * and clear the mark on a match; for example, typing "a" then deleting it clears the "* "
	 * prefix.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if ( !mTextChanged) {
				mTextChanged = true;
				getSupportActionBar().setTitle("* " + mFile.getName());
			} else if (mFileContents.equals(mTextField.getText().toString())) {
				mTextChanged = false;
				getSupportActionBar().setTitle(mFile.getName());
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Writes directly if possible. Otherwise writes a .tmp copy in the app's files directory,
	 * copies it over the target as root, then deletes it. The result is the direct write's or the
	 * root copy's.
	 */
	public static boolean saveFile(Context context, File file, String fileContents) {
		boolean savedFile = FileUtils.canWrite(file) ? FileUtils
						.createNewFile(file, fileContents) : false;
		if ( !savedFile) {
			File filesDir = context.getFilesDir();
			if (!filesDir.isDirectory()) {
				filesDir.mkdirs();
			}
			File tmp = new File(filesDir, file.getName() + ".tmp");
			FileUtils.createNewFile(tmp, fileContents);
			savedFile = RootCommands.cp(tmp, file);
			tmp.delete();
		}
		
		return savedFile;
	}

	private void doSave() {
		setProgress(true);
		// Read on the UI thread before the worker starts, so the thread never touches the view.
		final String fileContents = mTextField.getText().toString();

		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				String path = mFile.getAbsolutePath();
				File backup = new File(path + ".bak");
				boolean savedFile = false;

				// For a writable file, the optional .bak copy is made with plain file calls before
				// overwriting.
				if (FileUtils.canWrite(path)) {//File is writable, save
					if (mSaveBackup) {
						FileUtils.copyFile(mFile, backup);
					}

					savedFile = saveFile(TextEditor.this, mFile, fileContents);
				} else {//File is NOT writable, get root
					// Remounts the file's filesystem read-write for the root write and back to
					// read-only afterwards.
					Remounter.remount(path, "rw");
					FileInfo file = null;
					try {
						// Records the mode and owner before writing so they can be reapplied; if
						// this fails, nothing is restored.
						file = new FileInfo(path);
					} catch (Exception e) {
					}
					if (mSaveBackup) {
						RootCommands.cp(mFile, backup);
					}
					savedFile = saveFile(TextEditor.this, mFile, fileContents);
					if (file != null) {
						try {
							RootCommands.chmod(path, file.getMode());
						} catch (InvalidPermissionException e) {
						}
						RootCommands.chown(path, file.uid, file.gid);
					}
					Remounter.remount(path, "ro");
				}

				// The save result travels in the message's data bundle under "saved", which the
				// handler reads.
				Message msg = mHandler.obtainMessage(MSG_SAVE_COMPLETE);
				Bundle data = new Bundle();
				data.putBoolean("saved", savedFile);
				msg.setData(data);
				mHandler.sendMessage(msg);
				mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
			}
		}.start();
	}
}
