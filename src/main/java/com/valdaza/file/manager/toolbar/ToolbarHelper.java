/*
 * Builds the toolbar's pop-up menus and dialogs for one FileList and applies the user's choice
 * back to that list. Every method reads or writes the FileList given to the constructor: its
 * context, current path, sort type, view mode and selection. Menus are QuickAction3D pop-ups, and
 * their click listeners map the clicked item's action id or position back to a FileList call. The
 * multi-selection actions first check that something is selected. They then turn off multi-select
 * mode before handing the files to the delete, share, archive or paste flow.
 */
package com.valdaza.file.manager.toolbar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.quickaction.ActionItem;
import com.valdaza.apps.quickaction.QuickAction;
import com.valdaza.apps.quickaction.QuickAction3D;
import com.valdaza.file.manager.FileSearch;
import com.valdaza.file.manager.RootBrowser;
import com.valdaza.file.manager.actions.DeleteFile;
import com.valdaza.file.manager.actions.FileAction;
import com.valdaza.file.manager.actions.NewFile;
import com.valdaza.file.manager.actions.ShareFile;
import com.valdaza.file.manager.archives.Archive;
import com.valdaza.file.manager.archives.CreateArchiveDialog;
import com.valdaza.file.manager.bookmarks.BookmarkDatabase;
import com.valdaza.file.manager.bookmarks.BookmarkList;
import com.valdaza.file.manager.bookmarks.OnBookmarkClickListener;
import com.valdaza.file.manager.bookmarks.OnBookmarkLongClickListener;
import com.valdaza.file.manager.comparators.FileSorter;
import com.valdaza.file.manager.filelist.FileDialogs;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.util.FileType;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.rootbrowser.R;
import com.safedk.android.utils.Logger;

import java.io.File;

public class ToolbarHelper {
	
	/**
	 * Action ids for the sort menu. The first eight are also compared with mFileList.mSortType to
	 * highlight the current order, so they must keep that numbering. FOLDERS_FIRST is a toggle,
	 * not a sort type.
	 */
	private static final int NAME_ASC = 0;
	private static final int NAME_DESC = 1;
	private static final int SIZE_ASC = 2;
	private static final int SIZE_DESC = 3;
	private static final int DATE_ASC = 4;
	private static final int DATE_DESC = 5;
	private static final int TYPE_ASC = 6;
	private static final int TYPE_DESC = 7;
	private static final int FOLDERS_FIRST = 8;
	
	private Context mContext;
	private Resources mRes;
	private FileList mFileList;
	/**
	 * Bookmark dialog last shown by showBookmarks. It is null until then, which is why the tap
	 * listener checks it before dismissing.
	 */
	private Dialog mBookmarkDialog;

	/**
	 * Context and resources are taken from the list once here, so fileList must already have its
	 * mContext set.
	 */
	public ToolbarHelper(FileList fileList) {
		mFileList = fileList;
		mContext = mFileList.mContext;
		mRes = mContext.getResources();
	}
	
	/**
	 * Returns a fresh table on each call. The fourth cell of each row starts null and is filled by
	 * showJumpQuickAction with the first candidate path that exists.
	 */
	public final Object[][] getJumpLocations() {
		String secondaryStorage = System.getenv("SECONDARY_STORAGE");
		// Placeholder path that never exists, so the SD card entry is hidden when none is found
		String SD_CARD_PATH = "NoNeXiStAnt_____";
		if (secondaryStorage != null) {
			// Keeps only the first entry of a colon-separated list, so "/mnt/a:/mnt/b" yields
			// "/mnt/a". It replaces the placeholder only if that path exists.
			secondaryStorage = secondaryStorage.split(":")[0];
			if (new File(secondaryStorage).exists())
				SD_CARD_PATH = secondaryStorage;
		}
		// Each entry: candidate paths, icon, title, resolved path (filled in later)
		Object[][] places = {
			{ FileType.EXTERNAL_STORAGE_DIRECTORIES, R.drawable.fb_sdcard, "Internal memory", null },
			{ new String[] { SD_CARD_PATH }, R.drawable.fb_folder, "SD card", null },
			{ new String[] { "/" }, R.drawable.fb_system_folder, mRes.getString(R.string.fbj_system_root), null },
			{ FileType.DOWNLOAD_DIRECTORIES, R.drawable.fb_download_folder, mRes.getString(R.string.fbj_downloads), null },
			{ FileType.PICTURE_DIRECTORIES, R.drawable.fb_pic_folder, mRes.getString(R.string.fbj_pictures), null },
			{ FileType.MUSIC_DIRECTORIES, R.drawable.fb_audio_folder, mRes.getString(R.string.fbj_music), null },
			{ FileType.VIDEO_DIRECTORIES, R.drawable.fb_video_folder, mRes.getString(R.string.fbj_videos), null },
			{ FileType.DOCUMENT_DIRECTORIES, R.drawable.fb_doc_folder, mRes.getString(R.string.fbj_docuemnts), null },
		};
		return places;
	}
	
