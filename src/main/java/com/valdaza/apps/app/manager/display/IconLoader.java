/*
 * Background thread that marks an app's package as loaded in the adapter's map, fetches its icon,
 * using a separate path for Box apps, then posts an IconUpdater to the adapter's handler to
 * display it.
 */
package com.valdaza.apps.app.manager.display;

import android.os.Looper;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudProvider;

final class IconLoader extends Thread {
	private final CloudApp app;
	final ViewHolder holder;

	IconLoader(ViewHolder holder, CloudApp app) {
		this.holder = holder;
		this.app = app;
	}

	public final void run() {
		Looper.prepare();
		holder.adapter.iconLoaded.put(app.packageName, true);

		if (app.provider == CloudProvider.Box)
			app.icon = app.loadBoxIcon(holder.adapter.context, holder.iconView);
		else
			app.getIcon(holder.adapter.context);

		CloudAppAdapter.handler.post(new IconUpdater(this, app));
	}
}
