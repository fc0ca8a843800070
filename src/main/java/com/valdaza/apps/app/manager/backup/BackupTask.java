/*
 * Base for background jobs that report progress through a ProgressDialog and pass lifecycle events
 * to an optional listener. progress(type, value) publishes a pair that onProgressUpdate reads:
 * MESSAGE_COUNT sets the dialog's maximum and MESSAGE_PROGRESS its current value. The screen is
 * kept on from onPreExecute until onPostExecute or onCancelled clears the flag. The back key or
 * the dialog's cancel button resets the bar to zero and cancels the task.
 */
package com.valdaza.apps.app.manager.backup;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public abstract class BackupTask extends AsyncTask {
	/**
	 * The first element of a progress array must be one of these constants; it decides how the
	 * second element is used.
	 */
	public static final int	MESSAGE_TYPE		= 0;
	public static final int	MESSAGE_COUNT		= 1;
	public static final int	MESSAGE_PROGRESS	= 2;

	public interface OnBackupTaskListener {
		public void onStart();

		public void onProgressUpdate(int progress);

		public void onFinished();

		public void onCancelled();
	}

	public BackupTask(ProgressDialog progressDialog, OnBackupTaskListener listener) {
		this.progressDialog = progressDialog;
		this.mListener = listener;

		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					progressDialog.setProgress(0);
					// cancel(true) may interrupt the worker thread, and onCancelled then runs
					// instead of onPostExecute.
					cancel(true);
				}
				// Returning true consumes every key, so back never dismisses the dialog by itself;
				// it only cancels the task.
				return true;
			}
		});

		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, progressDialog.getContext().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				progressDialog.setProgress(0);
				cancel(true);
			}
		});
	}

	protected ProgressDialog progressDialog;
	protected BackupTask.OnBackupTaskListener mListener;

	// Reads the count="..." attribute from the first 100 characters of the backup file.
	public static int getEntryCount(File backup) {
		// Example: head "<b count=\"42\">" gives countStart 3, so digits start at 10 and the
		// closing quote is searched from 11, found at 12, giving "42". A match at index 0 is
		// ignored, and any failure, such as a missing file, a missing closing quote or non-numeric
		// text, returns 0.
		try {
			InputStreamReader fis = new InputStreamReader(new FileInputStream(backup));
			char[] head = new char[100];
			fis.read(head);
			fis.close();
			String data = new String(head);
			int countStart = data.indexOf("count=\"");
			if (countStart > 0) {
				int countEnd = data.indexOf('\"', countStart + 8);
				int count = Integer.parseInt(data.substring(countStart + 7, countEnd));
				return count;
			}
		} catch (Exception e) {
			return 0;
		}
		return 0;
	}

	@Override
	protected void onCancelled() {
		progressDialog.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (mListener != null)
			mListener.onCancelled();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		if (mListener != null)
			mListener.onFinished();
		progressDialog.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		if (mListener != null)
			mListener.onStart();
		progressDialog.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onPreExecute();
	}

	protected void onProgressUpdate(Integer... values) {
		// The listener gets values[1] for both message types, so it also receives the count; each
		// call needs at least two elements.
		if (mListener != null)
			mListener.onProgressUpdate(values[1]);
		if (values[0] == MESSAGE_COUNT)
			progressDialog.setMax(values[1]);
		else if (values[0] == MESSAGE_PROGRESS)
			progressDialog.setProgress(values[1]);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// The cast holds because progress(Integer...) passes an Integer[] to publishProgress.
		onProgressUpdate((Integer[]) values);
	}

	/**
	 * Example: progress(MESSAGE_COUNT, 20) then progress(MESSAGE_PROGRESS, 5) shows 5 of 20.
	 */
	public void progress(Integer... values) {
		publishProgress(values);
	}

}
