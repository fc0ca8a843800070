/*
 * Builds the file browser's popup menus and selection actions around one shared FileBrowser. Each
 * show method fills a ListDialogBuilder and hands clicks to a small listener in this package.
 * These listeners reach back through the package-visible browser, context and dialog fields. The
 * item ids or positions set here must match the switch cases in those listeners. Selection actions
 * first call hasSelection, then take the selected files, leave selection mode and start a task
 * whose callback updates the browser's list.
 */
package com.valdaza.file.manager.actions2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.valdaza.apps.Anim;
import com.valdaza.apps.ColorResources;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.listdialog.ListDialogBuilder;
import com.valdaza.apps.listdialog.ListDialogItem;
import com.valdaza.file.manager.FileSearch;
import com.valdaza.file.manager.RootBrowser;
import com.valdaza.file.manager.dialogs.DeleteTask;
import com.valdaza.file.manager.dialogs.FileAction;
import com.valdaza.file.manager.dialogs.SendFileTask;
import com.valdaza.file.manager.archive.ArchiveTask;
import com.valdaza.file.manager.filelist.FileBrowser;
import com.valdaza.file.manager.filelist.FileDialogs;
import com.valdaza.file.manager.filelist.ViewMode;
import com.valdaza.file.manager.thumbnail.DensityUtils;
import com.valdaza.file.manager.thumbnail.DirectoryResolver;

import java.io.File;

/**
 * Menu methods for {@link FileBrowser}.
 */
public class BrowserMenus {

	/**
	 * Package-visible so that the listener classes can read and change browser state directly.
	 */
	FileBrowser browser;
	/**
	 * Holds the last dialog opened by showAddBookmarkDialog, and stays null until that method
	 * runs. DirectoryPickListener dismisses it after a bookmark is picked.
	 */
	Dialog dialog;
	Context context;

	private Resources resources;

	public BrowserMenus(FileBrowser browser) {
		this.browser = browser;
		this.context = browser.context;
		resources = context.getResources();
	}

