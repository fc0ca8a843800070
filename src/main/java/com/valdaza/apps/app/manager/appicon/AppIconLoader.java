package com.valdaza.apps.app.manager.appicon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.task.manager.types.Task;
import com.jrummyapps.appmanager.utils.R;

/**
 * Icon loading class
 */
public class AppIconLoader {

	public static AppIconCache mAppIconCache = AppIconCache.getInstance();
	
	public IconLoader mIconLoader;
	
	public AppIconLoader(Context context) {
		// The Handler binds to the looper of the thread running this constructor. All listener
		// callbacks run on that thread, so construct on the UI thread.
		mIconLoader = new IconLoader(context, new Handler());
	}
	
	/**
	 * Whether to cache application icons or not
	 * 
	 * @param cache
	 */
	public void setUseAppIconCache(boolean cache) {
		mIconLoader.setUseAppIconCache(cache);
	}

	/**
	 * Set the default app icon incase something goes wrong loading the app icon.
	 * 
	 * @param defaultIcon
	 */
	public void setDefaultIcon(Drawable defaultIcon) {
		mIconLoader.setDefaultAppIcon(defaultIcon);
	}

	/**
	 * Set the {@link AppIconLoadListener}. Note that
	 * {@link AppIconLoadListener#onStart(ApplicationInfo)} and
	 * {@link AppIconLoadListener#onFinished(ApplicationInfo, Drawable)} are
	 * run on a UI thread, so it's safe to update the UI inside these methods.
	 * 
	 * @param listener
	 */
	public void setAppIconLoadListener(AppIconLoadListener listener) {
		mIconLoader.setAppIconLoadListener(listener);
	}

	/**
	 * Load an app icon for an {@link ApplicationInfo}
	 * 
	 * 
	 * @param listener
	 * @param applicationInfo
	 */
	public static void loadAppIcon(Context context, final AppIconLoadListener listener,
	        ApplicationInfo applicationInfo) {
		// Creates a fresh loader per call with default settings: cache on and the stock default
		// icon.
		new AppIconLoader(context).loadAppIcon(listener, applicationInfo);
	}

	/**
	 * Load the {@link ApplicationInfo} icon into an {@link ImageView} 
	 * 
	 * @param icon
	 * @param listener
	 * @param applicationInfo
	 */
	public static void setAppIconImageView(Context context, final ImageView icon, final AppIconLoadListener listener,
	        ApplicationInfo applicationInfo) {
		new AppIconLoader(context).loadAppIcon(new AppIconLoadListener() {
			@Override
			public void onFailed(ApplicationInfo applicationInfo, Drawable defaultAppIcon) {
				icon.setImageDrawable(defaultAppIcon);
				if (listener != null) listener.onFailed(applicationInfo, defaultAppIcon);
			}

			@Override
			public void onFinished(ApplicationInfo applicationInfo, Drawable appIcon) {
				icon.setImageDrawable(appIcon);
				if (listener != null) listener.onFinished(applicationInfo, appIcon);
			}

			@Override
			public void onStart(ApplicationInfo applicationInfo) {
				if (listener != null) listener.onStart(applicationInfo);
			}
		}, applicationInfo);
	}

	/**
	 * Load app icon for a package name
	 * 
	 * @param packageName
	 */
	public void loadAppIcon(String packageName) {
		mIconLoader.load(packageName);
	}

	/**
	 * Load app icon for an {@link ApplicationInfo}
	 * 
	 * @param applicationInfo
	 */
	public void loadAppIcon(ApplicationInfo applicationInfo) {
		mIconLoader.load(applicationInfo);
	}

	/**
	 * Load app icon for a package name and receive update/callback on load
	 * status.<br>
	 * 
	 * <b>Note:</b> This will override the current {@link AppIconLoadListener}
	 * set with {@link #setAppIconLoadListener(AppIconLoadListener)}.
	 * 
	 * @param listener
	 * @param packageName
	 */
	public void loadAppIcon(AppIconLoadListener listener, String packageName) {
		mIconLoader.load(packageName, listener);
	}

	/**
	 * Load app icon and receive update/callback on load status for an
	 * {@link ApplicationInfo}.<br>
	 * 
	 * <b>Note:</b> This will override the current {@link AppIconLoadListener}
	 * set with {@link #setAppIconLoadListener(AppIconLoadListener)}.
	 * 
	 * @param listener
	 * @param applicationInfo
	 */
	public void loadAppIcon(AppIconLoadListener listener, ApplicationInfo applicationInfo) {
		mIconLoader.load(applicationInfo, listener);
	}

