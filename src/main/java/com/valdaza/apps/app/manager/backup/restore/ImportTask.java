package com.valdaza.apps.app.manager.backup.restore;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Xml;
import android.widget.Toast;

import com.valdaza.apps.StringIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.backup.BackupProgressListener;
import com.valdaza.apps.app.manager.backup.BackupProgressTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * An ImportTask parses a backup file with the matching RestoreHandler and
 * reports the result of the import when it is finished.
 */
public class ImportTask extends BackupProgressTask {
	
	private File source;
	private RestoreHandler handler;
	
	public ImportTask(ProgressDialog pd, String title, File source, int max,
			BackupProgressListener listener) {
		super(pd, listener);
		this.source = source;
		// set the properties the ProgressDialog reflected
		pd.setTitle(ResourceIds.button_import);
		pd.setMessage(title);
		// A negative max is clamped to 0 so the dialog never gets a negative range.
		pd.setMax(Math.max(0, max));
		pd.show();
		Context ctx = pd.getContext();
		// The handler is picked by the file name's prefix; create returns null when no registered
		// handler matches.
		handler = RestoreHandler.create(source.toString(), ctx, this);
	}
	
	/**
	 * Runs on the background thread. The exception is returned instead of thrown so onPostExecute
	 * can report it; null means the whole file parsed.
	 */
	protected Exception parseFile(Void... args) {
		Exception exception = null;
		InputStreamReader in = null;
		try {
			// import records from XML source to database
			in = new InputStreamReader(
					new FileInputStream(source.toString()));
			Xml.parse(in, handler);
		} catch (Exception e) {
			exception = e;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
		return exception;
	}
	
	/**
	 * Called from onPostExecute() when the handler is finished parsing the
	 * file.
	 * @param result
	 *        NULL for success, otherwise the Exception that occurred.
	 */
	protected void showResult(Exception result) {
		// change visible progress value to 0
		progressDialog.setProgress(0);
		// remove the progress dialog from screen
		progressDialog.dismiss();
		// display "Import Successful" or an error
		if (result == null) {
			// Handler messages take precedence over skip counts and stay on screen until OK is
			// pressed.
			if (handler.hasMessage()) {
				// force the user to read the message
				AlertDialog.Builder builder = new AlertDialog.Builder(
						progressDialog.getContext());
				builder.setTitle(ResourceIds.message_importsuccessful);
				builder.setMessage(handler.getMessage());
				builder.setPositiveButton(android.R.string.ok,
						new ImportDialogListener(this));
				builder.create().show();
			} else {
				int skipped = handler.getSkipped();
				if (skipped > 0) {
					// The total is only set when the file declared a count, so without one this
					// branch is never reached.
					if (skipped == handler.getTotal()) {
						Toast.makeText(progressDialog.getContext(),
								ResourceIds.message_skippedallentries,
								Toast.LENGTH_LONG).show();
					} else {
						// Plural string, formatted with the skipped count, e.g. 3 selects and
						// fills the form for three entries.
						Toast.makeText(progressDialog.getContext(),
								progressDialog.getContext().getResources()
										.getQuantityString(
												StringIds.message_importsuccessful_skipped,
												skipped, skipped),
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(progressDialog.getContext(),
							ResourceIds.message_importsuccessful,
							Toast.LENGTH_LONG).show();
				}
			}
		} else {
			Toast.makeText(
					progressDialog.getContext(),
					String.format(progressDialog.getContext().getString(
							ResourceIds.error_somethingwentwrong),
							result.getMessage()), Toast.LENGTH_LONG).show();
		}
		// Calls the base onPostExecute directly, because this class's own override routes back
		// into showResult.
		super.onPostExecute(result);
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return parseFile();
	}
	
	@Override
	protected void onCancelled() {
		// Sets the handler's cancelled flag; the parser still reads on, but the handler ignores
		// further elements.
		if (handler != null) {
			handler.cancel();
		}
		progressDialog.cancel();
		super.onCancelled();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showResult((Exception) result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
}