	/**
	 * Ids 0 to 7 map to the eight FilterSpec values in SortItemListener, and id 8 is the
	 * folders-first toggle. The entry for the current browser.filterSpec is drawn in the selected
	 * colour.
	 */
	public void showSortMenu(View view) {
		ListDialogBuilder sortMenu = new ListDialogBuilder(context);
		sortMenu.setWidth((int) DensityUtils.toPixels(32, context));
		sortMenu.setTextSize(18);

		ListDialogItem itemNameAsc = new ListDialogItem(0, resources.getString(ResourceIds.s_name_asc),
				resources.getDrawable(DrawableResources.ic_menu_sort_name_asc));

		ListDialogItem itemNameDesc = new ListDialogItem(1, resources.getString(ResourceIds.s_name_desc),
				resources.getDrawable(DrawableResources.ic_menu_sort_name_desc));

		ListDialogItem itemSizeAsc = new ListDialogItem(2, resources.getString(ResourceIds.s_size_asc),
				resources.getDrawable(DrawableResources.ic_menu_sort_size_desc));

		ListDialogItem itemSizeDesc = new ListDialogItem(3, resources.getString(ResourceIds.s_size_desc),
				resources.getDrawable(DrawableResources.ic_menu_sort_size_asc));

		ListDialogItem itemDateAsc = new ListDialogItem(4, resources.getString(ResourceIds.s_date_asc),
				resources.getDrawable(DrawableResources.ic_menu_sort_date_asc));

		ListDialogItem itemDateDesc = new ListDialogItem(5, resources.getString(ResourceIds.s_date_desc),
				resources.getDrawable(DrawableResources.ic_menu_date_desc));

		ListDialogItem itemTypeAsc = new ListDialogItem(6, resources.getString(ResourceIds.s_type_asc),
				resources.getDrawable(DrawableResources.ic_menu_sort_type_asc));

		ListDialogItem itemTypeDesc = new ListDialogItem(7, resources.getString(ResourceIds.s_type_desc),
				resources.getDrawable(DrawableResources.ic_menu_sort_type_desc));

		ListDialogItem itemFldFirst = new ListDialogItem(8, resources.getString(ResourceIds.folders_first),
				resources.getDrawable(DrawableResources.fb_folder));
		// The folder icon given at construction is replaced by a checked or unchecked mark that
		// follows browser.listFoldersFirst. SortItemListener swaps this icon in place when the
		// item is toggled.
		itemFldFirst.setCheckable(true);
		if (browser.listFoldersFirst)
			itemFldFirst.setIcon(resources.getDrawable(DrawableResources.ic_quickaction_checked));
		else
			itemFldFirst.setIcon(resources.getDrawable(DrawableResources.ic_quickaction_unchecked));

		int selectedColor = resources.getColor(ColorResources.fb_color_sel);
		switch (browser.filterSpec) {
		case NAME_ASC:
			itemNameAsc.setTextColor(selectedColor);
			break;
		case NAME_DESC:
			itemNameDesc.setTextColor(selectedColor);
			break;
		case SIZE_ASC:
			itemSizeAsc.setTextColor(selectedColor);
			break;
		case SIZE_DESC:
			itemSizeDesc.setTextColor(selectedColor);
			break;
		case DATE_ASC:
			itemDateAsc.setTextColor(selectedColor);
			break;
		case DATE_DESC:
			itemDateDesc.setTextColor(selectedColor);
			break;
		case TYPE_ASC:
			itemTypeAsc.setTextColor(selectedColor);
			break;
		case TYPE_DESC:
			itemTypeDesc.setTextColor(selectedColor);
			break;
		default:
			break;
		}
		// Folders-first is added last, which matches the dialog.getItem(8) lookup in
		// SortItemListener.
		sortMenu.addItem(itemNameAsc);
		sortMenu.addItem(itemNameDesc);
		sortMenu.addItem(itemSizeAsc);
		sortMenu.addItem(itemSizeDesc);
		sortMenu.addItem(itemDateAsc);
		sortMenu.addItem(itemDateDesc);
		sortMenu.addItem(itemTypeAsc);
		sortMenu.addItem(itemTypeDesc);
		sortMenu.addItem(itemFldFirst);
		sortMenu.setItemClickListener(new SortItemListener(this));
		sortMenu.show(view);
	}

	/**
	 * With nothing selected this only shows a toast. Otherwise it stores the selection in the
	 * static RootBrowser.selectedFiles and in browser.recentFiles, reading it before selection
	 * mode is turned off. It then shows an action bar with paste and cancel labels that runs the
	 * given action.
	 */
	public void pasteInto(final FileAction action) {
		if (hasSelection()) {
			String[] actions = { context.getString(ResourceIds.paste), context.getString(ResourceIds.db_cancel) };
			RootBrowser.selectedFiles = browser.getSelectedFiles();
			browser.recentFiles = browser.getSelectedFiles();
			browser.setSelectionMode(false);
			browser.showActionBar(actions, null, action);
		}
	}

	/**
	 * Returns a new table on each call. Each row holds candidate paths, an icon resource id, a
	 * label, and a slot for the resolved path that showBookmarkMenu fills in.
	 */
	public final Object[][] getStorageLocations() {
		// The SD card path comes from the SECONDARY_STORAGE environment variable, keeping only the
		// first colon-separated entry; for example "/a:/b" gives "/a". If the variable is missing
		// or that directory does not exist, the fixed name below is used, so the row appears only
		// if a path of that name exists.
		String sdCard = System.getenv("SECONDARY_STORAGE");
		if (sdCard == null) {
			sdCard = "NoNeXiStAnt_____";
		} else {
			sdCard = sdCard.split(":")[0];
			if (!new File(sdCard).exists()) {
				sdCard = "NoNeXiStAnt_____";
			}
		}

		Object[][] items = new Object[][] {
				// { "Location[]", "Icon Res Id", "Text", "Location" }
				{ DirectoryResolver.INTERNAL, DrawableResources.fb_sdcard, "Internal memory", null },
				{ new String[] { sdCard }, DrawableResources.fb_folder, "SD card", null },
				{ new String[] { "/" }, DrawableResources.fb_system_folder, resources.getString(ResourceIds.fbj_system_root), null }, 
				{
						DirectoryResolver.DOWNLOADS, DrawableResources.fb_download_folder,
						resources.getString(ResourceIds.fbj_downloads), null },
				{
						DirectoryResolver.PICTURES, DrawableResources.fb_pic_folder,
						resources.getString(ResourceIds.fbj_pictures), null },
				{ DirectoryResolver.MUSIC, DrawableResources.fb_audio_folder,
						resources.getString(ResourceIds.fbj_music), null },
				{ DirectoryResolver.VIDEOS, DrawableResources.fb_video_folder,
						resources.getString(ResourceIds.fbj_videos), null },
				{ DirectoryResolver.DOCUMENTS, DrawableResources.fb_doc_folder,
						resources.getString(ResourceIds.fbj_docuemnts), null } };
		return items;
	}

