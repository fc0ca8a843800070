/*
 * Drives a logo detail screen. setLogo stores the chosen logo map and loads its icon, addMenuItems
 * builds the menu from that map, and handleMenuItem carries out the picked action. Install,
 * download-all and restore each show a progress dialog and hand the work to a worker thread, whose
 * result comes back through a Handler made on the calling thread. A logo not yet on disk is
 * downloaded first and installed from the download listener. Call setLogo before handleMenuItem,
 * since installing reads the stored map without a null check.
 */
package com.valdaza.boot.logos.installer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.boot.logos.device.BootLogoDownloader;
import com.valdaza.boot.logos.device.BootLogoUtils;
import com.valdaza.file.manager.actions.FileAction;
import com.valdaza.rebooter.RebootDialogFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class BootLogoHelper {

  private MenuItem toggleItem;
  private Context context;

  /**
   * The logo chosen by setLogo. It stays null until then, which keeps the favorite and file-action
   * items out of the menu.
   */
  private HashMap logoData;
  ImageView preview;
  RelativeLayout previewLayout;
  protected ImageLoader imageLoader = ImageLoader.getInstance();
  private DisplayImageOptions displayOptions;

  /**
   * Finds the preview views in the activity's root view, so the activity's layout must already be
   * set.
   */
  public BootLogoHelper(Activity activity) {
    this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
  }

  private BootLogoHelper(Context context, ViewGroup parent) {
    this.context = context;
    previewLayout = (RelativeLayout) parent.findViewById(ViewIds.preview_layout);
    preview = (ImageView) parent.findViewById(ViewIds.preview_image);
    // Initialises the shared ImageLoader singleton with default settings before any displayImage
    // call on it.
    imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    displayOptions = new DisplayImageOptions.Builder()
        .a()
        .b()
        .c();
  }

  public static void downloadAllLogos(Context context) {
    // new Handler() binds to the calling thread's Looper, so the finishing task runs on that
    // thread; call this from the UI thread.
    Handler handler = new Handler();
    ConfigurableDialog dialog = new DialogBuilder(context)
        .setTitle(StringIds.progress_title)
        .setFooter(StringIds.download_all_progress)
        .show();
    new DownloadAllThread(context, handler, dialog).start();
  }

  public static void installLogo(Context context, String logo) {
    Handler handler = new Handler();
    ConfigurableDialog dialog = new DialogBuilder(context)
        .setTitle(StringIds.progress_title)
        .setFooter(StringIds.install_progress)
        .show();
    new InstallLogoThread(context, logo, handler, dialog).start();
  }

  /**
   * Resolves the map's file name inside BOOT_LOGOS_DIR. Returns null when the canonical path falls
   * outside that directory or cannot be computed.
   */
  private static File getLogoFile(HashMap data) {
    String fileName = (String) data.get("filename");
    File file = new File(BootLogoUtils.BOOT_LOGOS_DIR, fileName);
    try {
      String base = new File(BootLogoUtils.BOOT_LOGOS_DIR, ".").getCanonicalPath();
      // The trailing separator keeps a sibling such as /a/logos2/x from matching the prefix
      // /a/logos. With the prefix /a/logos/, a name of ../x resolves to /a/x and is rejected.
      String prefix = base.endsWith(File.separator) ? base : base + File.separator;
      if (!file.getCanonicalPath().startsWith(prefix)) {
        return null;
      }
    } catch (IOException e) {
      return null;
    }
    return file;
  }

  public static void restoreDefaultLogos(Context context) {
    Handler handler = new Handler();
    ConfigurableDialog dialog = new DialogBuilder(context)
        .setTitle(StringIds.progress_title)
        .setFooter(StringIds.restore_progress)
        .show();
    new RestoreDefaultsThread(context, handler, dialog).start();
  }

  /**
   * Items 1, 4 and 6 are always added. Item 2 needs both a browser instance and a chosen logo, and
   * item 3 needs the logo file already downloaded.
   */
  public final void addMenuItems(Menu menu) {
    menu.add(0, 1, 0, context.getString(StringIds.menu_install))
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    menu.add(0, 4, 0, context.getString(StringIds.menu_download_all)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    menu.add(0, 6, 0, context.getString(StringIds.menu_reboot)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

    BootLogoBrowser browser = BootLogoBrowser.getInstance();
    if (browser != null && logoData != null) {
      boolean isFavorite = browser.isFavorite(logoData);
      // The label offers the opposite of the current state, for example remove for a logo that is
      // already a favorite.
      int favoriteString = isFavorite ? StringIds.remove_favorite : StringIds.add_favorite;
      menu.add(0, 2, 0, context.getString(favoriteString)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
      // Kept so handleMenuItem can relabel the item after toggling.
      toggleItem = menu.findItem(2);
    }
    File logoFile = logoData != null ? getLogoFile(logoData) : null;
    if (logoFile != null && logoFile.exists()) {
      menu.add(0, 3, 0, context.getString(StringIds.menu_file_actions)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }

  }

  public final void setLogo(HashMap logo) {
    logoData = logo;
    String iconUrl = (String) logo.get("icon");

    // LogoLoadListener hides the preview while loading and on failure, then tints previewLayout
    // with the image's top-left pixel.
    imageLoader.displayImage(iconUrl, preview, displayOptions, new LogoLoadListener(this));
  }

  /**
   * Returns true for ids 1 to 6 and false otherwise, so unmatched items can be handled elsewhere.
   */
  public final boolean handleMenuItem(MenuItem item) {
    boolean handled = false;
    switch (item.getItemId()) {
      case 1:
        Context context = this.context;
        HashMap boot_logo = logoData;
        String title = (String) boot_logo.get("title");
        String url = (String) boot_logo.get("url");
        File bootLogo = getLogoFile(boot_logo);

        // Install right away if the logo was already downloaded
        if (bootLogo == null) {
          // A null file means the name resolved outside the logos directory or its path could not
          // be resolved.
          Toast.makeText(context, "Invalid boot logo file name", Toast.LENGTH_LONG).show();
        } else if (bootLogo.exists()) {
          installLogo(context, bootLogo.getAbsolutePath());
        } else {
          // Downloads to the same path the exists check used; LogoDownloadListener installs from
          // there when the download finishes.
          BootLogoDownloader downloader = new BootLogoDownloader(context);
          LogoDownloadListener listener = new LogoDownloadListener(context);

          downloader.setListener(listener);
          downloader.startDownload(title, url, bootLogo.getAbsolutePath());
        }
        handled = true;
        break;
      case 2:
        BootLogoBrowser browser = BootLogoBrowser.getInstance();
        if (browser != null && logoData != null) {
          boolean isFavorite = browser.isFavorite(logoData);
          // Set to the label for the state after the toggle below, so a favorite being removed now
          // offers add.
          int favoriteString = isFavorite ? StringIds.add_favorite : StringIds.remove_favorite;
          toggleItem.setTitle(this.context.getString(favoriteString));
          if (isFavorite) {
            browser.removeFavorite(logoData);
          } else {
            browser.addFavorite(logoData);
          }
          // Refreshes the browser's list so its favorite state matches.
          browser.adapter.notifyDataSetChanged();
        }
        handled = true;
        break;
      case 3:
        File selectedFile = getLogoFile(logoData);
        if (selectedFile != null) {
          new FileAction(this.context, selectedFile)
              .execute();
        }
        handled = true;
        break;
      case 4:
        downloadAllLogos(this.context);
        handled = true;
        break;
      case 5:
        restoreDefaultLogos(this.context);
        handled = true;
        break;
      case 6:
        new RebootDialogFactory(this.context).showMenu(BootLogoBrowser.rebootOptions);
        handled = true;
        break;
      default:
        break;
    }
    return handled;
  }
}