	/**
	 * Load the app icon for a package into an {@link ImageView}
	 * 
	 * @param icon
	 * @param packageName
	 */
	public void setAppIconImageView(final ImageView icon, String packageName) {
		mIconLoader.load(packageName, new AppIconLoadListener() {
			@Override
			public void onFailed(ApplicationInfo applicationInfo, Drawable defaultAppIcon) {
				icon.setImageDrawable(defaultAppIcon);
			}

			@Override
			public void onFinished(ApplicationInfo applicationInfo, Drawable appIcon) {
				icon.setImageDrawable(appIcon);
			}

			@Override
			public void onStart(ApplicationInfo applicationInfo) {
			}
		});
	}

	/**
	 * Load the app icon for an {@link ApplicationInfo} into an
	 * {@link ImageView}
	 * 
	 * @param icon
	 * @param applicationInfo
	 */
	public void setAppIconImageView(final ImageView icon, ApplicationInfo applicationInfo) {
		mIconLoader.load(applicationInfo, new AppIconLoadListener() {
			@Override
			public void onFailed(ApplicationInfo applicationInfo, Drawable defaultAppIcon) {
				icon.setImageDrawable(defaultAppIcon);
			}

			@Override
			public void onFinished(ApplicationInfo applicationInfo, Drawable appIcon) {
				icon.setImageDrawable(appIcon);
			}

			@Override
			public void onStart(ApplicationInfo applicationInfo) {
			}
		});
	}

	/**
	 * Load the icon for a {@link Task} into an {@link ImageView}
	 * 
	 * @param icon
	 * @param task
	 */
	public void setTaskIconImageView(final ImageView icon, final Task task) {
		Drawable taskIcon = task.getIcon();

		if (taskIcon != null) {
			icon.setImageDrawable(taskIcon);
			return;
		}

		PackageInfo packageInfo = task.getPackageInfo(getPackageManager());
		if (packageInfo == null) {
			// With no package info, the default icon is stored on the task so later calls return
			// at once without loading.
			task.setIcon(mIconLoader.getDefaultIcon());
			icon.setImageDrawable(task.getIcon());
			return;
		}

		mIconLoader.load(packageInfo.applicationInfo, new AppIconLoadListener() {
			@Override
			public void onFailed(ApplicationInfo applicationInfo, Drawable defaultAppIcon) {
				// Runs on the handler thread. Storing the result on the task makes the next call
				// return early at the check above.
				task.setIcon(defaultAppIcon);
				icon.setImageDrawable(defaultAppIcon);
			}

			@Override
			public void onFinished(ApplicationInfo applicationInfo, Drawable appIcon) {
				task.setIcon(appIcon);
				icon.setImageDrawable(appIcon);
			}

			@Override
			public void onStart(ApplicationInfo applicationInfo) {
			}
		});
	}

	/**
	 * Load the app icon for an {@link AppInfo} into an {@link ImageView}
	 * 
	 * @param icon
	 * @param appInfo
	 */
	public void setAppIconImageView(final ImageView icon, final AppInfo appInfo) {
		Drawable appInfoIcon = appInfo.getAppIcon();

		if (appInfoIcon != null) {
			icon.setImageDrawable(appInfoIcon);
			return;
		}

		mIconLoader.load(appInfo.applicationInfo, new AppIconLoadListener() {
			@Override
			public void onFailed(ApplicationInfo applicationInfo, Drawable defaultAppIcon) {
				// The result is stored on appInfo so later calls skip loading.
				appInfo.setAppIcon(defaultAppIcon);
				icon.setImageDrawable(defaultAppIcon);
			}

			@Override
			public void onFinished(ApplicationInfo applicationInfo, Drawable appIcon) {
				appInfo.setAppIcon(appIcon);
				icon.setImageDrawable(appIcon);
			}

			@Override
			public void onStart(ApplicationInfo applicationInfo) {
			}
		});
	}

