/*
 * Drives a file browser screen inside a given container view: the constructor reads preferences,
 * looks up the views, builds the adapter, filter, lister, toolbar and history objects, then wires
 * listeners, and each step relies on the one before it. Navigation is handed to loader objects
 * (DirectoryLoader for the filesystem, ArchiveLoader, RarLoader and TarLoader for archives). The
 * inZip, inRar and inTar flags, together with the archive path and inner path fields, decide which
 * loader reloadPath and goBack use and what getCurrentPath returns. Back and forward history live
 * in two integer-keyed maps used as stacks, and the storage bar is filled from StatFs on the
 * current mount point. When root browsing is on and a RootBrowser instance exists, several list
 * and action-bar calls go to it instead of being handled here.
 */
package com.valdaza.file.manager.filelist;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdaza.apps.Anim;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.linearcolorbar.LinearColorBar;
import com.valdaza.apps.root.MountEntry;
import com.valdaza.apps.root.Remounter;
import com.valdaza.file.manager.RootBrowser;
import com.valdaza.file.manager.RootBrowserPrefs;
import com.valdaza.file.manager.FileManagerConstants;
import com.valdaza.file.manager.dialogs.FileAction;
import com.valdaza.file.manager.adapter.FileListAdapter;
import com.valdaza.file.manager.filter.FileFilter;
import com.valdaza.file.manager.filter.FilterSpec;
import com.valdaza.file.manager.actions2.BrowserMenus;
import com.valdaza.file.manager.actions2.SelectionHandler;
import com.valdaza.file.manager.actions2.SelectionHandlerImpl;
import com.valdaza.file.manager.actions2.ToolbarAction;
import com.valdaza.file.manager.actions2.ToolbarController;
import com.valdaza.file.manager.actions2.ToolbarState;
import com.valdaza.file.manager.thumbnail.DirectoryResolver;
import com.valdaza.file.manager.thumbnail.FileNameUtils;
import com.valdaza.file.manager.thumbnail.Preferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FileBrowser {

    /**
     * Shared by all instances and replaced with a new Preferences object on every loadPreferences
     * call.
     */
    private static Preferences prefs;

    public ThemeMode theme;

    // Views
    public RelativeLayout filterLayout;
    public EditText filterInput;
    ListView listView;
    GridView gridView;
    HorizontalScrollView navigationScroll;
    private LinearLayout navigationBar;
    private LinearColorBar storageBar;
    private LinearLayout storageBarLayout;
    private TextView storageLabel;
    private TextView usedStorageText;
    private TextView freeStorageText;
    Button positiveButton;
    Button negativeButton;
    LinearLayout actionBar;

    // Context
    public Context context;
    public ViewGroup container;

    // Preferences
    protected String sortOrder;
    protected String backPressedBehavior;
    protected boolean addParentFolder;
    protected boolean showHiddenFiles;
    protected boolean rootMode;
    public String homeDirectory;
    protected boolean showThumbnails;
    public boolean listFoldersFirst;
    protected boolean enableFastScroll;
    protected boolean showNavigationBar;
    protected boolean showStorageBar;
    protected boolean navigationClickable;
    protected boolean exploreDirectories;
    protected boolean exploreFiles;
    protected boolean exploreDatabaseFiles;
    protected boolean exploreZipFiles;
    protected boolean exploreRarFiles;
    protected boolean exploreTarFiles;
    public boolean rootBrowserEnabled;
    /**
     * Both action arrays are set from fixed constants in loadPreferences, not from stored
     * settings.
     */
    public ToolbarAction[] actionsTop;
    public ToolbarAction[] actionsBottom;
    private ToolbarController toolbar;
    /**
     * Set after the first back press at the top level shows the warning toast, so the next press
     * exits; openArchive clears it.
     */
    protected boolean backPressedWarned;

    public ViewMode viewMode;

    public FileListAdapter adapter;

    /**
     * Given to the adapter in setupListeners; updateStorageBar sums the sizes of its items as the
     * "loaded" part of the bar.
     */
    public List<FileItem> files;
    public List<FileItem> filteredFiles;
    public List<FileItem> recentFiles;
    /**
     * Recreated by reloadPreferences so a changed sort order takes effect.
     */
    public FileLister fileInfoCache;
    /**
     * Set by showActionBar to the item the pending action applies to.
     */
    public FileItem pendingFile;
    /**
     * Holds exactly two maps, "back" and "next", created in setupListeners; each is keyed
     * 0..size-1 and used as a stack whose top is at size-1.
     */
    public HashMap<String, HashMap<Integer, String>> history;

    private SelectionHandler selectionHandler;
    public boolean selectionMode;

    public String currentPath;
    public String zipPath;
    public String tarPath;
    public String rarPath;
    public String zipInnerPath;
    public String tarInnerPath;
    public String rarInnerPath;

    /**
     * Last used and free byte counts shown in the text views, so text is only re-formatted when a
     * value changes; -1 marks cleared text, and both start at 0.
     */
    private long usedBytes;
    private long freeBytes;
    /**
     * Created on the home directory in initObjects and pointed at the current mount point by
     * restat in updateStorageBar.
     */
    private StatFs statFs;
    /**
     * Maps a path to the first visible item position saved by saveScrollPosition.
     */
    private HashMap<String,Integer> scrollPositions;
    public BrowserMenus menus;

    /**
     * goBack treats a previousPath equal to currentPath like being at the root.
     */
    protected String previousPath;

    /**
     * At most one of these should be true; getCurrentPath, reloadPath and goBack test them in the
     * order zip, rar, tar.
     */
    public boolean inZip;
    public boolean inTar;
    public boolean inRar;

    public FilterSpec filterSpec;
    public FileFilter fileFilter;

    public ToolbarState toolbarState;

    /**
     * Icon of the zip file opened by openArchive, shown on the root segment of the navigation bar
     * while inside that archive.
     */
    Drawable archiveIcon;

    OnItemClickListener pathChangeListener;
    OnItemLongClickListener actionListener;

    /**
     * Static, so every new FileBrowser replaces the handler held by all instances.
     */
    static Handler handler;

    private DialogButtonListener exitListener;

    /**
     * One listener instance is attached to both the positive and the negative button in
     * setupListeners.
     */
    private View.OnClickListener positiveClickListener = new ButtonClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);

    private TextWatcher filterWatcher = new FilterWatcher(this);

    /**
     * Order matters: initObjects reads sortOrder, filterSpec, listFoldersFirst and homeDirectory
     * from loadPreferences, and setupListeners needs the views from findViews plus the adapter,
     * lister and history map from initObjects.
     */
    public FileBrowser(Context context, ViewGroup container) {
        handler = new Handler();
        this.context = context;
        this.container = container;

        loadPreferences();
        findViews();
        initObjects();
        setupListeners();
    }

    public void onStart() {
    }

    /**
     * Grid mode only posts the scroll 100 ms later; list mode sets the selection at once and again
     * through the delayed runnable.
     */
    private void scrollToPosition(int pos) {
        switch (viewMode) {
            case SIMPLE_GRIDVIEW: {
                gridView.clearFocus();
                gridView.postDelayed(new GridScrollRunnable(this, pos), 100);
                break;
            }
            default: {
                listView.clearFocus();
                listView.setSelectionFromTop(pos, 0);
                listView.postDelayed(new ListScrollRunnable(this, pos), 100);
                break;
            }
        }
    }

    /**
     * Reads the first visible position of whichever view the current mode shows and overwrites any
     * earlier entry for the same path.
     */
    public void saveScrollPosition(String path) {
        int firstVisPos;
        switch (viewMode) {
            case SIMPLE_GRIDVIEW: {
                firstVisPos = gridView.getFirstVisiblePosition();
                break;
            }
            default: {
                firstVisPos = listView.getFirstVisiblePosition();
                break;
            }
        }
        scrollPositions.put(path, firstVisPos);
    }

    /**
     * Returns true if a position was saved for the path; otherwise scrolls to the top and returns
     * false.
     */
    final boolean scrollToSavedPosition(String path) {
        Object savedPosition = scrollPositions.get(path);
        if (savedPosition != null) {
            scrollToPosition((Integer)savedPosition);
            return true;
        }
        scrollToPosition(0);
        return false;
    }

    /**
     * Rebuilds the breadcrumb bar from scratch. For "/sdcard/Download", split gives "", "sdcard"
     * and "Download", producing a root segment tagged "/", then segments tagged "/sdcard/" and
     * "/sdcard/Download/".
     */
    final void updateNavigationBar(final String pathname) {
        final LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        navigationBar.removeAllViews();
        String currentItem = "";
        View segmentView;
        // Collapse a leading double slash before splitting the path into segments.
        String[] pathSegments = (pathname.startsWith("//")
                ? pathname.replaceFirst("/", "") : pathname).split(File.separator);
        // For "/" split drops the trailing empty strings and returns an empty array, so a single
        // empty segment is put back to keep the root button.
        if (pathSegments.length == 0) {
            pathSegments = new String[] { "" };
        }
        for(String s : pathSegments)
        {
            segmentView = inflater.inflate(LayoutIds.fb_folder_path, navigationBar, false);
            TextView name = ((TextView) segmentView.findViewById(ViewIds.folder_name));
            ImageView home = ((ImageView) segmentView.findViewById(ViewIds.fb_home));

            // Accumulated with a trailing slash, so each segment's tag is the full path up to and
            // including that segment.
            currentItem += s + "/";
            // An empty segment is the root: it shows the archive type icon when inside an archive,
            // otherwise the home icon, and hides its name.
            if(s.equals("")) {
                // A zip prefers the icon of the opened file and falls back to the generic zip
                // drawable when that icon is null.
                if (inZip) {
                    if (archiveIcon != null) {
                        home.setImageDrawable(archiveIcon);
                    } else {
                        home.setImageResource(DrawableResources.fb_zip);
                    }
                } else if (inRar) {
                    home.setImageResource(DrawableResources.fb_rar);
                } else if (inTar) {
                    home.setImageResource(DrawableResources.fb_tar);
                } else {
                    home.setImageResource(DrawableResources.fb_home);
                }
                name.setVisibility(View.GONE);

            } else {
                // -1 means the folder is not one of the recognised special directories, so its
                // icon view is hidden and only the name shows.
                int image = -1;
                switch (DirectoryResolver.resolve(currentItem)) {
                    case EXTERNAL_STORAGE_DIR:
                        image = DrawableResources.fb_sdcard;
                        break;
                    case DOWNLOAD_DIR:
                        image = DrawableResources.fb_download_folder;
                        break;
                    case PICTURE_DIR:
                        image = DrawableResources.fb_pic_folder;
                        break;
                    case MUSIC_DIR:
                        image = DrawableResources.fb_audio_folder;
                        break;
                    case VIDEO_DIR:
                        image = DrawableResources.fb_video_folder;
                        break;
                    case FONT_DIR:
                        image = DrawableResources.fb_font_folder;
                        break;
                    case SYSTEM_DIR:
                        image = DrawableResources.fb_system_folder;
                        break;
                    default:
                        break;
                }
                if (image != -1) {
                    home.setImageResource(image);
                }
                else {
                    home.setVisibility(View.GONE);
                }
                name.setText(s);
            }
            segmentView.setTag(currentItem);
            segmentView.setClickable(true);
            // Segments are always clickable, but they only get a listener when navigationClickable
            // is set, and loadPreferences always sets it to true.
            if(navigationClickable) {
                segmentView.setOnClickListener(new FolderClickListener(this));
            }
            navigationBar.addView(segmentView);
        }
        // Hands the final scroll of the bar to NavigationScrollRunnable 100 ms after the segments
        // are added.
        navigationScroll.postDelayed(new NavigationScrollRunnable(this), 100);
    }

    /**
     * All views are looked up inside the container passed to the constructor, not in an Activity.
     */
    private void findViews() {
        navigationScroll = (HorizontalScrollView) container.findViewById(ViewIds.navigation_bar_hsv);
        navigationBar = (LinearLayout) container.findViewById(ViewIds.navigation_bar);
        listView = (ListView) container.findViewById(ViewIds.listview);
        gridView = (GridView) container.findViewById(ViewIds.gridview);
        storageBar = (LinearColorBar) container.findViewById(ViewIds.storage_color_bar);
        storageBarLayout = (LinearLayout) container.findViewById(ViewIds.linear_colorbar);
        storageLabel = (TextView) container.findViewById(ViewIds.storageChartLabel);
        usedStorageText = (TextView) container.findViewById(ViewIds.usedStorageText);
        freeStorageText = (TextView) container.findViewById(ViewIds.freeStorageText);
        filterLayout = (RelativeLayout) container.findViewById(ViewIds.filter);
        filterInput = (EditText) container.findViewById(ViewIds.et_filter);
        actionBar = (LinearLayout) container.findViewById(ViewIds.btns);
        positiveButton = (Button) container.findViewById(ViewIds.positive_button);
        negativeButton = (Button) container.findViewById(ViewIds.negative_button);
    }

    /**
     * The filter and lister take filterSpec, listFoldersFirst and sortOrder as loaded from
     * preferences, so changing them later needs setFilter or reloadPreferences.
     */
    private void initObjects() {
        adapter = new FileListAdapter(this);
        fileFilter = new FileFilter(filterSpec, listFoldersFirst);
        scrollPositions = new HashMap<>();

        files = new ArrayList<>();
        filteredFiles = new ArrayList<>();
        recentFiles = new ArrayList<>();
        fileInfoCache = new FileLister(context, sortOrder);
        toolbar = new ToolbarController(this);
        // StatFs throws IllegalArgumentException for a path it cannot stat, so homeDirectory must
        // name a readable location when the browser is built.
        statFs = new StatFs(homeDirectory);
        menus = new BrowserMenus(this);
        selectionHandler = new SelectionHandlerImpl();
        history = new HashMap<>();
    }

    /**
     * Both views share one adapter and the same click and long-click listeners, so switching modes
     * only changes which view is visible.
     */
    private void setupListeners() {
        // The history maps must exist before recordHistory, goBackInHistory or goForward run,
        // since getHistory would otherwise return null.
        history.put("next", new HashMap<Integer, String>());
        history.put("back", new HashMap<Integer, String>());
        fileInfoCache.setShowParent(addParentFolder);
        adapter.setFiles(files);
        listView.setAdapter(adapter);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        gridView.setOnItemLongClickListener(itemLongClickListener);
        listView.setFastScrollEnabled(enableFastScroll);
        gridView.setFastScrollEnabled(enableFastScroll);
        filterInput.addTextChangedListener(filterWatcher);
        positiveButton.setOnClickListener(positiveClickListener);
        negativeButton.setOnClickListener(positiveClickListener);
        setNavigationVisible(showNavigationBar);
        // Called last so the view matching the stored mode is the visible one.
        setViewMode(viewMode);
    }

    /**
     * Fills the storage bar for the mount point that holds currentPath. The canonical path falls
     * back to the raw path on IOException. If no mount is found, total stays 0 and the bar is
     * hidden; if restat fails, the method returns and leaves the bar as it was.
     */
    final void updateStorageBar() {
        long total = 0;
        long free = 0;
        long loaded = 0;
        String name = null;
        String canon;

        // Resolve the canonical path before looking up its mount point.
        try {
            canon = new File(currentPath).getCanonicalPath();
        } catch (IOException ioe) {
            canon = currentPath;
        }

        MountEntry mount = Remounter.findMountForPath(canon);
        canon = mount != null ? mount.mountPoint : null;

        if (canon != null) {
            try {
                statFs.restat(canon);
            } catch (IllegalArgumentException iae) {
                Log.d("FileList", iae.getLocalizedMessage());
                return;
            }

            try {
                // The block count is cast to long before multiplying, so 1,000,000 blocks of 4096
                // bytes gives 4,096,000,000 instead of overflowing int.
                total = ((long) statFs.getBlockCount() *
                        statFs.getBlockSize());
                free = ((long) statFs.getAvailableBlocks() *
                        statFs.getBlockSize());
            } catch (IllegalArgumentException iae) {
                // If the free-block call throws after total was computed, the bar still shows with
                // 0 free bytes.
                free = 0;
            }

            // Known SD card, system and data mount points get localised labels; any other mount
            // point shows its raw path.
            if (canon.equals(FileManagerConstants.sdcardPath) ||
                    canon.equals("/mnt/sdcard-ext") ||
                    canon.equals("/storage/sdcard0")) {
                name = context.getString(ResourceIds.tv_storage_label_sd);
            } else if (canon.equals("/system")) {
                name = context.getString(ResourceIds.tv_storage_label_system);
            } else if (canon.equals("/data")) {
                name = context.getString(ResourceIds.tv_storage_label_internal);
            } else {
                name = canon;
            }

            // The sizes of the currently listed items form the "loaded" share of the bar.
            for (FileItem item : files) {
                loaded += item.getSize();
            }
        }

        if (total > 0) {
            if (name != null) {
                storageLabel.setText(name);
            }

            // The three ratios split the total into used-but-not-listed, listed and free. With a
            // total of 100 GB, 40 GB free and 10 GB listed, they are 0.5, 0.1 and 0.4.
            storageBar.setRatios((float) (total - free - loaded) / total,
                    (float) loaded / total, (float) free / total);

            long used = total - free;
            // Text is only rebuilt when the value changed; after the bar was hidden the -1 marker
            // forces a rebuild.
            if (usedBytes != used) {
                String usedString;
                usedBytes = used;
                // formatShortFileSize is used on API level ECLAIR and newer, formatFileSize on
                // older levels.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                    usedString = Formatter.formatShortFileSize(context, used);
                } else {
                    usedString = Formatter.formatFileSize(context, used);
                }
                usedStorageText.setText(context.getString(ResourceIds.tv_used, usedString));
            }

            if (freeBytes != free) {
                String freeString;
                freeBytes = free;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                    freeString = Formatter.formatShortFileSize(context, free);
                } else {
                    freeString = Formatter.formatFileSize(context, free);
                }
                freeStorageText.setText(context.getString(ResourceIds.tv_free, freeString));
            }

            // The slide-up animation only plays when the bar goes from hidden to visible, not on
            // every refresh.
            if (storageBarLayout.getVisibility() != View.VISIBLE) {
                storageBarLayout.startAnimation(AnimationUtils.loadAnimation(context, Anim.slide_up));
                storageBarLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (storageBarLayout.getVisibility() != View.GONE) {
                storageBarLayout.startAnimation(AnimationUtils.loadAnimation(context, Anim.slide_down));
                storageBarLayout.setVisibility(View.GONE);
            }
            // Reached when no mount was found or the block count call threw, so total stayed 0.
            storageBar.setRatios(0, 0, 0);
            if (usedBytes != -1) {
                usedBytes = -1;
                usedStorageText.setText("");
            }
            if (freeBytes != -1) {
                freeBytes = -1;
                freeStorageText.setText("");
            }
        }
    }

    /**
     * Inside an archive this returns the inner path relative to the archive root, which has no
     * leading slash, not a filesystem path.
     */
    public String getCurrentPath() {
        if (inZip) {
            return zipInnerPath;
        } else if (inRar) {
            return rarInnerPath;
        } else if (inTar) {
            return tarInnerPath;
        } else {
            return currentPath;
        }
    }

    /**
     * Builds a new FileFilter for the spec, applies it to the adapter's current list and refreshes
     * the views.
     */
    public void setFilter(FilterSpec filterSpec) {
        this.filterSpec = filterSpec;
        fileFilter = new FileFilter(filterSpec, listFoldersFirst);
        fileFilter.apply(adapter.getFiles());
        adapter.notifyDataSetChanged();
    }

    /**
     * Both list modes show the ListView and the grid mode shows the GridView; the adapter is
     * notified first so rows are rebuilt for the new mode.
     */
    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
        adapter.notifyDataSetChanged();
        switch (viewMode) {
            case DETAILED_LISTVIEW: {
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
            }
            case SIMPLE_LISTVIEW: {
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
            }
            case SIMPLE_GRIDVIEW: {
                listView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    public void setPathChangeListener(OnItemClickListener listener) {
        pathChangeListener = listener;
    }

    public void setExitListener(DialogButtonListener listener) {
        exitListener = listener;
    }

    public void setActionListener(OnItemLongClickListener listener) {
        actionListener = listener;
    }

    /**
     * Only zip files are opened here, and nothing happens when zip browsing is disabled or the
     * path is not a zip. The inner path starts as "", the archive root.
     */
    public void openArchive(FileItem f) {
        if (!exploreZipFiles || !FileNameUtils.isZipFile(f.getPath())) {
            return;
        }

        archiveIcon = f.getIcon();
        inZip = true;
        zipPath = f.getPath();
        zipInnerPath = "";
        // Saves the scroll position of the folder holding the archive, so it can be restored when
        // the user backs out of the archive.
        saveScrollPosition(new File(zipPath).getParent());
        new ArchiveLoader(this, zipPath, zipInnerPath).execute();
        backPressedWarned = false;
    }

    /**
     * Actions are only pushed when the new state is not GONE, and the selection handler is passed
     * on each call.
     */
    public void setToolbarState(ToolbarState newState, ToolbarAction[] actions) {
        toolbar.setState(newState);
        if (newState != ToolbarState.GONE) toolbar.setActions(actions);
        if (selectionHandler != null) {
            toolbar.setSelectionHandler(selectionHandler);
        }
    }

    /**
     * Uses the one-argument DirectoryLoader constructor, unlike reloadPath and goBack, which pass
     * false and true.
     */
    public void browseTo(String path) {
        new DirectoryLoader(this).execute(path);
    }

    /**
     * Reapplies every setting that loadPreferences may have changed. When the storage bar is off
     * it plays the slide-down animation and hides it even if it was already hidden, and reloadList
     * re-lists the current location, inner archive path included.
     */
    public void reloadPreferences(boolean reloadList) {
        loadPreferences();
        fileInfoCache = new FileLister(context, sortOrder);
        fileInfoCache.setShowParent(addParentFolder);
        setViewMode(viewMode);
        setFilter(filterSpec);
        setNavigationVisible(showNavigationBar);
        listView.setFastScrollEnabled(enableFastScroll);
        gridView.setFastScrollEnabled(enableFastScroll);
        if (showStorageBar) {
            updateStorageBar();
        } else {
            storageBarLayout.startAnimation(AnimationUtils.loadAnimation(context, Anim.slide_down));
            storageBarLayout.setVisibility(View.GONE);
        }
        if (reloadList) {
            reloadPath(getCurrentPath());
        }
    }

    public void setRootBrowserEnabled(boolean enabled) {
        rootBrowserEnabled = enabled;
    }

    public boolean isOnFilesystem() {
        return (!inZip && !inRar && !inTar);
    }

    /**
     * Removes only the first slash, so "//a" becomes "/a" and "a" is returned unchanged.
     */
    public static final String stripLeadingSlash(String path) {
        return path.startsWith("/") ? path.replaceFirst("/", "") : path;
    }

    /**
     * Each preference falls back to the given default when unset; navigationClickable, both action
     * arrays and the dark theme are fixed whatever is stored.
     */
    public void loadPreferences() {
        prefs = new Preferences(context);

        sortOrder = prefs.getSortOrder();
        viewMode = prefs.getViewMode();
        filterSpec = prefs.getFilterSpec();
        toolbarState = prefs.getToolbarState();
        backPressedBehavior = prefs.getString("fb_on_back_pressed_behavior",
                "exit_on_second_attempt");
        addParentFolder = prefs.getBoolean("fb_add_parent_folder", true);
        exploreDirectories = prefs.getBoolean("fb_explore_directories", true);
        exploreFiles = prefs.getBoolean("fb_explore_files", true);
        exploreDatabaseFiles = prefs.getBoolean("fb_explore_database_files", true);
        exploreZipFiles = prefs.getBoolean("fb_explore_zip_files", true);
        exploreRarFiles = prefs.getBoolean("fb_explore_rar_files", true);
        exploreTarFiles = prefs.getBoolean("fb_explore_tar_files", true);
        showStorageBar = prefs.getBoolean("fb_show_storage_bar", false);
        showNavigationBar = prefs.getBoolean("fb_show_navigation_bar", true);
        enableFastScroll = prefs.getBoolean("fb_enable_fast_scroll", true);
        showThumbnails = prefs.getBoolean("fb_show_image_thumbnails", true);
        homeDirectory = prefs.getString("fb_home_directory", "/");
        listFoldersFirst = prefs.getBoolean("fb_list_folders_first", true);
        showHiddenFiles = prefs.getBoolean("fb_show_hidden_files", true);
        navigationClickable = true;
        actionsTop = FileManagerConstants.defaultActions;
        actionsBottom = FileManagerConstants.selectionActions;

        theme = ThemeMode.Dark_Theme;
    }

    /**
     * Inside an archive the given path is stored without its leading slash, so "/docs/" becomes
     * "docs/", and the matching archive loader is run; otherwise the directory is reloaded.
     */
    public void reloadPath(String path) {
        if (inZip) {
            zipInnerPath = stripLeadingSlash(path);
            new ArchiveLoader(this, zipPath, zipInnerPath).execute();
        } else if (inRar) {
            rarInnerPath = stripLeadingSlash(path);
            new RarLoader(this, rarPath, rarInnerPath).execute();
        } else if (inTar) {
            tarInnerPath = stripLeadingSlash(path);
            new TarLoader(this, tarPath, tarInnerPath).execute();
        } else {
            new DirectoryLoader(this, false, true).execute(path);
        }
    }

    /**
     * Removes through the iterator so the list can be changed during the loop without
     * ConcurrentModificationException; items whose file is null are kept.
     */
    private void removeHiddenFiles(List<FileItem> fileList) {
        Iterator<FileItem> iterator = fileList.iterator();
        File f;
        while (iterator.hasNext()) {
            f = iterator.next().getFile();
            if (f != null && f.isHidden()) iterator.remove();
        }
    }

    public void setRootMode(boolean rootMode) {
        this.rootMode = rootMode;
    }

    /**
     * Returns null for any key other than "back" and "next".
     */
    public HashMap<Integer, String> getHistory(String key) {
        return history.get(key);
    }

    /**
     * Browses to the root browser's pending path only when its flag says one is set.
     */
    public void restoreRootSession() {
        if (RootBrowserPrefs.hasPendingPath) {
            browseTo(RootBrowserPrefs.pendingPath);
        }
    }

    /**
     * "back" pushes the path; if the top of "next" is that same path it is popped, and a different
     * path clears forward history. With back {0:/a, 1:/b} and next {0:/c}, recording /c gives back
     * {0:/a, 1:/b, 2:/c} and empties next, while recording /d clears next. "next" pushes the path
     * onto next and pops the top of back.
     */
    private void recordHistory(String key, String path) {
        HashMap<Integer, String> back = getHistory("back");
        HashMap<Integer, String> next = getHistory("next");

        if (key.equals("back")) {
            back.put(back.size(), path);

            // On an empty "next" map this looks up key -1, which is absent, so forwardPath is null and
            // nothing is cleared.
            String forwardPath = next.get(next.size() - 1);

            if (forwardPath != null) {
                if (forwardPath.equals(path)) {
                    next.remove(next.size() - 1);
                } else {
                    next.clear();
                }
            }
        } else if (key.equals("next")) {
            next.put(next.size(), path);
            back.remove(back.size() - 1);
        }
    }

    /**
     * Hides or shows the whole scroll container, not just the inner segment bar.
     */
    public void setNavigationVisible(boolean visible) {
        int v = visible ? View.VISIBLE : View.GONE;
        navigationScroll.setVisibility(v);
    }

    /**
     * A registered exit listener takes precedence; otherwise the Activity finishes unless the
     * behaviour is "never_exit" and the call is not forced. A context that is not an Activity is
     * left open.
     */
    public void exitBrowser(boolean forceClose) {
        if (exitListener != null) {
            exitListener.onConfirm();
        } else if (!backPressedBehavior.equals("never_exit") || forceClose) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Inside an archive it moves one level up the inner path and leaves the archive from its root;
     * on the filesystem it loads the parent, or at the top warns or exits.
     */
    public void goBack() {
        String parentPath = new File(currentPath).getParent();
        if (inZip) {
            // A leading '/' is added so File.getParent works on the relative inner path. "a/b/"
            // becomes "/a/b", whose parent "/a" turns into "a/"; "a/" turns into "", the archive
            // root; "" gives a null parent, which leaves the archive.
            zipInnerPath = new File('/' + zipInnerPath).getParent();
            if (zipInnerPath != null) {
                zipInnerPath = zipInnerPath.replaceFirst("/", "");
                if (!zipInnerPath.equals("")) {
                    zipInnerPath += "/";
                }
                new ArchiveLoader(this, zipPath, zipInnerPath).execute();
            } else {
                inZip = false;
                // Leaving the archive lists the directory that contains the archive file.
                new DirectoryLoader(this, false, true).execute(new File(zipPath).getParent());
            }
        } else if (inRar) {
            rarInnerPath = new File('/' + rarInnerPath).getParent();
            if (rarInnerPath != null) {
                rarInnerPath = rarInnerPath.replaceFirst("/", "");
                if (!rarInnerPath.equals("")) {
                    rarInnerPath += "/";
                }
                new RarLoader(this, rarPath, rarInnerPath).execute();
            } else {
                inRar = false;
                new DirectoryLoader(this, false, true).execute(new File(rarPath).getParent());
            }
        } else if (inTar) {
            tarInnerPath = new File('/' + tarInnerPath).getParent();
            if (tarInnerPath != null) {
                tarInnerPath = tarInnerPath.replaceFirst("/", "");
                if (!tarInnerPath.equals("")) {
                    tarInnerPath += "/";
                }
                new TarLoader(this, tarPath, tarInnerPath).execute();
            } else {
                inTar = false;
                new DirectoryLoader(this, false, true).execute(new File(tarPath).getParent());
            }
        } else if (parentPath == null || previousPath != null
                && previousPath.equals(currentPath)) {
            // Exits at once with "exit_on_first_attempt" or once already warned; otherwise the
            // first press only shows a toast and sets the warned flag.
            if (backPressedBehavior.equals("exit_on_first_attempt")
                    || backPressedWarned) {
                exitBrowser(false);
            } else {
                Toast.makeText(context, context.getString(ResourceIds.tst_on_back_pressed),
                    Toast.LENGTH_LONG).show();
                backPressedWarned = true;
            }
        } else {
            new DirectoryLoader(this, false, true).execute(parentPath);
        }
    }

    /**
     * Works only on the filesystem. The second-to-last "back" entry is the target, the last being
     * the current location; with fewer than two entries the lookup returns null and nothing
     * happens.
     */
    public void goBackInHistory() {
        if (isOnFilesystem()) {
            HashMap<Integer, String> back = getHistory("back");
            String newPath = back.get(back.size() - 2);
            if (newPath != null) {
                // Pushes the current path onto "next" and pops the top of "back" before loading
                // the older path.
                recordHistory("next", currentPath);
                DirectoryLoader dl = new DirectoryLoader(this, false, true);
                dl.setSilent(false);
                dl.execute(newPath);
            }
        }
    }

    /**
     * Peeks the top of "next" without removing it; recordHistory("back") pops that entry when the
     * same path is recorded.
     */
    public void goForward() {
        if (isOnFilesystem()) {
            HashMap<Integer, String> next = getHistory("next");
            String newPath = next.get(next.size() - 1);
            if (newPath != null) {
                browseTo(newPath);
            }
        }
    }

    /**
     * In root mode with a RootBrowser instance it hands off the path and returns true. Otherwise
     * the item is only added when its parent equals currentPath, with a null parent counted as
     * "/". It returns false for a path already listed, for an item in another folder, and when
     * file info cannot be read.
     */
    public boolean addFileToList(String f) {
        if (rootMode) {
            RootBrowser browser = RootBrowser.getInstance();
            if (browser != null) {
                browser.browseTo(f);
                return true;
            }
        }
        FileItem fileItem = fileInfoCache.getFileInfo(f);
        if (fileItem != null) {
            String parentPath = fileItem.getFile().getParent();
            if (parentPath == null) {
                parentPath = "/";
            }
            if (parentPath.equals(currentPath)) {
                boolean unique = true;
                for (FileItem item : adapter.getFiles()) {
                    if (item.getPath().equals(f)) {
                        unique = false;
                        break;
                    }
                }
                if (unique) {
                    adapter.getFiles().add(fileItem);
                    // The filter is reapplied after the add so the new item is placed according to
                    // the current filter settings.
                    fileFilter.apply(adapter.getFiles());
                    adapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            } else {
                Log.i("FileList", parentPath + " != " + currentPath);
            }
        } else {
            Log.i("FileList", "Failed getting file info for " + f);
        }
        return false;
    }

    /**
     * Removes only the first item whose path matches, and returns false when none matches; root
     * mode goes to RootBrowser as in addFileToList.
     */
    public boolean removeFileFromList(String path) {
        if (rootMode) {
            RootBrowser browser = RootBrowser.getInstance();
            if (browser != null) {
                browser.removeFileFromList(path);
                return true;
            }
        }
        Iterator<FileItem> ifile = adapter.getFiles().iterator();
        while (ifile.hasNext()) {
            if (ifile.next().getPath().equals(path)) {
                ifile.remove();
                adapter.notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    /**
     * Ignored inside archives. Turning the mode off restores the default actions and clears the
     * selection of every item, ".." included; the toolbar state is only changed when root browsing
     * is enabled.
     */
    public void setSelectionMode(boolean mode) {
        if (isOnFilesystem()) {
            selectionMode = mode;
            if (!mode) {
                if (rootBrowserEnabled)
                    toolbar.setState(ToolbarState.GONE);
                toolbar.setActions(FileManagerConstants.defaultActions);
                for (FileItem file : adapter.getFiles())
                    file.setSelected(false);
                adapter.notifyDataSetChanged();

            } else {
                if (rootBrowserEnabled) {
                    toolbar.setState(ToolbarState.BTM_TOOLBAR);
                    toolbar.show();
                }
                toolbar.setActions(FileManagerConstants.selectionActions);
            }
        }
    }

    /**
     * The ".." parent entry is never selected.
     */
    public void selectAll() {
        for (FileItem file : adapter.getFiles())
            if (!file.getName().equals("..")) file.setSelected(true);
        adapter.notifyDataSetChanged();
    }

    public void deselectAll() {
        for (FileItem file : adapter.getFiles())
            if (!file.getName().equals("..")) file.setSelected(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns a new list of the selected items in adapter order; it is empty when nothing is
     * selected.
     */
    public List<FileItem> getSelectedFiles() {
        List<FileItem> files = adapter.getFiles();
        List<FileItem> selection = new ArrayList<>();

        for (FileItem file : files)
            if (file.isSelected()) selection.add(file);
        return selection;
    }

    public File[] getSelectedFileArray() {
        List<FileItem> selectedFiles = getSelectedFiles();
        File[] files = new File[selectedFiles.size()];
        for (int i = 0, len = files.length; i < len; i++) {
            files[i] = selectedFiles.get(i).getFile();
        }
        return files;
    }

    /**
     * cancelOk needs at least two entries: index 0 labels the positive button and index 1 the
     * negative one. The FileAction is kept as the positive button's tag so the shared click
     * listener can find it.
     */
    public void showActionBar(String[] cancelOk, FileItem f,
                              FileAction fa) {
        if (rootBrowserEnabled) {
            RootBrowser browser = RootBrowser.getInstance();
            if (browser != null) {
                browser.showActionBar(cancelOk, f, fa);
                return;
            }
        }

        pendingFile = f;
        positiveButton.setText(cancelOk[0]);
        negativeButton.setText(cancelOk[1]);
        positiveButton.setTag(fa);

        // The slide-in animation plays only when the bar becomes visible, not when it is already
        // shown.
        if (actionBar.getVisibility() != View.VISIBLE) {
            actionBar.setVisibility(View.VISIBLE);
            Animation slideIn = AnimationUtils.loadAnimation(context,
                Anim.push_left_in);
            actionBar.startAnimation(slideIn);
        }
    }

    /**
     * Delegates to RootBrowser when root browsing is enabled and an instance exists; otherwise it
     * starts the slide-out with a SlideOutListener attached and clears both labels right away.
     */
    public void hideActionBar() {
        if (rootBrowserEnabled) {
            RootBrowser browser = RootBrowser.getInstance();
            if (browser != null) {
                browser.hideActionBar();
                return;
            }
        }
        Animation slideOut = AnimationUtils.loadAnimation(context,
            Anim.push_left_out);
        slideOut.setAnimationListener(new SlideOutListener(this));
        actionBar.startAnimation(slideOut);
        positiveButton.setText("");
        negativeButton.setText("");
    }
}
