/*
 * Loads a catalog of boot animations from a fixed JSON URL and shows it in a list, with download,
 * delete, zip browsing, search and favorites. loadList fetches and parses the catalog on a worker
 * thread, marks favorites, sorts by name and stores the result in mBootAnims. It then posts
 * LOAD_LIST to mHandler, which copies that master list into the adapter on the handler's thread.
 * The same handler receives Downloader status messages keyed by animation id. Search and the
 * favorites filter rebuild the adapter's list from mBootAnims, and load must run before any method
 * that touches the views or the adapter.
 */
package com.valdaza.bootanimations.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valdaza.apps.root.Root;
import com.valdaza.bootanimations.actions.BootAnimationActions;
import com.valdaza.bootanimations.adapters.BootListAdapter;
import com.valdaza.bootanimations.types.BootAnimation;
import com.valdaza.bootanimations.types.BootAnimation.DownloadStatus;
import com.valdaza.download.util.Downloader;
import com.valdaza.download.util.NetworkUtil;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.filelist.FileList.FileView;
import com.valdaza.file.manager.filelist.FileListPrefBuilder;
import com.valdaza.file.manager.filelist.OnFileListExitListener;
import com.valdaza.file.manager.toolbar.FileListToolbar.ToolbarItem;
import com.valdaza.file.manager.toolbar.FileListToolbar.ToolbarView;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.bootanimations.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerData {

    /**
     * Catalog address; getBootAnims expects a JSON object whose "animations" array holds one
     * object per boot animation.
     */
    private static final String BOOT_ANIMS_JSON = "https://bootanims.example/goodies/bootanimations/bootanimations.js";
    /**
     * Preference key whose value is the favorite animation names joined with ';'.
     */
    private static final String KEY_FAVS = "ba_key_favs";
    /**
     * Message code the loading thread sends to mHandler once mBootAnims has been replaced.
     */
    private static final int LOAD_LIST = 0;
    private static final String TAG = "BootAnimData";
    private static final String SDCARD = Root.getSdcardPath();

    /**
     * Every zip path is built under this directory, and isInsideDir uses it as the base that each
     * catalog filename must stay inside.
     */
    public static final String BOOT_ANIMATIONS_DIR = SDCARD + "/romtoolbox/boot_animations/";

    /**
     * Holds the most recently constructed instance, because each constructor call overwrites it.
     */
    private static ServerData sBootAnimData;

    private Activity mActivity;
    private ProgressBar mListViewProgress;
    private TextView mListViewText;
    private ViewGroup mRootView;
    private ListView mListView;
    private LinearLayout mEmptyListLayout;
    /**
     * Master list, sorted and unfiltered; the adapter keeps its own copy so that search and
     * filtering never change this list.
     */
    private List<BootAnimation> mBootAnims;
    public BootListAdapter mAdapter;
    private SharedPreferences mPrefs;

    /**
     * Set by filterFavorites and cleared by clearFilter; removeFromFavorites reads it to decide
     * whether to drop an item from the visible list.
     */
    public boolean isFiltered;

    public ServerData(Activity activity) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    /**
     * rootView must contain the listview, empty_listview_layout, listview_progress and
     * listview_emptytext views that load looks up.
     */
    public ServerData(Activity activity, ViewGroup rootView) {
        sBootAnimData = this;
        mActivity = activity;
        mRootView = rootView;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public static ServerData getBootAnimData() {
        return sBootAnimData;
    }

    /**
     * This is a blocking network read, so loadList calls it from a worker thread. A JSONException
     * stops parsing but keeps the entries already added, so a bad record partway through truncates
     * the list instead of emptying it.
     */
    public static List<BootAnimation> getBootAnims() {
        List<BootAnimation> bootAnims = new ArrayList<BootAnimation>();
        String jsonStr = NetworkUtil.readFromUrl(BOOT_ANIMS_JSON);
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONArray animations = json.getJSONArray("animations");
            for (int i = 0; i < animations.length(); i++) {
                JSONObject animation = animations.getJSONObject(i);
                String name = animation.getString("name");
                String desc = animation.optString("desc");
                // name, ani_url and icon_url use getString and are required, so a missing one
                // throws and ends the loop. The optional fields fall back to an empty string or 0.
                String animUrl = updateValdazaUrl(animation.getString("ani_url"));
                String iconUrl = updateValdazaUrl(animation.getString("icon_url"));
                String gifUrl = updateValdazaUrl(animation.optString("gif_url"));
                String previewUrl = updateValdazaUrl(animation.optString("preview_url"));
                String creator = animation.optString("creator");
                String website = animation.optString("website");
                int numParts = animation.optInt("num_parts");
                int width = animation.optInt("width");
                int height = animation.optInt("height");
                int framerate = animation.optInt("framerate");
                int numImages = animation.optInt("num_images");
                String size = animation.optString("size");
                String filename = animation.optString("filename");

                // No filename given: derive the zip name from the icon's file name
                if (filename.equals("")) {
                    // Example: icon URL ".../anims/cool.png" gives "cool.png", which becomes
                    // "cool.zip"; a name with no dot, such as "cool", just gets ".zip" appended.
                    filename = iconUrl.substring(iconUrl.lastIndexOf("/") + 1);
                    if (filename.lastIndexOf(".") < 0) {
                        filename = filename + ".zip";
                    } else {
                        filename = filename.replace(filename.substring(filename.lastIndexOf(".")), ".zip");
                    }
                }

                // The catalog supplies the filename, so a name such as "../x.zip" that resolves
                // outside the directory is logged and skipped.
                File zipFile = new File(BOOT_ANIMATIONS_DIR, filename);
                if (!isInsideDir(new File(BOOT_ANIMATIONS_DIR), zipFile)) {
                    Log.w(TAG, "Skipping boot animation with invalid filename: " + filename);
                    continue;
                }
                // Only the existence of the zip file is checked here, so any file already at that
                // path marks the entry as Downloaded.
                DownloadStatus downloadStatus = DownloadStatus.Normal;

                if (zipFile.exists()) {
                    downloadStatus = DownloadStatus.Downloaded;
                }

                BootAnimation bootAnim = new BootAnimation();
                bootAnim.setPath(zipFile.getAbsolutePath());
                bootAnim.setName(name);
                bootAnim.setSummary(desc);
                bootAnim.setAnimUrl(animUrl);
                bootAnim.setIconUrl(iconUrl);
                bootAnim.setNumFolders(numParts);
                bootAnim.setNumImages(numImages);
                bootAnim.setWidth(width);
                bootAnim.setHeight(height);
                bootAnim.setSizeStr(size);
                bootAnim.setFramerate(framerate);
                bootAnim.setGifUrl(gifUrl);
                bootAnim.setPreviewUrl(previewUrl);
                bootAnim.setCreator(creator);
                bootAnim.setWebsite(website);
                bootAnim.setZipFile(zipFile);
                bootAnim.setDownloadStatus(downloadStatus);
                // The id is the index in the JSON array, so skipped entries leave gaps. Downloader
                // messages return this id in arg1, and getBootAnimById matches on it.
                bootAnim.setId(i);
                bootAnims.add(bootAnim);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Failed parsing " + BOOT_ANIMS_JSON, e);
        }
        return bootAnims;
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The trailing separator stops a sibling such
     * as ".../boot_animations2/x.zip" from passing the prefix test. An IOException counts as
     * outside, so the entry is skipped.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private static String updateValdazaUrl(String url) {
        if (!TextUtils.isEmpty(url)
                && (url.startsWith("http://www.bootanims.example")
                || url.startsWith("http://bootanims.example")))
            url = url.replaceFirst("http", "https");
        return url;
    }

    /**
     * Shows the downloaded zip's contents in a file browser inside a dialog, so the zip file
     * should exist before this is called. The browser's exit listener dismisses the dialog.
     */
    public void exploreBootAnimation(BootAnimation bootAnim) {
        final Dialog dialog = new Dialog(mActivity, MainUtil.getDialogTheme());
        dialog.setContentView(R.layout.fb_filelist);
        FileList jrFileList;
        ViewGroup rootView = (ViewGroup) dialog.findViewById(
                android.R.id.content).getRootView();
        jrFileList = new FileList(mActivity, rootView);
        FileListPrefBuilder prefBuilder = new FileListPrefBuilder(jrFileList);
        prefBuilder.setFileView(FileView.SIMPLE_LISTVIEW);
        prefBuilder.setShowHiddenFiles(true);
        prefBuilder.setAddParentFolder(false);
        prefBuilder.setShowStorageBar(false);
        prefBuilder.setExploreFiles(true);
        prefBuilder.setOnBackPressedBehavior("exit_on_second_attempt");
        prefBuilder.setNavigationBarBrowsing(true);
        prefBuilder.setActionToolbarItems(new ToolbarItem[]{
                ToolbarItem.GO_HOME,
                ToolbarItem.UP_DIR,
                ToolbarItem.GO_BACK,
                ToolbarItem.GO_FRWD,
                ToolbarItem.SORT_TYPE,
                ToolbarItem.FILTER,
                ToolbarItem.BOOKMARKS,
                ToolbarItem.REFRESH,
                ToolbarItem.FILE_VIEW,
                ToolbarItem.EXIT,
        });
        // All builder settings are made before build, and the toolbar is set afterwards from the
        // items build stored on the list.
        prefBuilder.build();
        jrFileList.setOnFileListExitListener(new OnFileListExitListener() {

            @Override
            public void onFileListExit() {
                dialog.dismiss();
            }
        });
        jrFileList.setToolbar(ToolbarView.BTM_TOOLBAR, jrFileList.mActionToolbarItems);
        // The archive fields are assigned before openPath is called and before the dialog is
        // shown.
        jrFileList.mPath = bootAnim.getZipFile().getParent();
        jrFileList.mZipFile = bootAnim.getPath();
        jrFileList.mIsViewingZipArchive = true;
        jrFileList.openPath("");
        dialog.show();
    }

    /**
     * Must run on the handler's thread before the other instance methods, since they use the views
     * and mAdapter set here. Starting mBootAnims as an empty list lets lookups and filters work
     * before the fetch finishes.
     */
    public void load() {
        mBootAnims = new ArrayList<BootAnimation>();
        mAdapter = new BootListAdapter(mActivity);
        mListView = (ListView) mRootView.findViewById(R.id.listview);
        mEmptyListLayout = (LinearLayout) mRootView.findViewById(R.id.empty_listview_layout);
        mListViewProgress = (ProgressBar) mRootView.findViewById(R.id.listview_progress);
        mListViewText = (TextView) mRootView.findViewById(R.id.listview_emptytext);
        mListView.setFastScrollEnabled(true);
        mListView.setOnItemClickListener(mOnItemClickListener);
        loadList();
    }

    private void loadList() {
        showProgress();
        // The fetch, favorite marking and sort all run on this worker thread, and only the
        // finished list is handed over.
        new Thread() {

            @Override
            public void run() {
                Looper.prepare();
                List<BootAnimation> bootAnims = getBootAnims();
                // Favorite matching is exact and case-sensitive by name, and the inner loop stops
                // at the first match.
                String[] favs = getFavorites();
                for (BootAnimation bootAnimation : bootAnims) {
                    for (String fav : favs) {
                        if (fav.equals(bootAnimation.getName())) {
                            bootAnimation.setFavorite(true);
                            break;
                        }
                    }
                }
                Collections.sort(bootAnims, new BootComparator());
                // The new list replaces the old one in a single assignment, and the message sent
                // next makes the handler render it.
                mBootAnims = bootAnims;
                mHandler.sendEmptyMessage(LOAD_LIST);
            }
        }.start();
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs this object, and every view update in handleMessage runs there.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_LIST:
                    // Copies the master list so the adapter's list can later be cleared and
                    // refilled without touching mBootAnims.
                    List<BootAnimation> currBootAnims = new ArrayList<BootAnimation>();
                    currBootAnims.addAll(mBootAnims);
                    mAdapter.setListItems(currBootAnims);
                    mListView.setAdapter(mAdapter);
                    setEmptyList(currBootAnims.isEmpty());
                    break;
                // Download status from the Downloader: arg1 is the animation id, arg2 the status
                case Downloader.STATUS_UPDATE:
                    switch (msg.arg2) {
                        // On error the entry goes back to Normal, the partly written zip is
                        // deleted and the downloader's message is shown. A null lookup, for an id
                        // missing from the current list, is ignored.
                        case Downloader.ERROR_OCCURRED:
                            BootAnimation bootAnim = getBootAnimById(msg.arg1);
                            if (bootAnim != null) {
                                bootAnim.setDownloadStatus(DownloadStatus.Normal);
                                bootAnim.getZipFile().delete();
                                mAdapter.notifyDataSetChanged();
                                Toast.makeText(mActivity,
                                        bootAnim.getDownloader().getErrorMsg(),
                                        Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case Downloader.PROGRESS_CHANGED:
                            // Only a redraw happens here; no status changes on progress messages.
                            mAdapter.notifyDataSetChanged();
                            break;
                        case Downloader.DOWNLOAD_FINISHED:
                            bootAnim = getBootAnimById(msg.arg1);
                            if (bootAnim != null) {
                                bootAnim.setDownloadStatus(DownloadStatus.Downloaded);
                                mAdapter.notifyDataSetChanged();
                            }
                            break;
                        // An aborted download is treated like an error, but without the toast.
                        case Downloader.DOWNLOAD_ABORTED:
                            bootAnim = getBootAnimById(msg.arg1);
                            if (bootAnim != null) {
                                bootAnim.setDownloadStatus(DownloadStatus.Normal);
                                bootAnim.getZipFile().delete();
                                mAdapter.notifyDataSetChanged();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }

    };


    /**
     * Linear search over the master list; returns null when no entry has this id, which the
     * handler checks for.
     */
    public BootAnimation getBootAnimById(int id) {
        for (BootAnimation bootAnim : mBootAnims) {
            if (bootAnim.getId() == id) {
                return bootAnim;
            }
        }
        return null;
    }

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
            // pos indexes the adapter's current list, which may be filtered or searched, not
            // mBootAnims.
            BootAnimation selectedBootAnim = mAdapter.getListItems().get(pos);
            new BootAnimationActions(mActivity).show(selectedBootAnim);
        }
    };

    /**
     * Returns the result of File.delete, but the status is reset to Normal and the list redrawn
     * even if the delete fails.
     */
    public boolean deleteBootAnimation(BootAnimation bootAnimation) {
        boolean delete = bootAnimation.getZipFile().delete();
        bootAnimation.setDownloadStatus(DownloadStatus.Normal);
        mAdapter.notifyDataSetChanged();
        return delete;
    }

    /**
     * The Downloader runs on its own thread, writes to the entry's zip path and reports to
     * mHandler with the entry's id. Downloading is set first so the redraw at the end shows it.
     */
    public void downloadBootAnimation(BootAnimation ba) {
        Downloader downloadThread = new Downloader(ba.getAnimUrl(),
                ba.getZipFile().getAbsolutePath());
        downloadThread.setHandler(mHandler);
        downloadThread.setId(ba.getId());
        ba.setDownloader(downloadThread);
        ba.setDownloadStatus(DownloadStatus.Downloading);
        new Thread(downloadThread).start();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Case-insensitive order by name, used by loadList; "alpha" sorts before "Beta".
     */
    public static class BootComparator implements Comparator<BootAnimation> {

        @Override
        public int compare(BootAnimation b1, BootAnimation b2) {
            return b1.getName().compareToIgnoreCase(b2.getName());
        }

    }

    /**
     * Makes both the progress bar and the empty-list layout visible, animating the layout only if
     * it was hidden.
     */
    public void showProgress() {
        if (mListViewProgress.getVisibility() != View.VISIBLE) {
            mListViewProgress.setVisibility(View.VISIBLE);
        }
        if (mEmptyListLayout.getVisibility() != View.VISIBLE) {
            mEmptyListLayout.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.appear));
            mEmptyListLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each view is changed only when its visibility differs, so repeated calls do not replay the
     * appear or disappear animations.
     */
    public void setEmptyList(boolean isEmpty) {
        if (isEmpty) {
            String emptyText = mActivity.getString(R.string.tv_no_boots);
            mListViewText.setText(emptyText);
            if (mListView.getVisibility() != View.GONE) {
                mListView.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.disappear));
                mListView.setVisibility(View.GONE);
            }
            if (mListViewProgress.getVisibility() != View.GONE) {
                mListViewProgress.setVisibility(View.GONE);
            }
            if (mEmptyListLayout.getVisibility() != View.VISIBLE) {
                mEmptyListLayout.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.appear));
                mEmptyListLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (mEmptyListLayout.getVisibility() != View.GONE) {
                mEmptyListLayout.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.disappear));
                mEmptyListLayout.setVisibility(View.GONE);
            }
            if (mListView.getVisibility() != View.VISIBLE) {
                mListView.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.appear));
                mListView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing before load. It always searches the full master list, so an active favorites
     * filter is not applied to the results, and an empty query matches every entry.
     */
    public void searchBootAnimations(String query) {
        if (mAdapter == null || mAdapter.getListItems() == null) {
            return;
        }

        mAdapter.getListItems().clear();
        // Both sides are lower-cased with the default locale, making the substring match
        // case-insensitive.
        query = query.toLowerCase();

        for (BootAnimation bootAnimation : mBootAnims) {
            String compareString = bootAnimation.getName().toLowerCase();
            if (compareString.contains(query)) {
                mAdapter.getListItems().add(bootAnimation);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * With no saved favorites, split returns a single empty string, which matches no non-empty
     * name.
     */
    public String[] getFavorites() {
        String favsString = mPrefs.getString(KEY_FAVS, "");
        return favsString.split(";");
    }

    /**
     * Rebuilds the stored value from every entry except this name, each followed by ';'. Example:
     * "a;b" without "a" becomes "b;".
     */
    public void removeFromFavorites(BootAnimation bootAnim) {
        String anim = bootAnim.getName();
        String[] favs = mPrefs.getString(KEY_FAVS, "").split(";");
        StringBuilder sb = new StringBuilder();

        for (String f : favs) {
            if (!f.equals(anim)) {
                sb.append(f + ";");
            }
        }

        Editor editor = mPrefs.edit();
        editor.putString(KEY_FAVS, sb.toString());
        editor.commit();

        bootAnim.setFavorite(false);

        if (isFiltered) {
            // While the favorites filter is active, the entry is also dropped from the visible
            // list.
            mAdapter.getListItems().remove(bootAnim);
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * A name already present returns early without changing the preference or the flag. Otherwise
     * ';' is added only when something is already stored: "" plus "Foo" gives "Foo", and "Foo"
     * plus "Bar" gives "Foo;Bar".
     */
    public void saveToFavorites(BootAnimation bootAnim) {
        String anim = bootAnim.getName();
        String favs = mPrefs.getString(KEY_FAVS, "");
        String[] favsArray = getFavorites();

        for (String f : favsArray) {
            if (f.equals(anim)) {
                return;
            }
        }

        if (favs.length() > 0) {
            favs = favs + ";";
        }

        favs = favs + anim;
        Editor editor = mPrefs.edit();
        editor.putString(KEY_FAVS, favs);
        editor.commit();

        bootAnim.setFavorite(true);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the in-memory flags on the master list, not the preference.
     */
    public boolean hasFavorites() {

        for (BootAnimation bootAnim : mBootAnims) {
            if (bootAnim.isFavorite()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Restores the visible list to every entry of the master list, in its sorted order.
     */
    public void clearFilter() {
        isFiltered = false;

        mAdapter.getListItems().clear();
        mAdapter.getListItems().addAll(mBootAnims);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps only the entries flagged as favorite, in master-list order.
     */
    public void filterFavorites() {
        isFiltered = true;

        mAdapter.getListItems().clear();

        for (BootAnimation bootAnim : mBootAnims) {
            if (bootAnim.isFavorite()) {
                mAdapter.getListItems().add(bootAnim);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

}
