/*
 * Fills the add dialog from a predefined property when one is picked in the name spinner. The
 * chosen entry's name goes into the name field and the value field is cleared. The description
 * views appear only for a non-empty description. A property with options gets a fresh values
 * adapter stored on the owner, which AddClickListener and ValueSpinnerListener later read.
 * Positions index propNames and dbProps together, so both must list the same properties in the
 * same order.
 */
package com.valdaza.build.prop.editor.addprop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdaza.build.prop.editor.model.PropertyItem;

import java.util.List;

/**
 * The listener responsible for updating dialog views upon selecting a property from the name spinner.
 */
class NameSpinnerListener implements AdapterView.OnItemSelectedListener {

	final PropAdder owner;
	private final EditText etName;
	private final String[] propNames;
	private final EditText etValue;
	private final List dbProps;
	private final TextView tvDescription;
	private final TextView tvDescTitle;
	private final Spinner valuesSpinner;
	private final TextView tvValuesTitle;

	NameSpinnerListener(PropAdder owner, EditText etName, String[] propNames, EditText etValue, List dbProps,
			TextView tvDescription, TextView tvDescTitle, Spinner valuesSpinner, TextView tvValuesTitle) {
		
		this.owner = owner;
		this.etName = etName;
		this.propNames = propNames;
		this.etValue = etValue;
		this.dbProps = dbProps;
		this.tvDescription = tvDescription;
		this.tvDescTitle = tvDescTitle;
		this.valuesSpinner = valuesSpinner;
		this.tvValuesTitle = tvValuesTitle;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The first call comes from the spinner's initial selection after showAddDialog resets the
		// flags. That call only sets the flag, so opening the dialog does not overwrite the
		// fields.
		if (owner.valueSpinnerInit) {
			etName.setText(propNames[position]);
			etValue.setText("");
			String desc = ((PropertyItem) dbProps.get(position)).getDescription();
			if (desc != null && !desc.equals("")) {
				tvDescription.setText(desc);
				tvDescription.setVisibility(View.VISIBLE);
				tvDescTitle.setVisibility(View.VISIBLE);
			} else {
				tvDescription.setText("");
				tvDescription.setVisibility(View.GONE);
				tvDescTitle.setVisibility(View.GONE);
			}
			String[] options = ((PropertyItem) dbProps.get(position)).getOptions();
			if (options != null) {
				owner.valuesAdapter = new ArrayAdapter<String>(owner.context, android.R.layout.simple_spinner_item, options);
				valuesSpinner.setAdapter(owner.valuesAdapter);
				valuesSpinner.setVisibility(View.VISIBLE);
				tvValuesTitle.setVisibility(View.VISIBLE);
			} else {
				valuesSpinner.setVisibility(View.GONE);
				tvValuesTitle.setVisibility(View.GONE);
			}
		} else {
			owner.valueSpinnerInit = true;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
	
}