	/**
	 * Builds the bookmark dialog with two listeners: a tap opens the bookmarked directory and
	 * closes the dialog, and a long tap asks before deleting the bookmark.
	 */
	public void showBookmarks() {
		FileDialogs dialogs = new FileDialogs(mContext);
		dialogs.setOnBookmarkClickListener(new OnBookmarkClickListener() {
			@Override
			public void OnBookmarkClick(BookmarkDatabase.Bookmark bm) {
				String path = bm.getLocation();
				// Only an existing directory is opened. A missing path or a plain file gives a
				// toast instead, and the dialog is closed either way.
				if (new File(path).isDirectory()) {
					mFileList.listFiles(bm.getLocation());
				} else {
					Toast.makeText(mContext, mContext.getString(R.string.tst_file_does_not_exist, path), Toast.LENGTH_LONG).show();
				}
				if (mBookmarkDialog != null) {
					mBookmarkDialog.dismiss();
				}
			}
		});
		dialogs.setOnBookmarkLongClickListener(new OnBookmarkLongClickListener() {
			@Override
			public void OnBookmarkLongClick(final BookmarkList bookmarkList, final BookmarkDatabase.Bookmark bookmark) {
				EasyDialog.Builder builder = new EasyDialog.Builder(mContext);
				builder.setTitle(bookmark.getName());
				builder.setIcon(R.drawable.tb_delete);
				builder.setMessage(mContext.getString(R.string.dm_delete_bookmark, bookmark.getName()));
				builder.setPositiveButton(mContext.getString(R.string.db_delete), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes the bookmark through the BookmarkList the long tap came from,
						// then closes the confirmation.
						bookmarkList.deleteBookmark(bookmark);
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(mContext.getString(R.string.db_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}

		});
		// The field is set after both listeners are attached; by the time a bookmark is tapped it
		// holds this dialog.
		mBookmarkDialog = dialogs.getDialog(2);
		mBookmarkDialog.show();
	}

	/**
	 * Shows the sort menu anchored at v. The current order's label is drawn in the selection
	 * colour, and the folders-first item shows a checked or unchecked icon.
	 */
	public void setSortType(View v) {
		QuickAction3D ca = new QuickAction3D(mContext);
		ca.setImageSize((int) MainUtil.convertDpToPixel(32, mContext));
		ca.setTextSize(18);

		ActionItem nameAsc = new ActionItem(NAME_ASC, mRes.getString(R.string.s_name_asc), mRes.getDrawable(R.drawable.ic_menu_sort_name_asc));
		ActionItem nameDesc = new ActionItem(NAME_DESC, mRes.getString(R.string.s_name_desc), mRes.getDrawable(R.drawable.ic_menu_sort_name_desc));
		ActionItem sizeAsc = new ActionItem(SIZE_ASC, mRes.getString(R.string.s_size_asc), mRes.getDrawable(R.drawable.ic_menu_sort_size_asc));
		ActionItem sizeDesc = new ActionItem(SIZE_DESC, mRes.getString(R.string.s_size_desc), mRes.getDrawable(R.drawable.ic_menu_sort_size_desc));
		ActionItem dateAsc = new ActionItem(DATE_ASC, mRes.getString(R.string.s_date_asc), mRes.getDrawable(R.drawable.ic_menu_sort_date_asc));
		ActionItem dateDesc = new ActionItem(DATE_DESC, mRes.getString(R.string.s_date_desc), mRes.getDrawable(R.drawable.ic_menu_date_desc));
		ActionItem typeAsc = new ActionItem(TYPE_ASC, mRes.getString(R.string.s_type_asc), mRes.getDrawable(R.drawable.ic_menu_sort_type_asc));
		ActionItem typeDesc = new ActionItem(TYPE_DESC, mRes.getString(R.string.s_type_desc), mRes.getDrawable(R.drawable.ic_menu_sort_type_desc));
		ActionItem foldersFirst = new ActionItem(FOLDERS_FIRST, mRes.getString(R.string.folders_first), mRes.getDrawable(R.drawable.fb_folder));

		foldersFirst.setSticky(true);
		// The folders-first icon reflects the flag at the moment the menu is built; tapping the
		// item later swaps the icon in the menu already shown.
		if (mFileList.mListFoldersFirst) {
			foldersFirst.setIcon(mRes.getDrawable(R.drawable.ic_quickaction_checked));
		} else {
			foldersFirst.setIcon(mRes.getDrawable(R.drawable.ic_quickaction_unchecked));
		}

		int c = mRes.getColor(R.color.fb_color_sel);
		// Highlights at most one entry. A value outside 0 to 7 leaves every label in its default
		// colour.
		switch (mFileList.mSortType) {
		case NAME_ASC:
			nameAsc.setTextColor(c);
			break;
		case NAME_DESC:
			nameDesc.setTextColor(c);
			break;
		case SIZE_ASC:
			sizeAsc.setTextColor(c);
			break;
		case SIZE_DESC:
			sizeDesc.setTextColor(c);
			break;
		case DATE_ASC:
			dateAsc.setTextColor(c);
			break;
		case DATE_DESC:
			dateDesc.setTextColor(c);
			break;
		case TYPE_ASC:
			typeAsc.setTextColor(c);
			break;
		case TYPE_DESC:
			typeDesc.setTextColor(c);
			break;
		default:
			break;
		}

		ca.addActionItem(nameAsc);
		ca.addActionItem(nameDesc);
		ca.addActionItem(sizeAsc);
		ca.addActionItem(sizeDesc);
		ca.addActionItem(dateAsc);
		ca.addActionItem(dateDesc);
		ca.addActionItem(typeAsc);
		ca.addActionItem(typeDesc);
		ca.addActionItem(foldersFirst);

		ca.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// Sort entries map one-to-one from the local ids to FileSorter.SortTypes values.
				switch (actionId) {
				case NAME_ASC:
					mFileList.setSortType(FileSorter.SortTypes.NAME_ASC);
					break;
				case NAME_DESC:
					mFileList.setSortType(FileSorter.SortTypes.NAME_DESC);
					break;
				case SIZE_ASC:
					mFileList.setSortType(FileSorter.SortTypes.SIZE_ASC);
					break;
				case SIZE_DESC:
					mFileList.setSortType(FileSorter.SortTypes.SIZE_DESC);
					break;
				case DATE_ASC:
					mFileList.setSortType(FileSorter.SortTypes.DATE_ASC);
					break;
				case DATE_DESC:
					mFileList.setSortType(FileSorter.SortTypes.DATE_DESC);
					break;
				case TYPE_ASC:
					mFileList.setSortType(FileSorter.SortTypes.TYPE_ASC);
					break;
				case TYPE_DESC:
					mFileList.setSortType(FileSorter.SortTypes.TYPE_DESC);
					break;
				case FOLDERS_FIRST:
					// Flips the flag and swaps the icon of the shown item through its view. It
					// then calls setSortType with the unchanged sort type so the sort is applied
					// again with the new flag in place.
					mFileList.mListFoldersFirst = !mFileList.mListFoldersFirst;
					ImageView img = (ImageView) source.getActionItem(FOLDERS_FIRST).getView().findViewById(R.id.iv_icon);
					if (mFileList.mListFoldersFirst) {
						img.setImageResource(R.drawable.ic_quickaction_checked);
					} else {
						img.setImageResource(R.drawable.ic_quickaction_unchecked);
					}
					mFileList.setSortType(mFileList.mSortType);
					break;
				}
			}
		});
		ca.show(v);
	}

