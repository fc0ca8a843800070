/*
 * Base for backup AsyncTasks that drive a ProgressDialog and an optional BackupProgressListener.
 * The constructor makes the back key and the dialog's Cancel button cancel the task. On the UI
 * thread, onPreExecute keeps the screen on and notifies start, onProgressUpdate routes published
 * pairs to the dialog, and onPostExecute or onCancelled clears that flag and notifies the
 * listener.
 */
package com.valdaza.apps.app.manager.backup;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public abstract class BackupProgressTask <A,B> extends AsyncTask<A, Integer, B> {
	
	protected ProgressDialog progressDialog;
	protected BackupProgressListener listener;
	
	public BackupProgressTask(ProgressDialog progressDialog, BackupProgressListener listener) {
		this.progressDialog = progressDialog;
		this.listener = listener;
		// Outside taps are ignored so the dialog stays up while the task runs; back and Cancel are
		// routed to task.cancel instead.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(new DialogKeyCancelListener(this, progressDialog));
		progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, progressDialog.getContext().getString(android.R.string.cancel), new DialogCancelListener(this, progressDialog));
	}
	
	// Reads the count="..." attribute from the first 100 characters of the file
	public static int countItemsInFile(File file) {
		int results = 0;
		try {
			InputStreamReader isr = new InputStreamReader(new FileInputStream(file));
			char[] chars = new char[100];
			isr.read(chars);
			isr.close();
			String begin = new String(chars);
			int indexOfCount = begin.indexOf("count=\"");
			// Example: for <smses count="42">, the match is at 7, the value starts at 14 and the
			// closing quote is at 16, giving 42; a missing, unterminated or non-numeric value, or
			// any read error, yields 0.
			if (indexOfCount > 0) {
				indexOfCount += 7;
				int stop = begin.indexOf('"', indexOfCount+1);
				int count = Integer.parseInt(begin.substring(indexOfCount, stop));
				results = count;
			}
		} catch (Exception e) { }
		return results;
	}
	
	/**
	 * Public wrapper so code outside the task can call the protected publishProgress.
	 */
	public void reportProgress(Integer... progress) {
		publishProgress(progress);
	}
	
	// values[0]: 1 sets the maximum, 2 sets the progress; values[1] is the value
	protected void updateProgress(Integer...values) {
		// The listener gets values[1] in both modes, so a max update reaches it as progress too.
		if (listener != null)
			listener.onProgress(values[1]);
		if (values[0] == 1)
			progressDialog.setMax(values[1]);
		else if (values[0] == 2)
			progressDialog.setProgress(values[1]);
		super.onProgressUpdate(values);
	}
	
	@Override
	protected void onCancelled() {
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (listener != null)
			listener.onCancelled();
	    super.onCancelled();
	}
	
	@Override
	protected void onPostExecute(B result) {
		if (listener != null)
			listener.onFinished();
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() {
		if (listener != null)
			listener.onStart();
		progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onPreExecute();
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}
}
