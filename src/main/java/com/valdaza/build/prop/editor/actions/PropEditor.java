package com.valdaza.build.prop.editor.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Rebooter;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.build.prop.editor.types.Property;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.buildpropeditor.R;

import java.io.File;

/**
 * Edits an existing property: applies the new name and value with setprop, rewrites its line in
 * the prop file with sed, then offers a reboot.
 */
public class PropEditor {

	public interface OnPropChangedListener {
		void OnChanged(Property prop, String newName, String newValue);
	}

	private static final String TAG = "PropEditor";
	/**
	 * Once stored as true, promptReboot() is no longer shown after a change.
	 */
	private static final String KEY_NEVER_PROMPT_REBOOT = "bp_never_prompt_reboot";
	private Context mContext;
	private int mDialogTheme;
	private SharedPreferences mPrefs;
	private EasyDialog mPbarDialog;
	/**
	 * mNeverPromptReboot holds the checkbox state only until Yes or No saves it to preferences.
	 */
	private boolean mNeverPromptReboot, mSelectedValue;
	private Handler mHandler = new Handler();
	private OnPropChangedListener mOnPropChangedListener;

	/**
	 * Creates a PropEditor object with specified dialog theme.
	 * 
	 * @param context
	 * @param dialogTheme
	 */
	public PropEditor(Context context, int dialogTheme) {
		mContext = context;
		mDialogTheme = dialogTheme;
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Creates a PropEditor with default dialog theme.
	 * 
	 * @param context
	 */
	public PropEditor(Context context) {
		this(context, MainUtil.getDialogTheme());
	}

	public void setOnPropChangedListener(OnPropChangedListener listener) {
		mOnPropChangedListener = listener;
	}

	/**
	 * Brings up an {@link EasyDialog} allowing you to make changes to a
	 * property
	 * 
	 * @param prop
	 */
	public void edit(final Property prop) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.bp_edit_prop, null);
		TextView desc = (TextView) v.findViewById(R.id.prop_description);
		final EditText name = (EditText) v.findViewById(R.id.prop_name);
		final EditText value = (EditText) v.findViewById(R.id.prop_value);
		TextView values = (TextView) v.findViewById(R.id.prop_values_title);
		final Spinner spin = (Spinner) v.findViewById(R.id.spin_values);

		// Taken before any edit, because setProp finds the file line through oldProp's current
		// name and value.
		final String old_name = prop.getName();
		String old_desc = prop.getInfo();
		String old_value = prop.getValue();
		final String[] old_values = prop.getValues();

		// Skips the spinner's initial selection so the value field keeps the current value.
		mSelectedValue = false;

		// set views
		name.setText(old_name);
		value.setText(old_value);
		if (old_desc != null)
			desc.setText(old_desc);

