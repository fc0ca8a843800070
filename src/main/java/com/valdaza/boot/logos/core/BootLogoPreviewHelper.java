/*
 * Backs the logo preview screen and supplies its menu actions. loadPreview stores the logo map and
 * loads its icon into the preview image, and handleMenuItem dispatches menu ids to install,
 * favorite, share, backup, restore or reboot. Install, backup and restore each run their
 * BootLogoUtils call on a worker thread behind a progress dialog, then post the result toast back
 * through a Handler. Favorite changes go through the static BootLogoManager instance, and
 * getLogoFile resolves logo files inside BootLogoUtils.BOOT_LOGOS_DIR.
 */
package com.valdaza.boot.logos.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valdaza.apps.dialogs.AppDialog;
import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.Downloader;
import com.valdaza.boot.logos.utils.BootLogoUtils;
import com.valdaza.file.manager.actions.FileSender;
import com.valdaza.rebooter.RebootDialogHelper;
import com.jrummyapps.bootlogos.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class BootLogoPreviewHelper {
	
	private Context context;
	/**
	 * Set by loadPreview, and the menu and its actions read it, so loadPreview must run before the
	 * menu is built.
	 */
	private HashMap<String, String> logoData;
	
	private MenuItem favoriteItem;
	
	private RelativeLayout previewLayout;
	private ImageView previewImage;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	
	public BootLogoPreviewHelper(Activity activity) {
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}
	
	public BootLogoPreviewHelper(Context context, ViewGroup layout) {
		this.context = context;
		
		// Both views come from the layout passed in, so it must already contain preview_layout and
		// preview.
		previewLayout = (RelativeLayout) layout.findViewById(R.id.preview_layout);
		previewImage = (ImageView) layout.findViewById(R.id.preview);
		
		// Initializes the shared ImageLoader with default settings on each construction.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		
		displayOptions = new DisplayImageOptions.Builder().a()
				.b()
				.c();
	}
	
	private void toggleFavorite() {
		BootLogoManager manager = BootLogoManager.getInstance();
		// Without a live manager or a loaded logo, there is nothing to toggle.
		if (manager == null || logoData == null) {
			return;
		}
		boolean favorite = manager.isFavorite(logoData);
		// The title is set to the next action: a logo that was a favorite is being removed, so the
		// item now offers to add it.
		int textResId = favorite ? R.string.m_favorite : R.string.m_remove_favorite;
		favoriteItem.setTitle(context.getString(textResId));
		if (favorite) {
			manager.removeFavorite(logoData);
		} else {
			manager.addFavorite(logoData);
		}
		manager.adapter.notifyDataSetChanged();
	}
	
	public static void startBackup(final Context context) {
		// The Handler binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the UI thread, where the dialog and toast then run.
		final Handler handler = new Handler();
		final AppDialog dialog = new AppDialog.Builder(context)
				.setTitle(R.string.please_wait)
				.setProgressMessage(R.string.dm_performing_backup)
				.show();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				final boolean success = BootLogoUtils.backupLogo(context);
				handler.post(new Runnable() {
					public void run() {
						dialog.dismiss();
						int textId = success ? R.string.tst_backup_complete : R.string.tst_backup_failed;
						Toast.makeText(context, textId, Toast.LENGTH_LONG).show();
					}
				});
			}
		}.start();
	}
	
	/**
	 * Same worker-and-post pattern as startBackup, running installLogo on the given path.
	 */
	public static void startInstall(final Context context, final String path) {
		final Handler handler = new Handler();
		final AppDialog dialog = new AppDialog.Builder(context)
				.setTitle(R.string.please_wait)
				.setProgressMessage(R.string.dm_installing)
				.show();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				final boolean success = BootLogoUtils.installLogo(context, path);
				handler.post(new Runnable() {
					public void run() {
						dialog.dismiss();
						int textId = success ? R.string.tst_install_complete : R.string.tst_install_failed;
						Toast.makeText(context, textId, Toast.LENGTH_LONG).show();
					}
				});
			}
		}.start();
	}
	
	public static void downloadAndInstall(final Context context, final HashMap<String, String> logoData) {
		String title = logoData.get("title");
		String downloadUrl = logoData.get("url");
		File bootLogo = getLogoFile(logoData);
		// A null file means the filename entry resolves outside the logos directory, so nothing is
		// downloaded.
		if (bootLogo == null) {
			Toast.makeText(context, "Invalid boot logo file name", Toast.LENGTH_LONG).show();
			return;
		}
		// A file already in the directory is installed directly, with no download.
		if (bootLogo.exists()) {
			startInstall(context, bootLogo.getAbsolutePath());
		} else {
			Downloader downloader = new Downloader(title, downloadUrl, bootLogo.getAbsolutePath(), null);
			downloader.setListener(new Downloader.DownloadListener() {

				@Override
				public void onStart(DownloadInfo download, int total, List<DownloadInfo> downloads) {
				}

				@Override
				public void onUpdate(DownloadInfo download, int percent) {
				}

				@Override
				public void onFinished(DownloadInfo download, boolean isGPLinstall) {
					// Installs from the path the downloader reports, which was given above as the
					// target file's path.
					startInstall(context, download.path);
				}

				@Override
				public void onError(DownloadInfo download, int error) {
					Toast.makeText(context, "Error downloading. Error code " + error, Toast.LENGTH_LONG).show();
				}

				@Override
				public void onCancelled(DownloadInfo download) {
					Toast.makeText(context, "Download cancelled", Toast.LENGTH_LONG).show();
				}

			}).withDialogCancellable(context).start3();
		}
	}
	
	public static File getLogoFile(HashMap<String, String> logoData) {
		String filename = logoData.get("filename");
		File baseDir = new File(BootLogoUtils.BOOT_LOGOS_DIR);
		File logoFile = new File(baseDir, filename);
		try {
			String basePath = baseDir.getCanonicalPath();
			String logoPath = logoFile.getCanonicalPath();
			// Canonical paths resolve "..", so the file must sit strictly below the base. For
			// example, "../x.img" or "." returns null while "sun.img" passes, and an IOException
			// while resolving also returns null.
			if (!logoPath.startsWith(basePath + File.separator)) {
				return null;
			}
		} catch (IOException e) {
			return null;
		}
		return logoFile;
	}
	
	/**
	 * Same worker-and-post pattern as startBackup, running restoreLogo.
	 */
	public static void startRestore(final Context context) {
		final Handler handler = new Handler();
		final AppDialog dialog = new AppDialog.Builder(context)
				.setTitle(R.string.please_wait)
				.setProgressMessage(R.string.dm_performing_restore)
				.show();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				final boolean success = BootLogoUtils.restoreLogo(context);
				handler.post(new Runnable() {
					public void run() {
						dialog.dismiss();
						int textId = success ? R.string.tst_restore_complete : R.string.tst_restore_failed;
						Toast.makeText(context, textId, Toast.LENGTH_LONG).show();
					}
				});
			}
		}.start();
	}
	
	public void addMenuItems(Menu menu) {
		menu.add(0, 1, 0, context.getString(R.string.db_install)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, 4, 0, context.getString(R.string.db_backup)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, 6, 0, context.getString(R.string.title_rebooter)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		BootLogoManager manager = BootLogoManager.getInstance();
		// The favorite item is added only when a manager exists and a logo is loaded, labelled by
		// the logo's current state; otherwise favoriteItem stays unset.
		if (manager != null && logoData != null) {
			boolean favorite = manager.isFavorite(logoData);
			int textResId = favorite ? R.string.m_remove_favorite : R.string.m_favorite;
			menu.add(0, 2, 0, context.getString(textResId)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			favoriteItem = menu.findItem(2);
		}
		
		File logoFile = logoData != null ? getLogoFile(logoData) : null;
		// Share appears only once the logo file exists in the logos directory.
		if (logoFile != null && logoFile.exists()) {
			menu.add(0, 3, 0, context.getString(R.string.db_share)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}
	}
	
	public void loadPreview(final HashMap<String, String> logo) {
		logoData = logo;
		String iconUrl = logo.get("icon");
		imageLoader.displayImage(iconUrl, previewImage, displayOptions, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				// The image stays hidden while loading and after a failure or cancellation; only a
				// completed load shows it.
				previewImage.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				previewImage.setVisibility(View.VISIBLE);
				// use the logo's top-left pixel as the preview background
				int color = loadedImage.getPixel(0, 0);
				previewLayout.setBackgroundColor(color);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason reason) {
				previewImage.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				previewImage.setVisibility(View.INVISIBLE);
			}
			
		});
	}
	
	public boolean handleMenuItem(MenuItem item) {
		boolean handled = false;
		// Every listed id returns true, so the activity's own handling, such as home, runs only
		// for other ids.
		switch (item.getItemId()) {
		case 1:
			handled = true;
			downloadAndInstall(context, logoData);
			break;
		case 2:
			handled = true;
			toggleFavorite();
			break;
		case 3:
			handled = true;
			// The path is resolved again here, and a null result means nothing is shared.
			File file = getLogoFile(logoData);
			if (file != null) {
				FileSender sender = new FileSender(context, file);
				sender.share();
			}
			break;
		case 4:
			handled = true;
			startBackup(context);
			break;
		case 5:
			handled = true;
			startRestore(context);
			break;
		case 6:
			handled = true;
			RebootDialogHelper dialog = new RebootDialogHelper(context);
			dialog.showOptions(BootLogoManager.rebootTypes);
			break;
		}
		return handled;
	}

}
