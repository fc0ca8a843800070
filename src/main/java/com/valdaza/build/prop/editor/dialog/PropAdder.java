/*
 * Adds a new build property through a dialog and writes it as root. showAddDialog builds a form
 * whose first spinner copies a listed property's name, description and choices into the fields;
 * the Add button packs the form into a BuildProperty and passes it to addProp. addProp shows a
 * progress dialog, runs appendProp on a worker thread, then posts back through handler to dismiss
 * the dialog and notify the listener. appendProp sets the value live with setprop and, when the
 * property has a file, appends a name, separator and value line to that file.
 */
package com.valdaza.build.prop.editor.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.root.RootSession;
import com.valdaza.apps.root.b.Shell;
import com.valdaza.build.prop.editor.model.BuildProperty;
import com.valdaza.file.manager.settings.StorageSettings;
import com.jrummyapps.resources5.R;

import java.io.File;
import java.util.List;

public class PropAdder {

	private Context context;
	private int theme;
	/**
	 * Holds the progress dialog from the latest addProp call, for the posted callback to dismiss.
	 */
	private Dialog2 progressDialog;
	/**
	 * Shared by the choices spinner listener and the Add button; a predefined pick with choices
	 * replaces it, so both read the current list.
	 */
	private ArrayAdapter<String> valuesAdapter;
	private OnPropAddedListener listener;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this PropAdder, so
	 * runnables posted from the worker thread run there.
	 */
	private Handler handler = new Handler();
	// The spinners fire once on setup; these flags skip that first callback.
	private boolean addValueReady;
	private boolean predefinedReady;

	/**
	 * Called on the handler's thread once the add finishes, with the same property that was passed
	 * to addProp.
	 */
	public interface OnPropAddedListener {
		void onAdded(BuildProperty prop);
	}

	public PropAdder(Context context) {
		this(context, StorageSettings.getTheme());
	}

	public PropAdder(Context context, int theme) {
		this.context = context;
		this.theme = theme;
	}

	/**
	 * Runs blocking root shell commands, so call it off the UI thread, as addProp does; setprop
	 * runs every time, the file append only when the property has a file, and nothing is returned
	 * to the caller.
	 */
	public static void appendProp(Context context, BuildProperty p) {
		Shell shell = new Shell.SuShell();
		File propFile = p.getFile();
		String cmd = "setprop " + shellQuote(p.getName()) + " " + shellQuote(p.getValue());
		shell.run(new String[] { cmd });
		if(propFile != null) {
			File busyboxFile = new File(context.getFilesDir(), "busybox");
			// Prefers a busybox binary in the app's files directory and otherwise lets the shell
			// find busybox on its path.
			String busybox = busyboxFile.exists() ? busyboxFile.getAbsolutePath() : "busybox";
			// The prop file lives on a read-only mount; remount around the write.
			RootSession.remount(propFile.getAbsolutePath(), "rw");
			// For name ro.a, separator = and value 1 the appended line is ro.a=1; echo ends it
			// with a newline.
			String propLine = p.getName() + p.getSeparator() + p.getValue();
			String command = shellQuote(busybox) + " echo " + shellQuote(propLine) + " >> "
					+ shellQuote(p.getFile().toString());
			Shell.CommandResult result = shell.run(new String[] { command });
			// Runs after the append whatever its exit code, so the mount goes back to read-only
			// even on failure.
			RootSession.remount(propFile.getAbsolutePath(), "ro");
			Log.d("AddProp", "command: " + command);
			Log.d("AddProp", "exit_value: " + result.exitCode);
			Log.d("AddProp", "stdout: " + result.stdout);
			Log.d("AddProp", "stderr: " + result.stderr);
		}
	}

	/**
	 * Wraps s in single quotes and turns each embedded quote into a close, escaped quote and
	 * reopen, so ab'c becomes 'ab'\''c'; null becomes 'null' through String.valueOf.
	 */
	private static String shellQuote(String s) {
		return "'" + String.valueOf(s).replace("'", "'\\''") + "'";
	}

	public void setListener(OnPropAddedListener l) {
		listener = l;
	}

