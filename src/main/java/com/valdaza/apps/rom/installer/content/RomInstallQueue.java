/*
 * Builds a screen that collects flashable ZIPs into an ordered queue and passes them to
 * RomInstaller for installation. The constructors run initialize, which wires the header switches,
 * the drag-sort list and the bottom bar. A setAdapter call then creates mInstallPackages, the list
 * that every other method reads and changes. ZIPs enter through a file picker, a dialog of
 * finished downloads or a background search of the sdcard. Drag reorders the list, a fling removes
 * an entry with an undo message, and tapping an entry opens a details dialog. Each change to the
 * list is followed by notifyDataSetChanged, which also shows or hides the empty-queue tutorial
 * text.
 */
package com.valdaza.apps.rom.installer.content;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.devspark.appmsg.AppMsg;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dialogs.FilePickerDialog;
import com.valdaza.apps.filebrowser.FileBrowser;
import com.valdaza.apps.filebrowser.FileListAdapter;
import com.valdaza.apps.quickaction.ActionItem;
import com.valdaza.apps.quickaction.QuickAction;
import com.valdaza.apps.quickaction.QuickAction3D;
import com.valdaza.apps.rom.installer.installer.RomInstaller;
import com.valdaza.apps.rom.installer.util.RomPrefs;
import com.valdaza.apps.rom.installer.util.RomUtils;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.util.download.DownloadDatabase;
import com.valdaza.apps.util.file.FileUtil;
import com.valdaza.apps.util.file.MD5Checksum;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.AndroidView;
import com.valdaza.apps.views.MessageBar;
import com.jrummyapps.rominstaller.R;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jraf.android.backport.switchwidget.Switch;

public class RomInstallQueue extends AndroidView {

	protected DragSortListView mListView;
	protected TextView mTitleRomPreInstallation, mTitleInstallQueue;

	private LayoutInflater mInflater;
	private View mListViewHeader;

	private TextView mTextBackupRom, mTextWipeData;
	private Switch mSwitchBackupRom, mSwitchWipeData;
	private LinearLayout mLayoutAddZip, mLayoutInstall;
	private RelativeLayout mLayoutBackupRom, mLayoutWipeData;
	private TextView mTutorialText;

	/**
	 * Backing list for ListAdapter and the order the ZIPs are installed in; it stays null until
	 * setAdapter runs, so adding ZIPs before that throws.
	 */
	private List<InstallPackage> mInstallPackages;
	private ListAdapter mAdapter;
	private RomInstaller mRomInstaller;
	private MessageBar mMessageBar;

	private Typeface mRobotoLight, mRobotoRegular;

	/**
	 * findViews must run first because the other three steps use the views it looks up; the header
	 * is added to the list here, before any setAdapter call.
	 */
	protected void initialize() {
		mRomInstaller = new RomInstaller(getContext());
		mRomInstaller.connectToRomManager();
		findViews();
		initializeHeaderView();
		initializeDragSortListView();
		initializeBottomBar();
	}

	private void findViews() {
		mInflater = LayoutInflater.from(getContext());
		// Inflated without a parent because it is attached to the list later as a header view, not
		// to this layout.
		mListViewHeader = mInflater.inflate(R.layout.rom_install_queue_header, null, false);
		mLayoutBackupRom = (RelativeLayout) mListViewHeader.findViewById(R.id.ll_backup_rom);
		mLayoutWipeData = (RelativeLayout) mListViewHeader.findViewById(R.id.ll_wipe_data);
		mTextBackupRom = (TextView) mListViewHeader.findViewById(R.id.title_backup_rom);
		mTextWipeData = (TextView) mListViewHeader.findViewById(R.id.title_wipe_data);
		mTitleRomPreInstallation = (TextView) mListViewHeader.findViewById(R.id.title_preinstall);
		mTitleInstallQueue = (TextView) mListViewHeader.findViewById(R.id.title_install_queue);
		mSwitchBackupRom = (Switch) mListViewHeader.findViewById(R.id.switch_backup);
		mSwitchWipeData = (Switch) mListViewHeader.findViewById(R.id.switch_wipe);
		mTutorialText = (TextView) mListViewHeader.findViewById(R.id.tutorial_text);
		// The list and bottom-bar views come from this view's own layout; the views above come
		// from the detached header.
		mListView = (DragSortListView) findViewById(android.R.id.list);
		mLayoutAddZip = (LinearLayout) findViewById(R.id.ll_add_zip);
		mLayoutInstall = (LinearLayout) findViewById(R.id.ll_install);
		mRobotoLight = Font.getRobotoLight(getAssets());
		mRobotoRegular = Font.getRobotoRegular(getAssets());
	}

