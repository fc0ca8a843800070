package com.valdaza.apps.app.manager.display;

import com.valdaza.apps.app.manager.cloud.CloudApp;

/**
 * Runs on the handler's thread and sets the app's icon on the holder's image view, unless the
 * row has since been rebound to another app.
 */
final class IconUpdater implements Runnable {
	private final CloudApp app;
	final IconLoader loader;

	IconUpdater(IconLoader loader, CloudApp app) {
		this.loader = loader;
		this.app = app;
	}

	public final void run() {
		if (loader.holder.app == app)
			loader.holder.iconView.setImageDrawable(app.icon);
	}
}
