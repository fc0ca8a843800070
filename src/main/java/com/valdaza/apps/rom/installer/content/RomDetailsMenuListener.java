/*
 * Handles the per-ROM menu. Install or download opens the file menu anchored on the row's button,
 * and delete removes the local zip. Details builds an HTML summary shown in a selectable dialog
 * with tappable links. The summary gives the file's modified time, size, MD5, description and URL.
 * When the fragment has a mirror manifest, its choice groups and addons follow as numbered links.
 * Every value placed in the markup goes through htmlText first.
 */
package com.valdaza.apps.rom.installer.content;

import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;

import com.gallenor.model.GooFile;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.listdialog.ItemClickListener;
import com.valdaza.apps.listdialog.ListDialog;
import com.valdaza.apps.rom.installer.ColorIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.rom.installer.manifests.types.ManifestGroup;
import com.valdaza.apps.rom.installer.manifests.types.MirrorSource;
import com.valdaza.apps.util.fonts.BackStore;
import com.valdaza.apps.util.io.FileUtils;

import java.io.File;

class RomDetailsMenuListener implements ItemClickListener {

	private final GooFile romInfo;
	private final View anchorView;
	private final File zipFile;
	
	final RomDetailsContent installFragment;
	
	RomDetailsMenuListener(RomDetailsContent installFragment, GooFile romInfo, View anchorView, File zipFile) {
		this.installFragment = installFragment;
		this.romInfo = romInfo;
		this.anchorView = anchorView;
		this.zipFile = zipFile;
	}
	
	@Override
	public void onItemClick(ListDialog dialog, int position, int mode) {
		final int menuId = dialog.getItem(position).getId();
		if (menuId == StringIds.install || menuId == StringIds.download) {
			// The anchor is the button inside the row view passed at construction, not the row
			// itself.
			installFragment.showFileMenu(romInfo, (RelativeLayout) anchorView.findViewById(ViewIds.button));
		} else if (menuId == StringIds.details) {
			final StringBuilder message = new StringBuilder();
			message.append("<font color=\"#0099CC\"><big>Description:</big></font><br>");
			StringBuilder extraDetails = new StringBuilder();
			// If formatting the date, time or size throws, whatever was appended before the
			// failure stays, followed by the MD5 line without a leading break, so the description
			// still follows.
			try {	
				final java.text.DateFormat dateFormat = DateFormat.getLongDateFormat(installFragment.getContext());
				final java.text.DateFormat timeFormat = DateFormat.getTimeFormat(installFragment.context);
				extraDetails.append(dateFormat.format(romInfo.getModified()) + " "
						+ timeFormat.format(romInfo.getModified()));
				extraDetails.append(" <font color=\"#0099CC\">|</font> " + FileUtils.formatSize(romInfo.fileSize));
				extraDetails.append("<br>MD5: " + htmlText(romInfo.md5));
			} catch (Exception e) {
				extraDetails.append("MD5: " + htmlText(romInfo.md5));
			}
			// The description is joined after a break, and the whole block is wrapped in small
			// text.
			message.append("<small>" + extraDetails.append("<br>" + htmlText(romInfo.description)).toString() + "</small><br><br>");
			
			message.append("<font color=\"#0099CC\"><big>URL:</big></font><br>");
			message.append("<small>" + htmlText(romInfo.getUrl()) + "</small><br><br>");
			
			if (installFragment.mirrorManifest != null) {
				// Each list is skipped when null or empty, so no heading is written for it.
				if (installFragment.mirrorManifest.getChoices() != null && !installFragment.mirrorManifest.getChoices().isEmpty()) {
					message.append("<font color=\"#0099CC\"><big>ROM Choices:</big></font><br>");
					for (ManifestGroup group : installFragment.mirrorManifest.getChoices()) {
						message.append("Name: " + htmlText(group.name) + "<br>");
						for (int index = 0; index < group.sources.size(); index++) {
							MirrorSource source = group.sources.get(index);
							// Links are numbered from 1, so index 0 is written as "1)"; the mirror
							// is the href and the base URL is the visible text.
							message.append((index + 1) + ") <a href=\"" + htmlText(source.getMirror()) + "\">" + htmlText(source.baseUrl) + "</a><br>");
						}						
						message.append("<br>");
					}
					message.append("<br>");
				}
				
				if (installFragment.mirrorManifest.getAddons() != null && !installFragment.mirrorManifest.getAddons().isEmpty()) {
					message.append("<font color=\"#0099CC\"><big>ROM Addons:</big></font><br>");
					for (int index = 0; index < installFragment.mirrorManifest.getAddons().size(); index++) {
						MirrorSource source = (MirrorSource) installFragment.mirrorManifest.getAddons().get(index);
						message.append((index + 1) + ") <a href=\"" + htmlText(source.getMirror()) + "\">" + htmlText(source.baseUrl) + "</a><br>");
					}
					message.append("<br>");
				}	
			}

			CustomDialog details = new DialogBuilder(installFragment.getContext(), CustomDialog.themeDialogIcs)
				.setTitle(romInfo.getDisplayName())
				.setBodyText(message.toString())
				.setNegativeButton(StringIds.db_close, CustomDialog.dismissListener)
				.build();
			details.getMessageText().setTypeface(BackStore.loadTypeface(installFragment.getAssetManager()));
			details.getMessageText().setEnabled(true);
			// setTextIsSelectable exists only from API 11, so older devices get the dialog without
			// text selection.
			if (Build.VERSION.SDK_INT >= 11) {
				details.getMessageText().setTextIsSelectable(true);
			}
			details.getNegativeButton().setTextColor(installFragment.getColorValue(ColorIds.holo));
			details.getTitleText().setTextSize(16f);
			// LinkMovementMethod makes the anchor tags in the body respond to taps.
			details.getMessageText().setMovementMethod(LinkMovementMethod.getInstance());
			details.show();
		} else if (menuId == StringIds.delete) {
			zipFile.delete();
		}
	}
	
	/**
	 * Turns any value, including null, into text with String.valueOf and escapes HTML special
	 * characters, so null shows as "null" and a<b becomes a&lt;b.
	 */
	private static String htmlText(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}
}
