/*
 * Edits an existing build property through a dialog and applies it as root. showEditDialog fills
 * the form from the property, and OK passes the typed name and value to setProp, which shows a
 * progress dialog and runs replaceProp on a worker thread. replaceProp sets the value live with
 * setprop and, if the property has a file, rewrites the exactly matching line with sed between
 * read-write and read-only remounts. Back on the handler's thread, setProp dismisses the dialog,
 * tells the listener and offers a reboot unless the bp_never_prompt_reboot preference is set,
 * which showRebootPrompt stores when its checkbox is ticked.
 */
package com.valdaza.build.prop.editor.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.root.RebootCommand;
import com.valdaza.apps.root.RootSession;
import com.valdaza.apps.root.b.Shell;
import com.valdaza.build.prop.editor.model.BuildProperty;
import com.valdaza.file.manager.settings.StorageSettings;
import com.jrummyapps.resources5.R;

import java.io.File;

public class PropEditor {

	private Context context;
	private int theme;
	private Dialog2 progressDialog;
	private OnPropChangedListener listener;
	private Handler handler = new Handler();
	private SharedPreferences prefs;
	/**
	 * Mirrors the reboot prompt's checkbox; either button stores the preference while it is true.
	 */
	private boolean neverPromptReboot;
	// The value spinner fires once on setup; this flag skips that first callback.
	private boolean valueSpinnerReady;

	/**
	 * Gets the original property plus the typed name and value; replaceProp does not change the
	 * property object.
	 */
	public interface OnPropChangedListener {
		void onChanged(BuildProperty prop, String newName, String newValue);
	}

	public PropEditor(Context context) {
		this(context, StorageSettings.getTheme());
	}

