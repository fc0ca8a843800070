/*
 * Gathers static helpers that read this package's metadata, look up other packages, and launch
 * outgoing intents for mail and store pages. Feedback mail starts at emailValdazaApps, whose
 * yes/no dialog leads either straight to sendMail or to sendEmailWithDebugInfo. The debug path
 * dumps logcat on a worker thread and posts back to the caller's Handler before calling sendMail.
 * sendMail, rateAppOnGooglePlay and showMoreAppsByValdaZaAppsInc all launch through
 * safeStartActivity. Nothing is cached between calls, so each method queries the PackageManager
 * afresh.
 */
package com.valdaza.apps.app.manager.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.shell.Shell;
import com.jrummyapps.appmanager.R;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class AppManagerHelper {
	
	private static final String TAG = "AppManagerHelper";
	
	public static final String VALDAZA_APPS_EMAIL = "contact@developer.example";
	public static final String FACEBOOK_PACKAGENAME = "com.facebook.katana";
	/**
	 * One-element recipient array wrapping the contact constant, passed as EXTRA_EMAIL by both
	 * feedback paths.
	 */
	private static final String[] ADDRESSES = {VALDAZA_APPS_EMAIL};
	
	public static void showPremiumVersionDialog(final Context context) {
		AppUtils.showPremiumVersionDialog(context);
	}
	
	public static boolean checkPremiumFeature(final Context context, final String feature) {
		return AppUtils.checkPremiumFeature(context, feature);
	}
	
	/**
	 * Falls back to versionCode as text when versionName is null, so code 42 gives "42". It
	 * returns null only when the lookup of this package fails, which the empty catch swallows.
	 */
	public static String getVersionName(final Context context) {
		String versionName = null;

		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (packageInfo.versionName != null) {
				versionName = packageInfo.versionName;
			} else {
				versionName = String.valueOf(packageInfo.versionCode);
			}
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
		}

		return versionName;
	}
	
	/**
	 * Returns null instead of throwing for an unknown package, so callers must null-check the
	 * result.
	 */
	public static PackageInfo getPackageInfo(PackageManager packageManager, String packageName) {
		try {
			return packageManager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.d(TAG, packageName + " was not found by packageManager", e);
			return null;
		}
	}
	
	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			// A missing package never reaches this comparison; it throws NameNotFoundException,
			// which lands in the catch and ends in false.
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			Log.d(TAG, packageName + " was not found by packageManager", e);
		}
		return false;
	}
	
	/**
	 * When exactly one handler remains after dropping the excluded package, the intent is pinned
	 * to it so no chooser appears. With zero or several handlers, the system resolves it. An
	 * attachment is added as a file Uri built by Uri.fromFile.
	 */
	public static void sendMail(Context context, String[] addresses, String subject, String message, File attachment) {
		Intent email = new Intent(android.content.Intent.ACTION_SEND);
		email.putExtra(android.content.Intent.EXTRA_EMAIL, addresses);
		email.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		email.setType("plain/text");
		email.putExtra(android.content.Intent.EXTRA_TEXT, message);
		
		if (attachment != null) {
			email.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));
		}
		
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> emailApps = pm.queryIntentActivities(email, 0);
		String package_name = "com.google.android.apps.docs";
		// Removes at most the first entry whose package equals package_name. Iterator.remove
		// avoids a ConcurrentModificationException, and break stops after that one removal.
		for(Iterator<ResolveInfo> iter = emailApps.iterator(); iter.hasNext(); ) {
			if (iter.next().activityInfo.packageName.equals(package_name)) {
				iter.remove();
				break;
			}
		}
		
		// For example, two matching apps, one of them the excluded package, leave a list of size
		// 1, so setPackage targets the remaining app directly.
		if( emailApps.size() == 1 )
		{
			email.setPackage(emailApps.get(0).activityInfo.packageName);
		}
		safeStartActivity(context, email);
	}
	
	/**
	 * "No" sends an empty-body mail with the app label as subject and no attachment. "Yes" hands
	 * off to sendEmailWithDebugInfo. Both dismiss the dialog before acting.
	 */
	public static void emailValdazaApps(final Context context) {
		
		new EasyDialog.Builder(context)
			.setTitle(R.string.dt_include_debug)
		  	.setMessage(R.string.dm_include_debug)
		  	.setNegativeButton(R.string.db_no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					String subject = getSendMailSubject(context);
					sendMail(context, ADDRESSES, subject, "", null);
				}
			})
			.setPositiveButton(R.string.db_yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					sendEmailWithDebugInfo(context);
				}
			})
			.show();
	}

	/**
	 * Returns an empty subject if this package's own lookup fails.
	 */
	private static String getSendMailSubject(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
			return pInfo.applicationInfo.loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
	
	public static void sendEmailWithDebugInfo(final Context context) {
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one. The mail launch and the dialog dismissal are later posted back to that
		// thread.
		final Handler handler = new Handler();
		
		final EasyDialog pbarDialog = new EasyDialog.Builder(context)
			.setTitle(R.string.please_wait)
			.setMessage(R.string.generating_logcat)
			.show();
		
		new Thread() {
			
			@Override
			public void run() {
				// Gives this worker thread its own Looper; the thread never calls Looper.loop().
				Looper.prepare();
				
				Shell shell = new Shell("su");
				
				File logcat = new File(context.getExternalFilesDir(null), "rt-log.txt");
				String command = "logcat -d -f " + logcat;
				
				shell.run(new String[]{command});
				
				StringBuilder debugInfo = new StringBuilder();
				
				// Stays empty if the package lookup below fails, giving the mail an empty subject.
				String subject = "";
				String header;
				
				try {
					PackageManager pm = context.getPackageManager();
					PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
					subject = pInfo.applicationInfo.loadLabel(pm).toString();
					// With label "Foo" and versionCode 3, the header is "-----Foo version
					// 3-------", 25 characters, so the divider becomes 25 dashes.
					header = "-----" + subject + " version " + pInfo.versionCode + "-------";
				} catch (PackageManager.NameNotFoundException e) {
					header = "--------------------------------------";
				}
				
				// divider as wide as the header line
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < header.length(); i++) {
					sb.append("-");
				}
				String divider = sb.toString();
				
				debugInfo
					.append("\n")
					.append("\n")
					.append(header + "\n")
					.append(" model: " + Build.MODEL + "\n")
					.append(" brand: " + Build.BRAND + "\n")
					.append(" device: " + Build.DEVICE + "\n")
					.append(" display: " + Build.DISPLAY + "\n")
					.append(" hardware: " + Build.HARDWARE + "\n")
					.append(" manufacturer: " + Build.MANUFACTURER + "\n")
					.append(" sdk: " + Build.VERSION.SDK + "\n")
					.append(divider + "\n")
					.append("\n");
				
				// Copied into a final local so the anonymous Runnable can capture it, since
				// subject is reassigned inside the try.
				final String mailSubject = subject;
				
				// Runs on the Handler's thread: it closes the wait dialog and then opens the mail
				// with the debug text as body and the logcat file attached.
				handler.post(new Runnable() {
					public void run() {
						pbarDialog.dismiss();
						sendMail(context, ADDRESSES, mailSubject, debugInfo.toString(), logcat);
					}
				});
				
			};
		}.start();
	}
	
	public static void rateAppOnGooglePlay(final Context context) {
		try {
			safeStartActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "Failed opening Google Play", e);
		} catch (Exception e) {
			Log.e(TAG, "Failed opening Google Play", e);
		}
	}
	
	public static void showMoreAppsByValdaZaAppsInc(final Context context) {
		// This method has no catch, so an ActivityNotFoundException from the launch reaches the
		// caller.
		safeStartActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=Example Developer")));
	}
	
	// Logs the call and starts the activity unless the intent is null.
	public static void safeStartActivity(Context context, Intent intent) {
		// The log line is written before the null check, so it appears even when nothing is
		// started.
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) return;
		
		context.startActivity(intent);
	}
}
