/*
 * Launches the app the user picks from an open-with list. The clicked index selects the matching
 * ResolveInfo, and the stored intent is pointed at that exact activity before being started.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;

class OpenWithClickListener implements DialogInterface.OnClickListener {
	final AdBlockerManager owner;
	private final List resolves;
	private final Intent intent;
	
	OpenWithClickListener(AdBlockerManager owner, List resolveList, Intent emailIntent) {
		this.owner = owner;
		resolves = resolveList;
		intent = emailIntent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The dialog's item order must match the list order, or which selects the wrong app.
		final ResolveInfo resolve = (ResolveInfo) resolves.get(which);
		
		try {
			intent.setClassName(resolve.activityInfo.packageName, resolve.activityInfo.name);
			owner.context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e("AdBlocker", "Failed to start activity", e);
		} catch (Exception e) {
			Log.e("AdBlocker", "Failed to start activity", e);
		}
	}

}
