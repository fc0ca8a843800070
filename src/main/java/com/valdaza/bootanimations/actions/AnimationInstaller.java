/*
 * Installs a boot animation zip: it checks that the file is a valid zip, shows a progress dialog
 * that can't be cancelled, and copies the file on a background InstallThread to the install path.
 * That path is read from the default shared preferences when the installer is built. The thread
 * reports back through the InstallHandler held in handler. The handler dismisses the dialog unless
 * the user minimized it, then passes the result to the optional InstallCallback or shows a toast.
 * The package-private fields are the state these helper classes read and write.
 */
package com.valdaza.bootanimations.actions;

import android.content.Context;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.bootanimations.model.BootAnimation;
import com.valdaza.bootanimations.helpers.BootAnimationPrefs2;
import com.valdaza.file.manager.thumbnail.FileNameUtils;
import com.valdaza.file.manager.thumbnail.ThemeUtils;

public class AnimationInstaller {
	String installPath;
	Context context;
	InstallCallback callback;
	private int theme;
	CustomDialog progressDialog;
	boolean minimized;
	/**
	 * Built together with the installer on the thread that creates it, so messages posted by
	 * InstallThread are handled on that thread's looper.
	 */
	Handler handler = new InstallHandler(this);

	public AnimationInstaller(Context context) {
		this(context, ThemeUtils.getTheme());
	}

	public AnimationInstaller(Context context, int theme) {
		this.context = context;
		this.theme = theme;
		// Read once here, so a later change to the preference only affects installers created
		// afterwards.
		this.installPath = BootAnimationPrefs2.getInstallPath(PreferenceManager.getDefaultSharedPreferences(context));
	}

	/**
	 * Returns false and shows a corrupt-zip dialog when the path is not a valid zip; that dialog's
	 * OK button calls callback.onDismissed when a callback is set.
	 */
	private boolean isValidZip(String result) {
		boolean valid = true;
		if (!FileNameUtils.isValidZipFile(result)) {
			valid = false;
			new DialogBuilder(context, theme)
			.setShowCloseButton(false)
			.setCancelable(true)
			.setTitle(ResourceIds.dt_corrupt_zip)
			.setBodyRes(ResourceIds.dm_ba_corrupt_zip)
			.setNegativeButton(ResourceIds.db_ok, new CorruptZipOkListener(this))
			.show();
		}
		return valid;
	}

	public void setCallback(InstallCallback callback) {
		this.callback = callback;
	}

	public void install(BootAnimation ba) {
		if (isValidZip(ba.getFile().getAbsolutePath())) {
			progressDialog = new DialogBuilder(context, theme)
			.setShowCloseButton(false)
			.setCancelable(false)
			.setIconDrawable(ba.getIcon())
			.setTitle(ResourceIds.please_wait)
			.setDescription(context.getString(ResourceIds.db_installing, ba.getName()))
			.setNegativeButton(ResourceIds.db_minimize, new InstallMinimizeListener(this))
			.show();

			Thread thread = new InstallThread(this, ba);
			thread.start();
		}
	}
}
