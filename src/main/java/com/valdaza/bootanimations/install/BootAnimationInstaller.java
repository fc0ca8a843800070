package com.valdaza.bootanimations.install;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.root.RootSession;
import com.valdaza.apps.root.RootShell2;
import com.valdaza.bootanimations.model.BootAnimation;
import com.valdaza.bootanimations.quantize.AnimationPathResolver;
import com.valdaza.file.manager.utils.FileOps;
import com.valdaza.file.manager.utils.StorageSettings;
import com.jrummyapps.resources4.AppResources;

import java.io.File;

/**
 * This class is used to install boot animation files and show a progress dialog.<br>
 * One important method is {@link #isZipValid(String)} which checks if a zip
 * file is corrupt or not. If corrupt, a dialog is shown to the user saying the
 * zip is corrupt.
 */
public class BootAnimationInstaller {

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (!installMinimized && progressDialog != null) {
					progressDialog.dismiss();
				}
				break;
			case 1:
				boolean result = msg.getData().getBoolean("result");
				if (installListener != null) {
					installListener.onInstallResult(result);
				} else if (result) {
					Toast.makeText(context, AppResources.StringResources.tst_install_complete,
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, AppResources.StringResources.tst_install_failed,
							Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	};

	private Context context;
	private int themeId;
	private Dialog2 progressDialog;
	private InstallListener installListener;
	private String bootAnimationPath;
	private boolean installMinimized;

	/**
	 * Install listener used to know when the install is dismissed or finished
	 */
	public interface InstallListener {

		/**
		 * Called when the install process has finished
		 * 
		 * @param success <code>true</code> if the install is successful, else
		 *            <code>false</code>
		 */
		public void onInstallResult(boolean success);

		/**
		 * Called when the corrupt zip dialog is dismissed
		 */
		public void onDismissed();
	}

	/**
	 * Constructor
	 * 
	 * @param context Application context.
	 */
	public BootAnimationInstaller(Context context) {
		this(context, StorageSettings.getDefaultMode());
	}

	/**
	 * Constructor
	 * 
	 * @param context Application context.
	 * @param themeId Theme used for the dialogs.
	 */
	public BootAnimationInstaller(Context context, int themeId) {
		this.context = context;
		this.themeId = themeId;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		bootAnimationPath = AnimationPathResolver.resolve(prefs);
	}

	private boolean isZipValid(String zip) {
		if (FileOps.isValidZip(zip)) {
			return true;
		} else {
			new Dialog2.DialogBuilder(context, themeId).setCancelable(false)
					.setIndeterminate(true).setTitle(AppResources.StringResources.dt_corrupt_zip)
					.setMessage(AppResources.StringResources.dm_ba_corrupt_zip)
					.setPositiveButton(AppResources.StringResources.db_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (installListener != null) {
								installListener.onDismissed();
							}
						}
					}).create();
			return false;
		}
	}

	/**
	 * Set an install listener
	 * 
	 * @param listener Install listener that will be called when the install
	 *            completes and the result of the install
	 */
	public void install(InstallListener listener) {
		installListener = listener;
	}

	/**
	 * Copy the specified animation to the configured boot animation path. A
	 * progress dialog will be shown during the install.
	 * 
	 * @param animation The boot animation to install
	 */
	public void installAnimation(final BootAnimation animation) {
		if (isZipValid(animation.getFile().getAbsolutePath())) {
			installMinimized = false;
			progressDialog = new Dialog2.DialogBuilder(context, themeId).setCancelable(false)
					.setIndeterminate(false).setMax(animation.getFrameCount())
					.setTitle(AppResources.StringResources.please_wait)
					.setMessage(context.getString(AppResources.StringResources.db_installing, animation.getName()))
					.setPositiveButton(AppResources.StringResources.db_minimize, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							installMinimized = true;
							dialog.dismiss();
						}
					}).create();

			new Thread() {
				public void run() {
					Looper.prepare();

					File file = animation.getFile();
					File animationFile = new File(bootAnimationPath);

					RootSession.Session session = RootSession
							.open(animationFile.getAbsolutePath());

					if (session != null) {
						RootSession.remount(session, "rw");
					}

					Log.i("BootAnimationInstaller", "Copying " + file + " to " + animationFile);
					boolean result = RootShell2.copyFile(file, animationFile);

					RootShell2.setPermissions(animationFile, "0755");

					if (session != null) {
						RootSession.remount(session, "ro");
					}
					
					handler.sendEmptyMessage(0);
					Message msg = handler.obtainMessage(1);
					Bundle data = new Bundle();
					data.putBoolean("result", result);
					msg.setData(data);
					msg.setTarget(handler);
					handler.sendMessageDelayed(msg, 500);
				}
			}.start();
		}
	}
}
