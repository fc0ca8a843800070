/*
 * Shows a details dialog for a tapped queue entry, listing its path, size, modification date, MD5
 * sum and install path as HTML. A Remove button hands the entry to QueueItemRemoveListener. Any
 * exception while building the dialog is shown instead in an error dialog with the exception
 * message.
 */
package com.valdaza.apps.rom.installer.content;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.filebrowser.FileListAdapter;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;
import com.valdaza.apps.util.io.FileUtils;
import com.valdaza.apps.util.io.Md5Utils;

import java.io.File;

class QueueItemClickListener implements AdapterView.OnItemClickListener {

	final RomInstallQueue queue;
	
	QueueItemClickListener(RomInstallQueue queue) {
		this.queue = queue;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		try {
			// Adapter positions run one ahead of packages indices, so position 1 reads the first
			// package.
			final RomInstallQueue.InstallPackage install = (RomInstallQueue.InstallPackage) queue.packages
					.get(position - 1);
			// Size and date are read from the file on disk; a missing file gives 0 from length()
			// and lastModified() rather than an exception.
			final File zipFile = new File(install.path);
			StringBuilder message = new StringBuilder();
			message.append("<b><font color=\"#0099cc\">PATH:</font></b> <small>"
					+ zipFile.getAbsolutePath());
			message.append("</small><br><br>");
			message.append("<b><font color=\"#0099cc\">SIZE:</font></b> <small>"
					+ FileUtils.formatSize(zipFile.length()));
			message.append("</small><br><br>");
			message.append("<b><font color=\"#0099cc\">DATE:</font></b> <small>"
					+ FileListAdapter.DATE_FORMAT.format(zipFile.lastModified()));
			message.append("</small><br><br>");
			message.append("<b><font color=\"#0099cc\">MD5Sum:</font></b> <small>"
					+ Md5Utils.computeMd5(zipFile.getAbsolutePath()));
			message.append("</small><br><br>");
			message.append("<b><font color=\"#0099cc\">INSTALL PATH:</font></b> <small>"
					+ RomUtils.normalizeSdcardPath(zipFile.getAbsolutePath()));
			CustomDialog dialog = new DialogBuilder(queue.context, CustomDialog.themeDialogJb)
				.setIconFromResource(DrawableResourceIds.ic_file_zip)
				.setTitle(install.name)
				.setBody(message.toString())
				.setPositiveButton("Remove", new QueueItemRemoveListener(this, install))
				.setNegativeButton(StringIds.db_close, CustomDialog.dismissListener)
				.build();
			// The builder gets the raw markup as the body, and here it is replaced with the
			// Html.fromHtml spans, so the tags render as formatting.
			dialog.getMessageText().setText(Html.fromHtml(message.toString()),
					TextView.BufferType.SPANNABLE);
			dialog.show();
		} catch (Exception e) {
			new DialogBuilder(queue.context)
					.setTitle("ERROR")
					.setIconFromResource(DrawableResourceIds.ic_action_warning)
					.setBody("EXCEPTION:\n\n" + e.getMessage()).show();
		}
	}
}
