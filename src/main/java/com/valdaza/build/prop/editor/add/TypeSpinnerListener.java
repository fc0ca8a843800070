/*
 * Fills the add form from the picked suggestion. It copies the suggestion's name, clears the
 * value, and shows the description only when there is one. When the suggestion lists choices, it
 * builds a fresh adapter for the value-options spinner and shows the spinner. The new adapter is
 * stored on the dialog, so NameSpinnerListener and SaveClickListener read the same options.
 * suggNames was built from suggestions in order, so one position indexes both.
 */
package com.valdaza.build.prop.editor.add;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdaza.build.prop.editor.d.BuildProp;

import java.util.List;

final class TypeSpinnerListener implements
		AdapterView.OnItemSelectedListener {

	private final EditText name;
	private final String[] suggNames;
	private final EditText value;
	private final List<BuildProp> suggestions;
	private final TextView desc;
	private final TextView descLabel;
	private final Spinner valOpts;
	private final TextView valOptsLabel;

	TypeSpinnerListener(AddPropertyDialog dialog, EditText name, String[] suggNames, EditText value, List<BuildProp> suggestions, TextView desc, TextView descLabel, Spinner valOpts, TextView valOptsLabel) {
		this.dialog = dialog;
		this.name = name;
		this.suggNames = suggNames;
		this.value = value;
		this.suggestions = suggestions;
		this.desc = desc;
		this.descLabel = descLabel;
		this.valOpts = valOpts;
		this.valOptsLabel = valOptsLabel;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// The first call only sets typeSelected, so the suggestion selected when the spinner loads
		// does not overwrite the name field.
		if (dialog.typeSelected) {
			name.setText(suggNames[position]);
			value.setText("");
			String descriptionText = suggestions.get(position).getDescription();
			// A null or empty description hides both the text and its label.
			if (descriptionText != null && !descriptionText.equals("")) {
				desc.setText(descriptionText);
				desc.setVisibility(View.VISIBLE);
				descLabel.setVisibility(View.VISIBLE);
			} else {
				desc.setText("");
				desc.setVisibility(View.GONE);
				descLabel.setVisibility(View.GONE);
			}

			String[] options = suggestions.get(position).getChoices();
			// Without choices, the spinner is hidden but keeps its old adapter; SaveClickListener
			// checks visibility, so it stores no options.
			if (options != null) {
				dialog.optionsAdapter = new ArrayAdapter<String>(dialog.context,
						android.R.layout.simple_spinner_item, options);
				valOpts.setAdapter(dialog.optionsAdapter);
				valOpts.setVisibility(View.VISIBLE);
				valOptsLabel.setVisibility(View.VISIBLE);
			} else {
				valOpts.setVisibility(View.GONE);
				valOptsLabel.setVisibility(View.GONE);
			}
		} else {
			dialog.typeSelected = true;
		}
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}

	final AddPropertyDialog dialog;
}
