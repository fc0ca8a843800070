/*
 * A directory browser view used inside dialogs. Loading a directory lists it on a worker thread
 * through FileLister, optionally drops plain files, sorts, and posts the result back through the
 * view's handler to refill the list shared with the adapter. A generation counter lets only the
 * newest load reach the screen. Entering a folder saves the scroll offset of the folder being
 * left, and navigateUp loads the parent and restores that offset, stopping at the first directory
 * ever loaded. A breadcrumb bar rebuilt on each load jumps to ancestors, its leading root segment
 * opens a shortcut menu, and the static factories wire the back key and buttons to this
 * navigation.
 */
package com.valdaza.apps.filepicker2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.quickaction.ActionItem;
import com.valdaza.apps.quickaction.ActionList;
import com.valdaza.apps.quickaction.QuickActionMenu;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.root.file.FileLister;
import com.valdaza.apps.util.storage.StorageUtils;
import com.valdaza.apps.util.typeface.TypefaceHelper;
import com.valdaza.apps.views.BaseView;
import com.jrummyapps.library.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FilePicker extends BaseView implements OnItemClickListener {

   /**
    * Called from the worker threads in loadDirectory; releaseShell runs before every listing.
    */
   protected final FileLister fileManager = new FileLister();

   protected boolean showHidden = true;
   /**
    * Passed unchanged to listFiltered; the four-argument showFilePicker passes an empty array.
    */
   protected String[] extensions;
   protected boolean homeButtonEnabled = true;
   protected boolean showNavigationBar = true;
   protected boolean foldersOnly = false;

   /**
    * Field initializers run after the BaseView constructor returns, so these lookups see the view
    * it set up.
    */
   protected ListView listView = (ListView) findViewById(android.R.id.list);
   protected ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
   protected HorizontalScrollView navigationScroll;
   protected LinearLayout navigationBar;
   /**
    * Maps a directory's absolute path to {first visible position, pixel top of first child};
    * written in onItemClick, read when loadDirectory restores a position.
    */
   protected HashMap<String, Integer[]> scrollPositions;

   /**
    * Set by the first load only; navigateUp never goes above it.
    */
   public File rootDir;
   public File currentDir;

   /**
    * Same list instance the adapter holds, so displayFiles refills it in place rather than
    * replacing it.
    */
   public List<FileInfo> files = new ArrayList<FileInfo>();
   /**
    * Bumped for each load on the calling thread and checked in the posted result. Example: load A
    * gets 1, load B gets 2; if A finishes last, 1 != 2 and its list is dropped.
    */
   private int loadGeneration;
   public FileAdapter adapter;
   public ItemClickListener itemClickListener;
   public DismissListener listener;

   public FilePicker(Context context, ViewGroup view) {
      super(context, view);
      adapter = new FileAdapter(context);
      adapter.setFiles(files);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(this);
      listView.setFastScrollEnabled(true);

      // Initialize variables
      scrollPositions = new HashMap<String, Integer[]>();
      navigationScroll = (HorizontalScrollView) rootView
            .findViewById(R.id.navigation_bar_hsv);
      navigationBar = (LinearLayout) rootView.findViewById(R.id.navigation_bar);
   }

   /**
    * Hidden files off and no extension filter.
    */
   public static Dialog2 showFilePicker(final Context context, String dir,
         ItemClickListener listener) {
      return showFilePicker(context, dir, listener, false);
   }

   public static Dialog2 showFilePicker(final Context context, String dir,
         ItemClickListener listener, boolean showHidden, String... extensions) {

      ViewGroup dialogView = (ViewGroup) LayoutInflater.from(context).inflate(
            R.layout.dialog_file_picker, null, false);
      final FilePicker picker = new FilePicker(context, dialogView);
      picker.setItemClickListener(listener);
      picker.setShowHidden(showHidden);
      picker.setExtensions(extensions);
      // Loading starts before the dialog exists; the list fills in once the worker posts its
      // result.
      picker.navigateTo(dir);

      final Dialog2 dialog = new Dialog2.DialogBuilder(context).setCancelable(false)
            .setOnKeyListener(new DialogInterface.OnKeyListener() {
               @Override
               public boolean onKey(DialogInterface dialog, int keyCode,
                     KeyEvent event) {
                  // Handles only the release of an uncancelled back press and returns true so the
                  // dialog does no default back handling.
                  if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP
                        && !event.isCanceled()) {
                     // False at rootDir or at the filesystem root, so back then closes the dialog.
                     if (!picker.navigateUp()) {
                        dialog.dismiss();
                     }
                     return true;
                  }
                  return false;
               }
            }).setView(dialogView).create();

      // Set dismiss listener
      picker.setListener(new DismissListener() {
         @Override
         public void onDismiss() {
            dialog.dismiss();
         }
      });

      return dialog;
   }

   /**
    * Defaults to folders only with hidden entries shown.
    */
   public static Dialog2 showSelectionDialog(final Context context, String dir,
         final FileSelectedListener listener) {
      return showSelectionDialog(context, dir, true, true, listener);
   }

   public static Dialog2 showSelectionDialog(final Context context, String dir,
         boolean foldersOnly, boolean showHidden,
         final FileSelectedListener listener) {

      ViewGroup dialogView = (ViewGroup) LayoutInflater.from(context).inflate(
            R.layout.dialog_file_picker, null, false);
      final FilePicker picker = new FilePicker(context, dialogView);
      picker.setShowHidden(showHidden);
      picker.setFoldersOnly(foldersOnly);
      picker.navigateTo(dir);

      final Dialog2 dialog = new Dialog2.DialogBuilder(context).setCancelable(false)
            .setOnKeyListener(new DialogInterface.OnKeyListener() {
               @Override
               public boolean onKey(DialogInterface dialog, int keyCode,
                     KeyEvent event) {
                  if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP
                        && !event.isCanceled()) {
                     if (!picker.navigateUp()) {
                        dialog.dismiss();
                     }
                     return true;
                  }
                  return false;
               }
            }).setView(dialogView).setNegativeButton(R.string.db_cancel, Dialog2.DISMISS_LISTENER)
            .setPositiveButton(R.string.db_okay, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  // Reports the directory being shown, not a tapped entry; no item click listener
                  // is set, so tapping a file does nothing here.
                  listener.onFileSelected(picker, picker.currentDir);
                  dialog.dismiss();
               }
            }).create();

      // Set dismiss listener
      picker.setListener(new DismissListener() {
         @Override
         public void onDismiss() {
            dialog.dismiss();
         }
      });
      return dialog;
   }

   public FilePicker setListener(DismissListener listener) {
      this.listener = listener;
      return this;
   }

   public FilePicker setItemClickListener(ItemClickListener listener) {
      this.itemClickListener = listener;
      return this;
   }

   public FilePicker setShowHidden(boolean showHidden) {
      this.showHidden = showHidden;
      return this;
   }

   public FilePicker setExtensions(String... extensions) {
      this.extensions = extensions;
      return this;
   }

   public void navigateTo(String dir) {
      loadDirectory(dir, false);
   }

   /**
    * Updates currentDir at once, before the listing finishes; restorePreviousPosition picks
    * between the saved offset for dir and the top of the list.
    */
   public void loadDirectory(final String dir,
         final boolean restorePreviousPosition) {
      showLoading();
      final int generation = ++loadGeneration;
      currentDir = new File(dir);
      if (rootDir == null)
         rootDir = currentDir;
      new Thread() {
         @Override
         public void run() {
            // Gives this worker thread a Looper before the listing runs.
            Looper.prepare();
            fileManager.releaseShell();
            final List<FileInfo> list = fileManager.listFiltered(dir,
                  showHidden, true, extensions);
            // Removes plain files in place after listing, keeping only directories.
            if (foldersOnly) {
               // Filter out all files - leave folders only
               final Iterator<FileInfo> iterator = list.iterator();
               while (iterator.hasNext()) {
                  if (!iterator.next().isDirectory)
                     iterator.remove();
               }
            }
            // Sorting here keeps the work off the UI thread.
            Collections.sort(list, new FileInfo.FileComparator());
            // handler, inherited from BaseView, delivers the list to its own thread; a superseded
            // load is dropped by the generation check.
            handler.post(new Runnable() {
               @Override
               public void run() {
                  if (generation == loadGeneration)
                     displayFiles(list, dir, restorePreviousPosition);
               }
            });
         }
      }.start();
   }

   public void displayFiles(final List<FileInfo> list, final String dir,
         final boolean restorePreviousPosition) {
      // Refills rather than reassigns so the adapter keeps seeing the same list.
      files.clear();
      files.addAll(list);
      adapter.notifyDataSetChanged();
      if (showNavigationBar) {
         updateNavigationBar(dir);
      } else if (findViewById(R.id.navigation_bar_hsv).getVisibility() != View.GONE) {
         findViewById(R.id.navigation_bar_hsv).setVisibility(View.GONE);
      }
      if (files.isEmpty()) {
         findViewById(R.id.icon_empty).setVisibility(View.VISIBLE);
      } else {
         findViewById(R.id.icon_empty).setVisibility(View.GONE);
      }
      // Delayed 50 ms so the list has taken the new rows before scrolling; the progress bar stays
      // up until then.
      listView.postDelayed(new Runnable() {
         @Override
         public void run() {
            if (restorePreviousPosition) {
               final Integer[] scrollPos = scrollPositions.get(dir);
               // With no saved entry for dir, the list keeps whatever position it has.
               if (scrollPos != null)
                  listView.setSelectionFromTop(scrollPos[0], scrollPos[1]);
            } else {
               listView.setSelectionFromTop(0, 0);
            }
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
         }
      }, 50);
   }

   /**
    * Returns true only when a parent load was started. Example: root /sdcard, current
    * /sdcard/Music loads /sdcard with its saved offset; at /sdcard it returns false.
    */
   public boolean navigateUp() {
      if (!currentDir.getAbsolutePath().equals(rootDir.getAbsolutePath())) {
         String parent = currentDir.getParent();
         if (parent != null) {
            loadDirectory(parent, true);
            return true;
         }
      }
      return false;
   }

   private void showShortcuts(View item) {
      // Action ids 1 to 5 here must match the cases in the click switch below.
      ActionList menu = new QuickActionMenu(context, 1);

      Resources res = getResources();
      ActionItem home = new ActionItem(1, getString(R.string.home).toUpperCase(),
            res.getDrawable(R.drawable.ic_action_folder_closed));
      ActionItem downloads = new ActionItem(2, getString(R.string.downloads)
            .toUpperCase(), res.getDrawable(R.drawable.ic_action_download));
      ActionItem internal = new ActionItem(3, getString(R.string.internal_storage)
            .toUpperCase(), res.getDrawable(R.drawable.ic_action_folder_closed));
      ActionItem external = new ActionItem(4, getString(R.string.external_sdcard)
            .toUpperCase(), res.getDrawable(R.drawable.ic_action_folder_closed));
      ActionItem exit = new ActionItem(5, getString(R.string.db_exit).toUpperCase(),
            res.getDrawable(R.drawable.ic_action_cancel));

      // Highlights at most one shortcut, the first whose path equals the current directory.
      if (currentDir.getAbsolutePath().equals(File.separator))
         home.setTextColor(getColor(R.color.holo));
      else if (currentDir.getAbsolutePath().equals(
            StorageUtils.getDirectory(StorageUtils.DOWNLOADS).getAbsolutePath()))
         downloads.setTextColor(getColor(R.color.holo));
      else if (currentDir.getAbsolutePath().equals(
            StorageUtils.INTERNAL_STORAGE.getAbsolutePath()))
         internal.setTextColor(getColor(R.color.holo));
      else if (StorageUtils.getExternalSdCard() != null
            && currentDir.getAbsolutePath().equals(
                  StorageUtils.getExternalSdCard().getAbsolutePath()))
         external.setTextColor(getColor(R.color.holo));

      menu.setIconSize(dpToPx(30.0F));
      menu.setTypeface(TypefaceHelper.getRobotoLight(getContext()));
      exit.setTextColor(0xffff0000);

      menu.addActionItem(home);
      // Downloads and the external card appear only when their directories exist; home, internal
      // storage and exit are always added.
      if (StorageUtils.getDirectory(StorageUtils.DOWNLOADS).exists())
         menu.addActionItem(downloads);
      menu.addActionItem(internal);
      if (StorageUtils.getExternalSdCard() != null
            && StorageUtils.getExternalSdCard().exists())
         menu.addActionItem(external);
      menu.addActionItem(exit);
      menu.setOnActionItemClickListener(new com.valdaza.apps.quickaction.ActionList.ActionListener() {
         @Override
         public void onItemClick(com.valdaza.apps.quickaction.ActionList actionList,
               int whichQuickAction, int actionId) {
            switch (actionId) {
            case 1:
               navigateTo(File.separator);
               break;

            case 2:
               navigateTo(StorageUtils.getDirectory(StorageUtils.DOWNLOADS)
                     .getAbsolutePath());
               break;

            case 3:
               navigateTo(StorageUtils.INTERNAL_STORAGE.getAbsolutePath());
               break;

            case 4:
               navigateTo(StorageUtils.getExternalSdCard().getAbsolutePath());
               break;

            // Exit only asks the dismiss listener to close; with none set nothing happens.
            case 5:
               if (listener != null)
                  listener.onDismiss();
               break;

            default:
               break;
            }
         }
      });

      // Icon tinting is applied only from API level 8, repeating the highlight choice made above
      // for the text.
      if (Build.VERSION.SDK_INT >= 8) {
         ((ImageView) exit.getView().findViewById(R.id.iv_icon))
               .setColorFilter(0xffff0000);

         if (currentDir.getAbsolutePath().equals(File.separator))
            ((ImageView) home.getView().findViewById(R.id.iv_icon))
                  .setColorFilter(getColor(R.color.holo));
         else if (currentDir.getAbsolutePath().equals(
               StorageUtils.getDirectory(StorageUtils.DOWNLOADS).getAbsolutePath()))
            ((ImageView) downloads.getView().findViewById(R.id.iv_icon))
                  .setColorFilter(getColor(R.color.holo));
         else if (currentDir.getAbsolutePath().equals(
               StorageUtils.INTERNAL_STORAGE.getAbsolutePath()))
            ((ImageView) internal.getView().findViewById(R.id.iv_icon))
                  .setColorFilter(getColor(R.color.holo));
         else if (StorageUtils.getExternalSdCard() != null
               && currentDir.getAbsolutePath().equals(
                     StorageUtils.getExternalSdCard().getAbsolutePath()))
            ((ImageView) external.getView().findViewById(R.id.iv_icon))
                  .setColorFilter(getColor(R.color.holo));
      }

      menu.show(item);
   }

   private void updateNavigationBar(String dir) {
      final LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      navigationBar.removeAllViews();

      // Example: "/sdcard/Music" splits into "", "sdcard", "Music", giving a root item then items
      // for "/sdcard/" and "/sdcard/Music/". "/" splits into nothing, so one empty segment stands
      // in for the root.
      String[] dirs = dir.split(File.separator);
      if (dirs.length == 0)
         dirs = new String[] { "" };
      int length = dirs.length;
      String absolutePath = "";
      for (int i = 0; i < length; ++i) {
         final String directory = dirs[i];
         final View item = inflater.inflate(R.layout.file_navigation_item,
               navigationBar, false);
         final TextView dirName = (TextView) item.findViewById(R.id.folder_name);
         final ImageView homeButton = (ImageView) item.findViewById(R.id.fb_home);

         // Builds the cumulative path with a trailing separator; the leading empty segment makes
         // it start at the separator.
         absolutePath += directory + File.separator;
         // The empty segment is the root: it opens the shortcut menu when enabled, otherwise
         // navigates straight to the root.
         if (TextUtils.isEmpty(directory)) {
            // Show Home Button
            homeButton
                  .setImageResource(homeButtonEnabled ? R.drawable.abs__ic_menu_moreoverflow_holo_dark
                        : R.drawable.ic_folder_normal);
            homeButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  if (homeButtonEnabled)
                     showShortcuts(item);
                  else
                     navigateTo(File.separator);
               }
            });
            dirName.setVisibility(View.GONE);
         } else {
            dirName.setText(directory);
            homeButton.setVisibility(View.GONE);
            final String path = absolutePath;
            item.setTag(path);
            item.setClickable(true);
            item.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  if (v.isSoundEffectsEnabled())
                     v.playSoundEffect(SoundEffectConstants.CLICK);
                  // The tag holds the path up to this segment; a missing tag falls back to the
                  // root.
                  String dir = (String) v.getTag();
                  if (dir == null)
                     dir = File.separator;
                  // Skips reloading the directory already shown; File drops the trailing separator
                  // so the paths compare equal.
                  if (!TextUtils.equals(currentDir.getAbsolutePath(),
                        new File(dir).getAbsolutePath()))
                     navigateTo(dir);
               }
            });
         }
         navigationBar.addView(item);
      }

      // Scroll to end of the navigation bar
      navigationScroll.postDelayed(new Runnable() {
         @Override
         public void run() {
            navigationScroll.fullScroll(View.FOCUS_RIGHT);
         }
      }, 100L);
   }

   public FilePicker setHomeButtonEnabled(boolean homeButtonEnabled) {
      this.homeButtonEnabled = homeButtonEnabled;
      return this;
   }

   public FilePicker setShowNavigationBar(boolean showNavigationBar) {
      this.showNavigationBar = showNavigationBar;
      return this;
   }

   protected void showLoading() {
      progressBar.setVisibility(View.VISIBLE);
      listView.setVisibility(View.INVISIBLE);
   }

   public FilePicker setFoldersOnly(boolean foldersOnly) {
      this.foldersOnly = foldersOnly;
      return this;
   }

   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int position,
         long id) {
      // Positions index files directly, since the adapter shows that same list.
      FileInfo fileInfo = files.get(position);
      if (fileInfo.isDirectory) {
         // Record scroll position
         final int firstVisiblePos = listView.getFirstVisiblePosition();
         final View v = listView.getChildAt(0);
         // Pixel offset of the first visible row, or 0 when the list has no children.
         final int top = v != null ? v.getTop() : 0;
         scrollPositions.put(currentDir.getAbsolutePath(), new Integer[] {
               firstVisiblePos, top });
         navigateTo(fileInfo.path);
      } else {
         // Plain files go to the item listener; without one the tap is ignored.
         if (itemClickListener != null)
            itemClickListener.onFileClick(this, view, fileInfo);
      }
   }

   /**
    * Receives taps on non-directory entries.
    */
   public static interface ItemClickListener {
      public void onFileClick(FilePicker filePicker, View view, FileInfo fileInfo);
   }

   /**
    * Asked to close the host when the shortcut menu's exit item is chosen.
    */
   public static interface DismissListener {
      public void onDismiss();
   }

   /**
    * Called by the selection dialog's OK button with the directory then shown.
    */
   public static interface FileSelectedListener {
      public void onFileSelected(FilePicker filePicker, File currentDir);
   }
}