	/**
	 * Opens the search screen with the list's current directory in the "search_path" extra.
	 */
	public void startSearchActivity() {
		Intent intent = new Intent(mFileList.mContext, FileSearch.class);
		intent.putExtra("search_path", mFileList.mPath);
		safeStartActivity(mFileList.mContext, intent);
	}

	/**
	 * Shows the filter bar if it is hidden, otherwise hides it. Each switch from hidden to shown
	 * registers the cancel button's listener again.
	 */
	public void toggleFilter() {
		if (mFileList.mFilterLayout.getVisibility() != View.VISIBLE) {
			mFileList.mFilterLayout.setVisibility(View.VISIBLE);
			Animation slideInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
			mFileList.mFilterLayout.startAnimation(slideInAnimation);
			ImageView cancel = (ImageView) mFileList.mRootView.findViewById(R.id.cancel_filter);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hiding the bar also clears the filter text. The adapter is then refilled
					// from mAllFiles so every file of the directory is listed again.
					toggleFilter();
					mFileList.mAdapter.getListItems().clear();
					mFileList.mAdapter.getListItems().addAll(mFileList.mAllFiles);
					mFileList.mAdapter.notifyDataSetChanged();
				}
			});
		} else {
			// The text is cleared before the slide-out starts. The bar is set GONE only when the
			// animation ends, so it stays visible while it slides.
			mFileList.mFilter.setText("");
			Animation slideOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_out);
			slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					mFileList.mFilterLayout.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
				}
			});
			mFileList.mFilterLayout.setAnimation(slideOutAnimation);
			slideOutAnimation.start();
		}
	}

	/**
	 * Lists only jump targets with at least one existing candidate path, plus a fixed bookmarks
	 * entry. The resolved path is stored in the places table that the click listener reads.
	 */
	public void showJumpQuickAction(View v) {
		QuickAction3D ca = new QuickAction3D(mContext);
		final Object[][] places = getJumpLocations();
		ca.setImageSize((int) MainUtil.convertDpToPixel(32, mContext));
		ca.setTextSize(18);

		for (Object[] paths : places) {
			String loc = null;
			// Takes the first existing candidate in array order. A row with none is left out of
			// the menu and keeps a null path.
			for (String p : (String[]) paths[0]) {
				if (new File(p).exists()) {
					loc = p;
					break;
				}
			}
			if (loc != null) {
				paths[3] = loc;
				int icon = (Integer) paths[1];
				Drawable actionIcon = mRes.getDrawable(icon);
				String actionTitle = (String) paths[2];
				// The icon resource doubles as the action id
				ActionItem actionItem = new ActionItem(icon, actionTitle, actionIcon);
				actionItem.setActionId(icon);
				ca.addActionItem(actionItem);
			}
		}
		// 999 identifies the bookmarks entry
		ca.addActionItem(new ActionItem(999, mContext.getString(R.string.tb_bookmark), mRes.getDrawable(R.drawable.tb_bookmark)));

		ca.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				if (actionId == 999) {
					showBookmarks();
					return;
				}
				String dir = null;
				// Finds the row whose icon id equals the clicked action id and opens its resolved
				// path; dir stays null if no row matches.
				for (int i = 0; i < places.length; i++) {
					if (actionId == (Integer) places[i][1])
						dir = (String) places[i][3];
				}
				if (dir != null)
					mFileList.listFiles(dir);
			}
		});
		ca.show(v);
	}

	/**
	 * Offers a new file or a new folder in the current directory and, once created, adds the new
	 * entry to the list.
	 */
	public void showCreateNewFileQuickAction(View v) {
		QuickAction3D ca = new QuickAction3D(mContext);
		MainUtil.convertDpToPixel(32, mContext);

		ActionItem file = new ActionItem();
		file.setIcon(mRes.getDrawable(R.drawable.fb_file));
		file.setTitle(mContext.getString(R.string.new_file));
		ca.addActionItem(file);

		ActionItem folder = new ActionItem();
		folder.setIcon(mRes.getDrawable(R.drawable.fb_folder));
		folder.setTitle(mContext.getString(R.string.new_folder));
		ca.addActionItem(folder);

		ca.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// Positions follow the order the items were added: 0 is the file entry, built with
				// true, and 1 is the folder entry, built with false.
				if (pos == 0) {
					NewFile mNewVirtualFileWrapper = new NewFile(mContext, mFileList.mPath, true);
					mNewVirtualFileWrapper.setOnCreatedListener(new NewFile.OnCreatedListener() {
						@Override
						public void OnCreatedFile(File file) {
							mFileList.addFileToList(file.getAbsolutePath());
						}
					});
					mNewVirtualFileWrapper.create();
				} else if (pos == 1) {
					NewFile mNewVirtualFileWrapper = new NewFile(mContext, mFileList.mPath, false);
					mNewVirtualFileWrapper.setOnCreatedListener(new NewFile.OnCreatedListener() {
						@Override
						public void OnCreatedFile(File file) {
							mFileList.addFileToList(file.getAbsolutePath());
						}
					});
					mNewVirtualFileWrapper.create();
				}
			}
		});
		ca.show(v);
	}

	/**
	 * Shows the three view modes with the active one highlighted. The clicked position, in add
	 * order, picks the mode.
	 */
	public void showFileViewOptions(View v) {
		QuickAction3D ca = new QuickAction3D(mContext);

		ActionItem detailedList = new ActionItem();
		detailedList.setTitle(mRes.getString(R.string.fb_detailed_listview));
		detailedList.setIcon(mRes.getDrawable(R.drawable.fb_detailed_list));
		if (mFileList.mFileView == FileList.FileView.DETAILED_LISTVIEW)
			detailedList.setTextColor(mRes.getColor(R.color.fb_color_sel));
		ca.addActionItem(detailedList);

		ActionItem simpleList = new ActionItem();
		simpleList.setTitle(mRes.getString(R.string.fb_simple_listview));
		simpleList.setIcon(mRes.getDrawable(R.drawable.fb_simple_list));
		if (mFileList.mFileView == FileList.FileView.SIMPLE_LISTVIEW)
			simpleList.setTextColor(mRes.getColor(R.color.fb_color_sel));
		ca.addActionItem(simpleList);

		ActionItem simpleGrid = new ActionItem();
		simpleGrid.setTitle(mRes.getString(R.string.fb_simple_gridview));
		simpleGrid.setIcon(mRes.getDrawable(R.drawable.fb_simple_grid));
		if (mFileList.mFileView == FileList.FileView.SIMPLE_GRIDVIEW)
			simpleGrid.setTextColor(mRes.getColor(R.color.fb_color_sel));
		ca.addActionItem(simpleGrid);

		ca.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				if (pos == 0) {
					mFileList.setFileView(FileList.FileView.DETAILED_LISTVIEW);
				} else if (pos == 1) {
					mFileList.setFileView(FileList.FileView.SIMPLE_LISTVIEW);
				} else if (pos == 2) {
					mFileList.setFileView(FileList.FileView.SIMPLE_GRIDVIEW);
				}
			}
		});
		ca.show(v);
	}
	
	/**
	 * Returns false and shows a toast when nothing is selected, so each multi-selection action
	 * below stops early on an empty selection.
	 */
	public boolean checkAnySelected() {
		if (mFileList.getSelectedFiles().isEmpty()) {
			Toast.makeText(mContext, R.string.tst_none_selected, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
	
	/**
	 * Starts a move or copy of the selection. The files are stored in the static
	 * RootBrowser.sSelFiles and in the list, multi-select mode is turned off, and the list is
	 * given Paste and Cancel buttons for the action.
	 */
	public void setActionButtons(FileAction action) {
		if (!checkAnySelected()) {
			return;
		}

		final String[] actions = { mContext.getString(R.string.paste),
				mContext.getString(R.string.db_cancel) };
		
		// The selection is read before multi-select mode is turned off; getSelectedFiles is called
		// once for each of the two fields.
		RootBrowser.sSelFiles = mFileList.getSelectedFiles();
		mFileList.mSelFiles = mFileList.getSelectedFiles();
		mFileList.setMultiSelMode(false);
		mFileList.setActionButtons(actions, null, action);

	}

	public void multiDeleteFiles() {
		if (!checkAnySelected()) {
			return;
		}

		RootBrowser.sSelFiles = mFileList.getSelectedFiles();
		mFileList.mSelFiles = mFileList.getSelectedFiles();
		mFileList.setMultiSelMode(false);
		// Each file reported as deleted is removed from the list one at a time. A failed deletion
		// leaves its entry shown.
		DeleteFile deleter = new DeleteFile(mContext, mFileList.mSelFiles);
		deleter.setOnDeleteListener(new DeleteFile.OnDeleteListener() {
			@Override
			public void OnDelete(boolean success, File deletedFile) {
				if (success) {
					mFileList.deleteFileFromList(deletedFile.getAbsolutePath());
				}
			}

		});
		deleter.askDelete();
	}

	public void multiShareFiles() {
		if (!checkAnySelected()) {
			return;
		}
		// The selection is read into an array before multi-select mode is turned off, and the
		// share flow gets that array.
		File[] selectedFiles = mFileList.getSelFiles();
		mFileList.setMultiSelMode(false);
		new ShareFile(mFileList.mContext, selectedFiles).share();
	} 

	public void multiCompressFiles() {
		if (!checkAnySelected()) {
			return;
		}
		File[] selectedFiles = mFileList.getSelFiles();
		mFileList.setMultiSelMode(false);
		// The archive dialog works in the current directory. On success the new archive is added
		// to the list; on failure the list is left as it is.
		CreateArchiveDialog archive = new CreateArchiveDialog(mFileList.mContext, mFileList.mPath, selectedFiles);
		archive.setOnArchiveCreatedListener(new Archive.OnArchiveCreatedListener() {
			@Override
			public void OnArchiveCreated(boolean isSuccessful, File archive) {
				if (isSuccessful)
					mFileList.addFileToList(archive.getAbsolutePath());
			}
		});
		archive.show();
	}

	// Logging wrapper around Context.startActivity that ignores a null intent
	public static void safeStartActivity(Context context, Intent intent) {
		// The debug line is logged on every call, including when the intent is null and nothing
		// starts.
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}
	
}
