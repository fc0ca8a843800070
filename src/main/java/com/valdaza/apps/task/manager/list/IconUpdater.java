/*
 * Sets a loaded icon on the main thread, but skips it when the holder has been rebound to another
 * task since loading began.
 */
package com.valdaza.apps.task.manager.list;

import android.graphics.drawable.Drawable;

class IconUpdater implements Runnable {
	final IconLoaderThread thread;
	private final Drawable drawable;

	IconUpdater(IconLoaderThread iconLoaderThread, Drawable icon) {
		thread = iconLoaderThread;
		drawable = icon;
	}

	@Override
	public void run() {
		if (thread.holder.task == thread.task)
			thread.holder.icon.setImageDrawable(drawable);
	}
}