	public PropEditor(Context context, int theme) {
		this.context = context;
		this.theme = theme;
		// Holds the bp_never_prompt_reboot flag that setProp reads and the reboot prompt writes.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Blocking root work for setProp's thread; setprop uses only the new name, so after a rename
	 * the old name keeps its live value.
	 */
	public static void replaceProp(Context context, BuildProperty p, String newKey, String newVal) {
		Shell shell = new Shell.SuShell();
		File propFile = p.getFile();
		String cmd = "setprop " + shellQuote(newKey) + " " + shellQuote(newVal);
		shell.run(new String[] { cmd });
		if (propFile != null) {
			File busyboxFile = new File(context.getFilesDir(), "busybox");
			String busybox = busyboxFile.exists() ? busyboxFile.getAbsolutePath() : "busybox";
			// The prop file lives on a read-only mount; remount around the edit.
			RootSession.remount(propFile.getAbsolutePath(), "rw");
			String oldString = p.getName() + p.getSeparator() + p.getValue();
			// Both lines use p's own separator, so an entry written with a different separator
			// keeps it.
			String newString = newKey + p.getSeparator() + newVal;
			// For old ro.a=1.0 and new ro.a=2, the expression is s|^ro\.a=1\.0$|ro.a=2|g, so dots
			// match literally and only lines that equal the old text in full are replaced.
			String expression = "s|^" + sedPattern(oldString) + "$|" + sedReplacement(newString) + "|g";
			// sed -i edits in place; if no line equals the old text, the file stays unchanged and
			// sed still exits normally.
			String command = shellQuote(busybox) + " sed -i " + shellQuote(expression) + " "
					+ shellQuote(propFile.toString());
			Shell.CommandResult result = shell.run(new String[] { command });
			// Runs whatever sed's result, so the mount returns to read-only even on failure.
			RootSession.remount(propFile.getAbsolutePath(), "ro");
			Log.d("PropEditor", "command: " + command);
			Log.d("PropEditor", "exit_value: " + result.exitCode);
			Log.d("PropEditor", "stdout: " + result.stdout);
			Log.d("PropEditor", "stderr: " + result.stderr);
		}
	}
	
	/**
	 * Back and outside touches cannot close it, so the user must answer Yes or No.
	 */
	public void showRebootPrompt() {
		new Dialog2.DialogBuilder(context).setCancelable(false).setCanceledOnTouchOutside(false)
				.setTitle(context.getString(R.string.db_reboot))
				.setMessage(context.getString(R.string.dm_bp_prompt_reboot))
				.setCheckBox(R.string.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						neverPromptReboot = isChecked;
					}
				}).setNegativeButton(R.string.db_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						if (neverPromptReboot) {
							SharedPreferences.Editor ed = prefs.edit();
							ed.putBoolean("bp_never_prompt_reboot", true);
							ed.commit();
						}
						dialog.dismiss();
					}
				}).setPositiveButton(R.string.db_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						if (neverPromptReboot) {
							SharedPreferences.Editor ed = prefs.edit();
							ed.putBoolean("bp_never_prompt_reboot", true);
							// commit writes synchronously, so the flag is stored before the reboot
							// starts.
							ed.commit();
						}
						RebootCommand.reboot(RebootCommand.RebootType.Reboot);
					}
				}).show();
	}

	private static String shellQuote(String s) {
		// Same quoting as PropAdder: x'y becomes 'x'\''y'.
		return "'" + String.valueOf(s).replace("'", "'\\''") + "'";
	}

	/**
	 * Escapes the regex metacharacters so the old line matches literally in sed's basic regex; the
	 * | delimiter goes as [|], since busybox sed reads \| as "or".
	 */
	private static String sedPattern(String s) {
		// Example: a.b|c becomes a\.b[|]c; one replaceAll pass escapes each character once, so an
		// input backslash doubles without touching the added ones.
		return String.valueOf(s).replaceAll("[\\\\.*\\[\\]^$]", "\\\\$0").replace("|", "[|]");
	}

	private static String sedReplacement(String s) {
		// Escapes backslash, & (the whole match in sed) and the | delimiter, so x&y is written
		// literally as x&y rather than expanding &.
		return String.valueOf(s).replaceAll("[\\\\&|]", "\\\\$0");
	}

	public void setListener(OnPropChangedListener l) {
		listener = l;
	}

	/**
	 * The dialog title is the original name and stays so even if the name field is edited.
	 */
	public void showEditDialog(final BuildProperty p) {
		View editView = View.inflate(context, R.layout.bp_edit_prop, null);
		final TextView propDescription = (TextView) editView.findViewById(R.id.prop_description);
		final EditText propName = (EditText) editView.findViewById(R.id.prop_name);
		final EditText propValue = (EditText) editView.findViewById(R.id.prop_value);
		final TextView propChoicesTitle = (TextView) editView.findViewById(R.id.prop_values_title);
		final Spinner propChoices = (Spinner) editView.findViewById(R.id.spin_values);

		String key = p.getName();
		String description = p.getDescription();
		String value = p.getValue();
		final String[] choices = p.getChoices();
		
		valueSpinnerReady = false;

		propName.setText(key);
		propValue.setText(value);
		if (description != null) {
			propDescription.setText(description);
		}
		propName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// A value that parses as an int gets the number keyboard, as 120 does; 1.5, true or an
		// overflowing 99999999999 fall to plain text.
		try {
			Integer.parseInt(value);
			propValue.setInputType(InputType.TYPE_CLASS_NUMBER);
		} catch(NumberFormatException e) {
			propValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		}

		if (choices != null) {
			// Stays -1 when the current value is not one of the choices.
			int pos = -1;
			int i = 0;
			for (String v : choices) {
				if (v.equals(value)) {
					pos = i;
					break;
				}
				++i;
			}
			ArrayAdapter<String> valuesAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, choices);
			propChoices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					if(valueSpinnerReady) {
						// Each later pick replaces the value field with the chosen choice.
						propValue.setText(choices[position]);
					} else {
						valueSpinnerReady = true;
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			propChoices.setAdapter(valuesAdapter);
			propChoices.setSelection(pos);
		} else {
			propChoicesTitle.setVisibility(View.GONE);
			propChoices.setVisibility(View.GONE);
		}
		new Dialog2.DialogBuilder(context).setTitle(key).setView(editView).setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		}).setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				// Name and value go on as typed, with no check for empty or unchanged text.
				String k = propName.getText().toString();
				String v = propValue.getText().toString();
				setProp(p, k, v);
			}
		}).show();
	}

	/**
	 * Returns at once; replaceProp runs on a new thread and the rest is posted to handler, bound
	 * to the thread that built this PropEditor.
	 */
	public void setProp(final BuildProperty p, final String newName, final String newValue) {
		progressDialog = new Dialog2.DialogBuilder(context, theme).setTitle(R.string.please_wait)
				.setProgressMessage("Setting " + newName + " to " + newValue).show();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				replaceProp(context, p, newName, newValue);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						if (listener != null) {
							listener.onChanged(p, newName, newValue);
						}
						// Defaults to false, so every change prompts for a reboot until never show
						// again is ticked.
						if (!prefs.getBoolean("bp_never_prompt_reboot", false)) {
							showRebootPrompt();
						}
					}
				});
			}
		}.start();
	}
}
