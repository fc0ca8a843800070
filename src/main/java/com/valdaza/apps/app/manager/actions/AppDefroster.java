/*
 * Runs the Defrost action on one or more apps. defrost checks the input and root access, shows
 * progress, then starts a worker thread that calls AppUtils.enablePackageWithRoot for each package
 * and passes the per-app results to the inherited AppAction hooks. The shared mCanceled flag is
 * read before each app, and getFinishedMessageStringId turns the result array into the closing
 * message.
 */
package com.valdaza.apps.app.manager.actions;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.util.main.Util;
import com.jrummyapps.appmanager.details.R;

public class AppDefroster extends AppAction {

	public AppDefroster(Context context) {
		this(context, EasyDialog.THEME_DEFAULT);
	}

	public AppDefroster(Context context, int themeId) {
		super(context, themeId);
		mAction = Action.Defrost;
	}


	private void startProgress(final AppInfo... appInfos) {
		startProgress(R.string.prg_defrosting, R.drawable.ic_action_freeze, appInfos);
	}

	/**
	 * Defrost the supplied application(s).
	 */
	public void defrost(final AppInfo... appInfos) {
		if (appInfos == null || appInfos.length == 0) return;
		if (isRootAccessNeeded(mAction) && !isRooted()) {
			showNeedRootAccessDialog();
			return;
		}
		startProgress(appInfos);
		new Thread() {
			public void run() {
				// Gives the worker thread its own Looper, which Android requires before a Handler
				// can be created on that thread.
				Looper.prepare();
				onBeforeAction(appInfos);
				final int size = appInfos.length;
				final boolean[] results = new boolean[size];
				for (int i = 0; i < size; i++) {
					final int j = i;
					final AppInfo app = appInfos[j];
					final String appName = app.getAppName(getPackageManager());
					// A cancel stops the loop before the next app runs; that slot and every later
					// one stay false, so they count as failures in the finished message.
					if (mCanceled) {
						Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)", mAction.toString(), j + 1, size, app.packageName));
						break;
					} else {
						results[j] = AppUtils.enablePackageWithRoot(app.packageName).success();
					}
					if (!results[j]) {
						Log.i("AppAction", String.format("Failed to %s %s", mAction.toString(), app.packageName));
						// A per-app toast appears only in batches; a single failed app is reported
						// only through the finished message.
						if (size > 1) Util.showShortToast(mHandler, mContext, getString(R.string.nt_failed_defrosting, appName));
					}
					onUpdateProgress(R.string.prg_defrosting, appName, j + 1, appInfos);
				}
				onAfterAction(results, appInfos);
				onFinished(getFinishedMessageStringId(results), appInfos);
			}
		}.start();
	}

	// Reports success only when more apps succeeded than failed
	private int getFinishedMessageStringId(boolean[] results) {
		boolean finished = false;
		// n is a running balance of +1 per success and -1 per failure, and only its sign after the
		// last element matters: [true,false,true] gives 1,0,1 and succeeds, [true,false] ends at 0
		// and fails, and an empty array also fails.
		for (int i = 0, n = 0; i < results.length; i++) {
			n += results[i] ? 1 : -1;
			finished = n > 0;
		}
		return finished ? R.string.nt_finished_defrosting : R.string.nt_failed_defrosting;
	}

}
