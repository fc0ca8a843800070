/*
 * Builds a tappable list of actions for one icon pack, described by a map with "name" and "url"
 * keys, and carries out whichever action is picked. Whether a file exists at the pack's local path
 * decides if the third option is share or download. Each option's value holds its string resource
 * id, and the click handler compares against these ids to choose the action. Install and download
 * only run when Settings.enableCache is true; otherwise they report Feature.StatusBarIconInstaller
 * to Settings.listener.
 */
package com.valdaza.apps.icon.changer.install;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.res.Resources;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.filepicker.Dialog2.DialogBuilder;
import com.valdaza.apps.filepicker.Dialog2.DialogItem;
import com.valdaza.apps.icon.changer.activities.ThemeInstallerActivity;
import com.valdaza.apps.icon.changer.util.Settings;
import com.valdaza.apps.icon.changer.util.Settings.Feature;
import com.valdaza.apps.icon.changer.themes.IconListView;
import com.valdaza.apps.icon.changer.themes.IconPicker;
import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.Downloader;
import com.valdaza.file.manager.actions.FileSender;
import com.jrummyapps.resources.R.DrawableIds;
import com.jrummyapps.resources.R.StringIds;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Dialog with options for selected icon pack(download, share, install, etc.)
 */
public class ThemeOptionsDialog extends BaseDialog {
	
	public ThemeOptionsDialog(Context context) {
		this(context, Dialog2.DEFAULT_THEME);
	}
	
	public ThemeOptionsDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Create the options for use in the {@link Dialog2} that is shown.
	 * 
	 * @return a list of dialog items containing options for the selected icon pack
	 */
	private static List<DialogItem> createOptions(Context context, HashMap<String, String> iconPack) {
		// The list always holds exactly three items in this order: favorite, install, then either
		// share or download.
		List<DialogItem> options = new ArrayList<DialogItem>();
		
		String url = iconPack.get("url");
		String localPath = IconPicker.getLocalPath(url);
		
		File file = new File(localPath);
		// The same local path is computed again at click time, so the check here only reflects the
		// file's state when the dialog was built.
		boolean installed = file.exists();
		
		Resources res = context.getResources();
		DialogItem item;
		
		item = new DialogItem();
		item.icon = res.getDrawable(DrawableIds.favorite);
		item.title = context.getString(StringIds.db_favorite);
		// The value is the string id boxed as an Integer, and the click handler matches on it, so
		// each option's title id and value must stay the same.
		item.value = StringIds.db_favorite;
		
		options.add(item);
		
		item = new DialogItem();
		item.icon = res.getDrawable(DrawableIds.tb_add);
		item.title = context.getString(StringIds.db_install);
		item.value = StringIds.db_install;
		
		options.add(item);
		
		if(installed) {
			item = new DialogItem();
			item.icon = res.getDrawable(DrawableIds.tb_send);
			item.title = context.getString(StringIds.db_share);
			item.value = StringIds.db_share;
			
			options.add(item);
		}
		else {
			item = new DialogItem();
			item.icon = res.getDrawable(DrawableIds.download);
			item.title = context.getString(StringIds.db_download);
			item.value = StringIds.db_download;
			
			options.add(item);
		}
		
		return options;
	}
	
	/**
	 * Show the dialog with options for the selected icon pack
	 */
	public void showOptions(HashMap<String, String> iconPack) {
		// Kept final so the click listener can index it with the clicked position.
		final List<DialogItem> options = createOptions(context, iconPack);
		final HashMap<String, String> iconPack2 = iconPack;
		
		String title = iconPack.get("name");
		
		new DialogBuilder(context, theme)
		.setCancelable(true)
		.setCanceledOnTouchOutside(true)
		.setTitle(title)
		.setItems(options, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Here, which is the clicked position in options, so the value is the id set in
				// createOptions.
				Object o = options.get(which).value;
				if(o != null && o instanceof Integer) {
					Integer i = (Integer)o;
					if(i == StringIds.db_favorite) {
						IconListView view = IconListView.getInstance();
						// If no IconListView instance exists, choosing favorite does nothing.
						if(view != null) {
							view.addFavorite(iconPack2);
						}
					} 
					else if(i == StringIds.db_install) {
						// When caching is off and Settings.listener is null, choosing install does
						// nothing after the dialog closes.
						if(Settings.enableCache) {
						    Intent intent = new Intent(context, 
                                    ThemeInstallerActivity.class);
                            intent.putExtra("icon_pack", iconPack2);
                            context.startActivity(intent); 
						}
						else if(Settings.listener != null) {
						    Settings.listener.onFeatureSelected(Feature.StatusBarIconInstaller);
						}
					}
					else if(i == StringIds.db_download) {
						if(Settings.enableCache) {
                            final String url = iconPack2.get("url");
                            final String localPath = IconPicker.getLocalPath(iconPack2.get("url"));
                            String fileName = "";
                            // If url is null, substring throws and fileName stays empty.
                            try {
                                // The file name is the text after the last slash, so a url ending
                                // in "/packs/blue.zip" gives "blue.zip". A url with no slash gives
                                // the whole url, because lastIndexOf returns -1.
                                fileName = url.substring(url.lastIndexOf("/") + 1);
                            }
                            catch(Exception e) {}

                            DownloadInfo info = new DownloadInfo(fileName, url, localPath, null);
                            Downloader downloader = new Downloader(info);
                            downloader.withDialog(context, false, false).start();
	                    }
						else if(Settings.listener != null) {
						    Settings.listener.onFeatureSelected(Feature.StatusBarIconInstaller);
						}
					}
					else if(i == StringIds.db_share) {
						// Share is only offered when this file existed as the options were built.
						final String localPath = IconPicker.getLocalPath(iconPack2.get("url"));
						FileSender sender = new FileSender(context, new File(localPath));
						sender.send();
					}
				}
			}
		}).show();
	}
}
