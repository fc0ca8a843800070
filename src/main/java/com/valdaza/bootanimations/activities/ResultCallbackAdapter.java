/*
 * Reports how an install started after a download ended. Cancel and completion each show a long
 * toast and then finish the activity, reached through DownloadSaveListener's owner.
 */
package com.valdaza.bootanimations.activities;

import android.widget.Toast;

import com.valdaza.apps.StringIds;
import com.valdaza.bootanimations.actions.InstallListener;

final class ResultCallbackAdapter implements InstallListener {
	final DownloadSaveListener owner;

	ResultCallbackAdapter(DownloadSaveListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel() {
		// The application context lets the toast stay on screen after the activity is finished on
		// the next line.
		Toast.makeText(owner.owner.activity.getApplicationContext(),
				StringIds.install_cancelled, Toast.LENGTH_LONG).show();
		owner.owner.activity.finish();
	}

	@Override
	public final void onComplete() {
		Toast.makeText(owner.owner.activity.getApplicationContext(),
				StringIds.install_complete,
				Toast.LENGTH_LONG).show();
		owner.owner.activity.finish();
	}
}
