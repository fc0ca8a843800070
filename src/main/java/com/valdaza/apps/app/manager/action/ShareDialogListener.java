/*
 * Handles a pick in the share chooser. The clipboard index copies the app list, and any other
 * index sends it to the chosen app's activity. Share options are read from the default preferences
 * on every click. For a target app, HTML is used only when the preference is on and the package
 * manager reports that the app accepts text/html sends. The caller's intent is filled in and
 * started, and the dialog closes on both paths.
 */
package com.valdaza.apps.app.manager.action;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.text.Html;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.util.common.AssetCopier;

import java.util.List;

class ShareDialogListener implements DialogInterface.OnClickListener {
	
	final ShareAction owner;
	private final int clipboardIndex;
	private final AppInfo[] apps;
	/**
	 * Indexed directly by the clicked position, so the dialog's items must line up with this list
	 * at every index other than clipboardIndex.
	 */
	private final List resolveInfos;
	private final PackageManager packageManager;
	private final Intent shareIntent;
	
	ShareDialogListener(final ShareAction owner, final int clipboardIndex,
			final AppInfo[] apps, final List resolveInfos, final PackageManager pm,
			final Intent mainIntent) {
		this.owner = owner;
		this.clipboardIndex = clipboardIndex;
		this.apps = apps;
		this.resolveInfos = resolveInfos;
		this.packageManager = pm;
		this.shareIntent = mainIntent;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(owner.context);
		boolean shareHtml = prefs.getBoolean("use_html", true);
		boolean shortenMarket = prefs.getBoolean("use_bitly", true);
		boolean includePlug = prefs.getBoolean("include_plug", true);
		boolean includeVersion = prefs.getBoolean("include_version", false);
		if (which == clipboardIndex) {
			// The clipboard text is always built without HTML or the plug, whatever the
			// preferences say.
			String toCopy = ShareAction.buildShareText(owner.context, apps, false, false, includeVersion, shortenMarket);
			// API 11 and below use the older text clipboard's setText; newer versions set a
			// plain-text ClipData as the primary clip.
			if (Build.VERSION.SDK_INT <= 11) {
				@SuppressWarnings("deprecation") ClipboardManager cm = (ClipboardManager) owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(toCopy);
			} else {
				android.content.ClipboardManager cm = (android.content.ClipboardManager) owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setPrimaryClip(ClipData.newPlainText("text label", toCopy));
			}
			AssetCopier.showToast(owner.context, owner.context.getString(ResourceIds.tst_apps_to_clipboard));
		} else {
			ResolveInfo info = (ResolveInfo) resolveInfos.get(which);
			String packageName = info.activityInfo.packageName;
			// check whether the chosen app also handles html text
			Intent test = new Intent(Intent.ACTION_SEND);
			test.setType("text/html");
			test.setPackage(packageName);
			// Because the package is set, an empty result means the chosen app has no activity for
			// text/html sends.
			List queryResult = packageManager.queryIntentActivities(test, 0);
			boolean supportsHtml = !queryResult.isEmpty();
			if (shareHtml && supportsHtml) {
				// This changes the intent built in share(). It stays text/plain unless HTML sharing
				// is on and the target also handles HTML.
				shareIntent.setType("text/html");
			}
			// If use_html is on but the target lacks HTML, both HTML flags are false. Likewise,
			// with include_plug on, the plug is added only when the target handles HTML.
			String text = ShareAction.buildShareText(owner.context, apps, shareHtml && supportsHtml, includePlug && supportsHtml, includeVersion, shortenMarket);
			// One app uses its label as the subject; several use a generic string resource.
			String subject = apps.length == 1 ? apps[0].getLabelOrLoad(packageManager) : owner.context.getString(ResourceIds.dt_android_apps);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			// HTML shares get the Spanned from Html.fromHtml; others get the raw string.
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareHtml && supportsHtml ? (CharSequence) Html.fromHtml(text) : (CharSequence) text);
			// Naming the exact activity sends the intent straight to the chosen app.
			shareIntent.setClassName(packageName, info.activityInfo.name);
			owner.context.startActivity(shareIntent);
		}
		dialog.dismiss();
	}
}
