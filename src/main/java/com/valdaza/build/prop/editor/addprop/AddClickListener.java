/*
 * Builds a new PropertyItem from the add dialog's fields when its add button is pressed and passes
 * it to the owning PropAdder, which shows a progress dialog and writes the property on a
 * background thread. Name, value and description come from the views, the separator is always "=",
 * and the file is the one given when the dialog was built.
 */
package com.valdaza.build.prop.editor.addprop;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdaza.build.prop.editor.model.PropertyItem;

import java.io.File;

/**
 * Fill out property item details and add the new property in this listener.
 */
class AddClickListener implements DialogInterface.OnClickListener {

	final PropAdder owner;
	private final EditText etName;
	private final EditText etValue;
	private final Spinner valuesSpinner;
	private final TextView tvDescription;
	private final File file;
	
	AddClickListener(PropAdder owner, EditText etName, EditText etValue,
			Spinner valuesSpinner, TextView tvDescription, File file) {
		this.owner = owner;
		this.etName = etName;
		this.etValue = etValue;
		this.valuesSpinner = valuesSpinner;
		this.tvDescription = tvDescription;
		this.file = file;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final String name = etName.getText().toString();
		final String value = etValue.getText().toString();
		
		/* Important: get the options from the adapter */
		String[] options = null;
		// Options are copied only while the values spinner is visible, meaning the chosen
		// predefined property had options; otherwise they stay null.
		if (valuesSpinner.getVisibility() == View.VISIBLE) {
			int count = owner.valuesAdapter.getCount();
			options = new String[count];
			for (int i = 0; i < count; i++) {
				options[i] = owner.valuesAdapter.getItem(i);
			}
		}
		
		final PropertyItem prop = new PropertyItem(name, value);
		prop.setSeparator("=");
		prop.setDescription(tvDescription.getText().toString());
		prop.setOptions(options);
		prop.setFile(file);
		
		owner.addProp(prop);
	}
}