	/**
	 * Returns at once; each call starts its own thread.
	 */
	public void addProp(final BuildProperty p) {
		progressDialog = new Dialog2.DialogBuilder(context, theme).setTitle(R.string.please_wait)
				.setProgressMessage("Adding " + p.getName()).show();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				appendProp(context, p);
				// Dialog and listener work goes back to the handler's thread rather than running
				// on this worker.
				handler.post(new Runnable() {
					public void run() {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						if (listener != null) {
							listener.onAdded(p);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Spinner positions index names and props alike, since names is built from props in order;
	 * file is set on the new property and decides whether appendProp writes to disk.
	 */
	public void showAddDialog(final List<BuildProperty> props, final File file) {
		View addView = View.inflate(context, R.layout.bp_add_prop, null);
		final Spinner propSpinner = (Spinner) addView.findViewById(R.id.spin_predefined);
		final TextView propDescriptionTitle = (TextView) addView.findViewById(R.id.prop_description_title);
		final TextView propDescription = (TextView) addView.findViewById(R.id.prop_description);
		final EditText propName = (EditText) addView.findViewById(R.id.prop_name);
		final EditText propValue = (EditText) addView.findViewById(R.id.prop_value);
		final TextView propChoicesTitle = (TextView) addView.findViewById(R.id.prop_values_title);
		final Spinner propChoices = (Spinner) addView.findViewById(R.id.spin_values);
		// Reset per dialog so the new spinners' setup callbacks are skipped as well.
		addValueReady = false;
		predefinedReady = false;

		propChoices.setVisibility(View.GONE);
		propChoicesTitle.setVisibility(View.GONE);

		propDescriptionTitle.setVisibility(View.GONE);
		propDescription.setVisibility(View.GONE);

		propName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		propValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

		final int size = props.size();
		final String[] names = new String[size];
		for (int i = 0; i < size; i++) {
			names[i] = props.get(i).getName();
		}

		// Starts with one blank item so the hidden spinner has an adapter before any choices
		// exist.
		valuesAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, new String[] { "" });
		propChoices.setAdapter(valuesAdapter);
		propChoices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (addValueReady) {
					// Each later pick overwrites the value field with the chosen text.
					propValue.setText(valuesAdapter.getItem(position));
				} else {
					addValueReady = true;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		propSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, names));
		propSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (predefinedReady) {
					propName.setText(names[position]);
					propValue.setText("");
					String description = props.get(position).getDescription();
					// A null or empty description hides both description views.
					if (description != null && !description.equals("")) {
						propDescription.setText(description);
						propDescription.setVisibility(View.VISIBLE);
						propDescriptionTitle.setVisibility(View.VISIBLE);
					} else {
						propDescription.setVisibility(View.GONE);
						propDescriptionTitle.setVisibility(View.GONE);
					}
					String[] choices = props.get(position).getChoices();
					// A new adapter is stored in valuesAdapter so the Add button reads this
					// property's choices; with no choices the spinner hides and the new property
					// gets null choices.
					if (choices != null) {
						valuesAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
								choices);
						propChoices.setAdapter(valuesAdapter);
						propChoices.setVisibility(View.VISIBLE);
						propChoicesTitle.setVisibility(View.VISIBLE);
					} else {
						propChoices.setVisibility(View.GONE);
						propChoicesTitle.setVisibility(View.GONE);
					}
				} else {
					predefinedReady = true;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		new Dialog2.DialogBuilder(context).setIcon(R.drawable.ic_action_add).setTitle(R.string.db_add).setView(addView)
				.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(R.string.db_add, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String propKey = propName.getText().toString();
						String propVal = propValue.getText().toString();
						String[] choices = null;
						// Copies the whole choices list, not only the picked item, and only while
						// the spinner is shown.
						if(propChoices.getVisibility() == View.VISIBLE) {
							int count = valuesAdapter.getCount();
							choices = new String[count];
							for(int i = 0; i < count; i++) {
								choices[i] = valuesAdapter.getItem(i);
							}
						}
						BuildProperty newProp = new BuildProperty(propKey, propVal);
						// New entries use = whatever separator the listed properties have.
						newProp.setSeparator("=");
						// The description is kept only while it is shown, meaning the last pick
						// had one; otherwise it is empty.
						newProp.setDescription(propDescription.getVisibility() == View.VISIBLE
								? propDescription.getText().toString() : "");
						newProp.setChoices(choices);
						newProp.setFile(file);
						// Empty name or value is not rejected and goes on to addProp as typed.
						addProp(newProp);
					}
				}).show();
	}
}
