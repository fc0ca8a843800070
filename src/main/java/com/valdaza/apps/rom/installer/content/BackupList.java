/*
 * Builds a list screen of device backups and runs the actions offered on each entry. load scans
 * the nandroid backup folders on a worker thread, sizes each RomBackup there, adds rows for
 * partition image files under PARTITION_BACKUP_DIR, and posts the finished rows to the main
 * thread, where ListAdapter draws them from mListItems. Tapping a row opens a dialog whose choices
 * lead to restore, rename, delete, properties, share or extract actions. The actions that touch
 * partitions or protected files run shell commands as root on worker threads and report back
 * through sHandler. Partition-image changes end with load(true), while nandroid rename and delete
 * patch mListItems in place.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devspark.appmsg.AppMsg;
import com.valdaza.ads.BannerAdView;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.rom.installer.activities.RomInstallerActivity;
import com.valdaza.apps.rom.installer.activities.RomInstallerPreferences;
import com.valdaza.apps.rom.installer.installer.RomInstaller;
import com.valdaza.apps.rom.installer.nandroid.NandroidActivity;
import com.valdaza.apps.rom.installer.nandroid.TarReader;
import com.valdaza.apps.rom.installer.recovery.ExtendedCommand;
import com.valdaza.apps.rom.installer.recovery.OpenRecoveryScript;
import com.valdaza.apps.rom.installer.util.PartitionHelper;
import com.valdaza.apps.rom.installer.util.RomPrefs;
import com.valdaza.apps.rom.installer.util.RomUtils;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.exceptions.InvalidPermissionException;
import com.valdaza.apps.root.exceptions.RootAccessDeniedException;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.root.file.LS;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.util.file.FileUtil;
import com.valdaza.apps.util.file.Paths;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.AndroidView;
import com.valdaza.premium.PremiumVersion;
import com.jrummyapps.rominstaller.R;
import com.koushikdutta.rommanager.api.IClockworkRecoveryScriptBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A view wrapper whose root is a RelativeLayout holding one ListView, and which is also that
 * list's click listener. mListItems mixes three kinds of element: String section headers, ListItem
 * rows and RomBackup rows. The adapter picks the row layout from each element's runtime type.
 */
public class BackupList extends AndroidView implements AdapterView.OnItemClickListener {

	private static final String TAG = BackupList.class.getName();

	/**
	 * Subpaths appended to each storage root during the search; see findTwrpBackupDirectories and
	 * findClockworkModBackupDirectories.
	 */
	private static final String TEAMWIN_BACKUP_SUBDIRECTORY = "/TWRP/BACKUPS";
	private static final String CLOCKWORKMOD_BACKUP_SUBDIRECTORY = "/clockworkmod/backup";

	/**
	 * Label and icon resource pairs for the dialog of a partition image row.
	 * showPartitionBackupDialog compares the chosen row's label text, so the order here only sets
	 * the display order.
	 */
	private static final int[][] PARTION_DIALOG_RESOURCE_IDS = {
			new int[] { R.string.restore, R.drawable.ic_action_add },
			new int[] { R.string.rename, R.drawable.ic_action_edit },
			new int[] { R.string.delete, R.drawable.ic_action_trash },
			new int[] { R.string.share, R.drawable.ic_action_share },
			new int[] { R.string.properties, R.drawable.ic_action_show } };

	/**
	 * Label and icon pairs for the nandroid backup dialog. The click handler looks up the clicked
	 * index in this array and compares its string id, so the handler's branches follow the ids
	 * here, not the positions.
	 */
	private static final int[][] BACKUP_DIALOG_RESOURCE_IDS = {
			new int[] { R.string.restore, R.drawable.ic_action_upload },
			new int[] { R.string.rename, R.drawable.ic_action_edit },
			new int[] { R.string.delete, R.drawable.ic_action_trash },
			new int[] { R.string.advanced_restore, R.drawable.ic_action_warning },
			new int[] { R.string.properties, R.drawable.ic_action_info },
			new int[] { R.string.extract, R.drawable.ic_action_show } };

	/**
	 * Shared formatter for backup row dates and the properties dialog. SimpleDateFormat is not
	 * thread-safe, and both of its users run on the main thread.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMMMMMM dd, yyyy KK:mm:ss a");

	/**
	 * Ids for the three fixed backup action rows. Rows built from image files keep ListItem's
	 * default id of 0, which matches none of these, so onItemClick sends them to
	 * showPartitionBackupDialog.
	 */
	private static final int ID_BACKUP_ROM = 1;
	private static final int ID_BACKUP_RECOVERY = 2;
	private static final int ID_BACKUP_KERNEL = 3;

	/**
	 * Partition image backups are kept in one subfolder per partition name under rom_installer.
	 * backupPartition writes into the same folders by name, which is how new images show up in
	 * load's recovery and kernel sections.
	 */
	private static final File PARTITION_BACKUP_DIR = new File(Paths.EXTERNAL_STORAGE_PATH, "rom_installer");
	private static final File RECOVERY_BACKUP_DIR = new File(PARTITION_BACKUP_DIR, "recovery");
	private static final File KERNEL_BACKUP_DIR = new File(PARTITION_BACKUP_DIR, "boot");

	private ListView mListView;
	private ListAdapter mAdapter;
	/**
	 * Cached nandroid folder listings. Once they are non-null, later load calls reuse them, even
	 * forced ones, so load(true) rescans only the partition image sections.
	 */
	private List<FileInfo> mTeamWinBackups;
	private List<FileInfo> mClockworkModBackups;

	/**
	 * Cancel flag shared between startTarballActivity's dialog button and its posted result. It is
	 * static because that method is static.
	 */
	private static boolean sCancelActivity = false;

	public final ArrayList<Object> mListItems = new ArrayList<Object>();

	public BackupList(Context context) {
		this(context, new RelativeLayout(context));
	}

	/**
	 * Builds the view tree at once, so the list and its adapter exist before any load call.
	 */
	public BackupList(Context context, ViewGroup rootView) {
		super(context, rootView);

		initialize();
	}

	/**
	 * Sets the root to fill its parent and installs the ListView. When PremiumVersion.showAds is
	 * true, the list's params anchor it to the top and above the view with id default_ad.
	 * Otherwise the list fills the root and any existing view with that id is hidden.
	 */
	private void initialize() {
		((RelativeLayout) getRootView()).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		RelativeLayout.LayoutParams lp = null;

		if (PremiumVersion.showAds(getContext())) {
			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ABOVE, R.id.default_ad);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			BannerAdView ad = new BannerAdView(getContext());
			ad.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			ad.setId(R.id.default_ad);
			ad.setup();
		} else {
			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			View ads = findViewById(R.id.default_ad);
			if (ads != null) {
				ads.setVisibility(View.GONE);
			}
		}

		mListView = new ListView(getContext());
		mListView.setId(android.R.id.list);

		mAdapter = new ListAdapter();

		// Drops any views the supplied rootView already held, so the list is its only child.
		mRootView.removeAllViews();

