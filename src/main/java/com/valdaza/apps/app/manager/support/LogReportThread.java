/*
 * Gathers a support report off the main thread. It dumps the system log to a file through a root
 * shell, then builds a header with the app's label, version code and device build fields. Finally
 * it posts ReportPostRunnable to the given handler, so the dialog is closed and the email is sent
 * on that handler's thread.
 */
package com.valdaza.apps.app.manager.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.shell.Shell;

import java.io.File;

class LogReportThread extends Thread {
	
	private final Context context;
	private final Handler handler;
	private final CustomDialog dialog;
	
	LogReportThread(Context c, Handler h, CustomDialog d) {
		this.context = c;
		this.handler = h;
		this.dialog = d;
	}
	
	@Override
	public void run() {
		Looper.prepare();
    	
		Shell shell = new Shell("su");
		final File outputFile = new File(RootUtils.getExternalStorage(), "rt-log.txt");
		final StringBuilder reportContent = new StringBuilder();
        String app = "";
        
		// The log is written to rt-log.txt in external storage and travels as a file;
		// reportContent holds only the header text.
		shell.runCommands(new String[]{"logcat -d -f " + outputFile});
    	
		reportContent.append("\n\n");
		
        String appVersion = "--------------------------------------";
        String line = "";
        
        try {
        	final PackageManager pm = context.getPackageManager();
        	final PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            app = pi.applicationInfo.loadLabel(pm).toString();
            
            // With label "X" and version code 12 the header is "-----X version 12-------", 24
            // characters long.
            appVersion = "-----" + app + 
            	" version " + pi.versionCode + "-------";
        } catch (PackageManager.NameNotFoundException e) {} // use default if unable to find
        

        // Builds a closing dash rule as long as the header, so the 24-character example gets 24
        // dashes.
        for (int i = 0; i < appVersion.length(); i++) {
        	line += "-";
        }
        
        reportContent.append(appVersion + "\n");
        reportContent.append(" model: " + Build.MODEL + "\n");
        reportContent.append(" brand: " + Build.BRAND + "\n");
        reportContent.append(" device: " + Build.DEVICE + "\n");
        reportContent.append(" display: " + Build.DISPLAY + "\n");
        if (Build.VERSION.SDK_INT >= 5) {
        	reportContent.append(" hardware: " + Build.HARDWARE + "\n");
        }
        reportContent.append(" manufacturer: " + Build.MANUFACTURER + "\n");
        reportContent.append(" sdk: " + Build.VERSION.SDK + "\n");
        
        reportContent.append(line + "\n\n");
        
        handler.post(new ReportPostRunnable(this, dialog, context, app, reportContent, outputFile));
	}

}
