/*
 * Lets the user send backed-up apps to another app. It lists every activity that accepts a
 * multi-item zip send and shows them with icons in a dialog. When one is picked, it fills a single
 * shared send intent with file URIs, a subject and a text body built by ShareTextBuilder, then
 * starts that exact activity. Preferences decide whether the body is HTML and whether an icon
 * link, version info and shortened links go in. The include-data checkbox is only added when some
 * app has a data backup.
 */
package com.valdaza.apps.app.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Html;

import com.valdaza.apps.app.manager.icon.IconCache;
import com.valdaza.apps.app.manager.icon.IconUtils;
import com.valdaza.apps.app.manager.support.AppUtils;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.filepicker.Dialog2;
import com.jrummyapps.resources2.ResourceIds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class AppShareHelper {

	/**
	 * Default shared preferences, read for the share options and handed to AppInfo to locate each
	 * app's backup files.
	 */
	private SharedPreferences prefs;
	private Context context;
	/**
	 * Dialog theme id, passed unchanged to the dialog builder.
	 */
	private int theme;
	
	public AppShareHelper(Context context) {
	    this(context, Dialog2.DEFAULT_THEME);
	}
	
	@SuppressWarnings("deprecation")
	public AppShareHelper(Context context, int theme) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.context = context;
		this.theme = theme;
	}
	
	/**
	 * Builds and shows the target picker; the send itself happens later in the click listener,
	 * which reuses the share intent and ri list captured here.
	 */
	public void shareApps(final AppInfo... apps) {
		final Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
		share.setType("application/zip");
		final PackageManager pm = context.getPackageManager();
		// The two arrays below are filled in the same order as ri, so the dialog's item index
		// which maps straight back to ri.get(which).
		final List<ResolveInfo> ri = pm.queryIntentActivities(share, 0);
		final String[] shareTypes = new String[ri.size()];
		final Drawable[] shareIcons = new Drawable[ri.size()];
		final IconCache iconCache = IconCache.getInstance();
		final Resources res = context.getResources();
		for (int i = 0; i < shareTypes.length; i++) {
			ResolveInfo info = ri.get(i);
			shareTypes[i] = info.loadLabel(pm).toString();
			// Prefers a cached icon for the target package and falls back to scaling the
			// activity's own icon when the cache returns null.
			shareIcons[i] = iconCache.getIcon(context, info.activityInfo.packageName);
			if (shareIcons[i] == null)
				shareIcons[i] = IconUtils.scaleIcon(res, info.loadIcon(pm));
		}
		
		final Dialog2.DialogBuilder builder = new Dialog2.DialogBuilder(context, theme)
			.setIcon(ResourceIds.drawable.ic_action_send)
			.setCancelable(true)
			.setTitle(ResourceIds.string.btn_send_backup)
			.setItems(shareIcons, shareTypes, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					final ResolveInfo sendInfo = ri.get(which);
			        final String pkg = sendInfo.activityInfo.packageName;
			        boolean useHtml = false;
			        boolean includeApkIcon = false;
					// HTML is used only if the chosen package also answers a text/html multi-send
					// query; otherwise the intent keeps its zip type and a plain-text body.
					if (prefs.getBoolean("use_html", true)) {
						Intent testShare = new Intent(Intent.ACTION_SEND_MULTIPLE);
						testShare.setType("text/html");
						testShare.setPackage(pkg);
						final List<ResolveInfo> acts = pm.queryIntentActivities(testShare, 0);
						useHtml = !acts.isEmpty();
						if (useHtml) {
							// This changes the type on the shared intent created in shareApps, so
							// it applies to this send.
							share.setType("text/html");
							includeApkIcon = prefs.getBoolean("include_plug", true);
						}
					}
					final boolean includeAppData = ((Dialog2) dialog).getCheckBox().isChecked();
					final boolean shortenLinks = prefs.getBoolean("use_bitly", true);
					final boolean showVersionInfo = prefs.getBoolean("include_version", false);
			        String content = ShareTextBuilder.buildShareText(context, apps, useHtml, includeApkIcon, showVersionInfo, shortenLinks);
			        CharSequence sendText = content;
			        // With one app the subject is that app's label; with two or more it is the
			        // generic apps title.
			        String subject = apps.length == 1 ? apps[0].getLabel(pm) : context.getString(ResourceIds.string.dt_android_apps);
			        if (useHtml) {
			        	sendText = Html.fromHtml(content);
			        }
				    ArrayList<Uri> uris = new ArrayList<Uri>();
				    for (AppInfo appInfo : apps) {
				    	File apk = appInfo.getApkFile(prefs);
				    	File data = appInfo.getDataFile(prefs);
				    	// Missing files are skipped rather than sent, so an app with no backup on
				    	// disk adds no URI; data files also need the box to be ticked.
				    	if (apk.exists()) uris.add(Uri.fromFile(apk));
				    	if (includeAppData && data.exists()) uris.add(Uri.fromFile(data));
				    }
					share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
					share.putExtra(Intent.EXTRA_SUBJECT, subject);
					share.putExtra(Intent.EXTRA_TEXT, sendText);
					// Naming the picked activity by class sends straight to it instead of opening
					// a system chooser.
					share.setClassName(pkg, sendInfo.activityInfo.name);
					context.startActivity(share);
				}
			});
		// Only offer to include app data when at least one app has a data backup
		boolean shouldAsk = false;
		for (AppInfo appInfo : apps) {
			if (appInfo.getBackupState(prefs) == AppUtils.BackupLocation.Apk_and_Data) {
				shouldAsk = true;
			}
		}
		if (shouldAsk) {
			// The box starts ticked, so data backups are sent unless the user clears it.
			builder.setCheckBox(ResourceIds.string.cb_include_app_data, true, null);
		}
        new Dialog2(builder).show();
		
	}

}
