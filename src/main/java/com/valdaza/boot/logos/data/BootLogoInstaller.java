/*
 * Drives the install screen for one boot logo map with "icon", "title", "url" and "filename" keys:
 * it previews the icon, builds the options menu and dispatches install, favourite, share, backup
 * and reboot actions. The static helpers run the install, backup and restore work on a worker
 * thread behind a progress dialog and post the result toast back through a Handler created on the
 * calling thread. Logo files live under BootLogoUtils.BOOT_LOGO_DIRECTORY, and a logo that isn't
 * there yet is downloaded first. setBootLogo must run before onCreateOptionsMenu for the favourite
 * and share items to appear.
 */
package com.valdaza.boot.logos.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.Downloader;
import com.valdaza.boot.logos.util.BootLogoUtils;
import com.valdaza.file.manager.actions.ShareFile;
import com.valdaza.rebooter.RebootHelper;
import com.jrummyapps.bootlogochanger.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class BootLogoInstaller {

	/**
	 * Item ids matched in onOptionsItemSelected; every item is added with group 0 and order 0.
	 */
	private static final int MENU_INSTALL = 1;
	private static final int MENU_FAVORITE = 2;
	private static final int MENU_SHARE = 3;
	private static final int MENU_BACKUP = 4;
	private static final int MENU_RESTORE = 5;
	private static final int MENU_REBOOTER = 6;

	private Context mContext;
	private HashMap<String, String> mBootLogo;
	private MenuItem mMenuItemFavorite;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions mImageOptions;

	private RelativeLayout mBackground;
	private ImageView mBootLogoPreview;

	/**
	 * Looks up the preview views from the activity's root view, so setContentView must already
	 * have run.
	 */
	public BootLogoInstaller(Activity activity) {
		this((Context) activity, (ViewGroup) activity.findViewById(android.R.id.content)
				.getRootView());
	}

	public BootLogoInstaller(Context context, ViewGroup root) {
		mContext = context;
		mBackground = (RelativeLayout) root.findViewById(R.id.preview_layout);
		mBootLogoPreview = (ImageView) root.findViewById(R.id.preview);
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		mImageOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
	}

	/**
	 * Keeps the map for the later menu actions and loads its "icon" URL into the preview. The
	 * preview stays hidden until the load completes; then the surrounding layout takes the image's
	 * top-left pixel colour.
	 */
	public void setBootLogo(final HashMap<String, String> bootLogo) {
		mBootLogo = bootLogo;

		String iconUrl = bootLogo.get("icon");

		imageLoader.displayImage(iconUrl, mBootLogoPreview, mImageOptions,
				new ImageLoadingListener() {
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						mBootLogoPreview.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						mBootLogoPreview.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						mBootLogoPreview.setVisibility(View.VISIBLE);
						int pixel = loadedImage.getPixel(0, 0);
						mBackground.setBackgroundColor(pixel);
					}

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						mBootLogoPreview.setVisibility(View.INVISIBLE);
					}
				});

	}

	public void onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_INSTALL, 0, mContext.getString(R.string.db_install)).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS |
				MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, MENU_BACKUP, 0, mContext.getString(R.string.db_backup)).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT
		);
		menu.add(0, MENU_REBOOTER, 0, mContext.getString(R.string.title_rebooter)).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT
		);

		// The favourite item is added only when a BootLogos instance exists and a logo is set. Its
		// title reflects the current state, and the item is kept so toggleFavorite can retitle it.
		BootLogos bootLogos = BootLogos.getBootLogos();
		if (bootLogos != null) {
			if (mBootLogo != null) {
				int favoriteTextRes = bootLogos.isFavorite(mBootLogo) ? R.string.m_remove_favorite
						: R.string.m_favorite;
				menu.add(0, MENU_FAVORITE, 0, mContext.getString(favoriteTextRes)).setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
				mMenuItemFavorite = menu.findItem(MENU_FAVORITE);
			}
		}

		// Share is offered only when the logo's file already exists inside the logo directory.
		if (mBootLogo != null) {
			File downloadedFile = getDownloadFile(mBootLogo);
			if (downloadedFile != null && downloadedFile.exists()) {
				menu.add(0, MENU_SHARE, 0, mContext.getString(R.string.db_share)).setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW
				);
			}
		}
	}

	/**
	 * Reads the current state, retitles the item to the opposite action, flips the stored
	 * favourite, then refreshes the BootLogos adapter so the list shows the change. Depends on
	 * mMenuItemFavorite having been set by onCreateOptionsMenu.
	 */
	private void toggleFavorite() {
		BootLogos bootLogos = BootLogos.getBootLogos();
		if (bootLogos != null) {
			if (mBootLogo != null) {
				boolean isFavorite = bootLogos.isFavorite(mBootLogo);
				int newFavoriteTextRes = isFavorite ? R.string.m_favorite
						: R.string.m_remove_favorite;
				mMenuItemFavorite.setTitle(mContext.getString(newFavoriteTextRes));
				if (isFavorite) {
					bootLogos.removeFromFavorites(mBootLogo);
				} else {
					bootLogos.saveToFavorites(mBootLogo);
				}
				bootLogos.mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Returns true for handled ids so the activity skips its own handling; unknown ids return
	 * false.
	 */
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case MENU_INSTALL:
				installBootLogo(mContext, mBootLogo);
				return true;
			case MENU_FAVORITE:
				toggleFavorite();
				return true;
			case MENU_SHARE:
				new ShareFile(mContext, getDownloadFile(mBootLogo)).share();
				return true;
			case MENU_BACKUP:
				backupCurrentBootLogo(mContext);
				return true;
			case MENU_RESTORE:
				restoreBootLogoBackup(mContext);
				return true;
			case MENU_REBOOTER:
				new RebootHelper(mContext).showOptions(BootLogos.REBOOT_OPTIONS);
				return true;
			default:
				return false;
		}
	}

	/**
	 * Returns null when the "filename" entry resolves outside the logo directory.
	 */
	public static File getDownloadFile(HashMap<String, String> bootLogo) {
		String filename = bootLogo.get("filename");
		return resolveInDirectory(filename);
	}

	/**
	 * Canonicalizes both the directory and the candidate, and accepts the file only if its path
	 * starts with the directory plus a separator. With a directory of /x/logos, "a.zip" gives
	 * /x/logos/a.zip and is kept, while "../b.zip" gives /x/b.zip and yields null. The added
	 * separator also rejects a sibling such as /x/logos2. An IOException during resolution yields
	 * null too.
	 */
	private static File resolveInDirectory(String filename) {
		File file = new File(BootLogoUtils.BOOT_LOGO_DIRECTORY, filename);
		try {
			String base = new File(BootLogoUtils.BOOT_LOGO_DIRECTORY, "").getCanonicalPath();
			String path = file.getCanonicalPath();
			if (!path.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
				return null;
			}
		} catch (java.io.IOException e) {
			return null;
		}
		return file;
	}

	/**
	 * Installs from the local file when it is present. Otherwise it downloads "url" to that path
	 * behind a progress dialog and installs once the download finishes. A name that fails
	 * resolveInDirectory stops here with the failure toast.
	 */
	public static void installBootLogo(final Context context,
			final HashMap<String, String> bootLogo) {
		final String itemTitle = bootLogo.get("title");
		final String bootLogoUrl = bootLogo.get("url");
		final String fileName = bootLogo.get("filename");
		File bootLogoFile = resolveInDirectory(fileName);
		if (bootLogoFile == null) {
			Toast.makeText(context, R.string.tst_install_failed, Toast.LENGTH_LONG).show();
			return;
		}
		if (bootLogoFile.exists()) {
			installBootLogo(context, bootLogoFile.getAbsolutePath());
		} else {
			new Downloader(itemTitle, bootLogoUrl, bootLogoFile.getAbsolutePath(), null)
					.setDownloadListener(new Downloader.DownloadListener() {
						@Override
						public void onDownloadCancelled(DownloadInfo download) {
							Toast.makeText(context, "Download cancelled", Toast.LENGTH_LONG).show();
						}

						@Override
						public void onErrored(DownloadInfo download, int error) {
							Toast.makeText(context, "Error downloading. Error code " + error,
									Toast.LENGTH_LONG).show();
						}

						@Override
						public void onFinished(DownloadInfo download, boolean status) {
							// Installs from the downloaded path; the success or failure toast
							// comes from the path-based install.
							installBootLogo(context, download.downloadPath);
						}

						@Override
						public void onStart(DownloadInfo download, int downloadId,
								List<DownloadInfo> queuedDownloads) {

						}

						@Override
						public void onUpdate(DownloadInfo download, int progress) {

						}
					}).showProgressDialog(context).download();
		}
	}

	/**
	 * Must be called on a thread with a Looper, normally the UI thread, because new Handler()
	 * binds to it; the dialog stays up until the worker posts the result.
	 */
	public static void installBootLogo(final Context context, final String bootLogoPath) {
		final Handler handler = new Handler();
		final EasyDialog dialog = new EasyDialog.Builder(context).setTitle(R.string.please_wait)
				.setIndeterminateProgress(R.string.dm_installing).show();

		new Thread() {
			public void run() {
				// Gives the worker a Looper, which Android requires before code on that thread
				// creates a Handler; loop() is never run, so no messages are processed on this
				// thread.
				Looper.prepare();
				final boolean installComplete = BootLogoUtils.installBootLogo(context, bootLogoPath);
				// The dialog dismissal and toast run on the caller's thread, where the dialog was
				// created.
				handler.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						int result = installComplete ? R.string.tst_install_complete
								: R.string.tst_install_failed;
						Toast.makeText(context, result, Toast.LENGTH_LONG).show();
					}
				});
			}
		}.start();
	}

	/**
	 * Same worker-and-Handler pattern as the path-based install, reporting whether the current
	 * boot logo was backed up.
	 */
	public static void backupCurrentBootLogo(final Context context) {
		final Handler handler = new Handler();
		final EasyDialog dialog = new EasyDialog.Builder(context).setTitle(R.string.please_wait)
				.setIndeterminateProgress(R.string.dm_performing_backup).show();

		new Thread() {
			public void run() {
				Looper.prepare();
				final boolean backupComplete = BootLogoUtils.backupBootLogo(context);
				handler.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						int result = backupComplete ? R.string.tst_backup_complete
								: R.string.tst_backup_failed;
						Toast.makeText(context, result, Toast.LENGTH_LONG).show();
					}
				});
			}
		}.start();
	}

	/**
	 * Same pattern, reporting whether the saved backup was restored.
	 */
	public static void restoreBootLogoBackup(final Context context) {
		final Handler handler = new Handler();
		final EasyDialog dialog = new EasyDialog.Builder(context).setTitle(R.string.please_wait)
				.setIndeterminateProgress(R.string.dm_performing_restore).show();

		new Thread() {
			public void run() {
				Looper.prepare();
				final boolean restoreComplete = BootLogoUtils.restoreBootLogoBackup(context);
				handler.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						int result = restoreComplete ? R.string.tst_restore_complete
								: R.string.tst_restore_failed;
						Toast.makeText(context, result, Toast.LENGTH_LONG).show();
					}
				});
			}
		}.start();
	}

}
