/*
 * Finishes a log report on the handler's thread. It closes the progress dialog, then passes the
 * support addresses, app name, report header and log file to SupportUtils.sendEmail.
 */
package com.valdaza.apps.app.manager.support;

import android.content.Context;

import com.valdaza.apps.dialog.CustomDialog;

import java.io.File;

class ReportPostRunnable implements Runnable {
	
	final LogReportThread thread;
	private final CustomDialog dialog;
	private final Context context;
	private final String appName;
	private final StringBuilder report;
	private final File logFile;
	
	ReportPostRunnable(LogReportThread t, CustomDialog d, Context c, String a, 
			StringBuilder sb, File f) {
		this.thread = t;
		this.dialog = d;
		this.context = c;
		this.appName = a;
		this.report = sb;
		this.logFile = f;
	}

	@Override
	public void run() {
		dialog.dismiss();
		SupportUtils.sendEmail(context, SupportUtils.SUPPORT_EMAILS, appName, report.toString(), logFile);
	}

}
