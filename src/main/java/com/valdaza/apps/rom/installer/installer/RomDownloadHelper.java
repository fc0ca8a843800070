/*
 * Collects the files for one ROM download by walking the user through dialogs, then starts the
 * download or opens the install queue. start queues the ROM itself, then shows each choice group
 * in turn and then the addon list, each button moving on to the next step. The DownloadInfo list
 * and the choice index are shared across these callbacks. When every queued file already exists,
 * the install queue opens directly; otherwise a listener, if set, or a new RomDownload gets the
 * arrays.
 */
package com.valdaza.apps.rom.installer.installer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.rom.installer.activities.RomInstallQueueActivity;
import com.valdaza.apps.rom.installer.manifests.types.RomAddon;
import com.valdaza.apps.rom.installer.manifests.types.RomChoice;
import com.valdaza.apps.rom.installer.manifests.types.RomInfo;
import com.valdaza.apps.util.download.DownloadInfo;
import com.jrummyapps.rominstaller.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RomDownloadHelper {
	/**
	 * Files queued for the current run; start resets it, the ROM goes first, and choice and addon
	 * picks are appended in the order they are confirmed.
	 */
	private List<DownloadInfo> mDownloadItems;
	private Context mContext;
	private int mThemeId;
	private RomInfo mRomInfo;
	/**
	 * Row selected in the open choice dialog; reset to 0 for each group so the first row is
	 * preselected.
	 */
	private int mChoicePosition;
	/**
	 * Index of the choice group being shown; each OK or Skip in a choice dialog advances it by
	 * one.
	 */
	private int mRomChoiceIndex;

	/**
	 * When set, receives the arrays instead of this class starting a RomDownload itself.
	 */
	private Listener mListener;

	public static interface Listener {
		public void onStartDownload(String[] urls, String[] paths, String[] names);
	}

	public RomDownloadHelper(Context context) {
		this(context, EasyDialog.THEME_ICS);
	}

	public RomDownloadHelper setListener(Listener l) {
		mListener = l;
		return this;
	}

	public RomDownloadHelper(Context context, int themeId) {
		mContext = context;
		mThemeId = themeId;
	}

	/**
	 * Resets the queue and group index, so calling it again drops earlier picks. Choices take
	 * precedence over addons; with neither, the download starts at once with the ROM alone.
	 */
	public void start(RomInfo info) {
		mDownloadItems = new ArrayList<DownloadInfo>();
		mRomInfo = info;
		mRomChoiceIndex = 0;

		// The ROM's url is given to the constructor and also set on the url field, and the
		// download path is derived from it.
		DownloadInfo downloadInfo = new DownloadInfo(mRomInfo.getUrl());
		downloadInfo.url = mRomInfo.getUrl();
		downloadInfo.downloadPath = mRomInfo.getDownloadPath(downloadInfo.url);
		downloadInfo.name = mRomInfo.name;
		mDownloadItems.add(downloadInfo);

		if (info.getChoices() !=null && !info.getChoices().isEmpty()) {
			showRomChoices();

		} else if (info.getAddons() != null && !info.getAddons().isEmpty()) {
			showRomAddons();

		} else {
			startDownload();
		}
	}

	/**
	 * Shows one single-choice dialog for the group at mRomChoiceIndex and calls itself for the
	 * next group, so a ROM with three groups shows three dialogs in a row before any addons.
	 */
	private void showRomChoices() {
		mChoicePosition = 0;
		final RomChoice choices = mRomInfo.getChoices().get(mRomChoiceIndex);
		int size = choices.choices.size();
		String[] items = new String[size];

		for (int i = 0; i < size; i++) {
			items[i] = choices.choices.get(i).name;
		}

		new EasyDialog.Builder(mContext, mThemeId)
				.setTitle(choices.name)
				.setSingleChoiceItems(items, mChoicePosition,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Selecting a row only records it; nothing is queued until OK.
								mChoicePosition = which;
							}
						})
				.setNegativeButton(R.string.db_skip,
						new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Skip adds nothing for this group but still advances, then
								// follows the same next-step order as OK.
								mRomChoiceIndex++;
								if (mRomChoiceIndex < mRomInfo.getChoices().size()) {
									showRomChoices();
								} else if (mRomInfo.getAddons() != null && !mRomInfo.getAddons().isEmpty()) {
									showRomAddons();
								} else {
									startDownload();
								}
							}
						})
				.setPositiveButton(R.string.db_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Queues the selected row's file; if no row was touched,
								// mChoicePosition is still 0, so the first option is taken.
								RomAddon addon = choices.choices.get(mChoicePosition);
								DownloadInfo downloadInfo = new DownloadInfo("");
								downloadInfo.name = addon.name;
								downloadInfo.url = addon.getUrl();
								downloadInfo.downloadPath = addon.getDownloadPath(downloadInfo.url);
								mDownloadItems.add(downloadInfo);
								mRomChoiceIndex++;
								if (mRomChoiceIndex < mRomInfo.getChoices().size()) {
									showRomChoices();
								} else {
									if (mRomInfo.getAddons() != null && !mRomInfo.getAddons().isEmpty()) {
										showRomAddons();
									} else {
										startDownload();
									}	
								}
							}
						})
				.show();
	}

	private void showRomAddons() {
		final List<RomAddon> addons = mRomInfo.getAddons();
		final int numAddons = addons.size();
		String[] items = new String[numAddons];
		// Starts all false, so no addon is preselected; the click listener keeps it in step with
		// the user's ticks.
		final boolean[] checked = new boolean[numAddons];

		for (int i = 0; i < numAddons; i++) {
			items[i] = addons.get(i).name;
		}

		new EasyDialog.Builder(mContext, mThemeId)
				.setTitle(R.string.dt_rom_addons)
				.setMultiChoiceItems(items, checked,
						new DialogInterface.OnMultiChoiceClickListener() {
							public void onClick(DialogInterface dialog, int which, boolean isChecked) {
								checked[which] = isChecked;
							}
						})
				.setNegativeButton(R.string.db_skip,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Skip ignores any ticks and downloads only what was queued so
								// far.
								startDownload();
							}
						})
				.setPositiveButton(R.string.db_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Ticked addons are appended in list order, e.g. ticks on rows 0
								// and 2 of three queue those two.
								for (int i = 0; i < numAddons; i++) {
									if (checked[i]) {
										RomAddon addon = addons.get(i);
										DownloadInfo downloadInfo = new DownloadInfo("");
										downloadInfo.name = addon.name;
										downloadInfo.url = addon.getUrl();
										downloadInfo.downloadPath = addon.getDownloadPath(downloadInfo.url);
										mDownloadItems.add(downloadInfo);
									}
								}
								startDownload();
							}
						})
				.show();
	}

	/**
	 * Flattens the queue into three parallel arrays with matching indexes. An empty queue does
	 * nothing, though start always adds the ROM first.
	 */
	private void startDownload() {
		int size = mDownloadItems.size();

		if (size == 0)
			return;

		String[] urls = new String[size];
		String[] paths = new String[size];
		String[] names = new String[size];

		for (int i = 0; i < size; i++) {
			DownloadInfo item = mDownloadItems.get(i);
			urls[i] = item.url;
			paths[i] = item.downloadPath;
			names[i] = item.name;
		}

		// The check runs over every path; one missing file is enough to download the whole set,
		// including files already present.
		boolean filesAlreadyDownloaded = true;

		for (int i = 0; i < size; i++) {
			String path = paths[i];
			if (!new File(path).exists()) {
				filesAlreadyDownloaded = false;
			}
		}

		if (filesAlreadyDownloaded) {
			// All files exist, so the queue opens right away with the same names and paths a
			// finished download would have passed.
			Intent intent = new Intent(mContext, RomInstallQueueActivity.class);
			intent.putExtra("romnames", names);
			intent.putExtra("rompaths", paths);
			mContext.startActivity(intent);
		} else {
			if (mListener != null) {
				mListener.onStartDownload(urls, paths, names);
			} else {
				RomDownload romDownload = new RomDownload(mContext, urls, paths, names);
				romDownload.start();
			}
		}
	}
}