    /**
     * Load the app icon for an {@link AppInfo} into an {@link ImageView},
     * optionally as a grayscale (frozen) icon
     * 
     * @param toGrayScale
     * @param icon
     * @param appInfo
     */
    public void setAppIconImageView(final boolean toGrayScale, final ImageView icon, final AppInfo appInfo) {
        Drawable appInfoIcon;
        if (toGrayScale) appInfoIcon = appInfo.getFrozenIcon();
        else appInfoIcon = appInfo.getAppIcon();

        if (appInfoIcon != null) {
            icon.setImageDrawable(appInfoIcon);
            return;
        }

        // The grayscale flag selects a separate cache key, so colour and frozen icons are cached
        // independently.
        mIconLoader.load(toGrayScale, appInfo.applicationInfo, new AppIconLoadListener() {
            @Override
            public void onFailed(ApplicationInfo applicationInfo, Drawable defaultAppIcon) {
                if (toGrayScale) appInfo.setFrozenIcon(defaultAppIcon);
                else appInfo.setAppIcon(defaultAppIcon);
                icon.setImageDrawable(defaultAppIcon);
            }

            @Override
            public void onFinished(ApplicationInfo applicationInfo, Drawable appIcon) {
                if (toGrayScale) appInfo.setFrozenIcon(appIcon);
                else appInfo.setAppIcon(appIcon);
                icon.setImageDrawable(appIcon);
            }

            @Override
            public void onStart(ApplicationInfo applicationInfo) {
            }
        });
    }

    /**
     * Returns the default app icon
     * 
     * @return
     */
    public Drawable getDefaultAppIcon() {
        return mIconLoader.getDefaultIcon();
    }

    /**
     * Get the {@link PackageManager}
     * 
     * @return {@link PackageManager}
     */
    public PackageManager getPackageManager() {
        return mIconLoader.getPackageManager();
    }

	/**
	 * Handles the actual icon loading
	 */
	public static class IconLoader {

		private Drawable mDefaultIcon;
		private AppIconLoadListener mListener;
		private PackageManager mPackageManager;
		private Handler mHandler;
		private boolean mUseAppIconCache;
		private Resources res;

		public IconLoader(Context context) {
			this(context, new Handler());
		}

		public IconLoader(Context context, Handler handler) {
			mDefaultIcon = context.getResources().getDrawable(R.drawable.sym_def_app_icon);
			mPackageManager = context.getPackageManager();
			mHandler = handler;
			mUseAppIconCache = true;
			res = context.getResources();
		}

		public IconLoader setDefaultAppIcon(Drawable defaultIcon) {
			this.mDefaultIcon = defaultIcon;
			return this;
		}

		public IconLoader setUseAppIconCache(boolean useAppIconCache) {
			this.mUseAppIconCache = useAppIconCache;
			return this;
		}

		public IconLoader setAppIconLoadListener(AppIconLoadListener listener) {
			this.mListener = listener;
			return this;
		}

