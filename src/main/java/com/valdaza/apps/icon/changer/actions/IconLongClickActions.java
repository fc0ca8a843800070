/*
 * Shows a long-click menu for one icon pack, described by a string map holding at least "name" and
 * "url". getListItems builds the entries and tags each with the string resource id of its label.
 * The click handler dispatches on that id rather than on position, because the third entry varies.
 * A choice saves the pack to favorites, opens ThemeInstallerActivity, downloads to the path from
 * ThemeInstaller.getDownloadPath, or shares the downloaded file; install and download are gated by
 * PremiumFeatures.
 */
package com.valdaza.apps.icon.changer.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.icon.changer.activities.ThemeInstallerActivity;
import com.valdaza.apps.icon.changer.data.StatusBarIcons;
import com.valdaza.apps.icon.changer.data.ThemeInstaller;
import com.valdaza.apps.icon.changer.util.PremiumFeatures;
import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.Downloader;
import com.valdaza.file.manager.actions.ShareFile;
import com.jrummyapps.thememanager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IconLongClickActions extends IconAction {

	public IconLongClickActions(Context context) {
		this(context, EasyDialog.THEME_DEFAULT);
	}

	public IconLongClickActions(Context context, int themeId) {
		super(context, themeId);
	}

	/**
	 * Get a list of {@link EasyDialog.ListItem}s to display in long click dialog.
	 * 
	 * @param data
	 *            The {@link HashMap} with info about the icon pack.
	 * @return a list of {@link EasyDialog.ListItem}s to display in long click dialog.
	 */
	private static List<EasyDialog.ListItem> getListItems(Context context, HashMap<String, String> data) {

		List<EasyDialog.ListItem> listItems = new ArrayList<EasyDialog.ListItem>();

		String downloadUrl = data.get("url");
		// Whether the pack is downloaded is fixed when the menu is built: Share appears if the
		// file already exists at the download path, Download otherwise.
		boolean downloaded = new File(ThemeInstaller.getDownloadPath(downloadUrl)).exists();

		Resources r = context.getResources();

		// Favorite and Install always come first, so the menu always has exactly three entries.
		EasyDialog.ListItem favorite = new EasyDialog.ListItem();
		favorite.icon = r.getDrawable(R.drawable.favorite);
		favorite.label = context.getString(R.string.db_favorite);
		// data holds the label's resource id, which showLongClickOptions compares against the same
		// ids to choose the action.
		favorite.data = R.string.db_favorite;
		listItems.add(favorite);

		EasyDialog.ListItem install = new EasyDialog.ListItem();
		install.icon = r.getDrawable(R.drawable.tb_add);
		install.label = context.getString(R.string.db_install);
		install.data = R.string.db_install;
		listItems.add(install);

		if (downloaded) {
			EasyDialog.ListItem share = new EasyDialog.ListItem();
			share.icon = r.getDrawable(R.drawable.tb_send);
			share.label = context.getString(R.string.db_share);
			share.data = R.string.db_share;
			listItems.add(share);
		} else {
			EasyDialog.ListItem download = new EasyDialog.ListItem();
			download.icon = r.getDrawable(R.drawable.download);
			download.label = context.getString(R.string.db_download);
			download.data = R.string.db_download;
			listItems.add(download);
		}
		return listItems;
	}

	/**
	 * Shown when an icon pack in the list is long clicked. Gives options to
	 * mark as favorite, download, share, or install an icon pack.
	 * 
	 * @param data
	 *            the icon pack that was long clicked
	 */
	public void showLongClickOptions(final HashMap<String, String> data) {

		final List<EasyDialog.ListItem> listItems = getListItems(mContext, data);

		final String fileName = data.get("name");

		EasyDialog.Builder builder = new EasyDialog.Builder(mContext, mThemeId).setCanceledOnTouchOutside(true)
				.setCancelable(true).setTitle(fileName)
				.setItems(listItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						// which indexes the same listItems list given to setItems, so it maps
						// directly to the tapped entry.
						final EasyDialog.ListItem li = listItems.get(which);
						final Object dataObj = li.data;

						// Only Integer data is acted on; every entry from getListItems carries
						// one.
						if (dataObj != null && (dataObj instanceof Integer)) {

							int id = (Integer) dataObj;

							if (id == R.string.db_favorite) {
								// No favorite is saved when no StatusBarIcons instance is
								// available.
								StatusBarIcons sbi = StatusBarIcons.getStatusBarIcons();
								if (sbi != null) {
									sbi.saveToFavorites(data);
								}

							} else if (id == R.string.db_install) {

								// With the flag off, nothing is installed; the registered
								// listener, if any, is told the StatusBarIconInstaller feature was
								// requested. The download branch does the same.
								if (PremiumFeatures.ENABLE_STATUSBAR_ICON_CHANGER) {
									Intent intent = new Intent(mContext, ThemeInstallerActivity.class);
									// The whole pack map goes to the installer as the "icon_pack"
									// extra.
									intent.putExtra("icon_pack", data);
									mContext.startActivity(intent);
								} else {
									if (PremiumFeatures.mOnDisabledFeatureClickedListener != null) {
										PremiumFeatures.mOnDisabledFeatureClickedListener
												.onDisabledFeatureClicked(PremiumFeatures.PremiumFeature.StatusBarIconInstaller);
									}
								}

							} else if (id == R.string.db_download) {
								
								if (PremiumFeatures.ENABLE_STATUSBAR_ICON_CHANGER) {
									String downloadUrl = data.get("url");
									// This is the same path getListItems checks, so a finished
									// download turns the next menu's Download entry into Share.
									String saveTo = ThemeInstaller.getDownloadPath(data.get("url"));
									String type = "";
									try {
										// type is the url's last segment, e.g.
										// ".../files/123.zip" gives "123.zip". A null url
										// throws and type stays "".
										type = downloadUrl.substring(downloadUrl
												.lastIndexOf("/") + 1);
									} catch (Exception e) {}

									DownloadInfo dlInfo = new DownloadInfo(type, downloadUrl,
											saveTo, null);

									new Downloader(dlInfo).showProgressDialog(mContext, false, false)
											.download();
								} else {
									if (PremiumFeatures.mOnDisabledFeatureClickedListener != null) {
										PremiumFeatures.mOnDisabledFeatureClickedListener
												.onDisabledFeatureClicked(PremiumFeatures.PremiumFeature.StatusBarIconInstaller);
									}
								}

							} else if (id == R.string.db_share) {

								// Shares the file at the download path; this entry only appears
								// when that file existed as the menu was built.
								String path = ThemeInstaller.getDownloadPath(data.get("url"));
								new ShareFile(mContext, new File(path)).share();

							}
						}

					}
				});

		builder.show();
	}
}