	/**
	 * Opens the FileDialogs bookmark picker. A tap browses through DirectoryPickListener, and a
	 * long press offers deletion through BookmarkDeleteDialog. The dialog is kept in the field so
	 * that the pick listener can close it.
	 */
	public void showAddBookmarkDialog() {
		FileDialogs fileDialogs = new FileDialogs(context);
		fileDialogs.setBookmarkClickListener(new DirectoryPickListener(this));
		fileDialogs.setBookmarkLongClickListener(new BookmarkDeleteDialog(this));
		dialog = fileDialogs.create(2);
		dialog.show();
	}

	/**
	 * For each row, the first candidate path that exists is written into the row's fourth slot,
	 * and the row becomes an item whose id is its icon resource id. Rows with no existing path are
	 * skipped. The same array is passed to BookmarkItemListener, which relies on those ids and
	 * resolved paths.
	 */
	public void showBookmarkMenu(View view) {
		ListDialogBuilder bookmarks = new ListDialogBuilder(context);
		Object itms[][] = getStorageLocations();

		bookmarks.setWidth((int) DensityUtils.toPixels(32, context));
		bookmarks.setTextSize(18);

		for (Object[] itm : itms) {
			String[] locations = (String[]) itm[0];
			String loc = null;
			for (String location : locations) {
				File f = new File(location);
				if (f.exists()) {
					loc = location;
					break;
				}
			}
			if (loc != null) {
				itm[3] = loc;
				int iconId = (Integer) itm[1];
				Drawable icon = resources.getDrawable(iconId);
				String text = (String) itm[2];
				ListDialogItem item = new ListDialogItem(iconId, text, icon);
				item.setIconRes(iconId);
				bookmarks.addItem(item);
			}
		}
		// Id 999 is reserved for the add-bookmark entry, and BookmarkItemListener checks it first.
		bookmarks.addItem(new ListDialogItem(999, context.getString(ResourceIds.tb_bookmark), resources.getDrawable(DrawableResources.tb_bookmark)));
		bookmarks.setItemClickListener(new BookmarkItemListener(this, itms));
		bookmarks.show(view);
	}

	public void startSearch() {
		Intent intent = new Intent(browser.context, FileSearch.class);
		intent.putExtra("search_path", browser.currentPath);
		browser.context.startActivity(intent);
	}

	/**
	 * Items carry no ids, so NewItemListener tells them apart by position: 0 is a new file and 1
	 * is a new folder. The add order therefore matters.
	 */
	public void showNewItemMenu(View view) {
		ListDialogBuilder newItemMenu = new ListDialogBuilder(context);
		DensityUtils.toPixels(32, context);

		ListDialogItem item = new ListDialogItem();
		item.setIcon(resources.getDrawable(DrawableResources.fb_file));
		item.setText(context.getString(ResourceIds.new_file)); // New file
		newItemMenu.addItem(item);

		item = new ListDialogItem();
		item.setIcon(resources.getDrawable(DrawableResources.fb_folder));
		item.setText(context.getString(ResourceIds.new_folder)); // New folder
		newItemMenu.addItem(item);

		newItemMenu.setItemClickListener(new NewItemListener(this));
		newItemMenu.show(view);
	}

