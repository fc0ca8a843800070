/*
 * Handles a pick in the share chooser. It resolves the chosen activity by index and may switch the
 * shared Intent to HTML if that package accepts it. It builds the share text and subject, attaches
 * each app's APK and optionally its data backup, and starts that exact activity. Preferences and
 * the checkbox state come from the ShareAppAction owner and the dialog.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ShareTargetListener implements DialogInterface.OnClickListener {
	final ShareAppAction owner;
	
	/**
	 * The same list the chooser items were built from, so the click index maps straight onto it.
	 */
	private final List resolveInfos;
	private final PackageManager packageManager;
	private final Intent intent;
	private final AppInfo[] infos;
	
	ShareTargetListener(ShareAppAction owner, List resolveInfos, PackageManager packageManager, Intent intent, AppInfo[] infos) {
		this.owner = owner;
		this.resolveInfos = resolveInfos;
		this.packageManager = packageManager;
		this.intent = intent;
		this.infos = infos;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which is the clicked item index in the chooser, matching the position in resolveInfos.
		ResolveInfo ri = (ResolveInfo) resolveInfos.get(which);
		String pkgName = ri.activityInfo.packageName;
		final ArrayList<Uri> uris = new ArrayList<Uri>();
		boolean useHTML = false;
		// HTML is used only when the preference is on (default true) and the chosen package itself
		// handles a text/html multi-send. Otherwise the Intent keeps its zip type.
		if(owner.prefs.getBoolean("use_html", true)) {
			Intent test = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
			test.setType("text/html");
			test.setPackage(pkgName);
			List resInfos = packageManager.queryIntentActivities(test, 0);
			if(!resInfos.isEmpty()) {
				useHTML = true;
				intent.setType("text/html");
			}
		}
		boolean includeData = ((CustomDialog)dialog).getCheckBox().isChecked();
		boolean bitly = owner.prefs.getBoolean("use_bitly", true);
		// The plug line is only added to HTML text; plain-text shares never include it.
		boolean includePlug = useHTML && owner.prefs.getBoolean("include_plug", true);
		boolean includeVersion = owner.prefs.getBoolean("include_version", false);
		CharSequence text = ShareAction.buildShareText(owner.context, infos, useHTML, includePlug, includeVersion, bitly);
		// One app uses its label as the subject; several apps use the generic "Android apps"
		// string.
		String title = infos.length == 1 ? infos[0].getLabelOrLoad(packageManager) 
				: owner.context.getString(ResourceIds.dt_android_apps);
		// The built text is HTML source here, so it is turned into styled text before being sent.
		if(useHTML)
			text = Html.fromHtml(text.toString());
		for(AppInfo info : infos) {
			File apk = info.getApkFile(owner.prefs);
			File data = info.getDataFile(owner.prefs);
			// Missing files are skipped, so an app with no APK backup adds no attachment.
			if (apk.exists()) {
				uris.add(Uri.fromFile(apk));
			}
			// A data backup is attached only when the checkbox is ticked and the file exists.
			if (includeData && data.exists()) {
				uris.add(Uri.fromFile(data));
			}
		}
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// Setting the class name sends the Intent straight to the chosen activity instead of
		// showing a system chooser.
		intent.setClassName(pkgName, ri.activityInfo.name);
		owner.context.startActivity(intent);
	}
}