		mRootView.addView(mListView, lp);

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * Rebuilds the row list on a new thread, because scanning backups and summing sizes run shell
	 * listings. When forceLoad is false and rows already exist, the current rows are simply posted
	 * back unchanged. Otherwise it rebuilds, in this order, the fixed backup rows, each nandroid
	 * section and each partition image section. A section header is added only when its section
	 * has entries.
	 */
	public void load(final boolean forceLoad) {
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				// Built here and handed to the list on the main thread, which alone changes
				// mListItems (the adapter reads it while the list lays out).
				final ArrayList<Object> items = new ArrayList<Object>(mListItems);

				if (items.isEmpty() || forceLoad) {
					try {
						// The list is assigned before the listing runs. A failing scan therefore
						// leaves an empty or partial list rather than null, and the isEmpty checks
						// below stay valid.
						if (mTeamWinBackups == null) {
							mTeamWinBackups = new ArrayList<FileInfo>();
							mTeamWinBackups.addAll(listTwrpBackups());
						}
					} catch (Exception e) {
						Log.e(TAG, "Failed listing TWRP backups", e);
					}

					try {
						if (mClockworkModBackups == null) {
							mClockworkModBackups = new ArrayList<FileInfo>();
							mClockworkModBackups.addAll(listClockworkModBackups());
						}
					} catch (Exception e) {
						Log.e(TAG, "Failed listing CWMR backups", e);
					}

					items.clear();

					// One folder icon is shared by the three fixed rows.
					Drawable drawable = getDrawable(R.drawable.backup_folder);

					items.add(getString(R.string.backup).toUpperCase());

					ListItem listItem = new ListItem();
					listItem.title = "Backup Current ROM";
					listItem.subTitle1 = RomInstallerPreferences.getRomVersion();
					listItem.icon = drawable;
					listItem.id = ID_BACKUP_ROM;
					items.add(listItem);

					listItem = new ListItem();
					listItem.title = "Backup Recovery";
					// getRecoveryVersion may run a root shell command, which is one more reason
					// this work stays off the main thread.
					listItem.subTitle1 = getRecoveryVersion(getContext());
					listItem.icon = drawable;
					listItem.id = ID_BACKUP_RECOVERY;
					items.add(listItem);

					listItem = new ListItem();
					listItem.title = "Backup Kernel";
					listItem.subTitle1 = getFormattedKernelVersion();
					listItem.icon = drawable;
					listItem.id = ID_BACKUP_KERNEL;
					items.add(listItem);

					// Show TWRP Backups
					if (!mTeamWinBackups.isEmpty()) {
						items.add(getString(R.string.twrp_backups));

						for (FileInfo fileInfo : mTeamWinBackups) {
							// calculateSize sums the folder's size here on the worker thread, so
							// getView's later getSizeStr call reads the stored total instead of
							// listing files. The exception is a total that came out 0, which is
							// listed again.
							RomBackup backup =
									new RomBackup(fileInfo, RomBackup.TEAMWIN_BACKUP);

							items.add(backup.calculateSize());
						}
					}

					// Show ClockworkMod Backups
					if (!mClockworkModBackups.isEmpty()) {
						items.add(getString(R.string.cwmr_backups));

						for (FileInfo fileInfo : mClockworkModBackups) {
							RomBackup backup = new RomBackup(fileInfo,
									RomBackup.CLOCKWORKMOD_BACKUP);

							items.add(backup.calculateSize());
						}
					}

					// Show Recovery Backups
					File[] files = RECOVERY_BACKUP_DIR.listFiles();
					if (files != null && files.length > 0) {
						items.add(getString(R.string.restore_recovery));

						for (File file : files) {
							// The partition string set here is the target restorePartition later
							// writes to, and it also picks the row icon.
							ListItem item = new ListItem(file, "recovery");
							items.add(item);
						}
					}

					// Show Kernel Backups
					files = KERNEL_BACKUP_DIR.listFiles();
					if (files != null && files.length > 0) {
						items.add(getString(R.string.restore_kernel));

						for (File file : files) {
							ListItem item = new ListItem(file, "boot");
							items.add(item);
						}
					}
				}
				// The posted copy replaces mListItems as a whole on the main thread before the
				// adapter is told to redraw.
				sHandler.post(new Runnable() {
					@Override
					public void run() {
						mListItems.clear();
						mListItems.addAll(items);
						mAdapter.notifyDataSetChanged();
					}
				});
			}
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// Dispatches on the row object's type: RomBackup rows open the nandroid dialog, ListItem
		// rows go by id, and String headers do nothing.
		Object item = mAdapter.getItem(position);
		if (item instanceof RomBackup) {
			RomBackup backup = (RomBackup) mAdapter.getItem(position);
			showNandroidBackupDialog(backup);
		} else if (item instanceof ListItem) {
			final ListItem listItem = (ListItem) item;
			switch (listItem.id) {
				case ID_BACKUP_ROM:
					RomInstaller.getInstance(getActivity()).showRomBackupDialog();
					break;
				case ID_BACKUP_RECOVERY:
				case ID_BACKUP_KERNEL:
					showBackupDialog(listItem);
					break;
				default:
					showPartitionBackupDialog(listItem);
					break;
			}
		}
	}

	/**
	 * Dialog for a partition image row, offering restore, rename, delete, share and properties.
	 * Each branch compares the chosen row's label against freshly loaded strings.
	 */
	private void showPartitionBackupDialog(final ListItem listItem) {
		final List<EasyDialog.ListItem> items = new ArrayList<EasyDialog.ListItem>();
		for (int[] ids : PARTION_DIALOG_RESOURCE_IDS) {
			String label = getString(ids[0]);
			Drawable icon = getDrawable(ids[1]);
			items.add(new EasyDialog.ListItem(icon, label));
		}

		new EasyDialog.Builder(getContext(), EasyDialog.THEME_ICS).setCanceledOnTouchOutside(true).setTitle(listItem.title).setIcon(listItem.icon).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface di, int which) {
				di.dismiss();
				String label = items.get(which).label;
				if (label.equals(getString(R.string.restore))) {
					restorePartition(listItem.partition, listItem.file);
				} else if (label.equals(getString(R.string.rename))) {
					new EasyDialog.Builder(getContext(), EasyDialog.THEME_ICS).setTitle(getString(R.string.rename).toUpperCase()).setIcon(listItem.icon).setIconColor(0xff0099cc).setEditText(listItem.title, listItem.title, null).setNegativeButton(R.string.db_cancel, EasyDialog.DIALOG_DISMISS_LISTENER).setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							EasyDialog renameDialog = (EasyDialog) dialog;
							// Spaces become underscores and '.img' is appended when missing. For
							// example 'old boot' becomes 'old_boot.img', which ListItem later
							// shows again as 'old boot'.
							String newName = renameDialog.getEditText().getText().toString().replaceAll(" ", "_");
							if (!newName.endsWith(".img"))
								newName += ".img";
							// Renaming uses plain File.renameTo with no root fallback. On success
							// the whole list is rebuilt, so the new title is read from disk.
							if (listItem.file.renameTo(new File(listItem.file.getParent(), newName))) {
								load(true);
							} else {
								AppMsg.makeText(getActivity(), "FAILED TO RENAME '" + listItem.title.toUpperCase() + "'", AppMsg.STYLE_ALERT).show();
							}
							dialog.dismiss();
						}
					}).show();
				} else if (label.equals(getString(R.string.delete))) {
					if (listItem.file.delete()) {
						load(true);
					} else {
						AppMsg.makeText(getActivity(), "FAILED TO DELETE '" + listItem.title.toUpperCase() + "'", AppMsg.STYLE_ALERT).show();
					}
				} else if (label.equals(getString(R.string.share))) {
					try {
						Intent share = new Intent(Intent.ACTION_SEND);
						// Shares by file Uri with a generic binary type. When no app accepts
						// ACTION_SEND, startActivity throws ActivityNotFoundException and an alert
						// is shown instead.
						share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(listItem.file));
						share.setType("application/octet-stream");
						startActivity(share);
					} catch (ActivityNotFoundException e) {
						AppMsg.makeText(getActivity(), "NO APP CAN HANDLE '" + listItem.title.toUpperCase() + "'", AppMsg.STYLE_ALERT).show();
					}
				} else if (label.equals(getString(R.string.properties))) {
					FileInfo fileInfo = new FileInfo(listItem.file.getAbsolutePath());
					showProperties(fileInfo, listItem.icon);
				}
			}
		}).setPositiveButton(R.string.db_close, EasyDialog.DIALOG_DISMISS_LISTENER).show();
	}

	/**
	 * Dialog for a nandroid backup folder, titled with the folder name and showing its path as the
	 * subtitle.
	 */
	private void showNandroidBackupDialog(final RomBackup backup) {
		final List<EasyDialog.ListItem> items = new ArrayList<EasyDialog.ListItem>();
		for (int[] ids : BACKUP_DIALOG_RESOURCE_IDS) {
			String label = getString(ids[0]);
			Drawable icon = getDrawable(ids[1]);
			items.add(new EasyDialog.ListItem(icon, label));
		}

		AssetManager am = getAssets();
		Typeface titleFont = Font.getRobotoRegular(am);
		Typeface bodyFont = Font.getRobotoRegular(am);

		EasyDialog dialog = new EasyDialog.Builder(mContext, EasyDialog.THEME_ICS).setTitle(backup.getName()).setTitleFont(titleFont).setMainFont(bodyFont).setSubtitle(backup.fileInfo.path).setIcon(backup.getDrawableId()).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int i) {
				// Maps the clicked row back to its string id through the same array that built the
				// rows.
				int resId = BACKUP_DIALOG_RESOURCE_IDS[i][0];

				if (resId == R.string.restore) {
					// The plain restore asks for all five areas; advancedRestore lets the user
					// clear some of them first.
					restoreRom(backup, true, true, true, true, true);
				} else if (resId == R.string.rename) {
					renameBackup(backup);
				} else if (resId == R.string.delete) {
					deleteBackup(backup);
				} else if (resId == R.string.advanced_restore) {
					advancedRestore(backup);
				} else if (resId == R.string.properties) {
					showProperties(backup.fileInfo, getDrawable(backup.getDrawableId()));
				} else if (resId == R.string.extract) {
					// Extraction is gated to certain user levels, beta builds or one specific
					// package name. Other callers see the upgrade screen when the context is a
					// RomInstallerActivity, and nothing otherwise.
					PremiumVersion.User user = PremiumVersion.getUser(getContext());
					if (user == PremiumVersion.User.Gold || PremiumVersion.sIsBeta
							|| user == PremiumVersion.User.Developer
							|| mContext.getPackageName().equals("com.valdaza.liberty.toolboxpro")) {
						extractFromNandroid(backup);
					} else {
						if (mContext instanceof RomInstallerActivity) {
							PremiumVersion.show((RomInstallerActivity) mContext);
						}
					}
				}

				// Dismissed after the chosen branch has run, so any dialog opened by that branch
				// is already showing when this one closes.
				dialog.dismiss();
			}
		}).setPositiveButton(R.string.db_close, EasyDialog.DIALOG_DISMISS_LISTENER).create();

		dialog.getSubtitleText().setTextColor(0x50FFFFFF);
		dialog.getPositiveButton().setTypeface(titleFont, Typeface.BOLD);

		dialog.show();
	}

	// Escapes a value for use inside a double-quoted shell argument
	private static String escapeShellArg(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("`", "\\`");
	}

	/**
	 * Writes an image file back onto a partition with dd as root on a worker thread, showing an
	 * indeterminate progress dialog until the result is posted back. The partition is found by
	 * name through PartitionHelper. When it resolves to a symlink, the link path is dd's output,
	 * and that location is remounted read-write first.
	 */
	private void restorePartition(final String partition, final File srcFile) {
		final EasyDialog progressDialog = new EasyDialog.Builder(getContext(), EasyDialog.THEME_ICS).setIndeterminateProgress(R.string.please_wait).show();

		new Thread() {
			@Override
			public void run() {
				Looper.prepare();

				FileInfo partitionInfo = null;
				try {
					partitionInfo = PartitionHelper.getPartitionInfo(getContext(), partition);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (RootAccessDeniedException e) {
					e.printStackTrace();
				}

				boolean success = false;
				final Shell.CommandResult r;
				// When the partition cannot be found, the result stays an empty CommandResult and
				// success stays false. After a 200 ms pause the failure message is shown.
				if (partitionInfo == null) {
					r = new Shell.CommandResult();
					try {
						Thread.sleep(200);
					} catch (Exception e) {}
				} else {
					String partitionLocation = partitionInfo.isSymlink ? partitionInfo.symlinkPath : partitionInfo.path;

					Remounter.remount(partitionLocation, "rw");

					// Restore backup
					Shell shell = new Shell("su");
					// Only the source path goes through escapeShellArg. Success is taken from the
					// shell's CommandResult.
					String ddCommand = String.format("dd if=\"%s\" of=\"%s\"", escapeShellArg(srcFile.getAbsolutePath()), partitionLocation);

					r = shell.run(ddCommand);
					success = r.success();
				}

				final boolean success_f = success;
				sHandler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						if (success_f) {
							AppMsg.makeText(getActivity(), "RESTORE COMPLETE", AppMsg.STYLE_INFO).show();
							// A successful restore reloads the list from disk.
							load(true);
						} else {
							AppMsg.makeText(getActivity(), "RESTORE FAILED", AppMsg.STYLE_ALERT).show();
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Asks for a file name for a new recovery or boot image, seeded with the row's subtitle, which
	 * holds the current version string. The name is normalised as in partition rename. The row id
	 * picks the partition: ID_BACKUP_RECOVERY gives 'recovery', and any other id reaching here
	 * gives 'boot'.
	 */
	private void showBackupDialog(final ListItem listItem) {
		new EasyDialog.Builder(getContext(), EasyDialog.THEME_ICS).setIcon(R.drawable.ic_action_backup_folder).setIconColor(0xff0099cc).setMessage(R.string.dm_create_backup).setTitle(listItem.title).setEditText(listItem.subTitle1, listItem.subTitle1, null).setNegativeButton(R.string.db_cancel, EasyDialog.DIALOG_DISMISS_LISTENER).setPositiveButton(R.string.db_okay, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface di, int which) {
				di.dismiss();
				String fileName = ((EasyDialog) di).getEditText().getText().toString().replaceAll(" ", "_");
				if (!fileName.endsWith(".img"))
					fileName += ".img";
				String partition = listItem.id == ID_BACKUP_RECOVERY ? "recovery" : "boot";
				backupPartition(partition, fileName);
			}
		}).show();
	}

	/**
	 * Copies a partition to rom_installer/<partition>/<name> on external storage with dd as root.
	 * The partition's current mode is read first and the node is set to 0644 for the copy. The
	 * saved mode is put back afterwards when it could be read.
	 */
	private void backupPartition(final String partition,
		final String backupFileName) {
		final EasyDialog progressDialog = new EasyDialog.Builder(getContext(), EasyDialog.THEME_ICS).setIndeterminateProgress(R.string.please_wait).show();

		new Thread() {
			@Override
			public void run() {
				Looper.prepare();

				String command = null;
				final Shell.CommandResult r;

				// For the two partition names used, this is the same folder as RECOVERY_BACKUP_DIR
				// or KERNEL_BACKUP_DIR, so load picks the new file up.
				File installLocation = new File(Paths.EXTERNAL_STORAGE_PATH, "rom_installer");
				installLocation = new File(installLocation, partition);
				File outputFile = new File(installLocation, backupFileName);

				FileInfo partitionInfo = null;
				try {
					partitionInfo = PartitionHelper.getPartitionInfo(getContext(), partition);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (RootAccessDeniedException e) {
					e.printStackTrace();
				}

				boolean success = false;
				if (partitionInfo == null) {
					r = new Shell.CommandResult();
					try {
						Thread.sleep(200);
					} catch (Exception e) {}
				} else {
					String partitionLocation = partitionInfo.isSymlink ? partitionInfo.symlinkPath : partitionInfo.path;

					// Create backup
					String partitionMode = null;
					try {
						partitionMode = partitionInfo.getMode();
					} catch (InvalidPermissionException e) {}

					Remounter.remount(partitionLocation, "rw");

					// dd reads the partition and writes to the output path as mapped by
					// RomUtils.getInstallPath. Only that output path is escaped.
					command = String.format("dd if=\"%s\" of=\"%s\"", partitionLocation,
							escapeShellArg(RomUtils.getInstallPath(outputFile.getAbsolutePath())));

					// The target folder must exist before dd runs, since dd does not create parent
					// directories.
					installLocation.mkdirs();

					Root.executeAsRoot(new String[] { "chmod 0644 \"" + partitionLocation + "\"" });
					r = Root.executeAsRoot(new String[] { command });

					// Skipped when getMode threw InvalidPermissionException, which leaves the node
					// at 0644.
					if (partitionMode != null) {
						Root.executeAsRoot(new String[] { "chmod " + partitionMode + " \"" + partitionLocation + "\"" });
					}
					success = r.success();
				}

				final boolean success_f = success;
				// command stays null when the partition was not found, so the failure log then
				// shows null alongside an empty result.
				final String finalCommand = command;
				sHandler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						if (success_f) {
							AppMsg.makeText(getActivity(), "BACKUP COMPLETE", AppMsg.STYLE_INFO).show();
							load(true);
						} else {
							AppMsg.makeText(getActivity(), "BACKUP FAILED", AppMsg.STYLE_ALERT).show();
							Log.i(TAG, "Backup failed: " + finalCommand + " \nstdout: " + r.stdout + "\nstderr: " + r.stderr + "\nexitcode: " + r.exitValue);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Builds an HTML summary of a file or folder and shows it through Html.fromHtml in a message
	 * dialog. The canonical path is used when it can be resolved, otherwise the stored path.
	 */
	private void showProperties(FileInfo fileInfo, Drawable icon) {
		StringBuilder body = new StringBuilder();
		body.append("<b>Filename:</b> ").append(fileInfo.filename);
		body.append("<br><br><b>Path:</b> ");
		try {
			body.append(fileInfo.getCanonicalPath());
		} catch (IOException e) {
			body.append(fileInfo.path);
		}
		body.append("<br><br><b>Size:</b> ").append(Formatter.formatFileSize(getContext(), fileInfo.size)).append("<br><br>");
		String date = fileInfo.formatDate(DATE_FORMAT);
		// A formatted date containing ' 1970 ' is treated as a missing timestamp, since epoch zero
		// falls in 1970, and the Date line is left out.
		if (!date.contains(" 1970 ")) {
			body.append("<b>Date:</b> ").append(date).append("<br><br>");
		}
		body.append("<b>Permissions:</b> ").append(fileInfo.permissionLine).append("<br><br>");

		if (fileInfo.isDirectory) {
			body.append("<b>Contents:</b> ");
			// For a directory, every child name from FileInfo.listFiles gets its own line.
			FileInfo[] contents = fileInfo.listFiles();

			for (FileInfo file : contents) {
				body.append("<br>   - " + file.filename);
			}
		}

		body.append("<br><br>");

		AssetManager am = getAssets();
		Typeface titleFont = Font.getRobotoRegular(am);
		Typeface bodyFont = Font.getRobotoRegular(am);

		// The message is set to empty here and filled with the styled HTML after create().
		EasyDialog dialog = new EasyDialog.Builder(mContext, EasyDialog.THEME_ICS).setTitle(fileInfo.filename).setTitleFont(titleFont).setMainFont(bodyFont).setSubtitle(fileInfo.path).setIcon(icon).setMessage("").setPositiveButton(R.string.db_close, EasyDialog.DIALOG_DISMISS_LISTENER).create();

		dialog.getMessageText().setText(Html.fromHtml(body.toString()));
		dialog.getMessageText().setTypeface(bodyFont);

		dialog.getSubtitleText().setTextColor(0x50FFFFFF);
		dialog.getPositiveButton().setTypeface(titleFont, Typeface.BOLD);

		dialog.show();
	}

	/**
	 * Lets the user pick which areas to restore, with all five checked at the start. The listener
	 * writes into checkedItems. On Restore, the five flags go to restoreRom in the order system,
	 * data, cache, boot, sd-ext, which matches that method's parameters.
	 */
	private void advancedRestore(final RomBackup backup) {
		final boolean[] checkedItems = {true, true, true, true, true};
		final String[] items = {"system", "data", "cache", "boot", "sd-ext"};

		new EasyDialog.Builder(mContext, EasyDialog.THEME_ICS).setCancelable(true).setIcon(R.drawable.ic_action_warning).setTitle(R.string.advanced_restore).setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int idx, boolean checked) {
				checkedItems[idx] = checked;
			}
		}).setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setPositiveButton(R.string.restore, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				restoreRom(backup, checkedItems[0], checkedItems[1], checkedItems[2], checkedItems[3], checkedItems[4]);
			}
		}).show();
	}

	/**
	 * Asks for confirmation, then deletes a nandroid backup folder. A plain recursive delete is
	 * tried first. If it fails, the folder's mount is made writable when it was read-only and rm
	 * -rf runs as root. A second attempt prefixes the utility path from RootUtils.findUtility, and
	 * afterwards the original mount state is restored.
	 */
	private void deleteBackup(final RomBackup backup) {
		AssetManager am = getAssets();
		Typeface titleFont = Font.getRobotoRegular(am);
		Typeface bodyFont = Font.getRobotoRegular(am);

		EasyDialog deleteDialog = new EasyDialog.Builder(mContext, EasyDialog.THEME_ICS).setTitle(backup.getName()).setTitleFont(titleFont).setMainFont(bodyFont).setSubtitle(backup.fileInfo.path).setIcon(backup.getDrawableId()).setMessage(getString(R.string.are_you_sure_you_want_to_delete,
			backup.getName())).setNegativeButton(R.string.db_no, EasyDialog.DIALOG_DISMISS_LISTENER).setPositiveButton(R.string.db_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				boolean success = FileUtil.deleteDirectory(backup.fileInfo.file);

				if (!success) {
					Log.i(TAG, "Failed deleting " + backup.fileInfo.path);

					Remounter.Mount mount = Remounter.getMountFromFile(backup.fileInfo.file);
					// The mount state is saved so it can be put back after the temporary
					// read-write remount.
					String mountState = mount.getCurrentMount();
					boolean isReadOnly = mount.getCurrentMount().equals("ro");

					if (isReadOnly) {
						Remounter.remount(mount, "rw");
					}

					String command = "rm -rf \"" + escapeShellArg(backup.fileInfo.file.getAbsolutePath()) + "\"";
					Shell.CommandResult r = Root.executeAsRoot(new String[] { command });
					if (!r.success()) {
						String busybox = RootUtils.findUtility(mContext, "busybox");
						r = Root.executeAsRoot(new String[] { busybox + " " + command });
					}

					if (isReadOnly) {
						Remounter.remount(mount, mountState);
					}

					success = r.success();
					Log.i(TAG, "Delete with root: " + success);
				}

				dialog.dismiss();
				if (success) {
					// The row is removed in place on the main thread instead of reloading. Removal
					// matches by object identity, since RomBackup does not override equals.
					mListItems.remove(backup);
					mAdapter.notifyDataSetChanged();
				} else {
					AppMsg.makeText(getActivity(), getString(R.string.failed), AppMsg.STYLE_ALERT).show();
				}
			}
		}).create();

		deleteDialog.getSubtitleText().setTextColor(0x50FFFFFF);
		deleteDialog.getPositiveButton().setTypeface(titleFont, Typeface.BOLD);

		deleteDialog.show();
	}

	/**
	 * Renames a nandroid backup folder to the typed name within the same parent. File.renameTo is
	 * tried first; if it fails, the mount is remounted read-write, a root mv -f runs, and the
	 * saved mount state is restored. Unlike partition rename, the name is used exactly as typed.
	 */
	private void renameBackup(final RomBackup backup) {
		AssetManager am = getAssets();
		Typeface titleFont = Font.getRobotoRegular(am);
		Typeface bodyFont = Font.getRobotoRegular(am);

		EasyDialog renameDialog = new EasyDialog.Builder(mContext, EasyDialog.THEME_ICS).setTitle(backup.getName()).setTitleFont(titleFont).setMainFont(bodyFont).setSubtitle(backup.fileInfo.path).setIcon(backup.getDrawableId()).setEditText(backup.fileInfo.filename, backup.fileInfo.filename, null).setNegativeButton(R.string.db_cancel, EasyDialog.DIALOG_DISMISS_LISTENER).setPositiveButton(R.string.db_save, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				EasyDialog renameDialog = (EasyDialog) dialog;
				String newName = renameDialog.getEditText().getText().toString();
				File newFile = new File(backup.fileInfo.getParent(), newName);
				boolean success = backup.fileInfo.file.renameTo(newFile);

				if (!success) {
					// Try to rename with root privileges
					String busybox = RootUtils.findUtility(mContext, "busybox");

					Remounter.Mount mount = Remounter.getMountFromFile(backup.fileInfo.file);
					String mountState = mount.getCurrentMount();
					Remounter.remount(mount, "rw");

					String command = busybox + " mv -f " + "\"" + escapeShellArg(backup.fileInfo.file.getPath()) + "\"" + " " + "\"" + escapeShellArg(newFile.getPath()) + "\"";
					Shell.CommandResult r = Root.executeAsRoot(new String[] { command });

					Remounter.remount(mount, mountState);
					success = r.success();
				}

				dialog.dismiss();
				if (success) {
					// The backup object is kept and only its FileInfo is swapped, so the row keeps
					// its list position and a redraw is enough.
					FileInfo fileInfo = new FileInfo(newFile.getAbsolutePath());
					fileInfo.filename = newFile.getName();
					backup.fileInfo = fileInfo;
					mAdapter.notifyDataSetChanged();
				} else {
					AppMsg.makeText(getActivity(), getString(R.string.failed), AppMsg.STYLE_ALERT).show();
				}
			}
		}).create();

		renameDialog.getSubtitleText().setTextColor(0x50FFFFFF);
		renameDialog.getPositiveButton().setTypeface(titleFont, Typeface.BOLD);

		renameDialog.show();
	}

	/**
	 * Shows an error naming the recovery the backup belongs to. Any type other than the two
	 * constants gives an empty name.
	 */
	private void showRestoreError(int recoveryType) {
		String recoveryName;
		switch (recoveryType) {
			case RomBackup.CLOCKWORKMOD_BACKUP:
				recoveryName = mContext.getString(R.string.clockworkmod_recovery);
				break;
			case RomBackup.TEAMWIN_BACKUP:
				recoveryName = mContext.getString(R.string.team_win_recovery);
				break;
			default:
				recoveryName = "";
				break;
		}

		new EasyDialog.Builder(mContext, EasyDialog.THEME_ICS).setCancelable(true).setIcon(R.drawable.ic_action_warning).setTitle(R.string.dt_error).setMessage(mContext.getString(R.string.dm_restore_error, recoveryName)).setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * Starts a restore through the recovery stored in RomPrefs. With no recovery stored or never
	 * picked, the picker is shown, and this method runs again with the same flags once a value is
	 * chosen. A backup of one format is refused when the stored recovery is the other kind.
	 * Otherwise 'twrp' uses an OpenRecoveryScript, 'cwr' first tries the installer's service,
	 * 'cwr_unofficial' runs an ExtendedCommand script, and any other value shows the installer's
	 * recovery error.
	 */
	private void restoreRom(final RomBackup backup, final boolean system,
		final boolean data, final boolean cache, final boolean boot,
		final boolean sdext) {
		final RomPrefs prefs = new RomPrefs(getActivity());
		String recoveryPref = new RomPrefs(getActivity()).getCurrentRecovery();

		if (recoveryPref == null || !prefs.getBoolean("picked_recovery", false)) {
			prefs.pickRecovery(new RomPrefs.PickRecoveryListener() {
				@Override
				public void onPicked(String value) {
					restoreRom(backup, system, data, cache, boot, sdext);
				}
			}, -1);
		} else {
			// A TEAMWIN_BACKUP is refused under 'cwr' or 'cwr_unofficial', and a
			// CLOCKWORKMOD_BACKUP is refused under 'twrp'.
			if (backup.backupType == RomBackup.TEAMWIN_BACKUP
					&& (recoveryPref.equals("cwr") || recoveryPref.equals("cwr_unofficial"))) {
				showRestoreError(RomBackup.TEAMWIN_BACKUP);
			} else if (backup.backupType == RomBackup.CLOCKWORKMOD_BACKUP
					&& recoveryPref.equals("twrp")) {
				showRestoreError(RomBackup.CLOCKWORKMOD_BACKUP);
			} else {
				final RomInstaller installer = RomInstaller.getInstance(getActivity());

				if (recoveryPref.equals("twrp")) {
					// Use TeamWin's OpenRecoveryScript
					installer.confirmRebootRecovery(new RomInstaller.OnConfirmListener() {
						@Override
						public void onConfirm() {
							// Restores by backup name, not path. The sdext flag is not passed, and
							// the fourth and sixth arguments are fixed at false.
							new OpenRecoveryScript.ScriptBuilder(mContext)
								.restore(backup.getName(), system, data, cache, false,
									boot, false).run();
						}

						@Override
						public void onCancelled() {}
					});
				} else if (recoveryPref.equals("cwr")) {
					// Try to restore through ROM Manager's service
					try {
						// The service is used only when it is bound and reports premium, and
						// success returns at once. Any exception, or a missing service, falls
						// through to the error dialog below, which offers the script route
						// instead.
						if (installer.mRomManagerService != null
								&& installer.mRomManagerService.isPremium()) {
							IClockworkRecoveryScriptBuilder builder = installer.mRomManagerService
								.createClockworkRecoveryScriptBuilder();
							// Arguments go in boot, system, data, cache, sdext order, unlike
							// restoreRom's own parameter order.
							builder.restore(RomUtils.getInstallPath(backup.fileInfo.path),
								boot, system, data, cache, sdext);
							builder.runScript();
							return;
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

					installer.showRomManagerError(new RomInstaller.OnConfirmListener() {
						@Override
						public void onConfirm() {
							installer.confirmRebootRecovery(new RomInstaller.OnConfirmListener() {
								@Override
								public void onConfirm() {
									// Runs the same script as the 'cwr_unofficial' branch. It is
									// reached only after the user confirms both the service error
									// and the reboot.
									String path = RomUtils.getInstallPath(backup.fileInfo.path);
									new ExtendedCommand.ScriptBuilder(mContext)
										.print_header()
										.restore_rom(path, boot, system, data, cache, sdext)
										.run();
								}

								@Override
								public void onCancelled() {}
							});
						}

						@Override
						public void onCancelled() {}
					});
				} else if (recoveryPref.equals("cwr_unofficial")) {
					installer.confirmRebootRecovery(new RomInstaller.OnConfirmListener() {
						@Override
						public void onConfirm() {
							String path = RomUtils.getInstallPath(backup.fileInfo.path);
							new ExtendedCommand.ScriptBuilder(mContext)
								.print_header()
								.restore_rom(path, boot, system, data, cache, sdext)
								.run();
						}

						@Override
						public void onCancelled() {}
					});
				} else {
					installer.showRecoveryError();
				}
			}
		}
	}

	/**
	 * Looks inside a nandroid folder on a worker thread for system, data and cache tar archives,
	 * then offers the ones found in a dialog. Each dialog row carries its FileInfo as data, and
	 * picking one hands that archive to startTarballActivity. An empty or unreadable folder, or
	 * one with no matching archive, ends with an alert instead.
	 */
	private void extractFromNandroid(final RomBackup backup) {
		final EasyDialog progressDialog = new EasyDialog.Builder(mContext, EasyDialog.THEME_ICS).setTitle(R.string.please_wait).setIndeterminateProgress("Scanning backup files...").setIndeterminateHorizontalProgress(backup.getName()).show();

		new Thread() {
			@Override
			public void run() {
				Looper.prepare();

				final FileInfo[] backupFiles = backup.fileInfo.listFiles();
				if (backupFiles == null || backupFiles.length == 0) {
					sHandler.post(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							AppMsg.makeText(getActivity(), "ERROR READING BACKUP", AppMsg.STYLE_ALERT).show();
						}
					});
					return;
				}

				final List<EasyDialog.ListItem> items = new ArrayList<EasyDialog.ListItem>();
				FileInfo tarball;
				tarball = getTarball(backupFiles, "system");
				if (tarball != null) {
					items.add(new EasyDialog.ListItem(null, "SYSTEM", tarball.filename).setData(tarball));
				}
				tarball = getTarball(backupFiles, "data");
				if (tarball != null) {
					items.add(new EasyDialog.ListItem(null, "DATA", tarball.filename).setData(tarball));
				}
				tarball = getTarball(backupFiles, "cache");
				if (tarball != null) {
					items.add(new EasyDialog.ListItem(null, "CACHE", tarball.filename).setData(tarball));
				}

				if (items.isEmpty()) {
					sHandler.post(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							AppMsg.makeText(getActivity(), "INVALID BACKUP TYPE", AppMsg.STYLE_ALERT).show();
						}
					});
					return;
				}

				sHandler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						new EasyDialog.Builder(mContext, EasyDialog.THEME_ICS).setIcon(backup.getDrawableId()).setTitle(R.string.extract_from_nandroid).setSubtitle(backup.getName()).setItems(items, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								FileInfo tarball = (FileInfo) items.get(which).data;
								startTarballActivity(getActivity(), tarball.getFile());
							}
						}).setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
					}
				});
			}
		}.start();
	}

	/**
	 * Returns the first entry whose name starts with the given prefix ignoring case, does not end
	 * in 'md5', and is a tar archive by FileUtil.isTarArchive. For example, with prefix 'system',
	 * 'system.ext4.win' can match while 'system.ext4.win.md5' is skipped. Returns null when
	 * nothing matches.
	 */
	private FileInfo getTarball(FileInfo[] backupFiles, String filename) {
		for (FileInfo fi : backupFiles) {
			if (fi.filename.toLowerCase().startsWith(filename.toLowerCase())
					&& !fi.filename.endsWith("md5") && FileUtil.isTarArchive(fi.file)) {
				return fi;
			}
		}
		return null;
	}

	/**
	 * Lists a tar archive's contents on a worker thread, stores them in
	 * NandroidActivity.sTarContents, then starts NandroidActivity with the archive path as an
	 * extra. The Handler binds to the calling thread's Looper, so the caller must be on a thread
	 * that has one, such as the main thread. Pressing Cancel sets sCancelActivity, and the posted
	 * step then skips starting the activity.
	 */
	public static void startTarballActivity(final Context context, final File tarball) {
		final Handler handler = new Handler();

		final EasyDialog progressDialog = new EasyDialog.Builder(context, EasyDialog.THEME_ICS).setTitle(R.string.please_wait).setIndeterminateProgress("Reading " + tarball.getName()).setIndeterminateHorizontalProgress("This may take awhile...").setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				sCancelActivity = true;
			}
		}).show();

		new Thread() {
			@Override
			public void run() {
				Looper.prepare();

				// The flag is cleared when listing begins, so a Cancel from an earlier run does
				// not block this one.
				sCancelActivity = false;
				NandroidActivity.sTarContents = TarReader.listTarball(tarball);
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						if (sCancelActivity) {
							return;
						}

						Intent intent = new Intent(context, NandroidActivity.class);
						intent.putExtra("com.valdaza.apps.rom.manager.nandroid.EXTRA_TARBALL", tarball.getAbsolutePath());
						context.startActivity(intent);
					}
				});
			}
		}.start();
	}

	/**
	 * A nandroid backup folder with its format and a lazily summed size. writeToParcel and CREATOR
	 * use the same field order: fileInfo, backupType, size.
	 */
	public static class RomBackup implements Parcelable {

		public static final int CLOCKWORKMOD_BACKUP = 1;
		public static final int TEAMWIN_BACKUP = 2;

		public static final Parcelable.Creator<RomBackup> CREATOR = new Parcelable.Creator<RomBackup>() {
			@Override
			public RomBackup createFromParcel(Parcel source) {
				FileInfo fileInfo = source.readParcelable(FileInfo.class.getClassLoader());
				int backupType = source.readInt();
				long size = source.readLong();
				return new RomBackup(fileInfo, backupType, size);
			}

			@Override
			public RomBackup[] newArray(int size) {
				return new RomBackup[size];
			}
		};

		public FileInfo fileInfo;
		public int backupType;

		private long size;

		/**
		 * Infers the format from the path: a path containing 'clockworkmod' is
		 * CLOCKWORKMOD_BACKUP, and any other path is TEAMWIN_BACKUP.
		 */
		public RomBackup(FileInfo fileInfo) {
			this.fileInfo = fileInfo;
			this.backupType = (fileInfo.path.contains("clockworkmod") ? CLOCKWORKMOD_BACKUP
					: TEAMWIN_BACKUP);
		}

		public RomBackup(FileInfo fileInfo, int backupType) {
			this.fileInfo = fileInfo;
			this.backupType = backupType;
		}

		/**
		 * Forces the size to be computed and returns this, so construction and sizing fit in one
		 * expression.
		 */
		public RomBackup calculateSize() {
			getSize();
			return this;
		}

		public RomBackup(FileInfo fileInfo, int backupType, long size) {
			this.fileInfo = fileInfo;
			this.backupType = backupType;
			this.size = size;
		}

		public String getName() {
			return fileInfo.filename;
		}

		public int getDrawableId() {
			switch (backupType) {
				case CLOCKWORKMOD_BACKUP:
					return R.drawable.cwm_folder;
				case TEAMWIN_BACKUP:
					return R.drawable.twrp_folder;
				default:
					return R.drawable.ic_folder_normal;
			}
		}

		/**
		 * A size of 0 means not yet computed, so the sizes of the entries LS lists for the folder
		 * are summed and kept. For example, entries of 300 and 700 bytes give 1000, which later
		 * calls return directly. A failed listing returns 0 without storing anything, and a folder
		 * whose entries total 0 is listed again on every call.
		 */
		public long getSize() {
			if (size == 0) {
				LS ls = new LS().path(fileInfo.path);
				List<FileInfo> files = ls.list();

				if (files == null) {
					return 0;
				}

				for (FileInfo file : files) {
					size += file.size;
				}
			}
			return size;
		}

		public String getSizeStr() {
			return FileUtil.formatFileSize(getSize());
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeParcelable(fileInfo, flags);
			dest.writeInt(backupType);
			dest.writeLong(size);
		}

	}

	/**
	 * A row that is not a nandroid backup: one of the fixed backup actions or a partition image
	 * file. It is an inner class so it can load drawables and format sizes through the enclosing
	 * view.
	 */
	class ListItem {
		public boolean isHeader;
		public String title;
		public String subTitle1, subTitle2;
		public Drawable icon;
		public int id;
		public File file;
		public String partition;

		public ListItem() {}

		public ListItem(final String title) {
			isHeader = true;
			this.title = title;
		}

		/**
		 * The title is the file name with underscores as spaces and '.img' removed, so
		 * 'my_recovery.img' becomes 'my recovery'. subTitle1 is the formatted length and subTitle2
		 * the relative modification time. Recovery images get an icon chosen by name substrings
		 * checked in order, so a name containing both 'twrp' and 'cwm' gets the first icon.
		 */
		public ListItem(File file, String partition) {
			isHeader = false;
			this.file = file;
			this.title = file.getName().replaceAll("_", " ").replace(".img", "");
			this.subTitle1 = Formatter.formatFileSize(BackupList.this.getContext(), file.length());
			this.subTitle2 = getRelativeTimeSpan();
			this.partition = partition;
			if (partition.equals("recovery")) {
				String name = file.getName().toLowerCase();
				if (name.contains("twrp") || name.contains("teamwin")) {
					this.icon = BackupList.this.getDrawable(R.drawable.teamwinrecoveryproject);
				} else if (name.contains("cwm") || name.contains("cwr")
						|| name.contains("clockworkmod")) {
					this.icon = BackupList.this.getDrawable(R.drawable.clockworkmod);
				} else {
					this.icon = BackupList.this.getDrawable(R.drawable.default_rom_icon);
				}
			} else {
				this.icon = BackupList.this.getDrawable(R.drawable.partition);
			}
		}

		/**
		 * Abbreviated relative time from the file's last modification to now, at minute
		 * granularity.
		 */
		public String getRelativeTimeSpan() {
			return DateUtils.getRelativeTimeSpanString(file.lastModified(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS,
				DateUtils.FORMAT_ABBREV_RELATIVE).toString();
		}
	}

	/**
	 * Adapter over mListItems with two row kinds: String items use the section header layout,
	 * while RomBackup and ListItem items use the backup row layout.
	 */
	class ListAdapter extends BaseAdapter {

		class ViewHolder {
			ImageView imageView;
			TextView textFilename;
			TextView textSize;
			TextView textDate;
		}

		class SectionHolder {
			TextView headerText;
		}

		@Override
		public int getCount() {
			return mListItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mListItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids come from the item's hashCode, which need not be unique or stay the same across
			// rebuilds.
			return getItem(position).hashCode();
		}

		protected LayoutInflater mInflater;
		protected Typeface mTitleFont;
		protected Typeface mRegFont;

		public ListAdapter() {
			mInflater = LayoutInflater.from(mContext);
			AssetManager am = mContext.getAssets();
			mTitleFont = Font.getRobotoRegular(am);
			mRegFont = Font.getRobotoLight(am);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object item = getItem(position);

			final boolean isItem = item instanceof RomBackup;
			// Layout codes 1 (row) and 2 (header) are also stored as the view id. A recycled view
			// is reused only when its id matches the kind needed; otherwise a new view is
			// inflated.
			int layout = 2;
			if (isItem || item instanceof ListItem) {
				layout = 1;
			}

			View view = convertView;
			Object viewHolder;
			if (view == null || view.getId() != layout) {
				if (layout == 1) {
					view = mInflater.inflate(R.layout.list_item_rom_backup, null);
					ViewHolder vh = new ViewHolder();
					viewHolder = vh;
					vh.imageView = (ImageView) view.findViewById(R.id.icon);
					vh.textFilename = (TextView) view.findViewById(R.id.filename);
					vh.textDate = (TextView) view.findViewById(R.id.date);
					vh.textSize = (TextView) view.findViewById(R.id.size);
				} else if (layout == 2) {
					view = mInflater.inflate(R.layout.pinned_section_header_holo, null);
					SectionHolder vh = new SectionHolder();
					viewHolder = vh;
					vh.headerText = (TextView) view.findViewById(R.id.section_header_text);
				} else {
					return view;
				}
				view.setId(layout);
				view.setTag(viewHolder);
			} else {
				viewHolder = view.getTag();
			}

			if (viewHolder instanceof ViewHolder) {
				ViewHolder vh = (ViewHolder) viewHolder;
				if (isItem) {
					RomBackup backup = (RomBackup) getItem(position);
					vh.imageView.setImageResource(backup.getDrawableId());
					vh.textFilename.setText(backup.fileInfo.filename);
					// A non-positive timestamp falls back to showing the permission line in the
					// date slot.
					if (backup.fileInfo.lastModified > 0) {
						vh.textDate.setText(DATE_FORMAT.format(backup.fileInfo.lastModified));
					} else {
						vh.textDate.setText(backup.fileInfo.permissionLine);
					}
					// Usually the size stored by calculateSize during load; a stored zero triggers
					// a fresh listing here on the main thread.
					vh.textSize.setText(backup.getSizeStr());
					vh.textSize.setTypeface(mTitleFont);
					vh.textDate.setTypeface(mRegFont);
				} else if (item instanceof ListItem) {
					ListItem listItem = (ListItem) item;
					vh.imageView.setImageDrawable(listItem.icon);
					vh.textFilename.setText(listItem.title);
					vh.textDate.setText(listItem.subTitle2);
					vh.textSize.setText(listItem.subTitle1);
					vh.textFilename.setTypeface(mRegFont);
					vh.textSize.setTypeface(mTitleFont);
					vh.textDate.setTypeface(mRegFont);
				}
			} else if (viewHolder instanceof SectionHolder) {
				SectionHolder vh = (SectionHolder) viewHolder;
				// Every other item is cast to String, which holds for the rows load builds.
				vh.headerText.setText((String) item);
				vh.headerText.setTypeface(mTitleFont);
			}

			return view;
		}
	}

	/**
	 * Static scan that skips the instance cache and returns every TEAMWIN_BACKUP folder, then
	 * every CLOCKWORKMOD_BACKUP folder, each already sized. A failure in either scan is logged and
	 * leaves that group empty.
	 */
	public static List<RomBackup> getRomBackups() {
		List<RomBackup> list = new ArrayList<RomBackup>();
		List<FileInfo> twrpBackups = new ArrayList<FileInfo>();
		List<FileInfo> cwmBackups = new ArrayList<FileInfo>();

		try {
			twrpBackups.addAll(listTwrpBackups());
		} catch (Exception e) {
			Log.e(TAG, "Failed listing TWRP backups", e);
		}

		try {
			cwmBackups.addAll(listClockworkModBackups());
		} catch (Exception e) {
			Log.e(TAG, "Failed listing CWMR backups", e);
		}

		for (FileInfo fileInfo : twrpBackups) {
			list.add(new RomBackup(fileInfo, RomBackup.TEAMWIN_BACKUP).calculateSize());
		}
		for (FileInfo fileInfo : cwmBackups) {
			list.add(new RomBackup(fileInfo, RomBackup.CLOCKWORKMOD_BACKUP).calculateSize());
		}

		return list;
	}

	/**
	 * Lists each directory returned by findClockworkModBackupDirectories and returns its
	 * subdirectories as backups. Plain files and null listings are skipped.
	 */
	public static List<FileInfo> listClockworkModBackups() {
		List<FileInfo> allChildren = new ArrayList<FileInfo>();
		List<FileInfo> backupDirs = findClockworkModBackupDirectories();
		for (FileInfo dir : backupDirs) {
			LS ls = new LS().path(dir.path);
			List<FileInfo> children = ls.list();
			if (children != null) {
				for (FileInfo child : children) {
					if (child.isDirectory) {
						allChildren.add(child);
					}
				}
			}

		}
		return allChildren;
	}

	/**
	 * Same as listClockworkModBackups but over findTwrpBackupDirectories' results, so each backup
	 * sits one level below a directory that search returned.
	 */
	public static List<FileInfo> listTwrpBackups() {
		List<FileInfo> allChildren = new ArrayList<FileInfo>();
		List<FileInfo> backupDirs = findTwrpBackupDirectories();
		for (FileInfo dir : backupDirs) {
			LS ls = new LS().path(dir.path);
			List<FileInfo> children = ls.list();
			for (FileInfo child : children) {
				if (child.isDirectory) {
					allChildren.add(child);
				}
			}
		}
		return allChildren;
	}

	/**
	 * Collects listings of CLOCKWORKMOD_BACKUP_SUBDIRECTORY under up to three roots:
	 * EMULATED_STORAGE_SOURCE, the first SECONDARY_STORAGE entry, and Root.getSdcardPath. Empty
	 * environment values are skipped, and any exception for the last root is swallowed.
	 */
	public static List<FileInfo> findClockworkModBackupDirectories() {
		List<FileInfo> backupDirs = new ArrayList<FileInfo>();

		String emulated = System.getenv("EMULATED_STORAGE_SOURCE");
		String secondaryStorage = System.getenv("SECONDARY_STORAGE");
		String sdcardPath = Root.getSdcardPath();

		if (!TextUtils.isEmpty(emulated)) {
			File clwrBackupDir = new File(emulated, CLOCKWORKMOD_BACKUP_SUBDIRECTORY);
			LS ls = new LS().path(clwrBackupDir.getAbsolutePath());
			List<FileInfo> contents = ls.listSingle(true).list();
			backupDirs.addAll(contents);
		}

		if (!TextUtils.isEmpty(secondaryStorage)) {
			// SECONDARY_STORAGE may hold several paths joined by ':', and only the first is
			// searched; for example '/a:/b' gives '/a'.
			secondaryStorage = secondaryStorage.split(":")[0];
			File clwrBackupDir = new File(secondaryStorage, CLOCKWORKMOD_BACKUP_SUBDIRECTORY);
			LS ls = new LS().path(clwrBackupDir.getAbsolutePath());
			List<FileInfo> contents = ls.listSingle(true).list();
			backupDirs.addAll(contents);
		}

		try {
			File clwrBackupDir = new File(sdcardPath, CLOCKWORKMOD_BACKUP_SUBDIRECTORY);
			LS ls = new LS().path(clwrBackupDir.getAbsolutePath());
			List<FileInfo> contents = ls.listSingle(true).list();
			backupDirs.addAll(contents);
		} catch (Exception e) {}

		return backupDirs;
	}

	/**
	 * Searches the same three roots for TEAMWIN_BACKUP_SUBDIRECTORY, then keeps the subdirectories
	 * of each listed entry, one level deeper than the other search goes.
	 */
	public static List<FileInfo> findTwrpBackupDirectories() {
		List<FileInfo> twrpDirectories = new ArrayList<FileInfo>();

		String emulated = System.getenv("EMULATED_STORAGE_SOURCE");
		String secondaryStorage = System.getenv("SECONDARY_STORAGE");
		String sdcardPath = Root.getSdcardPath();

		if (!TextUtils.isEmpty(emulated)) {
			File twrpBackupDir = new File(emulated, TEAMWIN_BACKUP_SUBDIRECTORY);
			LS ls = new LS().path(twrpBackupDir.getAbsolutePath());
			List<FileInfo> contents = ls.listSingle(true).list();
			twrpDirectories.addAll(contents);
		}

		if (!TextUtils.isEmpty(secondaryStorage)) {
			secondaryStorage = secondaryStorage.split(":")[0];
			File twrpBackupDir = new File(secondaryStorage, TEAMWIN_BACKUP_SUBDIRECTORY);
			LS ls = new LS().path(twrpBackupDir.getAbsolutePath());
			List<FileInfo> contents = ls.listSingle(true).list();
			twrpDirectories.addAll(contents);
		}

		try {
			File twrpBackupDir = new File(sdcardPath, TEAMWIN_BACKUP_SUBDIRECTORY);
			LS ls = new LS().path(twrpBackupDir.getAbsolutePath());
			List<FileInfo> contents = ls.listSingle(true).list();
			twrpDirectories.addAll(contents);
		} catch (Exception e) {}

		List<FileInfo> twrpBackupDirs = new ArrayList<FileInfo>();
		for (FileInfo dir : twrpDirectories) {
			LS ls = new LS().path(dir.path);
			List<FileInfo> backupDirs = ls.list();
			if (backupDirs != null) {
				for (FileInfo backup : backupDirs) {
					if (backup.isDirectory) {
						twrpBackupDirs.add(backup);
					}
				}
			}
		}

		return twrpBackupDirs;
	}

	/**
	 * Returns a recovery version string, preferring the value saved under 'latest_recovery_info'
	 * with '(unofficial)' removed. With nothing saved, a root shell greps /cache/recovery/last_log
	 * for 'starting', ignoring case. The first output line is split on whitespace, and tokens 1
	 * and 2 are joined and saved, so 'Starting X 1.2 more' gives 'X 1.2'. A cleaned saved value is
	 * not written back.
	 */
	public static String getRecoveryVersion(Context context) {
		final RomPrefs prefs = new RomPrefs(context);
		String version = prefs.getString("latest_recovery_info", null);
		if (version != null) {
			if (version.contains("(unofficial)")) {
				version = version.replace("(unofficial)", "");
			}
		}
		if (version == null) {
			String command = RootUtils.getBusyboxUtil(context)
					+ " grep -i starting /cache/recovery/last_log";
			Shell shell = new Shell("su");
			Shell.CommandResult r = shell.run(command);
			if (r.success() && r.stdout != null) {
				String result = r.stdout.split("\n")[0];
				String[] parts = result.split("\\s+");
				if (parts.length >= 3) {
					version = (parts[1] + " " + parts[2]);
					prefs.setString("latest_recovery_info", version);
				}
			}
		}
		return version == null ? "Unknown Recovery Version" : version;
	}

	/**
	 * Reads the first line of /proc/version and returns only the release field matched by the
	 * pattern below. For example 'Linux version 3.4.0-abc (user@host) (gcc version 4.6 (x) ) #1
	 * PREEMPT rest' yields '3.4.0-abc'. A read error or a line that does not match gives
	 * 'Unavailable'.
	 */
	public static String getFormattedKernelVersion() {
		try {
			final BufferedReader reader = new BufferedReader(new FileReader("/proc/version"), 256);
			try {
				final String rawKernelVersion = reader.readLine();

				// Parses a string as such: (\w+)\s+(\w+)\s+([^\s]+)\s+\(([^\s@]+(?:@[^\s.]+)?)[^)]*\)\s+\((?:[^(]*\([^)]*\))?[^)]*\)\s+([^\s]+)\s+(?:PREEMPT\s+)?(.+)

				final String PROC_VERSION_REGEX =
						"\\w+\\s+" + /* Ignore: Linux */
								"\\w+\\s+" + /* Ignore: version */
								"([^\\s]+)\\s+" + /* Group 1: 2.6.22.5-g31f9e3e-dirty */
								"\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+" + /*
																			 * Group 2:
																			 * user@host
																			 * --
																			 * OR --
																			 * Group 2:
																			 * user
																			 */
								"\\((?:[^(]*\\([^)]*\\))?[^)]*\\)\\s+" + /*
																			 * Ignore:
																			 * (gcc ..)
																			 */
								"([^\\s]+)\\s+" + /* Group 3: #26[whatever] */
								"(?:PREEMPT\\s+)?" + /* Ignore: PREEMPT (optional) */
								"(.+)"; /* Group 4: date */

				final Pattern p = Pattern.compile(PROC_VERSION_REGEX);
				final Matcher m = p.matcher(rawKernelVersion);
				if (!m.matches()) {
					return "Unavailable";
				} else if (m.groupCount() < 4) {
					return "Unavailable";
				} else {
					return (new StringBuilder(m.group(1)).toString());
				}
			} finally {
				// Closed in finally so the reader is released even when parsing returns early.
				reader.close();
			}
		} catch (IOException e) {
			return "Unavailable";
		}
	}

}