	/**
	 * Showing makes the bar visible at once, slides it in, and wires the cancel icon to
	 * FilterCloseListener. Hiding clears the filter text and starts the slide-out animation.
	 * FilterAnimationListener sets the bar to GONE only when that animation ends.
	 */
	public void toggleFilterBar() {
		if (browser.filterLayout.getVisibility() != View.VISIBLE) {
			browser.filterLayout.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(context, Anim.push_left_in);
			browser.filterLayout.startAnimation(animation);

			final ImageView cancel = (ImageView) browser.rootView.findViewById(ViewIds.cancel_filter);
			cancel.setOnClickListener(new FilterCloseListener(this));
		} else {
			browser.filterInput.setText("");
			Animation animation = AnimationUtils.loadAnimation(context, Anim.push_left_out);
			animation.setAnimationListener(new FilterAnimationListener(this));
			browser.filterLayout.setAnimation(animation);
			animation.start();
		}
	}

	/**
	 * Entries are added as detailed list, simple list, simple grid, matching positions 0, 1 and 2
	 * in ViewModeListener. The active browser.viewMode is drawn in the selected colour.
	 */
	public void showViewModeMenu(View view) {

		ListDialogBuilder viewMode = new ListDialogBuilder(context);

		ListDialogItem itemDet = new ListDialogItem();
		itemDet.setText(resources.getString(ResourceIds.fb_detailed_listview));
		itemDet.setIcon(resources.getDrawable(DrawableResources.fb_detailed_list));
		if (browser.viewMode == ViewMode.DETAILED_LISTVIEW) {
			itemDet.setTextColor(resources.getColor(ColorResources.fb_color_sel));
		}
		viewMode.addItem(itemDet);

		ListDialogItem itemSimLV = new ListDialogItem();
		itemSimLV.setText(resources.getString(ResourceIds.fb_simple_listview));
		itemSimLV.setIcon(resources.getDrawable(DrawableResources.fb_simple_list));
		if (browser.viewMode == ViewMode.SIMPLE_LISTVIEW) {
			itemSimLV.setTextColor(resources.getColor(ColorResources.fb_color_sel));
		}
		viewMode.addItem(itemSimLV);

		ListDialogItem itemSimGV = new ListDialogItem();
		itemSimGV.setText(resources.getString(ResourceIds.fb_simple_gridview));
		itemSimGV.setIcon(resources.getDrawable(DrawableResources.fb_simple_grid));
		if (browser.viewMode == ViewMode.SIMPLE_GRIDVIEW) {
			itemSimGV.setTextColor(resources.getColor(ColorResources.fb_color_sel));
		}
		viewMode.addItem(itemSimGV);

		viewMode.setItemClickListener(new ViewModeListener(this));
		viewMode.show(view);
	}

	/**
	 * Guard for every selection action: on an empty selection it shows a long toast and returns
	 * false.
	 */
	public boolean hasSelection() {
		if (browser.getSelectedFiles().isEmpty()) {
			Toast.makeText(context, ResourceIds.tst_none_selected, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * The selection is copied to RootBrowser.selectedFiles and browser.recentFiles before
	 * selection mode is left, and the task deletes recentFiles. ChooserListener removes a file
	 * from the list when the task reports it deleted.
	 */
	public void deleteSelection() {
		if (hasSelection()) {
			RootBrowser.selectedFiles = browser.getSelectedFiles();
			browser.recentFiles = browser.getSelectedFiles();
			browser.setSelectionMode(false);
			DeleteTask task = new DeleteTask(context, browser.recentFiles);
			task.setCallback(new ChooserListener(this));
			task.execute();
		}
	}

	public void shareSelection() {
		if (hasSelection()) {
			File[] files = browser.getSelectedFileArray();
			browser.setSelectionMode(false);
			new SendFileTask(browser.context, files).execute();
		}
	}

	/**
	 * Archives the selection into the browser's current directory. FileSelectListener adds the
	 * reported file to the list on success.
	 */
	public void compressSelection() {
		if (hasSelection()) {
			File[] files = browser.getSelectedFileArray();
			browser.setSelectionMode(false);
			ArchiveTask task = new ArchiveTask(browser.context, browser.currentPath, files);
			task.setCallback(new FileSelectListener(this));
			task.execute();
		}
	}

}
