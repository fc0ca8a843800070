/*
 * Builds the long-press menu for one entry of a FileList and carries out the chosen action.
 * getListItems collects ordered maps of icon, title and FileAction, picked by whether the entry is
 * a regular file or not, whether it sits on external storage and its archive type. getItems turns
 * those maps into EasyDialog list items that carry the FileAction as data. create shows them and
 * dispatches on the tapped action. Copy, Move, Extract and Create_Shortcut only hand the entry to
 * the FileList's action buttons, while the other actions run at once or open their own dialog, and
 * their listeners update the list's rows on success.
 */
package com.valdaza.file.manager.actions.open_actions;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.file.manager.actions.ChangeOwnership;
import com.valdaza.file.manager.actions.ChangePermissions;
import com.valdaza.file.manager.actions.DeleteFile;
import com.valdaza.file.manager.actions.FileAction;
import com.valdaza.file.manager.actions.FileProperties;
import com.valdaza.file.manager.actions.MoveFile;
import com.valdaza.file.manager.actions.RenameFile;
import com.valdaza.file.manager.actions.ShareFile;
import com.valdaza.file.manager.archives.Archive;
import com.valdaza.file.manager.archives.CreateArchiveDialog;
import com.valdaza.file.manager.bookmarks.BookmarkList;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.util.FileType;
import com.valdaza.file.manager.util.FileUtils;
import com.jrummyapps.rootbrowser.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LongClickDialog {

	/**
	 * Map key for the action; the "icon" and "title" keys are plain literals, so getListItems and
	 * getItems must spell all three the same way.
	 */
	private static final String KEY_ACTION = "action";
	private FileList mFileList;
	private FileInfo mFile;
	private Context mContext;
	/**
	 * Theme id passed to EasyDialog.Builder; the two-argument constructor uses
	 * EasyDialog.THEME_DEFAULT.
	 */
	private int mDialogTheme;

	public LongClickDialog(FileList fl, FileInfo file) {
		this(fl, file, EasyDialog.THEME_DEFAULT);
	}

	/**
	 * The context comes from the FileList, so the menu and every action it starts run in the
	 * list's context.
	 */
	public LongClickDialog(FileList fl, FileInfo file, int themeID) {
		mFileList = fl;
		mContext = mFileList.mContext;
		mDialogTheme = themeID;
		mFile = file;
	}

	public EasyDialog create() {

		// Final because the click listener finds the tapped row by position in this list.
		// Positions follow the order in getListItems, so position 0 is always Open_With or
		// Open_Dir.
		final List<EasyDialog.ListItem> listItems = getItems();

		EasyDialog d = new EasyDialog.Builder(mContext, mDialogTheme)
				.setIcon(mFile.getFileIcon()).setTitle(mFile.getFilename())
				.setItems(listItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {

						FileAction action = (FileAction) listItems.get(item).data;

						switch (action) {
						case Open_Dir:
							mFileList.listFiles(mFile.getPath());
							break;
						case Open_With:
							new OpenFileActions(mContext).openFileDialog(mFile)
									.show();
							break;
						// No copying happens here: the entry and action go to the FileList with
						// Paste and Cancel labels, and the list's buttons finish the step.
						case Copy:
							String[] items = new String[] {
									mContext.getString(R.string.paste),
									mContext.getString(R.string.db_cancel) };
							mFileList.setActionButtons(items, mFile,
									FileAction.Copy);
							break;
						case Delete:
							DeleteFile df = new DeleteFile(mFileList.mContext,
									mFile);
							df.setOnDeleteListener(new DeleteFile.OnDeleteListener() {
								public void OnDelete(boolean success, File params) {

									// The row is removed only when the delete reports success, and
									// it is matched by absolute path.
									if (success)
										mFileList.deleteFileFromList(params
												.getAbsolutePath());
								}
							});
							df.askDelete();
							break;
						case Move:
							items = new String[] {
									mContext.getString(R.string.paste),
									mContext.getString(R.string.db_cancel) };
							mFileList.setActionButtons(items, mFile,
									FileAction.Move);
							break;
						case Rename:
							RenameFile rf = new RenameFile(mFileList.mContext);
							rf.renameFile(mFile.getFile(),
									new MoveFile.OnMovedListener() {
										public void OnMoved(MoveFile mf,
												boolean success, File oldFile,
												File newFile) {

											// On a successful rename, the new path is added unless
											// isOverwrite is true, and the old path's row is
											// always removed. For example, renaming a.txt to b.txt
											// without overwrite adds b.txt and drops a.txt.
											if (success) {
												if (!mf.isOverwrite())
													mFileList
															.addFileToList(newFile
																	.getAbsolutePath());
												mFileList
														.deleteFileFromList(oldFile
																.getAbsolutePath());
											}
										}
									});
							break;
						case Send:
							new ShareFile(mContext, mFile.getFile()).share();
							break;
						case Bookmark:
							BookmarkList.addBookmark(mContext, mFile);
							Toast.makeText(
									mContext,
									mContext.getString(
											R.string.tst_added_to_bookmarks,
											mFile.getFilename()),
									Toast.LENGTH_LONG).show();
							break;
						case Extract:
							items = new String[] {
									mContext.getString(R.string.extract),
									mContext.getString(R.string.db_cancel) };
							mFileList.setActionButtons(items, mFile,
									FileAction.Extract);
							break;
						case Set_Permissions:
							ChangePermissions cp = new ChangePermissions(
									mFileList.mContext, mFile);
							cp.setOnPermissionChangeListener(new ChangePermissions.OnPermissionChangeListener() {
								public void OnPermissionChange(FileInfo file,
										boolean changed, String newPerms) {

									// The FileInfo is updated in place and the adapter redraws, so
									// the folder is not listed again.
									if (changed) {
										file.setPermissions(newPerms);
										mFileList.mAdapter
												.notifyDataSetChanged();
									}
								}
							});
							cp.showDialog();
							break;
						case Set_Ownership:
							new ChangeOwnership(mContext, mFile).showDialog();
							break;
						case Properties:
							new FileProperties(mContext, mFile).showDialog();
							break;
						case Create_Shortcut:
							items = new String[] {
									mContext.getString(R.string.tb_create),
									mContext.getString(R.string.db_cancel) };
							mFileList.setActionButtons(items, mFile,
									FileAction.Create_Shortcut);
							break;
						case Archive:
							// The archive is created in the list's current folder mPath from just
							// this one file; on success its path is added as a new row.
							CreateArchiveDialog cad = new CreateArchiveDialog(
									mFileList.mContext, mFileList.mPath,
									new File[] { mFile.getFile() });
							cad.setOnArchiveCreatedListener(new Archive.OnArchiveCreatedListener() {
								public void OnArchiveCreated(boolean success,
										File params) {

									if (success)
										mFileList
												.addFileToList(params
														.getAbsolutePath());
								}
							});
							cad.show();
							break;
						}

						// Runs after every branch, including those that have just shown a
						// follow-up dialog.
						dialog.dismiss();
					}
				}).create();

		return d;
	}

	/**
	 * An icon stored as an Integer is read as a drawable resource id, and a Drawable is used as it
	 * is. Any other value leaves the icon null, and the label still shows.
	 */
	private List<EasyDialog.ListItem> getItems() {
		List<EasyDialog.ListItem> listItems = new ArrayList<EasyDialog.ListItem>();
		final List<HashMap<String, Object>> items = getListItems();
		for (final HashMap<String, Object> item : items) {
			String name = (String) item.get("title");
			FileAction action = (FileAction) item.get(KEY_ACTION);
			Object icon = item.get("icon");
			Drawable d = null;
			if (icon instanceof Integer)
				d = mContext.getResources().getDrawable((Integer) icon);
			else if (icon instanceof Drawable)
				d = (Drawable) icon;
			EasyDialog.ListItem listItem = new EasyDialog.ListItem(d, name);
			listItem.data = action;
			listItems.add(listItem);
		}

		return listItems;
	}

	/**
	 * Some entries are conditional: Bookmark for directories, Send for regular files on external
	 * storage, and Extract for the four archive types. A plain directory gets 11 entries: Open,
	 * Copy, Delete, Move, Rename, Bookmark, Archive, Properties, Permissions, Ownership, Shortcut.
	 * A ZIP file on external storage gets 12: the same without Bookmark, plus Send and Extract.
	 */
	private List<HashMap<String, Object>> getListItems() {
		List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> item;
		// Anything that is not a regular file gets Open_Dir, even when isDirectory is also false;
		// such an entry then gets no Bookmark.
		if (mFile.isFile()) {
			item = new HashMap<String, Object>();
			item.put("icon", mFile.getFileIcon());
			item.put("title", mContext.getString(R.string.tb_open));
			item.put(KEY_ACTION, FileAction.Open_With);
			items.add(item);
		} else {
			item = new HashMap<String, Object>();
			item.put("icon", mFile.getFileIcon());
			item.put("title", mContext.getString(R.string.open));
			item.put(KEY_ACTION, FileAction.Open_Dir);
			items.add(item);
		}

		item = new HashMap<String, Object>();
		item.put("icon", R.drawable.tb_copy);
		item.put("title", mContext.getString(R.string.tb_copy));
		item.put(KEY_ACTION, FileAction.Copy);
		items.add(item);

		item = new HashMap<String, Object>();
		item.put("icon", R.drawable.tb_delete);
		item.put("title", mContext.getString(R.string.tb_delete));
		item.put(KEY_ACTION, FileAction.Delete);
		items.add(item);

		item = new HashMap<String, Object>();
		item.put("icon", R.drawable.tb_move);
		item.put("title", mContext.getString(R.string.tb_move));
		item.put(KEY_ACTION, FileAction.Move);
		items.add(item);

		item = new HashMap<String, Object>();
		item.put("icon", R.drawable.tb_rename);
		item.put("title", mContext.getString(R.string.tb_rename));
		item.put(KEY_ACTION, FileAction.Rename);
		items.add(item);

		// Folder extras
		if (mFile.isDirectory()) {
			item = new HashMap<String, Object>();
			item.put("icon", R.drawable.tb_bookmark);
			item.put("title", mContext.getString(R.string.bookmark));
			item.put(KEY_ACTION, FileAction.Bookmark);
			items.add(item);
		}

		// File extras
		if (mFile.isFile() && FileUtils.isFileOnExternalStorage(mFile.getFile())) {
			// Send is offered only when FileUtils reports that the file lies on external storage.
			item = new HashMap<String, Object>();
			item.put("icon", R.drawable.tb_send);
			item.put("title", mContext.getString(R.string.tb_send));
			item.put(KEY_ACTION, FileAction.Send);
			items.add(item);
		}

		// APK counts as an extractable archive here, alongside ZIP, RAR and TAR.
		if (mFile.getFileType() == FileType.FileTypes.ZIP
				|| mFile.getFileType() == FileType.FileTypes.APK
				|| mFile.getFileType() == FileType.FileTypes.RAR
				|| mFile.getFileType() == FileType.FileTypes.TAR) {
			item = new HashMap<String, Object>();
			item.put("icon", R.drawable.tb_extract);
			item.put("title", mContext.getString(R.string.extract));
			item.put(KEY_ACTION, FileAction.Extract);
			items.add(item);
		}

		// This entry and the four after it are added for every entry.
		item = new HashMap<String, Object>();
		item.put("icon", R.drawable.tb_compress);
		item.put("title", mContext.getString(R.string.tb_archive));
		item.put(KEY_ACTION, FileAction.Archive);
		items.add(item);

		item = new HashMap<String, Object>();
		item.put("icon", R.drawable.fb_properties);
		item.put("title",
				mContext.getString(R.string.tb_properties));
		item.put(KEY_ACTION, FileAction.Properties);
		items.add(item);

		item = new HashMap<String, Object>();
		item.put("icon", R.drawable.tb_permissions);
		item.put("title",
				mContext.getString(R.string.tb_permissions));
		item.put(KEY_ACTION, FileAction.Set_Permissions);
		items.add(item);

		item = new HashMap<String, Object>();
		item.put("icon", R.drawable.tb_ownership);
		item.put("title",
				mContext.getString(R.string.tb_ownership));
		item.put(KEY_ACTION, FileAction.Set_Ownership);
		items.add(item);

		item = new HashMap<String, Object>();
		item.put("icon", R.drawable.tb_symlink);
		item.put("title", mContext.getString(R.string.tb_shortcut));
		item.put(KEY_ACTION, FileAction.Create_Shortcut);
		items.add(item);

		return items;
	}
}
