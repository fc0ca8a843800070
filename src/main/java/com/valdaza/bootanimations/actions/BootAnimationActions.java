/*
 * Builds a context menu of actions for one boot animation and carries out whichever entry the user
 * picks. getItems chooses the entries from the two source flags and the item's download status,
 * show displays them in an EasyDialog with each entry carrying its BootAnimAction, and
 * handleAction dispatches that action to the matching method. Install and zip preview need the
 * local zip, so when it is missing they download it first and continue only once the download
 * finishes. Randomizer changes are written to RandomBootsDatabase and mirrored into the static
 * BootAnimationActivity.sRandomizer list when that screen exists. Favorite, download, delete and
 * explore go through the ServerData singleton and do nothing when it is null.
 */
package com.valdaza.bootanimations.actions;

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

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.bootanimations.activities.BootAnimationActivity;
import com.valdaza.bootanimations.activities.BootAnimationPreviewActivity;
import com.valdaza.bootanimations.data.RandomizerData;
import com.valdaza.bootanimations.data.ServerData;
import com.valdaza.bootanimations.db.RandomBootsDatabase;
import com.valdaza.bootanimations.types.BootAnimation;
import com.valdaza.bootanimations.util.DownloadUtil;
import com.valdaza.download.util.Downloader;
import com.jrummyapps.bootanimations.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BootAnimationActions {

    private static final String TAG = "BootAnimActions";
    /**
     * Map key under which getItems stores each entry's action. The conversion loop at the end of
     * getItems reads it back to fill each list item's data.
     */
    private static final String KEY_ACTION = "action";

    /**
     * Theme handed to every dialog and helper this class creates, so they all match.
     */
    private int mThemeId;
    private Context mContext;

    /**
     * Both source flags are read only by getItems. Set them before calling show, because changing
     * them later does not alter a menu already built.
     */
    private boolean isFromLocal;
    private boolean isFromRandomizer;

    /**
     * Each constant has its own case in handleAction. The constant is stored as a menu entry's
     * data, which is how a tap on a row is mapped back to an action.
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
    };

    public BootAnimationActions(Context context) {
        this(context, EasyDialog.THEME_DEFAULT);
    }

    public BootAnimationActions(Context context, int themeId) {
        mContext = context;
        mThemeId = themeId;
    }

    public void setFromLocal(boolean isFromLocal) {
        this.isFromLocal = isFromLocal;
    }

    public void setFromRandomizer(boolean isFromRandomizer) {
        this.isFromRandomizer = isFromRandomizer;
    }

    /**
     * The dialog rows come from getItems in the same order as the returned list. That order is
     * what lets the click index look up the right action.
     */
    public void show(final BootAnimation bootanimation) {

        final List<EasyDialog.ListItem> items = getItems(bootanimation);

        new EasyDialog.Builder(mContext, mThemeId)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setIcon(bootanimation.getIcon())
                .setTitle(bootanimation.getName())
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the action runs. Actions such as Details,
                        // Preview and Configure open dialogs of their own, so the menu is closed
                        // before they appear.
                        BootAnimAction action = (BootAnimAction) items.get(which).data;
                        dialog.dismiss();
                        handleAction(action, bootanimation);
                    }
                }).show();

    }

    /**
     * Randomize and Preview are gated by FeatureHelper flags. When a flag is off, the pro-feature
     * listener is notified instead, or nothing happens if no listener is set. All other actions
     * run directly.
     */
    public void handleAction(BootAnimAction action, final BootAnimation bootanimation) {
        switch (action) {
            case Randomize:
                if (FeatureHelper.ENABLE_BOOT_RANDOMIZER) {
                    addToRandomizer(bootanimation);
                } else {
                    if (FeatureHelper.mOnProFeatureClickedListener != null) {
                        FeatureHelper.mOnProFeatureClickedListener.OnProFeatureClicked();
                    }
                }
                break;
            case Remove_From_Randomizer:
                removeFromRandomizer(bootanimation);
                break;
            case Set_As_Next:
                setAsNext(bootanimation);
                break;
            case Download:
                downloadBootAnimation(bootanimation);
                break;
            case Cancel_Download:
                cancelDownload(bootanimation);
                break;
            case Delete:
                deleteBootAnimation(bootanimation);
                break;
            case Preview:
                if (FeatureHelper.ENABLE_PREVIEWS) {
                    previewBootAnimation(bootanimation);
                } else {
                    if (FeatureHelper.mOnProFeatureClickedListener != null) {
                        FeatureHelper.mOnProFeatureClickedListener.OnProFeatureClicked();
                    }
                }
                break;
            case Install:
                installBootAnimation(bootanimation);
                break;
            case Favorite:
                toggleFavorite(bootanimation);
                break;
            case ZipViewer:
                exploreBootAnimation(bootanimation);
                break;
            case Details:
                new BootAnimationDetails(mContext, mThemeId).show(bootanimation);
                break;
            case Configure:
                new BootAnimationEditor(mContext, mThemeId).show(bootanimation);
                break;
            // This branch casts mContext to Activity, so Create_GIF requires the object to have
            // been constructed with an Activity context.
            case Create_GIF:
                new BootAnimationToGIF((Activity) mContext, mThemeId).show(bootanimation);
                break;
        }
    }

    /**
     * Saves the animation's id in default shared preferences under "ba_next_boot_id". It uses
     * commit, which writes synchronously, so the value is stored before the toast appears.
     */
    public void setAsNext(BootAnimation bootanimation) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ba_next_boot_id", bootanimation.getId());
        editor.commit();
        Toast.makeText(mContext,
                mContext.getString(R.string.tst_ba_set_as_next, bootanimation.getName()),
                Toast.LENGTH_LONG).show();
    }

    /**
     * Deletes the row by the animation's id first, then updates the open randomizer screen if
     * there is one. That keeps the list on screen in step with the database without reloading it.
     */
    public void removeFromRandomizer(BootAnimation bootanimation) {
        RandomBootsDatabase db = new RandomBootsDatabase(mContext);
        db.open(false);
        db.deleteBootAnimation(bootanimation.getId());
        db.close();

        RandomizerData rand = BootAnimationActivity.sRandomizer;
        if (rand != null) {
            List<BootAnimation> list = rand.mAdapter.getListItems();
            // List.remove relies on BootAnimation equality to find the entry. If nothing matches,
            // the list is unchanged, but the adapter is still refreshed and the empty state is
            // still recomputed.
            list.remove(bootanimation);
            rand.mAdapter.notifyDataSetChanged();
            rand.setEmptyList(list.isEmpty());
        }
    }

    /**
     * Stores a PNG of the icon together with the name and path in the randomizer database. It then
     * appends an in-memory copy marked Downloaded to the open randomizer list and re-sorts it.
     */
    public void addToRandomizer(BootAnimation bootanimation) {
        RandomBootsDatabase db = new RandomBootsDatabase(mContext);
        db.open(false);
        // The icon must be a BitmapDrawable, or this cast fails before anything is written.
        BitmapDrawable icon = (BitmapDrawable) bootanimation.getIcon();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            // PNG is lossless, so the quality value of 100 has no effect on the output. If an
            // OutOfMemoryError occurs, it is logged and the row is still created with whatever
            // bytes reached the stream, which may be none.
            icon.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "Failed getting icon for " + bootanimation.getName(), e);
        }
        byte[] image = stream.toByteArray();
        String name = bootanimation.getName();
        String path = bootanimation.getPath();
        BootAnimation bootanim = new BootAnimation();
        bootanim.setIcon(bootanimation.getIcon());
        bootanim.setName(bootanimation.getName());
        // The copy uses the path as its summary, so randomizer entries show their file location
        // under the name.
        bootanim.setSummary(bootanimation.getPath());
        bootanim.setPath(bootanimation.getPath());
        bootanim.setSizeStr(bootanimation.getSizeStr());
        bootanim.setDownloadStatus(BootAnimation.DownloadStatus.Downloaded);
        // The in-memory copy takes the id of the row createBootAnimation inserts.
        bootanim.setId((int) db.createBootAnimation(image, name, path, -1L));
        db.close();

        RandomizerData rand = BootAnimationActivity.sRandomizer;
        if (rand != null) {
            List<BootAnimation> list = rand.mAdapter.getListItems();
            list.add(bootanim);
            // The list is sorted again after the append so the new entry sits where
            // ServerData.BootComparator puts it, not at the end.
            Collections.sort(list, new ServerData.BootComparator());
            rand.mAdapter.notifyDataSetChanged();
            // list.isEmpty() is always false here after an add. The call still ensures any
            // empty-state view is cleared.
            rand.setEmptyList(list.isEmpty());
        }
    }

    /**
     * The current favorite flag decides the direction, so two calls in a row add the item and then
     * remove it again. When the ServerData singleton is null, nothing happens.
     */
    public void toggleFavorite(BootAnimation bootanimation) {

        ServerData data = ServerData.getBootAnimData();
        if (data == null) return;

        if (bootanimation.isFavorite()) {
            data.removeFromFavorites(bootanimation);
        } else {
            data.saveToFavorites(bootanimation);
        }

    }

    public void exploreBootAnimation(BootAnimation bootanimation) {
        ServerData data = ServerData.getBootAnimData();
        if (data != null) {
            data.exploreBootAnimation(bootanimation);
        }
    }

    public void downloadBootAnimation(BootAnimation bootanimation) {
        ServerData data = ServerData.getBootAnimData();
        if (data != null) {
            data.downloadBootAnimation(bootanimation);
        }
    }

    /**
     * Stops a download in progress through the Downloader attached to the animation. When no
     * downloader is attached, nothing happens.
     */
    public void cancelDownload(BootAnimation bootanimation) {
        Downloader downloader = bootanimation.getDownloader();
        if (downloader != null) {
            downloader.stopDownload();
        }
    }

    public void deleteBootAnimation(final BootAnimation bootanimation) {
        ServerData data = ServerData.getBootAnimData();
        if (data != null) {
            data.deleteBootAnimation(bootanimation);
        }
    }

    /**
     * Shows the preview in a web view. A URL ending in "html" is passed through unchanged. Any
     * other URL, for example one ending in ".gif", is wrapped in a minimal page that removes
     * margins and centres the image. Only previewBootAnimation calls this, and it does so only
     * after checking that the preview URL is non-null.
     */
    public void gifPreview(final BootAnimation bootanimation) {

        String content;

        if (bootanimation.getPreviewUrl().endsWith("html")) {
            content = bootanimation.getPreviewUrl();
        } else {
            content = "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"en\" lang=\"en\">"
                + "<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
                + "<style type=\"text/css\">* {margin : 0px;padding : 0px;}"
                + ".picture {display : block;margin : 0px auto;}</style></head>"
                + "<body><img src=\"" + bootanimation.getPreviewUrl() + "\" alt=\"\" class=\"picture\" />"
                + "</body></html>";
        }

        new EasyDialog.Builder(mContext, mThemeId)
                .setWebViewUrl(content)
                .setWebViewBackgroundColor(0xFF292929)
                .setTitle(bootanimation.getName())
                .setIcon(bootanimation.getIcon())
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setPositiveButton(R.string.db_install, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Install goes through handleAction, so it takes the usual path and
                        // downloads the zip first when it is missing.
                        handleAction(BootAnimAction.Install, bootanimation);
                    }
                })
                .setNegativeButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
        
    }

    /**
     * Opens the preview activity on the local zip file using a file Uri and the
     * "application/x-compressed" type. When the file is absent, it downloads the zip to that same
     * path and opens the preview once the download finishes.
     */
    public void zipPreview(final BootAnimation bootanimation) {

        if (bootanimation.getZipFile().exists()) {
            Intent intent = new Intent(mContext, BootAnimationPreviewActivity.class);
            intent.setDataAndType(
                    Uri.fromFile(bootanimation.getZipFile()),
                    "application/x-compressed");
            mContext.startActivity(intent);
        } else {
            DownloadUtil downloadUtil = new DownloadUtil(mContext, mThemeId);
            downloadUtil.setDownloadListener(new DownloadUtil.DownloadListener() {
                @Override
                public void OnDownloadError(String url) {
                }
                // Only this callback acts. It marks the item Downloaded and refreshes the
                // ServerData adapter so the list shows the new status before the preview launches.
                // The error, cancel and abort callbacks leave the status as it was and open
                // nothing.
                @Override
                public void OnFinished(String savedFileName) {
                    bootanimation.setDownloadStatus(BootAnimation.DownloadStatus.Downloaded);
                    ServerData data = ServerData.getBootAnimData();
                    if (data != null)
                        data.mAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(mContext, BootAnimationPreviewActivity.class);
                    intent.setDataAndType(
                            Uri.fromFile(bootanimation.getZipFile()),
                            "application/x-compressed");
                    mContext.startActivity(intent);
                }
                @Override
                public void OnCancelled() {
                }
                @Override
                public void OnAborted() {
                }});
            // The target is the absolute path of getZipFile. This is the same file checked by
            // exists above, so a finished download takes the fast path next time.
            downloadUtil.download(bootanimation.getName(), bootanimation.getAnimUrl(),
                    bootanimation.getZipFile().getAbsolutePath());
        }

    }

    /**
     * A choice between GIF and zip preview is offered only when the preview URL is non-null and
     * starts with "http". Otherwise the method goes straight to the zip preview, which works from
     * the local or downloaded zip.
     */
    public void previewBootAnimation(final BootAnimation bootanimation) {

        String previewUrl = bootanimation.getPreviewUrl();

        if (previewUrl != null && previewUrl.startsWith("http")) {
            new EasyDialog.Builder(mContext, mThemeId)
                    .setIcon(bootanimation.getIcon())
                    .setTitle(bootanimation.getName())
                    .setItems(new Drawable[] {
                            mContext.getResources().getDrawable(R.drawable.fb_image),
                            mContext.getResources().getDrawable(R.drawable.fb_zip)},
                            new String[] {
                            mContext.getString(R.string.db_gif_preview),
                            mContext.getString(R.string.db_zip_preview)},
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Row 0 is the GIF entry, matching the order of the drawable and label
                            // arrays. Any other index opens the zip preview.
                            if (which == 0) {
                                gifPreview(bootanimation);
                            } else {
                                zipPreview(bootanimation);
                            }
                        }
                    }).show();
        } else {
            zipPreview(bootanimation);
        }

    }

    /**
     * Installs the zip directly when it already exists. Otherwise it downloads the zip to
     * getZipFile's path and installs from OnFinished, after marking the item Downloaded and
     * refreshing the ServerData adapter.
     */
    public void installBootAnimation(final BootAnimation bootanimation) {

        if (bootanimation.getZipFile().exists()) {
            new BootAnimationInstaller(mContext, mThemeId).install(bootanimation);
        } else {
            DownloadUtil downloadUtil = new DownloadUtil(mContext, mThemeId);
            downloadUtil.setDownloadListener(new DownloadUtil.DownloadListener() {
                @Override
                public void OnDownloadError(String url) {
                }
                @Override
                public void OnFinished(String savedFileName) {
                    bootanimation.setDownloadStatus(BootAnimation.DownloadStatus.Downloaded);
                    ServerData data = ServerData.getBootAnimData();
                    if (data != null)
                        data.mAdapter.notifyDataSetChanged();
                    new BootAnimationInstaller(mContext, mThemeId).install(bootanimation);
                }
                @Override
                public void OnCancelled() {
                }
                @Override
                public void OnAborted() {
                }});
            downloadUtil.download(bootanimation.getName(), bootanimation.getAnimUrl(),
                    bootanimation.getZipFile().getAbsolutePath());
        }

    }

    /**
     * Builds the entries in a fixed order. Remove and Set as next come first (randomizer only),
     * then Install and Preview, then Favorite (remote only), then one group chosen by download
     * status, and Details always last. For example, a Downloaded item from the remote list yields
     * nine entries: Install, Preview, Favorite, Delete, Add to randomizer, Create GIF, Configure,
     * Zip viewer, Details.
     */
    public List<EasyDialog.ListItem> getItems(BootAnimation bootanimation) {

        List<Map<String, ?>> items = new ArrayList<Map<String, ?>>();

        if (isFromRandomizer) {
            Map<String, Object> remove = new HashMap<String, Object>();
            remove.put("icon", R.drawable.tb_cancel);
            remove.put("label", mContext.getString(R.string.db_remove));
            remove.put(KEY_ACTION, BootAnimAction.Remove_From_Randomizer);

            Map<String, Object> setAsNext = new HashMap<String, Object>();
            setAsNext.put("icon", R.drawable.next);
            setAsNext.put("label", mContext.getString(R.string.db_set_as_next));
            setAsNext.put(KEY_ACTION, BootAnimAction.Set_As_Next);

            items.add(remove);
            items.add(setAsNext);
        }

        Map<String, Object> install = new HashMap<String, Object>();
        install.put("icon", R.drawable.tb_add);
        install.put("label", mContext.getString(R.string.db_install));
        install.put(KEY_ACTION, BootAnimAction.Install);

        Map<String, Object> preview = new HashMap<String, Object>();
        preview.put("icon", R.drawable.fb_video);
        preview.put("label", mContext.getString(R.string.db_preview));
        preview.put(KEY_ACTION, BootAnimAction.Preview);

        items.add(install);
        items.add(preview);

        // Favorite appears only for items from the remote list. Its icon switches to tb_cancel
        // when the item is already a favorite, though the label stays the same.
        if (!isFromLocal && !isFromRandomizer) {
            Map<String, Object> favorite = new HashMap<String, Object>();
            favorite.put("icon", bootanimation.isFavorite() ? R.drawable.tb_cancel : R.drawable.favorite);
            favorite.put("label", mContext.getString(R.string.db_favorite));
            favorite.put(KEY_ACTION, BootAnimAction.Favorite);

            items.add(favorite);
        }

        // The three status checks compare against different constants. Normal adds Download and
        // Downloading adds Cancel download. Any other status adds neither entry.
        if (bootanimation.getDownloadStatus() == BootAnimation.DownloadStatus.Normal) {
            Map<String, Object> download = new HashMap<String, Object>();
            download.put("icon", R.drawable.download);
            download.put("label", mContext.getString(R.string.db_download));
            download.put(KEY_ACTION, BootAnimAction.Download);

            items.add(download);
        }

        if (bootanimation.getDownloadStatus() == BootAnimation.DownloadStatus.Downloading) {
            Map<String, Object> cancelDownload = new HashMap<String, Object>();
            cancelDownload.put("icon", R.drawable.tb_cancel);
            cancelDownload.put("label", mContext.getString(R.string.db_cancel_download));
            cancelDownload.put(KEY_ACTION, BootAnimAction.Cancel_Download);

            items.add(cancelDownload);
        }

        // Downloaded items get the tools that need the local zip. Delete appears only for
        // remote-list items, and Add to randomizer is left out when the item is already being
        // shown from the randomizer.
        if (bootanimation.getDownloadStatus() == BootAnimation.DownloadStatus.Downloaded) {

            if (!isFromLocal && !isFromRandomizer) {
                Map<String, Object> delete = new HashMap<String, Object>();
                delete.put("icon", R.drawable.tb_delete);
                delete.put("label", mContext.getString(R.string.db_delete));
                delete.put(KEY_ACTION, BootAnimAction.Delete);

                items.add(delete);
            }

            if (!isFromRandomizer) {
                Map<String, Object> randomizer = new HashMap<String, Object>();
                randomizer.put("icon", R.drawable.shuffle);
                randomizer.put("label", mContext.getString(R.string.db_add_to_randomizer));
                randomizer.put(KEY_ACTION, BootAnimAction.Randomize);

                items.add(randomizer);
            }

            Map<String, Object> gif = new HashMap<String, Object>();
            gif.put("icon", R.drawable.fb_image);
            gif.put("label", mContext.getString(R.string.db_create_gif));
            gif.put(KEY_ACTION, BootAnimAction.Create_GIF);

            items.add(gif);

            Map<String, Object> configure = new HashMap<String, Object>();
            configure.put("icon", R.drawable.fb_system);
            configure.put("label", mContext.getString(R.string.db_desc_txt_editor));
            configure.put(KEY_ACTION, BootAnimAction.Configure);

            items.add(configure);

            Map<String, Object> zipviewer = new HashMap<String, Object>();
            zipviewer.put("icon", R.drawable.fb_zip);
            zipviewer.put("label", mContext.getString(R.string.db_zip_viewer));
            zipviewer.put(KEY_ACTION, BootAnimAction.ZipViewer);

            items.add(zipviewer);

        }

        Map<String, Object> details = new HashMap<String, Object>();
        details.put("icon", R.drawable.fb_properties);
        details.put("label", mContext.getString(R.string.db_details));
        details.put(KEY_ACTION, BootAnimAction.Details);

        items.add(details);

        // Turn the item maps into list items, keeping the action as the item's data
        List<EasyDialog.ListItem> listItems = new ArrayList<EasyDialog.ListItem>();
        // Icons are stored as Integer resource ids and resolved to drawables here. An entry
        // without an Integer icon gets a null icon rather than failing.
        for (Map<String, ?> item : items) {
            BootAnimAction action = (BootAnimAction) item.get(KEY_ACTION);
            String label = (String) item.get("label");
            Object iconObj = item.get("icon");
            Drawable icon = null;
            if (iconObj instanceof Integer) {
                icon = mContext.getResources().getDrawable((Integer)iconObj);
            }
            EasyDialog.ListItem listItem = new EasyDialog.ListItem(icon, label);
            // The action is kept as the item's data so the click listener in show can recover it
            // by row index.
            listItem.data = action;
            listItems.add(listItem);
        }

        return listItems;

    }

}
