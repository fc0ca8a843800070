/*
 * Turns the filled-in add form into a BuildProp and hands it to the dialog's addProperty, which
 * starts the background write.
 */
package com.valdaza.build.prop.editor.add;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdaza.build.prop.editor.d.BuildProp;

import java.io.File;

final class SaveClickListener implements
		DialogInterface.OnClickListener {

	private final EditText name;
	private final EditText value;
	private final Spinner valOpts;
	private final TextView desc;
	private final File file;

	SaveClickListener(AddPropertyDialog dialog, EditText name, EditText value,
					  Spinner valOpts, TextView desc, File file) {
		this.dialog = dialog;
		this.name = name;
		this.value = value;
		this.valOpts = valOpts;
		this.desc = desc;
		this.file = file;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String n = name.getText().toString();
		String v = value.getText().toString();
		String[] options = null;
		// Choices are kept only while the options spinner is shown; otherwise options stays null
		// and the property gets no choices.
		if (valOpts.getVisibility() == View.VISIBLE) {
			options = new String[this.dialog.optionsAdapter.getCount()];
			for (int i = 0; i < options.length; i++) {
				// Copies every entry of the current adapter, so the stored choices match the
				// suggestion that last filled it.
				options[i] = (String) this.dialog.optionsAdapter.getItem(i);
			}
		}

		BuildProp newProp = new BuildProp(n, v);
		// A fixed "=" separator makes the appended file line read name=value.
		newProp.setSeparator("=");
		newProp.setDescription(desc.getText().toString());
		newProp.setChoices(options);
		newProp.setFile(file);
		this.dialog.addProperty(newProp);
	}

	final AddPropertyDialog dialog;
}
