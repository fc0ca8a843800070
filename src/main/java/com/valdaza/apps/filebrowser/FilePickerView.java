/*
 * Drives a file or folder picker inside an inflated layout. navigateTo shows a spinner, records
 * the folder as currentDir and starts a PickerDirectoryLoader thread. Its result comes back
 * through PickerListUpdater to onListingLoaded, which refills entries, rebuilds the breadcrumb bar
 * and posts a PickerLoadRestorer to restore scroll and reveal the list. Tapping a folder saves the
 * scroll position and descends, while tapping a file goes to fileSelectedListener. The static
 * builders wrap a picker in a non-cancelable CustomDialog whose back-key listener and close
 * listener route back into the picker.
 */
package com.valdaza.apps.filebrowser;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.quickaction.ActionListDialog;
import com.valdaza.apps.quickaction.ListDialog;
import com.valdaza.apps.quickaction.ListDialogItem;
import com.valdaza.apps.rom.installer.ColorIds;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.LayoutIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.root.file.FileLister;
import com.valdaza.apps.util.files.CacheLocations;
import com.valdaza.apps.util.fonts.FontLoader;
import com.valdaza.apps.views.ViewContextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilePickerView extends ViewContextHelper implements AdapterView.OnItemClickListener {

    /**
     * First folder opened, since only the first navigateTo call sets it; navigateUp never climbs
     * above it.
     */
    public File homeDir;
    /**
     * Folder of the latest navigateTo call, set before its listing loads; PickerListUpdater drops
     * any listing whose path does not match it.
     */
    public File currentDir;
    /**
     * Shared by every loader thread, and each load calls reset on it before listing.
     */
    protected final FileLister fileLister = new FileLister();

    protected String[] extensions;
    protected boolean showHidden = true;
    protected boolean navigationIcons = true;
    protected boolean showNavigation = true, foldersOnly = false;

    protected ListView listView;
    protected ProgressBar progressBar;
    protected LinearLayout navigationBar;
    protected HorizontalScrollView navigationScroll;

    public List<FileInfo> entries = new ArrayList<FileInfo>();
    public FileListAdapter adapter;

    /**
     * Saved list positions keyed by folder path, each holding {first visible index, top pixel
     * offset of that row}; onItemClick writes them on descent and PickerLoadRestorer reads them
     * when restoreScroll is set.
     */
    protected HashMap<String, Integer[]> scrollPositions;
    public FileItemListener fileSelectedListener;
    public Dismissable closeListener;

    /**
     * Expects the container to hold android.R.id.list, the progress view and both navigation bar
     * views. entries is only ever cleared and refilled in place afterwards, never replaced.
     */
    public FilePickerView(Context context, ViewGroup container) {
        super(context, container);
        listView = (ListView) findViewById(android.R.id.list);
        progressBar = (ProgressBar) findViewById(ViewIds.progress);

        adapter = new FileListAdapter(context);
        adapter.setFiles(entries);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setFastScrollEnabled(true);

        scrollPositions = new HashMap<String, Integer[]>();

        navigationScroll = (HorizontalScrollView) rootView.findViewById(ViewIds.navigation_bar_hsv);
        navigationBar = (LinearLayout) rootView.findViewById(ViewIds.navigation_bar);
    }

    /**
     * Opens a file picker at external storage with hidden files excluded; the empty varargs reach
     * setExtensions as an empty array, not null.
     */
    public static CustomDialog showPicker(Context context, FileItemListener filePickedListener) {
        return buildPickerDialog(context, RootUtils.getExternalStorage(), filePickedListener, false);
    }

    /**
     * navigateTo starts loading before the dialog is shown, and the close listener is attached
     * only after show() returns, so closeListener is null while the first listing may already be
     * loading.
     */
    public static CustomDialog buildPickerDialog(Context context, String path, FileItemListener fileItemListener, boolean showHidden, String... extensions) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(context).inflate(
                LayoutIds.dialog_file_picker, null, false);

        FilePickerView picker = new FilePickerView(context, v);
        picker.setFileSelectedListener(fileItemListener);
        picker.setShowHidden(showHidden);
        picker.setExtensions(extensions);
        picker.navigateTo(path);

        CustomDialog dialog = new DialogBuilder(context).setCancelable(false).setOnKeyListener(
                new BackKeyListener(picker)).setCustomView(v).show();

        picker.setCloseListener(new DialogDismisser(dialog));

        return dialog;
    }

    public static CustomDialog showFolderPicker(Context context, String startingPath, final FileSelectListener listener) {
        return buildFolderDialog(context, startingPath, true, true, listener);
    }

    /**
     * Folder mode: files are removed from each listing, and PickerConfirmListener reports
     * currentDir, the folder on screen, rather than a tapped entry.
     */
    public static CustomDialog buildFolderDialog(
            Context context,
            String startingPath,
            boolean showOnlyFolders,
            boolean showHidden,
            FileSelectListener fileSelectListener) {

        ViewGroup v = (ViewGroup) LayoutInflater.from(context).inflate(
                LayoutIds.dialog_file_picker, null, false);

        FilePickerView picker = new FilePickerView(context, v);
        picker.setShowHidden(showHidden);
        picker.setFoldersOnly(showOnlyFolders);
        picker.navigateTo(startingPath);

        CustomDialog dialog = new DialogBuilder(context).setCancelable(false).setOnKeyListener(
                new DialogBackKeyListener(picker)).setCustomView(v)
                .setPositiveButton(StringIds.db_cancel, CustomDialog.dismissListener).setNegativeButton(
                        StringIds.db_okay, new PickerConfirmListener(fileSelectListener, picker)).show();

        picker.setCloseListener(new PickerDialogCloser(dialog));

        return dialog;
    }

    /**
     * Builds a quick-action list with ids 1 to 5 and tints in holo colour the entry whose folder
     * equals currentDir, testing root, downloads, internal storage and the external card in that
     * order, so at most one entry is highlighted.
     */
    private void populateQuickActions(View v) {
        ListDialog dialog;
        ListDialogItem home;
        ListDialogItem download;
        ListDialogItem storage;
        ListDialogItem external;
        ListDialogItem exit;

        dialog = new ActionListDialog(context, 1);

        Resources res = getResources();
        home = new ListDialogItem(1, getString(StringIds.home).toUpperCase(), res
                .getDrawable(DrawableResourceIds.ic_action_folder_closed));
        download = new ListDialogItem(2, getString(StringIds.downloads).toUpperCase(),
                res.getDrawable(DrawableResourceIds.ic_action_download));
        storage = new ListDialogItem(3, getString(StringIds.internal_storage).toUpperCase(),
                res.getDrawable(DrawableResourceIds.ic_action_folder_closed));
        external = new ListDialogItem(4, getString(StringIds.external_sdcard).toUpperCase(),
                res.getDrawable(DrawableResourceIds.ic_action_folder_closed));
        exit = new ListDialogItem(5, getString(StringIds.db_exit).toUpperCase(),
                res.getDrawable(DrawableResourceIds.ic_action_cancel));

        if (currentDir.getAbsolutePath().equals(File.separator)) {
            home.setColor(getColor(ColorIds.holo));
        } else if (currentDir.getAbsolutePath().equals(
                CacheLocations.getDirectory(CacheLocations.downloadsName).getAbsolutePath())) {
            download.setColor(getColor(ColorIds.holo));
        } else if (currentDir.getAbsolutePath().equals(
                CacheLocations.internalStorage.getAbsolutePath())) {
            storage.setColor(getColor(ColorIds.holo));
        } else if (CacheLocations.getExternalSdcard() != null && currentDir.getAbsolutePath().equals(
                CacheLocations.getExternalSdcard().getAbsolutePath())) {
            external.setColor(getColor(ColorIds.holo));
        }

        dialog.setItemPadding(dpToPxInt(30));
        dialog.setTypeface(FontLoader.loadTypeface(getAssets()));

        exit.setColor(Color.RED);

        dialog.addItem(home);
        // Downloads and the external card are added only when their folders exist; ids are fixed
        // per item, so skipping one does not renumber the others.
        if (CacheLocations.getDirectory(CacheLocations.downloadsName).exists())
            dialog.addItem(download);
        dialog.addItem(storage);
        if (CacheLocations.getExternalSdcard() != null && CacheLocations.getExternalSdcard().exists())
            dialog.addItem(external);
        dialog.addItem(exit);
        dialog.setItemClickListener(new ShortcutListener(this));

        // The icon tints repeat the same highlight choice as the text colours, and are applied
        // only on API level 8 or later.
        if (Build.VERSION.SDK_INT >= 8) {
            ((ImageView) exit.getView().findViewById(ViewIds.iv_icon)).setColorFilter(Color.RED);
            if (currentDir.getAbsolutePath().equals(File.separator)) {
                ((ImageView) home.getView().findViewById(ViewIds.iv_icon)).setColorFilter(getColor(ColorIds.holo));
            } else {
                if (currentDir.getAbsolutePath().equals(
                        CacheLocations.getDirectory(CacheLocations.downloadsName).getAbsolutePath())) {
                    ((ImageView) download.getView().findViewById(ViewIds.iv_icon)).setColorFilter(getColor(ColorIds.holo));
                } else {
                    if (currentDir.getAbsolutePath().equals(
                            CacheLocations.internalStorage.getAbsolutePath())) {
                        ((ImageView) storage.getView().findViewById(ViewIds.iv_icon)).setColorFilter(getColor(ColorIds.holo));
                    } else {
                        if (CacheLocations.getExternalSdcard() != null && currentDir
                                .getAbsolutePath().equals(
                                        CacheLocations.getExternalSdcard()
                                                .getAbsolutePath())) { ((ImageView) external
                                                        .getView().findViewById(ViewIds.iv_icon))
                                                                .setColorFilter(getColor(ColorIds.holo)); }
                    }
                }
            }
        }

        dialog.showAt(v);

    }

    /**
     * Rebuilds the breadcrumb bar from path. For "/sdcard/Download" the split gives "", "sdcard"
     * and "Download", producing a root icon crumb and two named crumbs tagged "/sdcard/" and
     * "/sdcard/Download/".
     */
    private void updateNavigationBar(String path) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        navigationBar.removeAllViews();
        String[] folders = path.split(File.separator);
        // For "/" split returns an empty array, so one empty segment is put in to still show the
        // root icon crumb.
        if (folders.length == 0)
            folders = new String[] { "" };
        String fullPath = "";
        for (String folder : folders) {
            View nav = inflater.inflate(LayoutIds.file_navigation_item, navigationBar, false);
            TextView tv = (TextView) nav.findViewById(ViewIds.folder_name);
            ImageView iv = (ImageView) nav.findViewById(ViewIds.fb_home);
            // fullPath keeps a trailing separator, so each tag names the folder that crumb stands
            // for, followed by a slash.
            fullPath += folder + File.separator;
            // The empty segment before the leading slash becomes the icon crumb, which gets no
            // tag; a doubled separator inside the path also yields an empty segment and so another
            // icon crumb.
            if (TextUtils.isEmpty(folder)) {
                iv.setImageResource(navigationIcons ? DrawableResourceIds.abs__ic_menu_moreoverflow_holo_dark : DrawableResourceIds.ic_folder_normal);
                iv.setOnClickListener(new PathClickListener(this, nav));
                tv.setVisibility(View.GONE);
            } else {
                tv.setText(folder);
                iv.setVisibility(View.GONE);
                nav.setTag(fullPath);
                nav.setClickable(true);
                nav.setOnClickListener(new TagClickListener(this));
            }
            navigationBar.addView(nav);
        }

        // The 100 ms delay gives the new crumbs time to be laid out before the bar is scrolled to
        // its right end.
        navigationScroll.postDelayed(new ScrollToEndTask(this), 100);
    }

    public FilePickerView setCloseListener(Dismissable closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    public FilePickerView setFileSelectedListener(FileItemListener fileSelectedListener) {
        this.fileSelectedListener = fileSelectedListener;
        return this;
    }

    public FilePickerView setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;
        return this;
    }

    public FilePickerView setExtensions(String... extensions) {
        this.extensions = extensions;
        return this;
    }

    public void navigateTo(String path) {
        navigateTo(path, false);
    }

    /**
     * saveScroll becomes the loader's restoreScroll: true, as navigateUp passes, restores the
     * position saved for that folder, and false scrolls the new listing to the top. Loads may
     * overlap, and only the one matching currentDir is shown.
     */
    public void navigateTo(String path, boolean saveScroll) {
        showLoading();
        currentDir = new File(path);
        if (homeDir == null)
            homeDir = currentDir;
        new PickerDirectoryLoader(this, path, saveScroll).start();
    }

    /**
     * Runs from PickerListUpdater with a listing the loader already filtered and sorted.
     */
    public void onListingLoaded(List<FileInfo> files, String path, boolean restoreScroll) {
        entries.clear();
        entries.addAll(files);
        adapter.notifyDataSetChanged();

        // With navigation off, the bar is hidden and stays hidden.
        if (showNavigation)
            updateNavigationBar(path);
        else if (findViewById(ViewIds.navigation_bar_hsv).getVisibility() != View.GONE)
            findViewById(ViewIds.navigation_bar_hsv).setVisibility(View.GONE);

        if (entries.isEmpty())
            findViewById(ViewIds.icon_empty).setVisibility(View.VISIBLE);
        else
            findViewById(ViewIds.icon_empty).setVisibility(View.GONE);

        // Wait for adapter to catch up
        listView.postDelayed(new PickerLoadRestorer(this, restoreScroll, path), 50);
    }

    /**
     * Returns false at homeDir or at a folder with no parent, so the caller can close the dialog
     * instead. Absolute paths are compared, and File drops a trailing separator, so "/sdcard" and
     * "/sdcard/" count as the same folder.
     */
    public boolean navigateUp() {
        boolean handled = false;
        if (!currentDir.getAbsolutePath().equals(homeDir.getAbsolutePath())) {
            final String parent = currentDir.getParent();
            if (parent != null) {
                navigateTo(parent, true);
                handled = true;
            }
        }
        return handled;
    }

    public FilePickerView setNavigationIcons(boolean navigationIcons) {
        this.navigationIcons = navigationIcons;
        return this;
    }

    /**
     * INVISIBLE rather than GONE keeps the list's space in the layout while the spinner shows.
     */
    protected void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
    }

    public FilePickerView setShowNavigation(boolean showNavigation) {
        this.showNavigation = showNavigation;
        return this;
    }

    public FilePickerView setFoldersOnly(boolean foldersOnly) {
        this.foldersOnly = foldersOnly;
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final FileInfo entry = entries.get(position);

        if (entry.isDirectory) {
            // Saves the first visible row and its top offset (0 when no row is laid out) under the
            // current folder. For example, index 12 with top -30 later puts row 12 thirty pixels
            // above the list's top edge.
            int index = listView.getFirstVisiblePosition();
            View v = listView.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();

            scrollPositions.put(currentDir.getAbsolutePath(), new Integer[] { index, top });

            // Descending always starts at the top, because navigateTo(path) passes false.
            navigateTo(entry.path);
        } else {
            // A tapped file is ignored when no listener is set.
            if (fileSelectedListener != null) {
                fileSelectedListener.onFileAction(this, view, entry);
            }
        }
    }
}