		/**
		 * A null listener means nothing is posted. mDefaultIcon is read when the runnable runs,
		 * not when it is posted.
		 */
		private void notifyFailed(final AppIconLoadListener listener, final ApplicationInfo applicationInfo) {
			if (listener != null) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onFailed(applicationInfo, mDefaultIcon);
					}
				});
			}
		}

		private void notifyStart(final AppIconLoadListener listener, final ApplicationInfo applicationInfo) {
			if (listener != null) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onStart(applicationInfo);
					}
				});
			}
		}

		private void notifyFinished(final AppIconLoadListener listener, final ApplicationInfo applicationInfo,
		        final Drawable appIcon) {
			if (listener != null) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onFinished(applicationInfo, appIcon);
					}
				});
			}
		}

		public void load(final String packageName) {
			load(packageName, mListener);
		}

		public void load(final ApplicationInfo applicationInfo) {
			load(applicationInfo, mListener);
		}

		/**
		 * Each call starts its own thread. Loads are neither queued nor cancelled, so callbacks
		 * for different calls may arrive in any order.
		 */
		public void load(final String packageName, final AppIconLoadListener listener) {
			Thread t = new Thread() {
				@Override
				public void run() {
					// Prepares a looper for this worker thread. Callbacks still go through
					// mHandler, not this looper.
					Looper.prepare();
					ApplicationInfo appInfo;
					try {
						// No flags are requested; only the icon-related fields are used
						// afterwards.
						appInfo = mPackageManager.getApplicationInfo(packageName, 0);
					} catch (PackageManager.NameNotFoundException e) {
						// The failure is reported with a null ApplicationInfo because none could
						// be resolved.
						notifyFailed(listener, null);
						return;
					}
					loadIcon(appInfo, listener);
				}
			};
			t.start();
		}

		public void load(final ApplicationInfo appInfo, final AppIconLoadListener listener) {
			Thread t = new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					loadIcon(appInfo, listener);
				}
			};
			t.start();
		}

		public void load(final boolean toGrayScale, final ApplicationInfo appInfo,
		        final AppIconLoadListener listener) {
			Thread t = new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					loadIcon(toGrayScale, appInfo, listener);
				}
			};
			t.start();
		}

		/**
		 * Synchronous: it runs on the caller's thread and posts no callbacks. Keep it off the UI
		 * thread on a cache miss.
		 */
		public Drawable loadIcon(ApplicationInfo appInfo) {
			return loadIcon(appInfo, null);
		}

		public Drawable loadIcon(ApplicationInfo appInfo, AppIconLoadListener listener) {
			// onStart is posted even when appInfo is null. Both posts use the same handler, so the
			// listener always sees onStart before onFailed or onFinished.
			notifyStart(listener, appInfo);
			Drawable appIcon;

			if (appInfo == null) {
				notifyFailed(listener, appInfo);
				return mDefaultIcon;
			}

			if (mUseAppIconCache) {
				// Keyed by package name only. Grayscale icons use a "::frozen" suffix so the two
				// kinds do not collide.
				appIcon = mAppIconCache.get(res, appInfo.packageName);
			} else {
				appIcon = null;
			}
			if (appIcon == null) {
				// Returns the default icon on OutOfMemoryError, so the null branch below is
				// reached only if loadIcon itself returns null.
				appIcon = AppIcon.loadAppIcon(res, mPackageManager, appInfo);
				if (appIcon == null) {
					notifyFailed(listener, appInfo);
					return mDefaultIcon;
				}
				if (mUseAppIconCache) {
					// The drawable is stored as a bitmap. Drawables that cannot be rasterised are
					// skipped and reloaded next time.
					mAppIconCache.put(appInfo.packageName, appIcon);
				}
			}
			// On a cache hit the caller gets a new drawable wrapping the shared cached bitmap.
			notifyFinished(listener, appInfo, appIcon);
			return appIcon;
		}
		
		public Drawable loadIcon(boolean toGrayScale, ApplicationInfo appInfo, AppIconLoadListener listener) {
		    notifyStart(listener, appInfo);

            if (appInfo == null) {
                notifyFailed(listener, appInfo);
                return mDefaultIcon;
            }

            // Example: package "a.b" gives key "a.b" normally and "a.b::frozen" in grayscale mode.
            String db_key = appInfo.packageName;
            if (toGrayScale) {
                db_key = db_key + "::frozen";
            }

            Drawable appIcon;

            if (mUseAppIconCache) {
                appIcon = mAppIconCache.get(res, db_key);
            } else {
                appIcon = null;
            }

            if (appIcon == null) {
                try {
                    appIcon = AppIcon.loadAppIcon(res, mPackageManager, appInfo);
                    if (toGrayScale) {
                        Bitmap bmp = AppIcon.drawableToBitmap(appIcon);
                        Bitmap grayscale = AppIcon.toGrayscale(bmp);
            			appIcon = new BitmapDrawable(res, grayscale);
                    }
                } catch (OutOfMemoryError e) {
                } catch (Exception e) {
                }
                // A null icon, including after an OutOfMemoryError during the first load, is
                // reported as a failure and returns the default icon.
                if (appIcon == null) {
                    notifyFailed(listener, appInfo);
                    return mDefaultIcon;
                }
                if (mUseAppIconCache) {
                    mAppIconCache.put(db_key, appIcon);
                }
            }
            notifyFinished(listener, appInfo, appIcon);
            return appIcon;
		}

		public PackageManager getPackageManager() {
			return mPackageManager;
		}

		public Drawable getDefaultIcon() {
			return mDefaultIcon;
		}

	}

	/**
	 * Listener updated when icon loading starts, finishes, and/or fails
	 */
	public interface AppIconLoadListener {
		/**
		 * Called before icon loading starts. You can use this to start adding
		 * loading progress bars to your UI.<br>
		 * <b>Note:</b> This is run on a UI thread.
		 * 
		 * @param applicationInfo
		 */
		void onStart(ApplicationInfo applicationInfo);

		/**
		 * Called after loading finishes successfully. You can use this to
		 * update the UI when the app icon is loaded.<br>
		 * <b>Note:</b> This is run on a UI thread.
		 * 
		 * @param applicationInfo
		 * @param appIcon
		 */
		void onFinished(ApplicationInfo applicationInfo, Drawable appIcon);

		/**
		 * Called if load fails. You can use this to handle the case if the app
		 * icon is never loaded.<br>
		 * <b>Note:</b> This is run on a UI thread.
		 * 
		 * @param applicationInfo
		 * @param defaultAppIcon
		 */
		void onFailed(ApplicationInfo applicationInfo, Drawable defaultAppIcon);
	}
}
