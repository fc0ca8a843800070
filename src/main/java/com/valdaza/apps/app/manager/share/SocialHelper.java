/*
 * Static helpers that start external activities: a Facebook page, a Twitter page, the app's Google
 * Play page, and an email to the support address. showFeedbackDialog lets the user choose between
 * two feedback paths. One sends a plain email whose subject comes from getAppLabel. The other
 * calls sendLogcatReport, which dumps the logcat through a root shell on a worker thread and then
 * hands the file back to the caller's thread for sendEmail.
 */
package com.valdaza.apps.app.manager.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.root.RootShell;
import com.valdaza.apps.root.b.Shell;
import com.jrummyapps.resources.R;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class SocialHelper {

	/**
	 * Recipient list passed as EXTRA_EMAIL by both feedback paths.
	 */
	private static final String[] supportEmails = {
			"support@developer.example"
	};

	/** Open the developer's Facebook page, in the Facebook app if it is enabled. */
	public static void openFacebook(Context context) {
		Uri uri = Uri.parse("https://www.facebook.com/ExampleDeveloper");
		try {
			// Throws NameNotFoundException when the Facebook package is not installed, which keeps
			// the web URL.
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
			// An installed but disabled Facebook app also keeps the web URL.
			if (applicationInfo.enabled)
				uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/ExampleDeveloper");
		} catch (PackageManager.NameNotFoundException ignored) {
		}

		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			// When no activity handles the URI, the failure is only logged.
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e("AppManagerHelper", "Failed opening Facebook to http://www.facebook.com/ExampleDeveloper");
		}
	}

	/** Send an email */
	public static void sendEmail(Context context, String[] emails, String subject, String body, File attachment) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL, emails);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.setType("plain/text");
		intent.putExtra(Intent.EXTRA_TEXT, body);
		if (attachment != null)
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));

		// The handler list is filtered only to decide whether to pin a package below; at most the
		// first com.google.android.apps.docs entry is removed.
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
		for (Iterator<ResolveInfo> iterator = list.iterator(); iterator.hasNext();) {
			if (iterator.next().activityInfo.packageName.equals("com.google.android.apps.docs")) {
				iterator.remove();
				break;
			}
		}

		// With exactly one handler left, the intent goes straight to it. For example, one mail app
		// plus the docs package leaves one entry, so the intent opens the mail app. With zero or
		// several entries, the system resolves the intent.
		if (list.size() == 1)
			intent.setPackage(list.get(0).activityInfo.packageName);

		// Not wrapped in a try, so an ActivityNotFoundException reaches the caller.
		context.startActivity(intent);
	}

	/** Open the developer's Twitter account. */
	public static void openTwitter(Context context) {
		// Also unguarded, so a missing browser throws ActivityNotFoundException to the caller.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/exampledeveloper")));
	}

	/** Show a dialog giving the user a choice to send an email with or without a logcat report. */
	public static void showFeedbackDialog(final Context context) {
		// "No" emails support with the app label as the subject and an empty body. "Yes" hands off
		// to sendLogcatReport.
		new Dialog2.DialogBuilder(context).setTitle(R.string.dt_include_debug).setMessage(R.string.dm_include_debug)
				.setNegativeButton(R.string.db_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						String title = getAppLabel(context);
						sendEmail(context, supportEmails, title, "", null);
					}
				}).setPositiveButton(R.string.db_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				sendLogcatReport(context);
			}
		}).show();
	}

	/** Dump the logcat as root and email it together with some device details. */
	public static void sendLogcatReport(final Context context) {
		// Binds to the calling thread's Looper, so the final post runs on that thread. A thread
		// without a Looper makes this constructor throw.
		final Handler handler = new Handler();
		final Dialog2.DialogBuilder dialogBuilder = new Dialog2.DialogBuilder(context).setTitle(R.string.please_wait).setMessage(R.string.generating_logcat);
		final Dialog2 dialog = dialogBuilder.show();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				// Runs "logcat -d", which dumps the current log and exits, through a su shell,
				// writing it to rt-log.txt, which becomes the email attachment.
				Shell shell = new Shell("su");
				final File file = new File(RootShell.getStorageDirectory(), "rt-log.txt");
				shell.run(new String[]{"logcat -d -f " + file});
				final StringBuilder reportBuilder = new StringBuilder();
				String label = "";
				// Fallback header used when the package lookup fails.
				String underline = "--------------------------------------";
				try {
					PackageManager packageManager = context.getPackageManager();
					PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
					label = packageInfo.applicationInfo.loadLabel(packageManager).toString();
					// With label "Tools" and version code 12, this gives "-----Tools version
					// 12-------".
					underline = "-----" + label + " version " + packageInfo.versionCode + "-------";
				} catch (PackageManager.NameNotFoundException ignored) {
				}

				reportBuilder.append("\n\n");
				String hr = "";
				// Builds a dash rule as long as the header, so the device block is framed by two
				// lines of equal width.
				for (int i = 0; i < underline.length(); i++)
					hr += "-";
				reportBuilder.append(underline + "\n");
				reportBuilder.append(" model: " + Build.MODEL + "\n");
				reportBuilder.append(" brand: " + Build.BRAND + "\n");
				reportBuilder.append(" device: " + Build.DEVICE + "\n");
				reportBuilder.append(" display: " + Build.DISPLAY + "\n");
				// The hardware line is added only when SDK_INT is 5 or higher.
				if (Build.VERSION.SDK_INT >= 5) reportBuilder.append(" hardware: " + Build.HARDWARE + "\n");
				reportBuilder.append(" manufacturer: " + Build.MANUFACTURER + "\n");
				reportBuilder.append(" sdk: " + Build.VERSION.SDK + "\n");
				reportBuilder.append(hr + "\n\n");

				final String finalLabel = label;
				// Posts back to the Handler's thread so the progress dialog is dismissed and the
				// email activity started there, not on the worker.
				handler.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						// The report text becomes the body and the logcat file the attachment.
						sendEmail(context, supportEmails, finalLabel, reportBuilder.toString(), file);
					}
				});
			}
		}.start();
	}

	/** Open the app's page in Google Play */
	public static void openGooglePlay(Context context) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
		} catch (ActivityNotFoundException e) {
			// Both catches log the same message, so any failure to start the activity is
			// swallowed.
			Log.e("AppManagerHelper", "Failed opening Google Play", e);
		} catch (Exception e) {
			Log.e("AppManagerHelper", "Failed opening Google Play", e);
		}
	}

	/** Get the label of the application. */
	private static String getAppLabel(Context context) {
		// Stays empty when the package lookup throws, so the email subject is blank.
		String title = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			title = packageInfo.applicationInfo.loadLabel(packageManager).toString();
		} catch (PackageManager.NameNotFoundException ignored) {
		}
		return title;
	}
}
