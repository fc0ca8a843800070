/*
 * Drives a boot-logo preview screen: it shows a logo's icon in an ImageView, builds an options
 * menu for that logo and dispatches the chosen item to install, favorite, share, backup or
 * rebooter actions. showLogo stores the logo map that populateMenu and handleMenuItem read later,
 * so it must be called before the menu is built for the favorite and share items to appear.
 * Install, backup and restore each show a wait dialog and run the work on a worker thread. That
 * thread then posts a completion runnable back through a Handler created on the calling thread.
 */
package com.valdaza.boot.logos.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.util.download.DownloadTask;
import com.valdaza.boot.logos.core.BootLogoUtils;
import com.valdaza.file.manager.dialogs.SendFileTask;
import com.valdaza.rebooter.RebootDialogHelper;

import java.io.File;
import java.util.HashMap;

public class BootLogoPreview {
    /**
     * Set only when populateMenu adds the favorite item; toggleFavorite relabels it in place.
     */
    private MenuItem favoriteItem;
    /**
     * Logo entry as a string map; this class reads its url, title, filename and icon keys. It
     * stays null until showLogo is called.
     */
    private HashMap<String, String> currentLogo;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private Context context;
    RelativeLayout previewLayout;
    ImageView previewImage;

    public BootLogoPreview(Activity activity) {
        // Looks the preview views up from the root view of the activity's content.
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    public BootLogoPreview(Context mContext, ViewGroup layout) {
        context = mContext;
        previewLayout = (RelativeLayout) layout.findViewById(ViewIds.preview_layout);
        previewImage = (ImageView) layout.findViewById(ViewIds.preview);
        // Initializes the shared ImageLoader singleton with default settings for this context
        // before any image is displayed.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        displayOptions = new DisplayImageOptions.Builder().a().b().c();
    }

    private void toggleFavorite() {
        LogoPanel controller = LogoPanel.getInstance();
        if (controller != null && currentLogo != null) {
            boolean isFavorite = controller.isFavorite(currentLogo);
            // The label offers the opposite of the new state: an existing favorite is removed, so
            // the item now offers to add it again.
            int resId = isFavorite ? ResourceIds.m_favorite : ResourceIds.m_remove_favorite;
            favoriteItem.setTitle(context.getString(resId));
            if (isFavorite)
                controller.removeFavorite(currentLogo);
            else
                controller.addFavorite(currentLogo);
            // Refreshes the logo list so the list shows the changed favorite state.
            controller.adapter.notifyDataSetChanged();
        }
    }

    public static void startBackup(Context context) {
        // new Handler() binds to the calling thread's Looper, so these starters need a thread that
        // has one; the completion runnable runs on that thread.
        Handler handler = new Handler();
        CustomDialog dialog = new DialogBuilder(context)
                .setTitle(ResourceIds.please_wait)
                .setDescriptionRes(ResourceIds.dm_performing_backup)
                .show();

        BackupThread thread = new BackupThread(context, handler, dialog);
        thread.start();
    }

    public static void startInstall(final Context context, String logo) {
        final Handler handler = new Handler();
        CustomDialog dialog = new DialogBuilder(context)
                .setTitle(ResourceIds.please_wait)
                .setDescriptionRes(ResourceIds.dm_installing)
                .show();

        final InstallThread thread = new InstallThread(context, logo, handler,
                dialog);

        thread.start();
    }

    public static void installLogo(final Context context,
            HashMap<String, String> currentLogo) {
        // The local path comes from filename alone; for example, filename logo1.bin gives
        // bootLogoDir/logo1.bin, which is checked before any download.
        String url = currentLogo.get("url");
        String title = currentLogo.get("title");
        String filename = currentLogo.get("filename");
        File f = new File(BootLogoUtils.bootLogoDir, filename);

        // A file already in the directory is flashed directly and no download takes place.
        if (f.exists()) {
                startInstall(context, f.getAbsolutePath());
                return;
        }

        // A logo that is not in the boot logo directory is downloaded first;
        // the install starts once the download has finished.
        DownloadTask task = new DownloadTask(
                title,
                url, f.getAbsolutePath(), null)
                    .setListener(new InstallDownloadListener(context))
                    .withCancellableDialog(context);

        task.startDownload();
    }

    /**
     * Uses the same path rule as installLogo; populateMenu uses it to decide whether to offer
     * share, and the share action uses it to pick the file to send.
     */
    public static File getLogoFile(HashMap<String, String> currentLogo) {
        String filename = currentLogo.get("filename");
        return new File(BootLogoUtils.bootLogoDir, filename);
    }

    public static void startRestore(Context context) {
        Handler handler = new Handler();
        CustomDialog dialog = new DialogBuilder(context)
                .setTitle(ResourceIds.please_wait)
                .setDescriptionRes(ResourceIds.dm_performing_restore)
                .show();

        RestoreThread thread = new RestoreThread(context, handler, dialog);
        thread.start();
    }

    public void populateMenu(Menu menu) {
        // Item ids are FIRST for install, FIRST+1 for favorite, FIRST+2 for share, FIRST+3 for
        // backup and FIRST+5 for rebooter; handleMenuItem switches on these same ids.
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, context.getString(ResourceIds.db_install)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        menu.add(Menu.NONE, Menu.FIRST + 3, Menu.NONE, context.getString(ResourceIds.db_backup)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        menu.add(Menu.NONE, Menu.FIRST + 5, Menu.NONE, context.getString(ResourceIds.title_rebooter)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        LogoPanel controller = LogoPanel.getInstance();
        // The favorite item needs both the list controller and a current logo, and its label
        // offers the opposite of the current state.
        if (controller != null && currentLogo != null) {
            boolean isFavorite = controller.isFavorite(currentLogo);
            int resId = isFavorite ? ResourceIds.m_remove_favorite : ResourceIds.m_favorite;
            menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, context.getString(resId)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            // Kept so toggleFavorite can change the label without rebuilding the menu.
            favoriteItem = menu.findItem(Menu.FIRST + 1);

        }
        // Share is offered only when the logo file is already on disk.
        if (currentLogo != null && getLogoFile(currentLogo).exists())
            menu.add(Menu.NONE, Menu.FIRST + 2, Menu.NONE, context.getString(ResourceIds.db_share)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }

    public void showLogo(HashMap<String, String> currentLogo) {
        this.currentLogo = currentLogo;
        String iconUrl = currentLogo.get("icon");
        // The listener hides the image while it loads and colors the preview layout once the image
        // arrives.
        imageLoader.displayImage(iconUrl, previewImage, displayOptions, new PreviewImageListener(this));
    }

    public boolean handleMenuItem(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case Menu.FIRST: // Install
                // Install does nothing when no logo has been shown yet.
                if (currentLogo != null)
                    installLogo(context, currentLogo);
                break;
            case Menu.FIRST + 1: // Toggle favorite
                toggleFavorite();
                break;
            case Menu.FIRST + 2: // Share
                // The share item is added only when a logo is set and its file exists, so
                // currentLogo is not null on this path.
                new SendFileTask(context, getLogoFile(currentLogo)).send();
                break;
            case Menu.FIRST + 3: // Backup
                startBackup(context);
                break;
            case Menu.FIRST + 4: // Restore
                startRestore(context);
                break;
            case Menu.FIRST + 5: //Rebooter
                new RebootDialogHelper(context).show(LogoPanel.rebootModes);
                break;
            default:
                // Unknown ids return false, so the menu event can be handled elsewhere.
                return false;
        }
        return true;
    }
}
