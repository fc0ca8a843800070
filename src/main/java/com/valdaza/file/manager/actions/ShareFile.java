/*
 * Offers a dialog of apps that can receive one or more files, then sends the chosen app a share
 * intent. getActivities asks the PackageManager for activities matching a SEND or SEND_MULTIPLE
 * intent with a wildcard MIME type. It wraps each one as a list item whose data holds the intent,
 * package and class. createDialog builds the list from these items. A click fills that intent with
 * the files and text, targets the chosen component and starts it.
 */
package com.valdaza.file.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.file.manager.util.MimeType;
import com.jrummyapps.rootbrowser.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareFile {

	private Context mContext;
	private boolean mShareMultiple;
	private File[] mFiles;

	/**
	 * At least one file is expected because the single-file paths read mFiles[0]; two or more
	 * files switch to multiple mode.
	 */
	public ShareFile(Context context, File... files) {
		mContext = context;
		mFiles = files;
		mShareMultiple = files.length > 1;
	}

	public void share() {
		createDialog().show();
	}

	public EasyDialog createDialog() {
		final List<EasyDialog.ListItem> activities = getActivities();

		String mMessage = null;
		// When no app matches, the list is empty and an explanatory message is shown instead.
		if (activities.isEmpty())
			mMessage = mContext.getString(R.string.dm_no_activity_for_file);

		String title;
		if (mShareMultiple)
			title = mContext.getString(R.string.tb_share);
		else
			title = mFiles[0].getName();

		return new EasyDialog.Builder(mContext)
				.setIcon(R.drawable.tb_send)
				.setTitle(title)
				.setMessage(mMessage)
				.setItems(activities, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						boolean success = false;
						// data was set in getActivities as {intent, package, class}. Every item
						// shares one Intent object, so this click changes that object before
						// starting it.
						Object[] info = (Object[]) activities.get(which).data;
						try {
							Intent shareIntent = (Intent) info[0];
							shareIntent.setClassName((String) info[1], (String) info[2]);
							if (mShareMultiple) {
								String msg = mContext.getString(R.string.dm_attached_mutli,
										Build.MODEL.toLowerCase(), mContext.getString(R.string.app_name));
								shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
								ArrayList<Uri> uris = new ArrayList<Uri>();
								// Directories are skipped, so only plain files are attached.
								for (File f : mFiles) {
									if (!f.isDirectory())
										uris.add(Uri.fromFile(f));
								}
								shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
							} else {
								File f = mFiles[0];
								shareIntent.putExtra(Intent.EXTRA_SUBJECT, f.getName());
								String msg = mContext.getString(R.string.dm_attached, f.getName(),
										mContext.getString(R.string.app_name), Build.MODEL.toLowerCase());
								shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
							}
							mContext.startActivity(shareIntent);
							success = true;
						} catch (Exception e1) {
							Log.e("ShareFile", "Failed to start activity", e1);
						}
						if (success)
							dialog.dismiss();
						else {
							Toast.makeText(mContext, mContext.getString(R.string.tst_failed_load_activity),
									Toast.LENGTH_LONG).show();
						}
					}
				})
				.setPositiveButton(
						mContext.getString(R.string.db_cancel),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						})
				.create();
	}

	public List<EasyDialog.ListItem> getActivities() {
		List<EasyDialog.ListItem> activities = new ArrayList<EasyDialog.ListItem>();

		final String mAction;
		String mMimetype = "*/*";
		String fileMimetype;
		if (mShareMultiple) {
			mAction = "android.intent.action.SEND_MULTIPLE";
			fileMimetype = "*/*";
		} else {
			fileMimetype = MimeType.getMimeType(mFiles[0].getName());
			mAction = Intent.ACTION_SEND;
		}

		if (fileMimetype != null)
			mMimetype = fileMimetype.substring(0, fileMimetype.indexOf("/") + 1) + "*";

		Log.i("ShareFile", "mimetype: " + mMimetype);
		Log.i("ShareFile", "action: " + mAction);

		Intent intent = new Intent(mAction);
		intent.setType(mMimetype);
		PackageManager pm = mContext.getPackageManager();
		List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
		for (ResolveInfo app : apps) {
			String appLabel = app.loadLabel(pm).toString();
			Drawable icon = app.loadIcon(pm);
			String pkgName = app.activityInfo.packageName;
			String className = app.activityInfo.name;
			EasyDialog.ListItem item = new EasyDialog.ListItem(icon, appLabel);
			item.data = new Object[] {
					intent, pkgName, className
			};

			activities.add(item);

			Log.i("ShareFile", "App added: " + className + " (" + pkgName + ")");
		}

		return activities;
	}

}
