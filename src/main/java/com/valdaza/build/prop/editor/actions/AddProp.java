/*
 * Shows a dialog for adding a build property, then writes it with root shell commands. add() fills
 * a form from a list of predefined properties. Choosing one in the spinner copies its name,
 * description and allowed values into the form, and the positive button builds a Property with an
 * "=" separator and passes it to addBuildProperty(). That method shows a progress dialog and runs
 * the static setProp() on a new thread. It then posts back through mHandler to dismiss the dialog
 * and notify the OnPropAddedListener. setProp() runs setprop and, when the property has a file,
 * appends a name=value line to it between a read-write and a read-only remount.
 */
package com.valdaza.build.prop.editor.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.build.prop.editor.types.Property;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.buildpropeditor.R;

import java.io.File;
import java.util.List;

public class AddProp {

	public interface OnPropAddedListener {
		void OnAdded(Property prop);
	}

	private static final String TAG = "AddProp";
	private EasyDialog mPbarDialog;
	private ArrayAdapter<String> mSpinValuesAdapter;
	/**
	 * Each flag makes its spinner ignore its first onItemSelected call, so the selection a spinner
	 * reports when first laid out does not overwrite the form; add() resets both before wiring the
	 * listeners.
	 */
	private boolean mSelectedValue, mSelectedName;
	private Context mContext;
	private int mDialogTheme;
	/**
	 * The no-argument constructor binds this handler to the Looper of the thread that creates this
	 * object, so results posted from addBuildProperty() run on that thread, which must have a
	 * Looper.
	 */
	private Handler mHandler = new Handler();
	private OnPropAddedListener mOnPropAddedListener;

	/**
	 * Creates an AddProp object with specified dialog theme.
	 * 
	 * @param context
	 * @param dialogTheme
	 */
	public AddProp(Context context, int dialogTheme) {
		mContext = context;
		mDialogTheme = dialogTheme;
	}

	/**
	 * Creates an AddProp object with default dialog theme.
	 * 
	 * @param context
	 */
	public AddProp(Context context) {
		this(context, MainUtil.getDialogTheme());
	}

	public void setOnPropAddedListener(OnPropAddedListener listener) {
		mOnPropAddedListener = listener;
	}

