/*
 * Loads an app's icon on a background thread and reports progress through Callback on the thread
 * that built the loader. loadIcon posts onLoadStarted, checks the shared IconCache by package
 * name, falls back to the package manager through IconUtils, stores the result and posts
 * onIconLoaded, or posts onDefaultIcon when there is no app or no icon.
 */
package com.valdaza.apps.app.manager.icon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

public class IconLoader {

	public static IconCache iconCache = IconCache.getInstance();
	public IconTask task = null;

	public IconLoader(Context context) {
		// new Handler() binds to the calling thread's Looper, so the loader must be created on a
		// thread that has one, usually the main thread, and the callbacks then run there.
		task = new IconTask(context, new Handler());
	}

	public static void load(Context context, Callback callback, ApplicationInfo app) {
		new IconLoader(context).load(callback, app);
	}

	public void load(Callback callback, ApplicationInfo app) {
		task.loadAsync(app, callback);
	}

	public interface Callback {
		void onLoadStarted(ApplicationInfo app);

		void onDefaultIcon(ApplicationInfo app, Drawable icon);

		void onIconLoaded(ApplicationInfo app, Drawable icon);
	}

	public static class IconTask {

		private boolean cacheEnabled;
		private Drawable defaultIcon;
		private Handler handler;
		private PackageManager packageManager;
		private Resources resources;

		public IconTask(Context context, Handler urgentHandler) {
			defaultIcon = context.getResources().getDrawable(com.jrummyapps.common.res.R.drawable.sym_def_app_icon);
			packageManager = context.getPackageManager();
			handler = urgentHandler;
			cacheEnabled = true;
			resources = context.getResources();
		}

		private void notifyDefaultIcon(final Callback callback, final ApplicationInfo app) {
			if (callback != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onDefaultIcon(app, defaultIcon);
					}
				});
			}
		}

		private void notifyIconLoaded(final Callback callback, final ApplicationInfo app,
				final Drawable icon) {
			if (callback != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onIconLoaded(app, icon);
					}
				});
			}
		}

		private void notifyLoadStarted(final Callback callback, final ApplicationInfo app) {
			if (callback != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onLoadStarted(app);
					}
				});
			}
		}

		public void loadAsync(final ApplicationInfo app, final Callback callback) {
			// Each call starts its own thread with no pool or queue, so concurrent loads for the
			// same package can each miss the cache and load the icon.
			new Thread() {
				public void run() {
					Looper.prepare();
					loadIcon(app, callback);
				}
			}.start();
		}

		/**
		 * Can also be called directly to get the icon synchronously; the callbacks are still
		 * posted through the handler, with onLoadStarted always ahead of the outcome.
		 */
		public Drawable loadIcon(final ApplicationInfo app, final Callback callback) {

			notifyLoadStarted(callback, app);

			Drawable result = null;

			if (app == null) {
				// No application: use the default icon
				notifyDefaultIcon(callback, app);
				result = defaultIcon;
			} else {
				String packageName = app.packageName;
				if (cacheEnabled) {
					result = iconCache.getIcon(resources, packageName);
				}

				if (result == null) {
					/* not cached, load it from the package manager */
					result = IconUtils.getAppIcon(resources, packageManager, app);
					if (result == null) {
						// Really no icons are present
						notifyDefaultIcon(callback, app);
						// Returns here so onIconLoaded is not posted for a missing icon.
						return defaultIcon;
					} else if (cacheEnabled) {
						iconCache.put(packageName, result);
					}
				}

				notifyIconLoaded(callback, app, result);
			}

			return result;
		}

	}

}
