/*
 * Picks and launches an app that views a file, shared by content URI from the FileProvider whose
 * authority is the package name plus ".provider". openFile first tries an app saved for the file's
 * extension in FileActivitiesDatabase. If none launches, openFileDialog asks PackageManager for
 * ACTION_VIEW activities matching the URI and MIME type and lists them. Picking one launches it
 * and, when the checkbox is ticked, saves it as the default for that extension. openAsDialog lets
 * the user force a type: its APK and script entries go to their own handlers, and its other
 * entries lead back to openFileDialog with a wildcard MIME type.
 */
package com.valdaza.file.manager.actions.open_actions;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.file.manager.RootBrowser;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.MimeType;
import com.jrummyapps.rootbrowser.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OpenFileActions {
	private static final String TAG = "FileActions";
	private Context mContext;
	private Resources res;
	private int mDialogTheme;
	/**
	 * Written by the checkbox listener and read when an app is tapped. It is reset each time
	 * openFileDialog builds a dialog, and it is one field per instance, so two chooser dialogs
	 * from the same object share it.
	 */
	private boolean mSaveAsDefaultApp;

	public OpenFileActions(Context context) {
		mContext = context;
		res = context.getResources();
		mDialogTheme = EasyDialog.THEME_DEFAULT;
	}

	public void showOpenAsDialog(FileInfo file) {
		openAsDialog(file).show();
	}

	public void showOpenAsDialog(File file) {
		openAsDialog(new FileInfo(mContext, file)).show();
	}

	public Dialog openAsDialog(FileInfo file) {

		List<EasyDialog.ListItem> listItems = new ArrayList<EasyDialog.ListItem>();
		EasyDialog.ListItem li = new EasyDialog.ListItem();
		li.label = mContext.getString(R.string.text_file);
		li.icon = res.getDrawable(R.drawable.fb_txt);
		li.data = "text/*";
		listItems.add(li);

		li = new EasyDialog.ListItem();
		li.label = mContext.getString(R.string.image_file);
		li.icon = res.getDrawable(R.drawable.fb_image);
		li.data = "image/*";
		listItems.add(li);

		li = new EasyDialog.ListItem();
		li.label = mContext.getString(R.string.music_file);
		li.icon = res.getDrawable(R.drawable.fb_audio);
		li.data = "audio/*";
		listItems.add(li);

		li = new EasyDialog.ListItem();
		li.label = mContext.getString(R.string.video_file);
		li.icon = res.getDrawable(R.drawable.fb_video);
		li.data = "video/*";
		listItems.add(li);

		li = new EasyDialog.ListItem();
		li.label = mContext.getString(R.string.zip_file);
		li.icon = res.getDrawable(R.drawable.fb_zip);
		li.data = "application/*";
		listItems.add(li);

		li = new EasyDialog.ListItem();
		li.label = mContext.getString(R.string.apk_file);
		li.icon = res.getDrawable(R.drawable.sym_def_app_icon);
		li.data = "application/*";
		listItems.add(li);

		li = new EasyDialog.ListItem();
		li.label = mContext.getString(R.string.script_file);
		li.icon = res.getDrawable(R.drawable.fb_script);
		li.data = "application/*";
		listItems.add(li);

		final File f = file.getFile();
		return new EasyDialog.Builder(mContext, mDialogTheme)
				.setIcon(file.getFileIcon()).setTitle(R.string.tb_open_as)
				.setItems(listItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// For the APK entry, the APKhandler is used when a RootBrowser instance
						// exists and returns a FileList for its current item. Otherwise an install
						// intent is sent with a read grant on the provider URI.
						if (which == 5) {
							RootBrowser rb = RootBrowser.getRootBrowser();
							FileList fl = null;
							if (rb != null)
								fl = rb.getFileList(rb.getCurrentItem());

							if (fl != null) {
								APKhandler ah = new APKhandler(fl, file);
								ah.showDialog();
							} else {
								Intent installIntent = new Intent(
										Intent.ACTION_VIEW);
								installIntent.setDataAndType(
										FileProvider.getUriForFile(
												mContext,
												mContext.getApplicationContext().getPackageName() + ".provider",
												f),
										"application/vnd.android.package-archive");
								installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								mContext.startActivity(installIntent);
							}
						} else if (which == 6) {
							// Position 6, the script entry, goes to ScriptHandler instead of an
							// app chooser.
							ScriptHandler sh = new ScriptHandler(
									mContext, file);
							sh.showDialog();
						} else {
							EasyDialog.ListItem li = listItems.get(which);
							String mimetype = (String) li.data;

							openFileDialog(file, mimetype).show();
						}
					}
				})
				.setPositiveButton(R.string.db_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();
	}

	/**
	 * The MIME type is guessed from the file name; when that gives null, the chooser shows a
	 * message and no apps.
	 */
	public Dialog openFileDialog(FileInfo file) {
		return openFileDialog(file, MimeType.getMimeType(file.getFilename()));
	}

	public void openFile(FileInfo file) {
		if (!openFromDatabase(file))
			openFileDialog(file).show();
	}

	/**
	 * Returns true only when a saved app was found and startActivity returned without throwing.
	 * Any exception is logged and yields false, so openFile falls back to the chooser. The finally
	 * block closes the cursor and the database on every path.
	 */
	public boolean openFromDatabase(FileInfo file) {
		boolean success = false;
		FileActivitiesDatabase fdb = null;
		Cursor c = null;
		try {
			fdb = new FileActivitiesDatabase(mContext);
			fdb.open(false);
			c = fdb.fetch(file.getExtension());
			
			// A null or empty cursor means no default is saved for this extension. Only the first
			// row is used, with column 1 as the package and column 2 as the activity.
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				String packageName = c.getString(1);
				String activityName = c.getString(2);

				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				Uri uri = FileProvider.getUriForFile(
						mContext,
						mContext.getApplicationContext().getPackageName() + ".provider",
						file.getFile());

				// Only the package and activity are stored, so the MIME type is guessed again from
				// the file name.
				intent.setDataAndType(uri, 
						MimeType.getMimeType(file.getFilename()));
				intent.setClassName(packageName, activityName);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				mContext.startActivity(intent);

				success = true;
			}
		} catch (SQLException e) {
			Log.e(TAG, "Failed to fetch " + file.getExtension()
					+ " from database", e);
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "Context for " + file.getExtension()
					+ " was not found", e);
		} catch (Exception e) {
			Log.e(TAG, "Failed launching saved Context for "
					+ file.getExtension(), e);
		} finally {
			if (c != null)
				c.close();
			if (fdb != null)
				fdb.close();
		}

		return success;
	}

	public Dialog openFileDialog(FileInfo file, String mimeType) {
		List<EasyDialog.ListItem> listItems = new ArrayList<EasyDialog.ListItem>();
		mSaveAsDefaultApp = false;

		String msg = null;
		String cbLabel = null;
		// When the type is null, no query is made and the checkbox label stays null; only the
		// message is set.
		if (mimeType != null) {
			cbLabel = mContext.getString(R.string.cb_set_default_app);
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			Uri uri = FileProvider.getUriForFile(
					mContext,
					mContext.getApplicationContext().getPackageName() + ".provider",
					file.getFile());

			intent.setDataAndType(uri, mimeType);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			PackageManager pm = mContext.getPackageManager();
			// Each matching activity becomes a row that holds the same Intent object together with
			// its package and class name. The click sets the class on that shared intent just
			// before launching.
			List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
			for (ResolveInfo info : resInfo) {
				String label = info.loadLabel(pm).toString();
				Drawable icon = info.loadIcon(pm);

				EasyDialog.ListItem li = new EasyDialog.ListItem(icon, label);
				li.data = new Object[] { intent, info.activityInfo.packageName,
						info.activityInfo.name };

				listItems.add(li);
			}
		} else {
			msg = mContext.getString(R.string.dm_no_activity_for_file);
		}

		return new EasyDialog.Builder(mContext, mDialogTheme)
				.setIcon(file.getFileIcon()).setTitle(file.getFilename())
				.setMessage(msg).setItems(listItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						EasyDialog.ListItem li = listItems.get(which);
						Object[] data = (Object[]) li.data;
						Intent intent = (Intent) data[0];
						String pkg = (String) data[1], clazz = (String) data[2];

						boolean launched = false;

						// launched stays false only when ActivityNotFoundException is caught;
						// other exceptions from startActivity are not caught here.
						try {
							intent.setClassName(pkg, clazz);
							mContext.startActivity(intent);
							launched = true;
						} catch (ActivityNotFoundException e) {
							Log.e(TAG, "Failed to start Context", e);
						}

						// Set Context as default if
						// DefaultApp checkbox is checked and the launch worked
						if (mSaveAsDefaultApp && launched) {
							// The choice is saved only after a successful launch, keyed by the
							// file name's extension with the chosen package and class.
							FileActivitiesDatabase fdb = new FileActivitiesDatabase(
									mContext);
							fdb.open(false);
							fdb.insert(FileUtils.getExtension(file.getFilename()),
									pkg, clazz);
							fdb.close();
						}

						// On failure the dialog stays open with a toast, so the user can pick
						// another app.
						if (launched) {
							dialog.dismiss();
						} else {
							Toast.makeText(
									mContext,
									mContext.getString(R.string.tst_failed_load_activity),
									Toast.LENGTH_LONG).show();
						}
					}
				})
				.setCheckBox(cbLabel, false, new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						mSaveAsDefaultApp = isChecked;
					}
				})
				.setNegativeButton(R.string.db_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				.setPositiveButton(R.string.tb_open_as,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// The chooser closes and the type dialog opens, whose picks can
								// lead back here with a different MIME type.
								openAsDialog(file).show();
							}
						}).create();
	}
}