	/**
	 * Opens an {@link EasyDialog} with a predefined list of properties to add
	 * from. You can also add your own properties.
	 * 
	 * @param data
	 * @param prop
	 * 
	 */
	public void add(final List<Property> data, final File prop) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.bp_add_prop, null);
		final Spinner spinPredefined = (Spinner) v.findViewById(R.id.spin_predefined);
		final TextView mDescriptionTitleLabel = (TextView) v.findViewById(R.id.prop_description_title);
		final TextView mDescriptionLabel = (TextView) v.findViewById(R.id.prop_description);
		final EditText mPropName = (EditText) v.findViewById(R.id.prop_name);
		final EditText mPropValue = (EditText) v.findViewById(R.id.prop_value);
		final TextView mValuesTitleLabel = (TextView) v.findViewById(R.id.prop_values_title);
		final Spinner spinValues = (Spinner) v.findViewById(R.id.spin_values);

		mSelectedValue = false;
		mSelectedName = false;
		spinValues.setVisibility(View.GONE);
		mValuesTitleLabel.setVisibility(View.GONE);
		mDescriptionTitleLabel.setVisibility(View.GONE);
		mDescriptionLabel.setVisibility(View.GONE);
		mPropName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		mPropValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

		// Names are copied in list order, so a spinner position also indexes data in the listener
		// below.
		int size = data.size();
		final String[] predefinedProps = new String[size];
		for (int i = 0; i < size; i++) {
			predefinedProps[i] = data.get(i).getName();
		}

		// A single empty entry stands in until a predefined property with values is chosen; the
		// positive button reads from whichever adapter is current then.
		mSpinValuesAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item,
				new String[] { "" });

		spinValues.setAdapter(mSpinValuesAdapter);
		spinValues.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				if (mSelectedValue) {
					mPropValue.setText(mSpinValuesAdapter.getItem(position));
				} else {
					mSelectedValue = true;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {}
		});

		spinPredefined.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item,
				predefinedProps));
		spinPredefined.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				if (mSelectedName) {
					mPropName.setText(predefinedProps[position]);
					mPropValue.setText("");
					// A null or empty description hides both description views and clears the
					// label, and the positive button later stores that label text as the
					// property's info.
					String description = data.get(position).getInfo();
					if (description != null && !description.equals("")) {
						mDescriptionLabel.setText(description);
						mDescriptionLabel.setVisibility(View.VISIBLE);
						mDescriptionTitleLabel.setVisibility(View.VISIBLE);
					} else {
						mDescriptionLabel.setText("");
						mDescriptionLabel.setVisibility(View.GONE);
						mDescriptionTitleLabel.setVisibility(View.GONE);
					}
					// A null values array hides the value spinner, and that hidden state tells the
					// positive button to store no values list.
					String[] values = data.get(position).getValues();
					if (values != null) {
						mSpinValuesAdapter = new ArrayAdapter<String>(mContext,
								android.R.layout.simple_spinner_item, values);
						spinValues.setAdapter(mSpinValuesAdapter);
						spinValues.setVisibility(View.VISIBLE);
						mValuesTitleLabel.setVisibility(View.VISIBLE);
					} else {
						spinValues.setVisibility(View.GONE);
						mValuesTitleLabel.setVisibility(View.GONE);
					}
				} else {
					mSelectedName = true;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {}
		});

		new EasyDialog.Builder(mContext)
				.setIcon(R.drawable.ic_action_add)
				.setTitle(R.string.db_add)
				.setView(v)
				.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(R.string.db_add, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String name = mPropName.getText().toString();
						String value = mPropValue.getText().toString();
						Property property;
						String[] items;
						// Visibility, not the user's choice, decides whether the adapter's items
						// are copied: a chosen property with values {"0","1"} gives items
						// {"0","1"} even when the value was typed by hand.
						if (spinValues.getVisibility() == View.VISIBLE) {
							int len = mSpinValuesAdapter.getCount();
							items = new String[len];
							for (int i = 0; i < len; i++) {
								items[i] = mSpinValuesAdapter.getItem(i);
							}
						} else {
							items = null;
						}
						property = new Property(name, value);
						property.setSeperator("=");
						property.setInfo(mDescriptionLabel.getText().toString());
						property.setValues(items);
						property.setPropFile(prop);
						addBuildProperty(property);
					}
				}).show();
	}

	/**
	 * Add a {@link Property}
	 * 
	 * @param prop
	 */
	public void addBuildProperty(final Property prop) {
		mPbarDialog = new EasyDialog.Builder(mContext, mDialogTheme).setTitle(R.string.please_wait)
				.setIndeterminateProgress("Adding " + prop.getName()).show();
		new Thread() {
			@Override
			public void run() {
				// Gives this worker thread its own Looper before the shell work in setProp runs
				// here, off the UI thread.
				Looper.prepare();
				setProp(mContext, prop);
				// Dismissing and notifying happen on mHandler's thread after setProp returns, and
				// the listener is called whatever the shell commands' exit values were.
				mHandler.post(new Runnable() {
					public void run() {
						if (mPbarDialog != null) {
							mPbarDialog.dismiss();
						}
						if (mOnPropAddedListener != null) {
							mOnPropAddedListener.OnAdded(prop);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Adds a line to a file using setprop and shell commands. First sets the
	 * property with setprop. Then add the property and value to the end of
	 * <tt>prop.getPropFile()</tt> by appending to the file using echo.<br/>
	 * <br/>
	 * <b>Runs shell commands; do not call it on the UI thread.</b>
	 * 
	 * @param context
	 * @param prop
	 */
	public static void setProp(Context context, Property prop) {
		Shell sh = new Shell.RootShell();
		File oldProp = prop.getPropFile();
		// first set the property using setprop
		String set = "setprop " + quote(prop.getName()) + " " + quote(prop.getValue());
		// setprop always runs, so the live value changes even when the property has no file to
		// append to.
		sh.run(set);

		// add the property to file
		if (oldProp != null) {
			File bb = new File(context.getFilesDir(), "busybox");
			// A busybox binary in the app's files directory is preferred; otherwise the bare name
			// is left for the shell's PATH to resolve.
			String busybox = bb.exists() ? bb.getAbsolutePath() : "busybox";
			Remounter.remount(oldProp.getAbsolutePath(), "rw"); // need to
																// remount for
																// rw
			String newLine = prop.getName() + prop.getSeperator() + prop.getValue();

			String cmd = busybox + " echo " + quote(newLine) + " >> " + quote(String.valueOf(prop.getPropFile()));
			Shell.CommandResult cr = sh.run(cmd);
			// The read-only remount follows the append whether or not it succeeded, and only then
			// is the result logged.
			Remounter.remount(oldProp.getAbsolutePath(), "ro"); // then change
																// back to ro
			Log.d(TAG, "command: " + cmd);
			Log.d(TAG, "exit_value: " + cr.exitValue);
			Log.d(TAG, "stdout: " + cr.stdout);
			Log.d(TAG, "stderr: " + cr.stderr);
		}
	}

	/**
	 * Wraps a string in single quotes so the shell passes it on literally.
	 */
	private static String quote(String s) {
		// Each embedded quote closes the quoted run, adds an escaped quote and reopens it, so it's
		// becomes 'it'\''s'; a null string becomes 'null' through String.valueOf.
		return "'" + String.valueOf(s).replace("'", "'\\''") + "'";
	}
}
