/*
 * Copies the value picked in the values spinner into the value field. The first call, from the
 * spinner's initial selection, only sets the owner's nameSpinnerInit flag, so it leaves the field
 * alone.
 */
package com.valdaza.build.prop.editor.addprop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

class ValueSpinnerListener implements AdapterView.OnItemSelectedListener {

	final PropAdder owner;
	private final EditText etValue;
	
	ValueSpinnerListener(PropAdder owner, EditText etValue) {
		this.owner = owner;
		this.etValue = etValue;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (owner.nameSpinnerInit) {
			final String item = owner.valuesAdapter.getItem(position);
			etValue.setText(item);
		} else {
			owner.nameSpinnerInit = true;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
