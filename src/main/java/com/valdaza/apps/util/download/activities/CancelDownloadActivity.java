/*
 * Asks the user, in a translucent dialog, whether to cancel a download. The download is looked up
 * by the id in the NOTIFICATION_ID extra, and the name of its current item fills the title and
 * message. Yes stops the download, removes its ongoing notification and closes; No only closes. If
 * any step of that lookup yields null, the user sees a toast and the downloads manager opens
 * instead.
 */
package com.valdaza.apps.util.download.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.util.download.Downloader;
import com.jrummyapps.ui.R;

/**
 * Shows a dialog asking the user whether or not they want to cancel the
 * download.
 * 
 */
public class CancelDownloadActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the translucent, untitled theme applies to the window.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
		try {
			Bundle bundle = getIntent().getExtras();
			// A missing key reads as 0.
			int downloadId = bundle.getInt("com.valdaza.apps.NOTIFICATION_ID");
			final Downloader downloader = Downloader.getDownloaderById(downloadId);
			String title = downloader.getCurrentDownloadInfo().getName();
			String msg = getString(R.string.ask_cancel_download, title);
			new EasyDialog.Builder(this).setTitle(title).setMessage(msg)
					.setNegativeButton(R.string.db_no, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							CancelDownloadActivity.this.finish();
						}
					}).setPositiveButton(R.string.db_yes, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							downloader.stopDownload();
							downloader.cancelOngoingNotification();
							CancelDownloadActivity.this.finish();
						}
					}).show();
		} catch (NullPointerException e) {
			Toast.makeText(getApplicationContext(), R.string.tst_download_no_longer_exists,
					Toast.LENGTH_LONG).show();
			try {
				// If that activity is not declared, the failure is ignored and this activity just
				// finishes.
				startActivity(new Intent(this, ManageDownloadsActivity.class));
			} catch (ActivityNotFoundException e1) {
			}
			finish();
		}
	}
}