		name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// A value that parses as an int gets a numeric keyboard, e.g. 1; text such as true, or a
		// number past int range such as 3000000000, keeps the text keyboard.
		try {
			Integer.parseInt(old_value);
			value.setInputType(InputType.TYPE_CLASS_NUMBER);
		} catch (NumberFormatException e) {
			value.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		}
		if (old_values != null) {
			// Position of the current value among the allowed values, or -1 when it is not one of
			// them.
			int index = -1;
			for (int i = 0; i < old_values.length; i++) {
				if (old_values[i].equals(old_value)) {
					index = i;
					break;
				}
			}

			ArrayAdapter<String> spinValuesAdapter = new ArrayAdapter<String>(mContext,
					android.R.layout.simple_spinner_item, old_values);
			spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
					if (mSelectedValue)
						value.setText(old_values[position]);
					else
						mSelectedValue = true;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
			});

			spin.setAdapter(spinValuesAdapter);
			spin.setSelection(index);
		} else {
			values.setVisibility(View.GONE);
			spin.setVisibility(View.GONE);
		}

		new EasyDialog.Builder(mContext).setTitle(old_name).setView(v)
				.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						String new_name = name.getText().toString();
						String new_value = value.getText().toString();
						setBuildProperty(prop, new_name, new_value);
					}
				}).show();
	}

	/**
	 * Opens an {@link EasyDialog} prompting the user for a reboot.
	 */
	public void promptReboot() {
		// Not cancelable, so the dialog only closes through Yes or No, and only those buttons save
		// the never-show choice.
		new EasyDialog.Builder(mContext).setCanceledOnTouchOutside(false).setCancelable(false)
				.setTitle(mContext.getString(R.string.db_reboot))
				.setMessage(mContext.getString(R.string.dm_bp_prompt_reboot))
				.setCheckBox(R.string.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						mNeverPromptReboot = isChecked;
					}
				}).setNegativeButton(R.string.db_no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (mNeverPromptReboot) {
							SharedPreferences.Editor edit = mPrefs.edit();
							edit.putBoolean(KEY_NEVER_PROMPT_REBOOT, true);
							edit.commit();
						}
						dialog.dismiss();
					}
				}).setPositiveButton(R.string.db_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (mNeverPromptReboot) {
							SharedPreferences.Editor edit = mPrefs.edit();
							edit.putBoolean(KEY_NEVER_PROMPT_REBOOT, true);
							edit.commit();
						}
						// Reboots right away; the preference is committed before this so the
						// choice survives the reboot.
						Rebooter.reboot(Rebooter.RebootOption.Reboot);
					}
				}).show();
	}

	/**
	 * Modifies a {@link Property}
	 * 
	 * @param oldProp
	 * @param newName
	 * @param newValue
	 */
	public void setBuildProperty(final Property oldProp, final String newName, final String newValue) {
		mPbarDialog = new EasyDialog.Builder(mContext, mDialogTheme).setTitle(R.string.please_wait)
				.setIndeterminateProgress("Setting " + newName + " to " + newValue).show();

		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				setProp(mContext, oldProp, newName, newValue);
				// The listener gets the unchanged oldProp plus the new name and value; the reboot
				// prompt follows unless the user turned it off.
				mHandler.post(new Runnable() {
					public void run() {
						if (mPbarDialog != null)
							mPbarDialog.dismiss();
						if (mOnPropChangedListener != null)
							mOnPropChangedListener.OnChanged(oldProp, newName, newValue);
						if (!mPrefs.getBoolean(KEY_NEVER_PROMPT_REBOOT, false))
							promptReboot();
					}
				});
			}
		}.start();
	}

	/**
	 * Modifies a line using shell commands. First sets the property with
	 * setprop. Then search <tt>oldProp.getPropFile()</tt> for
	 * <tt>oldProp.getName() + oldProp.getSeperator() + oldProp.getValue()</tt> and
	 * replace the line with <tt>newName + sep + newValue</tt><br/>
	 * <br/>
	 * <b>Runs shell commands; do not call it on the UI thread.</b>
	 * 
	 * @param context
	 * @param oldProp
	 * @param newName
	 * @param newValue
	 */
	public static void setProp(Context context, Property oldProp, String newName, String newValue) {
		// setprop is applied with the new name even when the name was changed; the old name's
		// runtime value is not cleared here.
		Shell sh = new Shell.RootShell();
		File prop = oldProp.getPropFile();
		// first set the property using setprop
		String set = "setprop " + quote(newName) + " " + quote(newValue);
		sh.run(set);

		// search for line and replace it
		if (prop != null) {
			File bb = new File(context.getFilesDir(), "busybox");
			String busybox = bb.exists() ? bb.getAbsolutePath() : "busybox";
			Remounter.remount(prop.getAbsolutePath(), "rw"); // need to remount
																// for rw
			String oldLine = escapeSed(oldProp.getName() + oldProp.getSeperator() + oldProp.getValue(), "\\.[]*^$").replace("|", "[|]");
			String newLine = escapeSed(newName + oldProp.getSeperator() + newValue, "\\&|");

			// The pipe delimiter lets slashes in values through; the pattern matches only a whole
			// line, e.g. s|^ro\.foo=1$|ro.foo=2|g. A | in the pattern goes as [|], since busybox
			// sed reads \| as "or".
			String cmd = busybox + " sed -i " + quote("s|^" + oldLine + "$|" + newLine + "|g") + " "
					+ quote(String.valueOf(prop));

			Shell.CommandResult cr = sh.run(cmd);
			// Restores read-only mounting whatever the sed exit value was.
			Remounter.remount(prop.getAbsolutePath(), "ro"); // then change back
																// to ro
			Log.d(TAG, "command: " + cmd);
			Log.d(TAG, "exit_value: " + cr.exitValue);
			Log.d(TAG, "stdout: " + cr.stdout);
			Log.d(TAG, "stderr: " + cr.stderr);
		}
	}

	/**
	 * Puts a backslash before each character of s that appears in special.
	 */
	private static String escapeSed(String s, String special) {
		StringBuilder sb = new StringBuilder();
		for (char c : String.valueOf(s).toCharArray()) {
			if (special.indexOf(c) >= 0)
				sb.append('\\');
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Wraps a string in single quotes so the shell passes it on literally.
	 */
	private static String quote(String s) {
		// Each embedded quote closes the quoted span, adds an escaped quote and reopens it, e.g.
		// it's becomes 'it'\''s'; a null input becomes 'null'.
		return "'" + String.valueOf(s).replace("'", "'\\''") + "'";
	}
}
