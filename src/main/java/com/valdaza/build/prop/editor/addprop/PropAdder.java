package com.valdaza.build.prop.editor.addprop;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.shell.CommandResult;
import com.valdaza.apps.root.shell.RootShell;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.build.prop.editor.model.PropertyItem;
import com.valdaza.file.manager.thumbnail.ThemeHelper;

import java.io.File;
import java.util.List;

/**
 * Adds a property through a dialog, then writes it as root on a background thread. The handler
 * belongs to the thread that constructs this object, which is where the progress and listener
 * callbacks run.
 */
public class PropAdder {

	Context context;
	private int theme;
	OnPropAddedListener listener;
	CustomDialog progressDialog;
	Handler handler = new Handler();

	public PropAdder(Context context) {
		this(context, ThemeHelper.getDefaultTheme());
	}
	
	public PropAdder(Context context, int theme) {
		this.context = context;
		this.theme = theme;
	}
	
	/**
	 * Set a {@link PropertyItem} live using setprop and append it to the item's file, if it has one.
	 * 
	 * @param context The context
	 * @param item The property to be written
	 */
	public static void writeProp(Context context, PropertyItem item) {
		// Blocks on the root shell, so it must not run on the main thread.
		Shell root = new RootShell();
		File buildProp = item.getFile();
		
		/* Update live values using setprop */
		String command = "setprop \"" + escapeShellArg(item.getName()) + "\" \"" + escapeShellArg(item.getValue()) + "\"";
		// Runs even when the item has no file, so such a property is only set live.
		root.execute(new String[]{command});
		
		/* Write to file */
		if (buildProp != null) {
			File busybox = new File(context.getFilesDir(), "busybox");
			// Prefers the busybox copy in the app's files directory, otherwise the one on the
			// shell's PATH.
			String bb = busybox.exists() ? busybox.getAbsolutePath() : "busybox";
			// The file is remounted writable only around the append and set back to read-only
			// afterwards.
			Remounter.remount(buildProp.getAbsolutePath(), "rw");
			// ">>" appends, so existing lines stay and adding a name already present writes a
			// second line. E.g. name "a", separator "=", value "1" gives the line a=1.
			command = item.getName() + item.getSeparator() + item.getValue();
			command = bb + " echo \"" + escapeShellArg(command) + "\" >> \"" + escapeShellArg(String.valueOf(item.getFile())) + "\"";
			CommandResult result = root.execute(new String[]{command});
			Remounter.remount(buildProp.getAbsolutePath(), "ro");
			
			Log.d("AddProp", "command: " + command);
			Log.d("AddProp", "exit_value: " + result.exitValue);
			Log.d("AddProp", "stdout: " + result.stdout);
			Log.d("AddProp", "stderr: " + result.stderr);
		}
	}
	
	/* Escapes the characters that are special inside a double-quoted shell string */
	private static String escapeShellArg(String arg) {
		// Backslash is escaped first so the backslashes added for the other characters are not
		// doubled; e.g. a"b$c becomes a\"b\$c. A null argument becomes the text "null".
		return String.valueOf(arg).replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("`", "\\`");
	}
	
	/**
	 * Set an {@link OnPropAddedListener} for this PropAdder instance.
	 * 
	 * @param listener The listener notified after a property is added
	 */
	public void setListener(OnPropAddedListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Add a property
	 * 
	 * @param prop The property to add
	 */
	public void addProp(PropertyItem prop) {
		// Shown before the thread starts, so AddPropDoneRunnable finds it to dismiss.
		progressDialog = new DialogBuilder(context, theme)
		.setTitle(ResourceIds.please_wait)
		.setDescription("Adding " + prop.getName())
		.show();
		
		new AddPropThread(this, prop).start();	
	}
	
	/* For creating a view */
	boolean nameSpinnerInit;
	/**
	 * These flags let the two spinner listeners skip their first selection callback. The values
	 * adapter is replaced by NameSpinnerListener and read by AddClickListener.
	 */
	boolean valueSpinnerInit;
	ArrayAdapter<String> valuesAdapter;
	
	/**
	 * Show a dialog which will allow the user to add properties.
	 */
	public void showAddDialog(List<PropertyItem> dbProps, File file) {
		
		/* Inflate view */
		final View view = View.inflate(context, LayoutIds.bp_add_prop, null);
		final Spinner nameSpinner = (Spinner) view.findViewById(ViewIds.spin_predefined);
		final TextView tvDescTitle = (TextView) view.findViewById(ViewIds.prop_description_title);
		final TextView tvDescription = (TextView) view.findViewById(ViewIds.prop_description);
		final EditText etName = (EditText) view.findViewById(ViewIds.prop_name);
		final EditText etValue = (EditText) view.findViewById(ViewIds.prop_value);
		final TextView tvValuesTitle = (TextView) view.findViewById(ViewIds.prop_values_title);
		final Spinner valuesSpinner = (Spinner) view.findViewById(ViewIds.spin_values);
		
		// Reset for every dialog so the first callbacks of the new spinners are skipped again.
		nameSpinnerInit = false;
		valueSpinnerInit = false;
		
		/* Set views to default states */
		valuesSpinner.setVisibility(View.GONE);
		tvValuesTitle.setVisibility(View.GONE);
		tvDescTitle.setVisibility(View.GONE);
		tvDescription.setVisibility(View.GONE);
		etName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		etValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		
		// propNames keeps the order of dbProps; NameSpinnerListener uses the spinner position as
		// an index into both.
		int count = dbProps.size();
		
		/* Initialize string array of property names */
		final String[] propNames = new String[count];
		for (int i = 0; i < count; i++) {
			propNames[i] = dbProps.get(i).getName();
		}
		
		/* Value spinner needs a default value */
		valuesAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, new String[]{""});
		valuesSpinner.setAdapter(valuesAdapter);
		valuesSpinner.setOnItemSelectedListener(new ValueSpinnerListener(this, etValue));
		
		/* Name spinner should have custom adapter and listener for interaction */
		nameSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, propNames));
		nameSpinner.setOnItemSelectedListener(new NameSpinnerListener(this, etName, propNames, etValue,
				dbProps, tvDescription, tvDescTitle, valuesSpinner, tvValuesTitle));
		
		// file goes to AddClickListener as is; a null file means the property is only set with
		// setprop.
		new DialogBuilder(context)
		.setIcon(DrawableResources.ic_action_add)
		.setTitle(ResourceIds.db_add)
		.setCustomView(view)
		.setPositiveButton(ResourceIds.db_cancel, new CancelClickListener(this))
		.setNegativeButton(ResourceIds.db_add, new AddClickListener(this, etName, etValue, valuesSpinner, tvDescription, file))
		.show();
	}
}