	/**
	 * Builds a three-item popup under the ADD ZIP button; the click handler switches on the item's
	 * position, so the order the items are added must match the cases 0, 1 and 2.
	 */
	private void showAddZipQuickAction() {
		QuickAction3D quickAction = new QuickAction3D(getContext());

		ActionItem itemPick = new ActionItem();
		itemPick.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_folder_open));
		itemPick.setTitle(R.string.file_picker);
		quickAction.addActionItem(itemPick);

		ActionItem itemDownloads = new ActionItem();
		itemDownloads.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_download));
		itemDownloads.setTitle(R.string.downloads);
		quickAction.addActionItem(itemDownloads);

		ActionItem itemFind = new ActionItem();
		itemFind.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_search));
		itemFind.setTitle(R.string.find_zips);
		quickAction.addActionItem(itemFind);

		quickAction.show(mLayoutAddZip);

		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				switch (pos) {
					case 0:
						FilePickerDialog.pick(getContext(), Root.getSdcardPath(),
								new FilePickerDialog.FilePickListener() {
									@Override
									public void onPicked(FilePickerDialog filePickerDialog, View view, File file) {
										// An invalid file leaves the picker open and shows the
										// alert inside the picker's own root view instead of this
										// screen.
										if (!FileUtil.isValidZip(file.getAbsolutePath())) {
											AppMsg msg = AppMsg.makeText(getActivity(),
													"Invalid ZIP file", AppMsg.STYLE_ALERT);
											msg.setParent(filePickerDialog.getRootView());
											msg.show();
											return;
										}
										InstallPackage ip = new InstallPackage(file.getAbsolutePath());

										// Closes the picker before queueing, so only one valid
										// pick is taken per opening.
										filePickerDialog.mCloseListener.onClose();

										mInstallPackages.add(ip);
										notifyDataSetChanged();
									}
								}, false, new RomPrefs(getContext()).getFilePickerExtensions());
						break;
					case 1:
						showDownloadsDialog();
						break;
					case 2:
						findFlashableZips();
						break;
				}
			}
		});
	}

	/**
	 * Shows a wait dialog, reads FINISHED downloads on a worker thread and keeps only those whose
	 * file still exists. The result is posted to sHandler, so the dialog work runs on the thread
	 * that owns that handler.
	 */
	private void showDownloadsDialog() {
		final EasyDialog progressDialog = new EasyDialog.Builder(getContext())
				.setMessage(R.string.please_wait)
				.show();
		new Thread() {
			public void run() {
				// Gives the worker thread a Looper, so any code on it that creates a Handler does
				// not throw.
				Looper.prepare();
				final List<DownloadDatabase.DownloadDatabaseInfo> finishedDownloads = DownloadDatabase.getDownloads(new DownloadDatabase(getContext()), "FINISHED");
				final Drawable folder = getContext().getResources().getDrawable(R.drawable.ic_file_zip);
				final List<EasyDialog.ListItem> items = new ArrayList<>();
				for (DownloadDatabase.DownloadDatabaseInfo info : finishedDownloads) {
					if (new File(info.dlPath).exists()) {
						EasyDialog.ListItem item = new EasyDialog.ListItem(folder, info.name);
						// Keeps the database record on the item so the OK handler can recover
						// dlPath for each checked entry.
						item.data = info;
						item.checked = false;
						items.add(item);
					}
				}
				sHandler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						if (items.isEmpty()) {
							AppMsg msg = AppMsg.makeText(getActivity(), "NO DOWNLOADS FOUND", AppMsg.STYLE_INFO);
							msg.setDuration(5000);
							msg.setParent(getRootView());
							msg.show();
						} else {
							EasyDialog dialog = new EasyDialog.Builder(getContext())
									.setTitle(R.string.downloads)
									.setIcon(R.drawable.ic_action_download)
									.setMultiChoiceItems(items, new DialogInterface.OnMultiChoiceClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which, boolean isChecked) {

										}
									})
									.setNegativeButton(R.string.db_close, EasyDialog.DIALOG_DISMISS_LISTENER)
									.setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Walks the items in dialog order, so checked
											// downloads join the end of the queue in the order
											// they are listed, not the order they were checked.
											for (EasyDialog.ListItem item : items) {
												if (item.checked) {
													DownloadDatabase.DownloadDatabaseInfo info = (DownloadDatabase.DownloadDatabaseInfo) item.data;
													InstallPackage ip = new InstallPackage(info.dlPath);
													mInstallPackages.add(ip);
												}
											}
											notifyDataSetChanged();
											dialog.dismiss();
										}
									})
									.create();
							dialog.getTitleIcon().setColorFilter(getContext().getResources().getColor(R.color.holo));
							dialog.show();
						}
					}
				});
			}
		}.start();
	}

	/**
	 * A long press on ADD ZIP skips the popup and goes straight to the downloads dialog.
	 */
	private void initializeBottomBar() {
		mLayoutAddZip.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				showDownloadsDialog();
				return true;
			}
		});
		mLayoutAddZip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showAddZipQuickAction();
			}
		});
		mLayoutInstall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Reads the saved recovery and both switch states at tap time, so the values in
				// use are the ones set when the install starts.
				RomPrefs prefs = new RomPrefs(getContext());
				final String currentRecovery = prefs.getCurrentRecovery();

				final boolean backupRom = mSwitchBackupRom.isChecked();
				final boolean wipeData = mSwitchWipeData.isChecked();

				final int size = mInstallPackages.size();
				if (size == 0) {
					AppMsg msg = AppMsg.makeText(getActivity(), "PLEASE ADD ZIPS FIRST", AppMsg.STYLE_INFO);
					msg.setDuration(5000);
					msg.setParent(getRootView());
					msg.show();
				} else {

					// Maps each queued path through RomUtils.getInstallPath, keeping queue order;
					// for a three-item queue zips[0..2] follows the list as currently sorted by
					// drag.
					final String[] zips = new String[size];
					for (int i = 0; i < zips.length; i++) {
						String zip = mInstallPackages.get(i).path;
						zip = RomUtils.getInstallPath(zip);
						zips[i] = zip;
					}

					// If no recovery is stored, or the picked_recovery flag is unset, the user
					// picks one first and the install starts from that callback with the chosen
					// value; otherwise the stored recovery is used at once.
					if (currentRecovery == null || !prefs.getBoolean("picked_recovery", false)) {
						prefs.pickRecovery(new RomPrefs.PickRecoveryListener() {
							@Override
							public void onPicked(String which) {
								mRomInstaller.installZips(which, backupRom, wipeData, false, zips);
							}
						}, -1);
					} else {
						mRomInstaller.installZips(currentRecovery, backupRom, wipeData, false, zips);
					}
				}
			}
		});
	}

	/**
	 * Labels the switches with upper-cased yes and no strings and sets the fonts; tapping anywhere
	 * on a row toggles its switch, not only the switch itself.
	 */
	private void initializeHeaderView() {
		String no = getString(R.string.db_no).toUpperCase();
		String yes = getString(R.string.db_yes).toUpperCase();
		mSwitchBackupRom.setTextOn(yes);
		mSwitchBackupRom.setTextOff(no);
		mSwitchWipeData.setTextOn(yes);
		mSwitchWipeData.setTextOff(no);
		mTitleRomPreInstallation.setTypeface(mRobotoRegular, Typeface.BOLD);
		mTitleInstallQueue.setTypeface(mRobotoRegular, Typeface.BOLD);
		mSwitchBackupRom.setTypeface(mRobotoLight);
		mSwitchWipeData.setTypeface(mRobotoLight);
		mTextBackupRom.setTypeface(mRobotoLight);
		mTextWipeData.setTypeface(mRobotoLight);
		mTutorialText.setTypeface(mRobotoLight);
		mLayoutBackupRom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mSwitchBackupRom.setChecked(!mSwitchBackupRom.isChecked());
			}
		});
		mLayoutWipeData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mSwitchWipeData.setChecked(!mSwitchWipeData.isChecked());
			}
		});
		mListView.addHeaderView(mListViewHeader);
	}

	/**
	 * Drags start on touch-down on the drag_handle view and a fling removes the row; mDropListener
	 * and mRemoveListener update mInstallPackages to match.
	 */
	private void initializeDragSortListView() {
		mListView.setVerticalScrollBarEnabled(false);
		DragSortController controller = new DragSortController(mListView);
		controller.setDragHandleId(R.id.drag_handle);
		controller.setRemoveEnabled(true);
		controller.setSortEnabled(true);
		controller.setDragInitMode(DragSortController.ON_DOWN);
		controller.setRemoveMode(DragSortController.FLING_REMOVE);
		mListView.setFloatViewManager(controller);
		mListView.setOnTouchListener(controller);
		mListView.setDragEnabled(true);
		mListView.setDividerHeight(0);
		mListView.setDropListener(mDropListener);
		mListView.setRemoveListener(mRemoveListener);
		mListView.setDividerHeight(convertDpToPx(3));

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, View v, int pos, long id) {
				try {
					// position 0 is the list header
					final InstallPackage installPackage = mInstallPackages.get(pos - 1);

					File file = new File(installPackage.path);
					StringBuilder info = new StringBuilder();
					info.append("<b><font color=\"#0099cc\">PATH:</font></b> <small>" + file.getAbsolutePath());
					info.append("</small><br><br>");
					info.append("<b><font color=\"#0099cc\">SIZE:</font></b> <small>");
					info.append(FileUtil.formatFileSize(file.length()));
					info.append("</small><br><br>");
					info.append("<b><font color=\"#0099cc\">DATE:</font></b> <small>");
					info.append(FileListAdapter.DATE_FORMAT.format(file.lastModified()));
					info.append("</small><br><br>");
					info.append("<b><font color=\"#0099cc\">MD5Sum:</font></b> <small>");
					// The checksum is computed on this click, before the dialog is built.
					info.append(MD5Checksum.getMD5Checksum(file.getAbsolutePath()));
					info.append("</small><br><br>");
					info.append("<b><font color=\"#0099cc\">INSTALL PATH:</font></b> <small>");
					info.append(RomUtils.getInstallPath(file.getAbsolutePath()));

					// installPackage is final so the Remove button removes the entry that was
					// tapped, even if the list has been reordered since.
					EasyDialog dialog = new EasyDialog.Builder(mContext, EasyDialog.THEME_JB)
							.setIcon(R.drawable.ic_file_zip)
							.setTitle(installPackage.displayName)
							.setMessage(info.toString())
							.setNegativeButton("Remove", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// InstallPackage does not override equals, so this removes
									// this exact instance; another entry with the same path stays
									// queued.
									mInstallPackages.remove(installPackage);
									notifyDataSetChanged();
								}
							})
							.setPositiveButton(R.string.db_close, EasyDialog.DIALOG_DISMISS_LISTENER)
							.create();
					// Replaces the plain message with the parsed HTML so the colored labels and
					// small text render instead of showing as raw tags.
					dialog.getMessageText().setText(Html.fromHtml(info.toString()), TextView.BufferType.SPANNABLE);
					dialog.show();

				} catch (Exception e) {
					new EasyDialog.Builder(mContext)
							.setTitle("ERROR").setIcon(R.drawable.ic_action_warning)
							.setMessage("EXCEPTION:\n\n" + e.getMessage())
							.show();
				}
			}
		});

		// The message bar carries the UNDO action offered after a fling removal.
		mMessageBar = new MessageBar(getActivity());
		mMessageBar.setOnClickListener(mOnMessageClickListener);
	}

	/**
	 * Starts an empty queue and attaches a fresh adapter; returns this so a call can be chained
	 * onto the constructor.
	 */
	public RomInstallQueue setAdapter() {
		mInstallPackages = new ArrayList<>();
		mAdapter = new ListAdapter();
		mListView.setAdapter(mAdapter);
		notifyDataSetChanged();
		return this;
	}

	/**
	 * Copies the given packages into a new ArrayList, so later queue changes never write into the
	 * caller's array.
	 */
	public RomInstallQueue setAdapter(InstallPackage... packages) {
		mInstallPackages = new ArrayList<>();
		mInstallPackages.addAll(Arrays.asList(packages));
		mAdapter = new ListAdapter();
		mListView.setAdapter(mAdapter);
		notifyDataSetChanged();
		return this;
	}

	/**
	 * The tutorial shows only when the list exists and is empty; before setAdapter the list is
	 * null and the tutorial stays hidden.
	 */
	private void notifyDataSetChanged() {
		if (mAdapter != null) mAdapter.notifyDataSetChanged();
		if (mInstallPackages != null && mInstallPackages.isEmpty()) {
			mTutorialText.setText(Html.fromHtml(getTutorialText()));
			mTutorialText.setVisibility(View.VISIBLE);
		} else mTutorialText.setVisibility(View.GONE);
	}

	/**
	 * Restores a removed package from the bundle built in mRemoveListener, at its old index
	 * clamped to the list end. Example: an item removed at position 3 from a four-item list,
	 * followed by one more removal, leaves size 2, so it is appended at index 2.
	 */
	private MessageBar.OnMessageClickListener mOnMessageClickListener = new MessageBar.OnMessageClickListener() {
		@Override
		public void onMessageClick(Parcelable token) {
			Bundle bundle = (Bundle) token;
			InstallPackage installPackage = bundle.getParcelable("install_package");
			int pos = bundle.getInt("position");
			int size = mInstallPackages.size();

			if (size == 0) mInstallPackages.add(installPackage);
			else if (pos >= size) mInstallPackages.add(size, installPackage);
			else mInstallPackages.add(pos, installPackage);
			notifyDataSetChanged();
		}
	};
	/**
	 * Takes the item before removing it, then inserts it at the target index. Example: [A, B, C]
	 * with drop(0, 2) removes A to give [B, C], then inserts at 2 to give [B, C, A].
	 */
	private DragSortListView.DropListener mDropListener = new DragSortListView.DropListener() {

		@Override
		public void drop(int from, int to) {
			if (from != to) {
				InstallPackage pkg = (InstallPackage) mAdapter.getItem(from);
				mInstallPackages.remove(pkg);
				mInstallPackages.add(to, pkg);
				// Calls the adapter directly because the count does not change, so the tutorial
				// visibility needs no update.
				mAdapter.notifyDataSetChanged();
			}
		}
	};
	/**
	 * Records the item and its index before removing it, so undo can put it back where it was.
	 */
	private DragSortListView.RemoveListener mRemoveListener = new DragSortListView.RemoveListener() {

		@Override
		public void remove(int which) {
			InstallPackage removedItem = (InstallPackage) mAdapter.getItem(which);
			Bundle extra = new Bundle();
			extra.putParcelable("install_package", removedItem);
			extra.putInt("position", which);
			mInstallPackages.remove(removedItem);
			notifyDataSetChanged();
			// Clearing first means only the most recent removal can be undone.
			mMessageBar.clearMessages();
			mMessageBar.show("Removed " + removedItem.displayName, "UNDO", R.drawable.ic_messagebar_undo, extra);
		}
	};

	/**
	 * Written on the UI thread by the Cancel button and read by the search thread, so it is
	 * volatile for cross-thread visibility.
	 */
	private volatile boolean mCancelSearch = false;

	/**
	 * Runs a find for *.zip under the sdcard on a worker thread and keeps the files
	 * RomUtils.isFlashableZip accepts, sorted by name. The wait dialog can only be closed by its
	 * Cancel button; after a cancel the thread returns without posting, so no result dialog
	 * appears.
	 */
	public void findFlashableZips() {
		mCancelSearch = false;
		final EasyDialog progressDialog = new EasyDialog.Builder(mContext)
				.setTitle(R.string.please_wait)
				.setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.setMessage("Finding flashable ZIPs...")
				.setIndeterminateHorizontalProgress(getString(R.string.loading))
				.setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mCancelSearch = true;
						dialog.dismiss();
					}
				})
				.show();
		new Thread() {
			public void run() {
				Looper.prepare();
				final List<File> zips = RootCommands.find(mContext, Root.getSdcardPath(), "*.zip");
				final List<FileInfo> fileInfos = new ArrayList<>();
				for (File zip : zips) {
					String filePath = zip.getAbsolutePath();
					if (RomUtils.isFlashableZip(filePath)) {
						try {
							// A file whose FileInfo cannot be built is skipped without notice.
							FileInfo info = new FileInfo(zip.getAbsolutePath());
							fileInfos.add(info);
						} catch (Exception e) {
						}
						// The flag is checked only after each flashable match and again after
						// sorting, so a cancel during a run of non-flashable files takes effect
						// later.
						if (mCancelSearch) return;
					}
				}
				Collections.sort(fileInfos, new FileInfo.FileNameComparator());
				if (mCancelSearch) return;
				sHandler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						if (fileInfos.isEmpty()) {
							Toast.makeText(mContext,
									"No flashable ZIPs found on your SDcard",
									Toast.LENGTH_LONG).show();
						} else {
							// Reuses the file-picker layout with directory buttons hidden, so the
							// browser shows only the flat result list.
							ViewGroup view = (ViewGroup) LayoutInflater.from(mContext)
									.inflate(R.layout.dialog_file_picker, null, false);
							final FileBrowser browser = new FileBrowser(mContext, view);
							browser.setShowDirectoryButtons(false);
							browser.updateListView(fileInfos, "", false);
							final EasyDialog fileDialog = new EasyDialog.Builder(mContext)
									.setIcon(R.drawable.ic_action_folder_open)
									.setTitle("Flashable Zips")
									.setView(browser.getRootView())
									.setNegativeButton(R.string.db_close, EasyDialog.DIALOG_DISMISS_LISTENER)
									.create();
							fileDialog.getTitleIcon().setColorFilter(0xFF0099CC);
							browser.setFilePickListener(new FileBrowser.FilePickListener() {
								@Override
								public void onPicked(FileBrowser fileBrowser, View view, FileInfo file) {
									// Queues the picked file's path and closes the dialog, so one
									// pick adds one ZIP.
									InstallPackage ip = new InstallPackage(file.path);
									mInstallPackages.add(ip);
									notifyDataSetChanged();
									fileDialog.dismiss();
								}
							});
							browser.setCloseListener(new FileBrowser.CloseListener() {
								@Override
								public void onClose() {
									fileDialog.dismiss();
								}
							});
							fileDialog.show();
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Each constructor ends in the (Context, ViewGroup) one, which runs initialize after the
	 * superclass has taken the root view.
	 */
	public RomInstallQueue(Activity context) {
		this(context, getRootView(context));
	}

	public RomInstallQueue(Activity context, LayoutInflater inflater, ViewGroup parent) {
		this(context, (ViewGroup) inflater.inflate(R.layout.rom_install_queue, parent, false));
	}

	public RomInstallQueue(Context context, ViewGroup view) {
		super(context, view);
		initialize();
	}

	/**
	 * Releases the installer; the owner must call this when the screen is destroyed.
	 */
	public void onDestroy() {
		if (mRomInstaller != null) mRomInstaller.onDestroy();
	}

	/**
	 * HTML shown by notifyDataSetChanged when the queue is empty.
	 */
	private String getTutorialText() {
		StringBuilder text = new StringBuilder();
		text.append("<font color=\"#888888\">");
		text.append("You don't have any <strong>ZIP</strong>s listed to install.<br>");
		text.append("Click on <strong>");
		text.append("<b><font color=\"#dbdbdb\">'ADD ZIP'</font></b>");
		text.append("</strong> to start.");
		text.append("</font>");
		return text.toString();
	}

	/**
	 * Reads mInstallPackages live on every call, so the list must be changed on the UI thread and
	 * followed by a notify call.
	 */
	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mInstallPackages.size();
		}

		@Override
		public Object getItem(int pos) {
			return mInstallPackages.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			// InstallPackage does not override hashCode, so ids are identity-based and two entries
			// with the same path get different ids.
			return getItem(pos).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InstallPackage pkg = (InstallPackage) getItem(position);

			Object tag;
			if (convertView == null) {
				// Inflated without a parent; the ListView attaches the returned row itself.
				convertView = mInflater.inflate(R.layout.list_item_handle_right, null);
				tag = new ViewHolder();
				((ViewHolder) tag).titleText = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(tag);
			} else tag = convertView.getTag();

			// Rows whose tag is not a ViewHolder are returned without setting their text.
			if (tag instanceof ViewHolder) {
				ViewHolder holder = (ViewHolder) tag;
				holder.titleText.setText(pkg.displayName);
				holder.titleText.setTypeface(mRobotoLight);
			}

			return convertView;
		}

		class ViewHolder {
			TextView titleText;
		}
	}

	/**
	 * Data class holding a zip to install.
	 * Contains {@link #displayName} and {@link #path}
	 */
	public static class InstallPackage implements Parcelable {

		/**
		 * displayName is what the list, the details dialog and the undo message show; path is the
		 * file location passed to RomUtils.getInstallPath.
		 */
		public String displayName, path;

		public InstallPackage(String displayName, String path) {
			this.displayName = displayName;
			this.path = path;
		}

		/**
		 * Uses the text after the last separator as the name, so "/sdcard/roms/update.zip" gives
		 * "update.zip"; a path with no separator gives lastIndexOf -1 and the whole path.
		 */
		public InstallPackage(String path) {
			this.displayName = path.substring(path.lastIndexOf(File.separator) + 1);
			this.path = path;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			// The write order, displayName then path, must match the read order in CREATOR.
			out.writeString(displayName);
			out.writeString(path);
		}

		public static final Parcelable.Creator<InstallPackage> CREATOR = new Parcelable.Creator<InstallPackage>() {

			@Override
			public InstallPackage createFromParcel(Parcel source) {
				// Java evaluates arguments left to right, so the first readString fills
				// displayName and the second fills path, matching writeToParcel.
				return new InstallPackage(source.readString(), source.readString());
			}

			@Override
			public InstallPackage[] newArray(int size) {
				return new InstallPackage[size];
			}
		};
	}
}
