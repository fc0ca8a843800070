/*
 * Creates a symbolic link from linkFile to targetFile through root while a non-cancelable progress
 * dialog is shown. SymlinkThread does the work and posts its result to SymlinkHandler, which
 * reports it.
 */
package com.valdaza.file.manager.dialogs;

import android.content.Context;
import android.os.Handler;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.file.manager.filelist.FileBrowser;
import com.valdaza.file.manager.thumbnail.FileNameUtils;

import java.io.File;

public class SymlinkCreator {
	Context context;
	FileBrowser host;
	File targetFile;
	File linkFile;
	Handler handler;
	CustomDialog progressDialog;
	boolean minimized;

	public SymlinkCreator(FileBrowser host, File targetFile, File linkFile) {
		// A no-argument Handler binds to the constructing thread's Looper, so construct this on a
		// thread that has one, such as the UI thread.
		handler = new SymlinkHandler(this);
		this.host = host;
		context = host.context;
		this.linkFile = linkFile;
		this.targetFile = targetFile;
		// An existing link path is replaced by a unique name from makeUnique before anything is
		// created.
		if (this.linkFile.exists()) {
			this.linkFile = FileNameUtils.makeUnique(this.linkFile.getAbsolutePath(), "Shortcut");
		}
	}

	public void startCopy() {
		DialogBuilder builder = new DialogBuilder(context);
		progressDialog = builder
				.setTitle(context.getString(ResourceIds.please_wait))
				.setDescription(context.getString(ResourceIds.dm_copying))
				.setScrollable(true)
				.setIconFromResource(DrawableResources.tb_copy)
				.setCancelable(false)
				.setShowCloseButton(false)
				.setPositiveButton(context.getString(ResourceIds.db_minimize), new MinimizeListener(this))
				.show();
		// The thread starts only after progressDialog is assigned, because the handler dismisses
		// it when the result arrives.
		SymlinkThread thread = new SymlinkThread(this);
		thread.start();
	}

}
