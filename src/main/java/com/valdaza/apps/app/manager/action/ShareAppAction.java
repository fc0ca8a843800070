/*
 * Shows a chooser of activities that accept a multi-file send of zip content, with each target's
 * label and icon. When a target is picked, ShareTargetListener fills the same Intent with the
 * apps' backup files and share text and launches that activity. The "include app data" checkbox is
 * added only when at least one app's backup status is Apk_and_Data. The prefs and context fields
 * are read by the listener.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.icon.IconCache;
import com.valdaza.apps.app.manager.icon.IconDecoder;
import com.valdaza.apps.app.manager.filter.BackupType;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

import java.util.List;

public class ShareAppAction {
	SharedPreferences prefs;
	Context context;
	private int themeId;

	public ShareAppAction(Context context) {
		this(context, CustomDialog.defaultTheme);
	}

	public ShareAppAction(Context context, int themeId) {
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.context = context;
		this.themeId = themeId;
	}

	public void shareApps(final AppInfo... infos) {
		// This Intent is only used to query targets here. The listener mutates and sends the same
		// object later.
		final Intent intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
		intent.setType("application/zip");
		final PackageManager pm = context.getPackageManager();
		// The resolve list order fixes the item order. The listener uses the clicked index to pick
		// the matching ResolveInfo.
		final List<ResolveInfo> resolves = pm.queryIntentActivities(intent, 0);
		int count = resolves.size();
		String[] presets = new String[count];
		Drawable[] iconPresets = new Drawable[count];
		IconCache iconCache = IconCache.getInstance();
		Resources res = context.getResources();
		for (int i = 0; i < count; i++) {
			ResolveInfo resolve = resolves.get(i);
			String name = resolve.loadLabel(pm).toString();
			presets[i] = name;
			// Icons come from the shared icon cache by package name, with a fallback to decoding
			// the activity's own icon when the cache returns null.
			iconPresets[i] = iconCache.getDrawable(context, 
					resolve.activityInfo.packageName);
			if(iconPresets[i] == null)
				iconPresets[i] = IconDecoder.decode(res, resolve.loadIcon(pm));
		}
		DialogBuilder builder = new DialogBuilder(context, themeId)
			.setIcon(DrawableResources.ic_action_send)
			.setCancelable(true)
			.setTitle(ResourceIds.btn_send_backup)
			.setItems(iconPresets, presets, new ShareTargetListener(this, resolves, pm, intent, infos));
		boolean hasLibs = false;
		// Stops at the first app whose backup includes data, since one such app is enough to offer
		// the checkbox.
		for(AppInfo info : infos) {
			if(info.getBackupStatus(prefs) == BackupType.Apk_and_Data) {
				hasLibs = true;
				break;
			}
		}
		if(hasLibs)
			builder.setCheckBox(ResourceIds.cb_include_app_data, true, null);
		new CustomDialog(builder).show();
	}

}
