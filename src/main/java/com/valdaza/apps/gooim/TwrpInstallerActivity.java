/*
 * Starts from an intent carrying a recovery_file extra, which onCreate forwards to
 * FlashImageActivity with partition name recovery before finishing. The class also holds a
 * confirm-then-flash path. showConfirmDialog asks the user, startFlash shows a progress dialog and
 * starts InstallRecoveryThread, and completeRunnable, posted back through handler, replaces the
 * progress with the command's output. The package-visible fields let the thread read flashCommand
 * and recoveryName and fill output.
 */
package com.valdaza.apps.gooim;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.rom.installer.activities.FlashImageActivity;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.StringIds;

public class TwrpInstallerActivity extends SherlockActivity {

	private String recoveryFile;
	String recoveryName;
	StringBuilder output;
	CustomDialog progressDialog;
	String flashCommand;
	/**
	 * Static and built when the class loads, so it posts to the looper of the thread that first
	 * loaded the class.
	 */
	static final Handler handler = new Handler();

	private Runnable confirmRunnable = new Runnable() {

		@Override
		public void run() {
			progressDialog.dismiss();
			showConfirmDialog();
		}

	};

	/**
	 * The positive button carries the cancel label and finishes the activity; the negative button
	 * carries OK and starts the flash.
	 */
	final void showConfirmDialog() {
		new DialogBuilder(this)
				.setShowCloseButton(false)
				.setCancelable(false)
				.setIconFromResource(DrawableResourceIds.twrp_folder)
				.setTitle(StringIds.flash_recovery)
				.setBody("Continue to flash " + recoveryName + "?")
				.setPositiveButton(StringIds.db_cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								TwrpInstallerActivity.this.finish();
							}

						})
				.setNegativeButton(StringIds.db_ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								startFlash();
							}
						}).show();
	}

	final void startFlash() {
		// An empty or null command ends the activity with a toast instead of running anything.
		if (TextUtils.isEmpty(flashCommand)) {
			Toast.makeText(this, "Failed getting flash command",
					Toast.LENGTH_LONG).show();
			finish();
		} else {
			progressDialog = new DialogBuilder(this)
					.setShowCloseButton(false)
					.setCancelable(false)
					.setIconFromResource(DrawableResourceIds.twrp_folder)
					.setTitle(StringIds.please_wait)
					.setDescription("Installing " + recoveryName + "...")
					.show();
			// progressDialog is assigned before the thread starts because completeRunnable
			// dismisses it.
			new InstallRecoveryThread(TwrpInstallerActivity.this).start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// recovery_file must be in the extras, since getExtras() returns null without them and
		// this line then throws.
		recoveryFile = getIntent().getExtras().getString("recovery_file");
		Intent i = new Intent(this, FlashImageActivity.class);
		i.putExtra(FlashImageActivity.extraFilePath, recoveryFile);
		i.putExtra(FlashImageActivity.extraPartitionName, "recovery");
		startActivity(i);
		// Finishing right away means this activity never shows its own UI.
		finish();

	}

	Runnable completeRunnable = new Runnable() {

		@Override
		public void run() {
			progressDialog.dismiss();
			new DialogBuilder(TwrpInstallerActivity.this)
					.setShowCloseButton(false)
					.setCancelable(false)
					.setIconFromResource(DrawableResourceIds.twrp_folder)
					.setTitle(StringIds.flash_recovery_complete)
					.setBody(output.toString())
					.setNegativeButton(StringIds.db_ok, dialogListener).show();
		}

		private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		};

	};

}
