/*
 * Writes a hosts file to a given path with root shell commands, on a worker thread behind a
 * non-cancellable progress dialog. Both install paths keep one order: check free space, remount
 * system read-write, overwrite the target with cat, set mode and root ownership, remount
 * read-only, refresh the optional AdBlockerController, then post the result. installHosts also
 * appends the chosen list files, applies user rules through applyHostRules and can rewrite the
 * loopback address. Results reach the Callback through a Handler bound to the constructing thread.
 */
package com.valdaza.apps.ad.blocker.engine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.ad.blocker.dns.AdBlockerController;
import com.valdaza.apps.ad.blocker.dns.HostsListView;
import com.valdaza.apps.ad.blocker.model.ComponentInfo2;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.RootSession;
import com.valdaza.apps.root.RootShell2;
import com.valdaza.apps.root.b.Shell;
import com.valdaza.apps.util.files.FileCopier;
import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.Downloader;
import com.jrummyapps.resources.AppResources;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class HostsInstaller {

	/**
	 * Callback methods for the installer.<br>
	 * These will be run on the UI thread.
	 */
	public interface Callback {

		public void onComplete(List<String> warnings);

		public void onMessage(String message);

		public void onError(String error);
	}

	private Context context;

	/**
	 * Created in the constructor, so it posts to the Looper of the thread that built this
	 * installer; a thread without a Looper makes construction throw.
	 */
	private Handler handler;
	private SharedPreferences prefs;
	/**
	 * Set by each install call before its worker starts, because reportError and the completion
	 * runnable dismiss it.
	 */
	private Dialog2 progressDialog;
	private int dialogTheme;

	private Callback callback;

	private Shell shell = new Shell.SuShell();

	private AdBlockerController blockerState;

	public HostsInstaller(Context context) {
		this(context, Dialog2.DEFAULT_THEME);
	}

	public HostsInstaller(Context context, int dialogTheme) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		handler = new Handler();
		this.context = context;
		this.dialogTheme = dialogTheme;
	}

	public HostsInstaller(final AdBlockerController state) {
		this(state.getContext(), Dialog2.DEFAULT_THEME);
		prefs = state.getPrefs();
		blockerState = state;
	}

	/**
	 * Dismisses the dialog before reporting; every caller returns right after, so this ends the
	 * run.
	 */
	private void reportError(final String message) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				progressDialog.dismiss();
				if (callback != null) callback.onError(message);
			}
		});
	}

	/**
	 * Leaves the dialog up, since the run goes on after a failed append or sed.
	 */
	private void reportMessage(final String message) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (callback != null) callback.onMessage(message);
			}

		});
	}

	/**
	 * Escapes single quotes so the value can be placed inside a single-quoted shell argument.
	 */
	private static String escapeQuotes(String value) {
		// Example: it's becomes it'\''s, which inside single quotes closes the quote, adds an
		// escaped quote and reopens, so the shell passes it's as one argument.
		if (value == null) return null;
		return value.replace("'", "'\\''");
	}

	/**
	 * Escapes backslashes, the '|' delimiter and line breaks so the value can be placed inside a sed expression.
	 */
	private static String escapeSed(String value) {
		if (value == null) return null;
		// Backslashes are doubled first so the ones added for | and newlines are not doubled
		// again; a|b becomes a\|b, so | cannot end the s|...|...| expression early.
		return value.replace("\\", "\\\\").replace("|", "\\|").replace("\n", "\\n");
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void installDefaultHosts(final String hostsPath) {
		File local = new File(context.getFilesDir(), "hosts.local");

		if (!local.exists()) {
			final String dest = local.getAbsolutePath();
			DownloadInfo info = new DownloadInfo("https://downloads.example/hosts/hosts.local");
			info.name = "hosts.local";
			info.path = dest;
			Downloader downloader = new Downloader(info).withDialogCancellable(context);
			downloader.setListener(new Downloader.DownloadListener() {

				@Override
				public void onCancelled(DownloadInfo info) {}

				@Override
				public void onFinished(DownloadInfo info, boolean allSuccess) {
					// Re-enters this method whatever allSuccess is; once the cached file exists
					// the install branch runs.
					installDefaultHosts(hostsPath);
				}

				@Override
				public void onStart(DownloadInfo info, int totalDownloads, List<DownloadInfo> downloads) {}

				@Override
				public void onUpdate(DownloadInfo info, int progress) {}

				@Override
				public void onError(DownloadInfo info, int errorCode) {
					new Dialog2.DialogBuilder(context, Dialog2.DEFAULT_THEME).setTitle(AppResources.Strings.dt_error)
							.setMessage("Error downloading hosts file. Please make sure you have a good internet connection.")
							.setPositiveButton(AppResources.Strings.db_ok, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
				}
			});
			downloader.start();
		} else {
			progressDialog = new Dialog2.DialogBuilder(context, dialogTheme).setCancelable(false)
					.setCanceledOnTouchOutside(false).setTitle(AppResources.Strings.please_wait)
					.setIndeterminateProgress(true).setProgressMessage(AppResources.Strings.dm_disabling_ad_blocking)
					.show();

			new Thread() {

				@Override
				public void run() {
					Looper.prepare();

					// Keep track of errors
					final List<String> errors = new ArrayList<String>();

					long size = local.length();

					if (!FileCopier.hasEnoughSpace(hostsPath, size)) {
						reportError(context.getString(AppResources.Strings.error_not_enough_space));
						return;
					}

					if (!RootSession.remountSystemRw()) {
						reportError(context.getString(AppResources.Strings.error_mounting_system));
						return;
					}

					// Quoted and escaped paths reach cat as single arguments even with spaces or
					// quotes; > truncates any existing target.
					String createCmd = "cat '" + escapeQuotes(local.getPath()) + "' > '" + escapeQuotes(hostsPath) + "'";
					if (!shell.run(new String[] { createCmd }).isSuccess()) {
						RootSession.remountSystemRo();
						reportError(context.getString(AppResources.Strings.error_creating_hosts));
						return;
					}

					// 0644 for the /system/etc/hosts path and 0666 for any other target; owner and
					// group become 0:0 either way.
					String perm = "0666";
					if (hostsPath.equals("/system/etc/hosts")) {
						perm = "0644";
					}

					RootShell2.chmod(hostsPath, perm);
					RootShell2.chown(hostsPath, "0", "0");
					RootSession.remountSystemRo();

					// Reloads from the controller's own hosts path, not hostsPath, and queues its
					// refresh ahead of the callback on the same handler.
					if (blockerState != null) {
						ComponentInfo2 hosts = blockerState.loadHostsInfo(blockerState.getHostsPath());
						blockerState.setHostsInfo(hosts);
						handler.post(blockerState.refreshRunnable);
					}

					handler.post(new Runnable() {

						@Override
						public void run() {
							progressDialog.dismiss();

							if (callback != null) callback.onComplete(errors);
						}
					});
				}

			}.start();
		}
	}

	/**
	 * File names are resolved against the app files directory; the target becomes the template,
	 * then each file is appended in list order, then user rules and the optional IP rewrite
	 * follow.
	 */
	public void installHosts(final String hostsPath, final List<String> files, final boolean customIp,
			final String customIpAddress) {

		progressDialog = new Dialog2.DialogBuilder(context, dialogTheme).setCancelable(false)
				.setCanceledOnTouchOutside(false).setTitle(AppResources.Strings.please_wait)
				.setIndeterminateProgress(true).setProgressMessage(AppResources.Strings.dm_installing_hosts).show();

		new Thread() {

			@Override
			public void run() {
				Looper.prepare();

				// Keep track of errors
				final List<String> errors = new ArrayList<String>();

				File dir = context.getFilesDir();

				// The template is staged in a file so that root cat, not this process, writes the
				// target.
				File tmpHosts = new File(dir, "hosts.tmp");

				try {
					FileWriter fw = new FileWriter(tmpHosts);
					BufferedWriter bw = new BufferedWriter(fw);
					bw.write(DefaultHosts.Template.defaultHosts);
					bw.close();
				} catch (Exception e) {
					reportError(context.getString(AppResources.Strings.error_creating_hosts));
					return;
				}

				// Space needed is the template plus every listed file; File.length gives 0 for a
				// missing file, so it adds nothing.
				long size = tmpHosts.length();

				for (String file : files) {
					File f = new File(dir, file);
					size += f.length();
				}

				if (!FileCopier.hasEnoughSpace(hostsPath, size)) {
					reportError(context.getString(AppResources.Strings.error_not_enough_space));
					return;
				}

				if (!RootSession.remountSystemRw()) {
					reportError(context.getString(AppResources.Strings.error_mounting_system));
					return;
				}

				String createCmd = "cat '" + escapeQuotes(tmpHosts.getPath()) + "' > '" + escapeQuotes(hostsPath) + "'";
				if (!shell.run(new String[] { createCmd }).isSuccess()) {
					RootSession.remountSystemRo();
					reportError(context.getString(AppResources.Strings.error_creating_hosts));
					// The temp file is deleted after the cat attempt on both outcomes.
					tmpHosts.delete();
					return;
				}
				tmpHosts.delete();

				for (String file : files) {
					String appendCmd = "cat '" + escapeQuotes(new File(dir, file).getPath()) + "' >> '"
							+ escapeQuotes(hostsPath) + "'";
					// A failed append is non-fatal: the message is collected for onComplete, shown
					// via onMessage, and the next file is tried.
					if (!shell.run(new String[] { appendCmd }).isSuccess()) {
						String msg = context.getString(AppResources.Strings.error_appending_hosts, file);
						errors.add(msg);
						reportMessage(msg);
					}
				}

				// Runs while the system is still writable and before chmod and chown, so appended
				// rule lines end up under the final mode.
				applyHostRules(hostsPath);

				if (customIp) {
					// The address is saved before the sed runs, so it is kept even if the rewrite
					// fails.
					SharedPreferences.Editor edit = prefs.edit();
					edit.putString("custom_ip", customIpAddress);
					edit.commit();

					String command = "%s sed -i 's|127.0.0.1|%s|g' '%s'";
					command = String.format(command, BinaryLocator.getBinaryPath(context),
							escapeQuotes(escapeSed(customIpAddress)), escapeQuotes(hostsPath));

					if (!shell.run(new String[] { command }).isSuccess()) {
						String msg = context.getString(AppResources.Strings.error_setting_custom_ip);
						errors.add(msg);
						reportMessage(msg);
					}
				}

				String perm = "0666";
				if (hostsPath.equals("/system/etc/hosts")) {
					perm = "0644";
				}

				RootShell2.chmod(hostsPath, perm);
				RootShell2.chown(hostsPath, "0", "0");
				RootSession.remountSystemRo();

				if (blockerState != null) {
					ComponentInfo2 hosts = blockerState.loadHostsInfo(blockerState.getHostsPath());
					blockerState.setHostsInfo(hosts);
					handler.post(blockerState.refreshRunnable);
				}

				handler.post(new Runnable() {

					@Override
					public void run() {
						progressDialog.dismiss();

						if (callback != null) callback.onComplete(errors);
					}
				});
			}

		}.start();
	}

	/**
	 * Each item's data is an Object[] whose elements 1, 2 and 3 are type, host and IP. Commands
	 * run directly, so the caller must already have the target writable; failures are only logged.
	 */
	public void applyHostRules(String dest) {
		List<Dialog2.DialogItem> hosts = HostsListView.loadEntries(context);

		for (Dialog2.DialogItem item : hosts) {
			Object[] host = (Object[]) item.data;
			String type = (String) host[1];
			String url = (String) host[2];
			String ip = (String) host[3];

			String command;

			if (type.equals("Black") || type.equals("Redirection")) {
				command = "echo '%s    %s' >> '%s'";
				command = String.format(command, escapeQuotes(ip), escapeQuotes(url), escapeQuotes(dest));

				if (!shell.run(new String[] { command }).isSuccess()) {
					Log.i("HostsInstaller", "Failed adding " + url + " to the hosts file");
				}
			} else if (type.equals("White")) {
				// White blanks the content of every line containing the host and leaves an empty
				// line in place; the host acts as a sed pattern, so a dot in it matches any
				// character.
				command = "%s sed -i 's|.*%s.*||g' '%s'";
				command = String.format(command, BinaryLocator.getBinaryPath(context), escapeQuotes(escapeSed(url)),
						escapeQuotes(dest));

				if (!shell.run(new String[] { command }).isSuccess()) {
					Log.i("HostsInstaller", "Failed removing " + url + " from the hosts file");
				}
			}
		}
	}
}
