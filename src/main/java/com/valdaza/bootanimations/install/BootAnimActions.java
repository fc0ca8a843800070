/*
 * Carries out the per-animation actions of the boot animation screens and builds the menu that
 * offers them. buildActionItems picks which actions apply from the animation's download status and
 * the readOnly and inRandomizer flags. showActionMenu shows them as a dialog, and each tap goes
 * through performAction to a handler. Install and preview download the zip first when its file is
 * missing and continue from the download callback. Randomizer changes update both the database and
 * the list held in BootAnimationsMainActivity.localAnimations, while static flags in
 * BootAnimationState decide whether preview and randomize are available.
 */
package com.valdaza.bootanimations.install;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.filepicker.Dialog2.DialogBuilder;
import com.valdaza.apps.filepicker.Dialog2.DialogItem;
import com.valdaza.bootanimations.activities.BootAnimationPreviewActivity;
import com.valdaza.bootanimations.activities.BootAnimationsMainActivity;
import com.valdaza.bootanimations.database.BootAnimationDatabase;
import com.valdaza.bootanimations.model.BootAnimation;
import com.valdaza.bootanimations.model.BootAnimation.DownloadStatus;
import com.valdaza.bootanimations.manager.FavoritesManager;
import com.valdaza.bootanimations.manager.RandomizerView;
import com.valdaza.bootanimations.quantize.AnimationDownloader;
import com.valdaza.bootanimations.quantize.AnimationDownloader.DownloadListener;
import com.valdaza.net.download.DownloadTask;
import com.jrummyapps.resources4.AppResources.DrawableResources;
import com.jrummyapps.resources4.AppResources.StringResources;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BootAnimActions {

    /**
     * Used for dialogs, resources, preferences and starting activities. Create_GIF also needs it
     * to be an Activity.
     */
    private Context context;
    /**
     * Theme passed to every dialog, downloader and helper this object creates.
     */
    private int themeId;
    /**
     * Both flags start false and only affect buildActionItems, so set them before showing the
     * menu. readOnly hides Favorite and Delete.
     */
    private boolean readOnly;
    /**
     * inRandomizer adds Remove and Set as next at the top and hides Favorite, Delete and
     * Randomize.
     */
    private boolean inRandomizer;

    /**
     * Each menu entry carries one of these constants, and performAction dispatches on it.
     */
    public static enum BootAnimAction {
        Install,
        Preview,
        Details,
        Create_GIF,
        ZipViewer,
        Download,
        Cancel_Download,
        Favorite,
        Delete,
        Randomize,
        Remove_From_Randomizer,
        Set_As_Next,
        Configure
    }

    public BootAnimActions(Context context) {
        // Uses the dialog library's default theme.
        this(context, Dialog2.DEFAULT_THEME);
    }

    public BootAnimActions(final Context context, final int themeId) {
        this.context = context;
        this.themeId = themeId;
    }

    /**
     * Preview and Randomize run only when their BootAnimationState flag is set. Otherwise the
     * optional callback is told the feature is unavailable, and nothing else happens.
     */
    public void performAction(final BootAnimAction action, final BootAnimation animation) {
        switch (action) {
            case Install:
                install(animation);
                break;
            case Preview:
                if (BootAnimationState.previewEnabled) {
                    preview(animation);
                } else {
                    if (BootAnimationState.callback != null) {
                        BootAnimationState.callback.onUnavailable();
                    }
                }
                break;
            case Details:
                new AnimationDetailsDialog(context, themeId).showDetails(animation);
                break;
            case Create_GIF:
                // Casts the context to Activity, so this action throws ClassCastException when the
                // object was built with any other Context.
                new BootToGifConverter((Activity) context, themeId).showBootToGifDialog(animation);
                break;
            case ZipViewer:
                openZipViewer(animation);
                break;
            case Download:
                download(animation);
                break;
            case Cancel_Download:
                cancelDownload(animation);
                break;
            case Delete:
                delete(animation);
                break;
            case Favorite:
                toggleFavorite(animation);
                break;
            case Randomize:
                if (BootAnimationState.randomizerEnabled) {
                    addToRandomizer(animation);
                } else {
                    if (BootAnimationState.callback != null) {
                        BootAnimationState.callback.onUnavailable();
                    }
                }
                break;
            case Remove_From_Randomizer:
                removeFromRandomizer(animation);
                break;
            case Set_As_Next:
                setAsNext(animation);
                break;
            case Configure:
                new DescEditor(context, themeId).configure(animation);
                break;
            default:
                break;
        }
    }

    /**
     * The click index is looked up in the same list that built the dialog, so the item order
     * decides which action each row triggers.
     */
    public void showActionMenu(final BootAnimation animation) {

        final List<DialogItem> items = buildActionItems(animation);

        new DialogBuilder(context, themeId)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setIcon(animation.getIcon())
                .setTitle(animation.getTitle())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        BootAnimAction action = (BootAnimAction) items.get(id).action;
                        // Dismissing first closes the menu before any dialog or activity the
                        // action opens.
                        dialog.dismiss();
                        performAction(action, animation);
                    }
                })
                .show();
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Stores the animation id under ba_next_boot_id. commit writes synchronously, so the value is
     * saved before the confirmation toast appears.
     */
    public void setAsNext(final BootAnimation animation) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ba_next_boot_id", animation.getId());
        editor.commit();
        Toast.makeText(context, context.getString(StringResources.tst_ba_set_as_next, animation.getTitle()), Toast.LENGTH_LONG).show();
    }

    public void setInRandomizer(boolean inRandomizer) {
        this.inRandomizer = inRandomizer;
    }

    /**
     * Deletes the database row by the animation's id. If the main screen's randomizer list exists,
     * it then removes the equal object from it, refreshes the list and shows the empty state once
     * the list is empty.
     */
    public void removeFromRandomizer(final BootAnimation animation) {
        final BootAnimationDatabase mDatabase = new BootAnimationDatabase(context);
        mDatabase.open(false);
        mDatabase.deleteAnimation(animation.getId());
        mDatabase.close();
        RandomizerView rv = BootAnimationsMainActivity.localAnimations;
        if (rv != null) {
            List<BootAnimation> items = rv.adapter.getItems();
            items.remove(animation);
            rv.adapter.notifyDataSetChanged();
            rv.showEmptyState(items.isEmpty());
        }
    }

    /**
     * Saves a downloaded animation into the randomizer database with its icon as PNG bytes. It
     * then appends an in-memory copy marked Downloaded to the shared randomizer list, if that list
     * exists.
     */
    public void addToRandomizer(final BootAnimation animation) {
        final BootAnimationDatabase mDatabase = new BootAnimationDatabase(context);
        mDatabase.open(false);
        byte[] iconBytes = null;
        Bitmap image;
        ByteArrayOutputStream stream;
        // The icon must be a BitmapDrawable; any other Drawable makes this cast throw
        // ClassCastException.
        BitmapDrawable iconBitmapDrawable = (BitmapDrawable) animation.getIcon();
        stream = new ByteArrayOutputStream();
        try {
            image = iconBitmapDrawable.getBitmap();
            // PNG is lossless, so the quality value of 100 does not change the output.
            image.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (OutOfMemoryError e) {
            Log.e("BootAnimActions", "Failed getting icon for " + animation.getTitle(), e);
        }
        // After an OutOfMemoryError the stream holds whatever was written before it, possibly
        // nothing, and that array is stored as is.
        iconBytes = stream.toByteArray();
        String title = animation.getTitle();
        String zip = animation.getAuthor();
        final BootAnimation newDbAnim = new BootAnimation();
        newDbAnim.setIcon(animation.getIcon());
        newDbAnim.setTitle(animation.getTitle());
        newDbAnim.setAuthor(animation.getAuthor());
        newDbAnim.setZip(animation.getAuthor());
        newDbAnim.setFilePath(animation.getFilePath());
        newDbAnim.setStatus(DownloadStatus.Downloaded);
        newDbAnim.setId(mDatabase.getLastSequence());
        long seq = -1;
        mDatabase.insertAnimation(iconBytes, title, zip, seq);
        mDatabase.close();
        RandomizerView rv = BootAnimationsMainActivity.localAnimations;
        if (rv != null) {
            List<BootAnimation> items = rv.adapter.getItems();
            items.add(newDbAnim);
            // Sorting after the append places the new entry in title order instead of at the end.
            Collections.sort(items, new FavoritesManager.TitleComparator());
            rv.adapter.notifyDataSetChanged();
            rv.showEmptyState(items.isEmpty());
        }
    }

    /**
     * Does nothing if no FavoritesManager instance exists. Otherwise it adds or removes the
     * animation based on its current isFavorite flag.
     */
    public void toggleFavorite(final BootAnimation animation) {
        FavoritesManager mFavoritesManager = FavoritesManager.getInstance();
        if (mFavoritesManager == null)
            return;
        if (animation.isFavorite()) {
            mFavoritesManager.removeFavorite(animation);
        } else {
            mFavoritesManager.addFavorite(animation);
        }
    }

    /**
     * Like download and delete below, this hands off to the FavoritesManager instance and silently
     * does nothing while none exists.
     */
    public void openZipViewer(final BootAnimation animation) {
        FavoritesManager mFavoritesManager = FavoritesManager.getInstance();
        if (mFavoritesManager == null)
            return;
        mFavoritesManager.viewZip(animation);
    }

    public void download(final BootAnimation animation) {
        FavoritesManager mFavoritesManager = FavoritesManager.getInstance();
        if (mFavoritesManager == null)
            return;
        mFavoritesManager.download(animation);
    }

    /**
     * Only an animation with an attached DownloadTask can be cancelled; otherwise nothing happens.
     */
    public void cancelDownload(final BootAnimation animation) {
        DownloadTask mDownloadTask = animation.getDownloadTask();
        if (mDownloadTask != null) {
            mDownloadTask.cancel();
        }
    }

    public void delete(final BootAnimation animation) {
        FavoritesManager mFavoritesManager = FavoritesManager.getInstance();
        if (mFavoritesManager == null)
            return;
        mFavoritesManager.delete(animation);
    }

    /**
     * A preview URL that does not end in html is treated as an image and wrapped in a minimal page
     * that centres it with no margins. An html URL goes to the web dialog unchanged. The URL must
     * be non-null, since endsWith is called on it; preview only sends http URLs here.
     */
    public void showGifPreview(final BootAnimation animation) {
        String url = animation.getPreviewUrl();
        if (!url.endsWith("html")) {
            url = "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"en\" lang=\"en\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><style type=\"text/css\">* {margin : 0px;padding : 0px;}.picture {display : block;margin : 0px auto;}</style></head><body><img src=\""
                    + animation.getPreviewUrl()
                    + "\" alt=\"\" class=\"picture\" /></body></html>";
        }
        new DialogBuilder(context, themeId)
                .setWebContent(url)
                .setBackgroundColor(-14079703)
                .setTitle(animation.getTitle())
                .setIcon(animation.getIcon())
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setPositiveButton(StringResources.db_install, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        performAction(BootAnimAction.Install, animation);
                    }
                })
                .setNegativeButton(StringResources.db_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * When the zip is on disk, opens the preview activity on its file URI. Otherwise it downloads
     * the zip to that same path and opens the preview from the success callback. A failed download
     * does nothing more.
     */
    public void openZipPreview(final BootAnimation animation) {
        if (animation.getFile().exists()) {
            Intent i = new Intent(context, BootAnimationPreviewActivity.class);
            i.setDataAndType(Uri.fromFile(animation.getFile()), "application/x-compressed");
            context.startActivity(i);
        } else {
            AnimationDownloader mAnimationDownloader = new AnimationDownloader(context, themeId);
            mAnimationDownloader.setListener(new DownloadListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String path) {
                    // Marking the animation Downloaded and notifying the favorites adapter lets
                    // that list show the new status before the preview opens.
                    animation.setStatus(DownloadStatus.Downloaded);
                    FavoritesManager mFavoritesManager = FavoritesManager.getInstance();
                    if (mFavoritesManager != null) {
                        mFavoritesManager.adapter.notifyDataSetChanged();
                    }
                    Intent i = new Intent(context, BootAnimationPreviewActivity.class);
                    i.setDataAndType(Uri.fromFile(animation.getFile()), "application/x-compressed");
                    context.startActivity(i);
                }

                @Override
                public void onFailure(String error) {
                }
            });
            // The target path is the animation's own file, so later existence checks find the
            // downloaded zip.
            mAnimationDownloader.download(animation.getTitle(), animation.getUrl(), animation.getFile().getAbsolutePath());
        }
    }

    /**
     * A null or non-http preview URL skips the chooser and goes straight to the zip preview.
     * Otherwise the user picks row 0 for the GIF preview or row 1 for the zip preview.
     */
    public void preview(final BootAnimation animation) {
        String url = animation.getPreviewUrl();
        if (url == null || !url.startsWith("http")) {
            openZipPreview(animation);
        } else {
            Drawable gifDrawableIcon = context.getResources().getDrawable(DrawableResources.fb_image);
            Drawable zipDrawableIcon = context.getResources().getDrawable(DrawableResources.fb_zip);
            new DialogBuilder(context, themeId)
                    .setIcon(animation.getIcon())
                    .setTitle(animation.getTitle())
                    .setItemsWithIcons(new Drawable[] { gifDrawableIcon, zipDrawableIcon }, new String[] {
                            context.getString(StringResources.db_gif_preview),
                            context.getString(StringResources.db_zip_preview)
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            if (id == 0) {
                                showGifPreview(animation);
                            } else {
                                openZipPreview(animation);
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Installs at once when the zip exists. Otherwise it downloads the zip to the animation's file
     * path and installs from the success callback, after marking it Downloaded and refreshing the
     * favorites list. Nothing is installed if the download fails.
     */
    public void install(final BootAnimation animation) {
        if (animation.getFile().exists()) {
            new BootAnimationInstaller(context, themeId).install(animation);
        } else {
            AnimationDownloader mAnimationDownloader = new AnimationDownloader(context, themeId);
            mAnimationDownloader.setListener(new DownloadListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String path) {
                    animation.setStatus(DownloadStatus.Downloaded);
                    FavoritesManager mFavoritesManager = FavoritesManager.getInstance();
                    if (mFavoritesManager != null) {
                        mFavoritesManager.adapter.notifyDataSetChanged();
                    }
                    new BootAnimationInstaller(context, themeId).install(animation);
                }

                @Override
                public void onFailure(String error) {
                }
            });
            mAnimationDownloader.download(animation.getTitle(), animation.getUrl(), animation.getFile().getAbsolutePath());
        }
    }

    /**
     * Builds the menu in a fixed order: randomizer entries first, then Install and Preview, then
     * entries that depend on status, and Details last. A Downloaded animation that is neither
     * read-only nor in the randomizer gets nine rows: Install, Preview, Favorite, Delete,
     * Randomize, Create GIF, Configure, ZipViewer, Details. A Normal animation in the randomizer
     * gets Remove, Set as next, Install, Preview, Download, Details.
     */
    public List<DialogItem> buildActionItems(final BootAnimation animation) {
        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        if (inRandomizer) {
            HashMap<String, Object> m_removefromRandomizer = new HashMap<String, Object>();
            m_removefromRandomizer.put("icon", DrawableResources.tb_cancel);
            m_removefromRandomizer.put("label", context.getString(StringResources.db_remove));
            m_removefromRandomizer.put("action", BootAnimAction.Remove_From_Randomizer);
            items.add(m_removefromRandomizer);

            HashMap<String, Object> m_set_as_next = new HashMap<String, Object>();
            m_set_as_next.put("icon", DrawableResources.next);
            m_set_as_next.put("label", context.getString(StringResources.db_set_as_next));
            m_set_as_next.put("action", BootAnimAction.Set_As_Next);
            items.add(m_set_as_next);
        }
        HashMap<String, Object> m_install = new HashMap<String, Object>();
        m_install.put("icon", DrawableResources.tb_add);
        m_install.put("label", context.getString(StringResources.db_install));
        m_install.put("action", BootAnimAction.Install);
        items.add(m_install);

        HashMap<String, Object> m_preview = new HashMap<String, Object>();
        m_preview.put("icon", DrawableResources.fb_video);
        m_preview.put("label", context.getString(StringResources.db_preview));
        m_preview.put("action", BootAnimAction.Preview);
        items.add(m_preview);
        // Favorite is offered only when editing is allowed and the list is not the randomizer.
        if (!readOnly && !inRandomizer) {
            HashMap<String, Object> m_favorite = new HashMap<String, Object>();
            // An existing favorite shows the cancel icon while the label stays the same, so the
            // icon shows whether a tap removes or adds.
            int favIcon = animation.isFavorite() ? DrawableResources.tb_cancel : DrawableResources.favorite;
            m_favorite.put("icon", favIcon);
            m_favorite.put("label", context.getString(StringResources.db_favorite));
            m_favorite.put("action", BootAnimAction.Favorite);
            items.add(m_favorite);
        }
        // One status value can match only one of these three checks, so at most one of the
        // Download, Cancel_Download or downloaded-only groups adds entries.
        if (animation.getStatus() == DownloadStatus.Normal) {
            HashMap<String, Object> m_download = new HashMap<String, Object>();
            m_download.put("icon", DrawableResources.download);
            m_download.put("label", context.getString(StringResources.db_download));
            m_download.put("action", BootAnimAction.Download);
            items.add(m_download);
        }
        if (animation.getStatus() == DownloadStatus.Downloading) {
            HashMap<String, Object> m_cancel_download = new HashMap<String, Object>();
            m_cancel_download.put("icon", DrawableResources.tb_cancel);
            m_cancel_download.put("label", context.getString(StringResources.db_cancel_download));
            m_cancel_download.put("action", BootAnimAction.Cancel_Download);
            items.add(m_cancel_download);
        }
        if (animation.getStatus() == DownloadStatus.Downloaded) {
            // Delete follows the same read-only and randomizer rule as Favorite.
            if (!readOnly && !inRandomizer) {
                HashMap<String, Object> m_delete = new HashMap<String, Object>();
                m_delete.put("icon", DrawableResources.tb_delete);
                m_delete.put("label", context.getString(StringResources.db_delete));
                m_delete.put("action", BootAnimAction.Delete);
                items.add(m_delete);
            }
            if (!inRandomizer) {
                HashMap<String, Object> m_randomize = new HashMap<String, Object>();
                m_randomize.put("icon", DrawableResources.shuffle);
                m_randomize.put("label", context.getString(StringResources.db_add_to_randomizer));
                m_randomize.put("action", BootAnimAction.Randomize);
                items.add(m_randomize);
            }
            HashMap<String, Object> m_create_gif = new HashMap<String, Object>();
            m_create_gif.put("icon", DrawableResources.fb_image);
            m_create_gif.put("label", context.getString(StringResources.db_create_gif));
            m_create_gif.put("action", BootAnimAction.Create_GIF);
            items.add(m_create_gif);

            HashMap<String, Object> m_configure = new HashMap<String, Object>();
            m_configure.put("icon", DrawableResources.fb_system);
            m_configure.put("label", context.getString(StringResources.db_desc_txt_editor));
            m_configure.put("action", BootAnimAction.Configure);
            items.add(m_configure);

            HashMap<String, Object> m_view_zip = new HashMap<String, Object>();
            m_view_zip.put("icon", DrawableResources.fb_zip);
            m_view_zip.put("label", context.getString(StringResources.db_zip_viewer));
            m_view_zip.put("action", BootAnimAction.ZipViewer);
            items.add(m_view_zip);
        }
        HashMap<String, Object> m_details = new HashMap<String, Object>();
        m_details.put("icon", DrawableResources.fb_properties);
        m_details.put("label", context.getString(StringResources.db_details));
        m_details.put("action", BootAnimAction.Details);
        items.add(m_details);

        // Converts each map into a DialogItem. Integer icon values are resolved as drawable
        // resources, and any other icon value leaves the item without an icon.
        List<DialogItem> dialogItems = new ArrayList<DialogItem>();
        for (HashMap<String, Object> map : items) {
            BootAnimAction action = (BootAnimAction) map.get("action");
            String label = (String) map.get("label");
            Drawable icon = null;
            Object iconObj = map.get("icon");
            if (iconObj instanceof Integer) {
                icon = context.getResources().getDrawable((Integer) iconObj);
            } else if (iconObj instanceof Drawable) {
                icon = null;
            }
            DialogItem dialogItem = new DialogItem(icon, label);
            // This action is what showActionMenu reads back by click position.
            dialogItem.action = action;
            dialogItems.add(dialogItem);
        }
        return dialogItems;
    }
}
