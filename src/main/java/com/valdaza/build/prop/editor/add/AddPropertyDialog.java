/*
 * Builds the add-property form and performs the add. In showAddDialog, the suggestion spinner
 * fills the name, description and value choices through TypeSpinnerListener, and the Add button
 * builds a BuildProp through SaveClickListener. That listener calls addProperty, which shows a
 * progress dialog and starts an AddPropertyThread. The thread posts back through this object's
 * handler, which dismisses dialogRef and notifies callback. The listeners share state by reading
 * and writing this object's package-private fields.
 */
package com.valdaza.build.prop.editor.add;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdaza.apps.Drawables;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.build.prop.editor.d.BuildProp;

import java.io.File;
import java.util.List;

public final class AddPropertyDialog {
	Context context;
	/**
	 * The handler is bound to the looper of the constructing thread, normally the UI thread, so
	 * the worker's posted result runs there.
	 */
	Handler handler = new Handler();
	AddPropertyCallback callback;
	private int themeResId;
	ArrayAdapter optionsAdapter;
	/**
	 * These flags make each spinner ignore its first onItemSelected, which fires when the adapter
	 * is set, so the automatic first selection does not overwrite the form.
	 */
	boolean nameSelected;
	boolean typeSelected;
	ConfigurableDialog dialogRef;

	public AddPropertyDialog(Context context) {
		this(context, ConfigurableDialog.defaultTheme);
	}

	private AddPropertyDialog(Context context, int themeResId) {
		this.context = context;
		this.themeResId = themeResId;
	}

	public final void setCallback(AddPropertyCallback callback) {
		this.callback = callback;
	}

	public final void addProperty(BuildProp property) {
		dialogRef = new DialogBuilder(context, themeResId)
				.setTitle(StringIds.adding_property)
				.setFooter("Adding " + property.getName()).show();
		new AddPropertyThread(this, property).start();
	}

	public final void showAddDialog(List<BuildProp> suggestions, File file) {
		final View view = View.inflate(context, LayoutIds.add_property_dialog, null);

		final Spinner typeSpinner = (Spinner) view.findViewById(ViewIds.suggestions_spinner);
		final TextView descLabel = (TextView) view.findViewById(ViewIds.description_label);
		final TextView desc = (TextView) view.findViewById(ViewIds.description);
		final EditText name = (EditText) view.findViewById(ViewIds.name);
		final EditText value = (EditText) view.findViewById(ViewIds.value);
		final TextView valOptsLabel = (TextView) view.findViewById(ViewIds.value_options_label);
		final Spinner valOpts = (Spinner) view.findViewById(ViewIds.value_options_spinner);

		// The flags are reset on every show, so a reused instance again skips the first automatic
		// selection.
		nameSelected = false;
		typeSelected = false;

		valOpts.setVisibility(View.GONE);
		valOptsLabel.setVisibility(View.GONE);
		descLabel.setVisibility(View.GONE);
		desc.setVisibility(View.GONE);
		name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		value.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

		final int len = suggestions.size();
		String[] suggNames = new String[len];
		for (int i = 0; i < len; i++) {
			suggNames[i] = suggestions.get(i).getName();
		}
		// This placeholder adapter holds one empty entry; TypeSpinnerListener replaces it when a
		// suggestion has choices.
		optionsAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, new String[]{""});

		valOpts.setAdapter(optionsAdapter);
		// The value-options spinner copies its picked option into the value field.
		valOpts.setOnItemSelectedListener(new NameSpinnerListener(this, value));

				typeSpinner.setAdapter(new ArrayAdapter<String>(context,
						android.R.layout.simple_spinner_item, suggNames));
				typeSpinner
						.setOnItemSelectedListener(new TypeSpinnerListener(this,
								name, suggNames, value, suggestions, desc,
								descLabel, valOpts, valOptsLabel));

				// Cancel is wired to the positive button slot and Add to the neutral slot.
				DialogInterface.OnClickListener positiveButtonListener = new CancelClickListener(this);

				DialogInterface.OnClickListener neutralButtonListener = new SaveClickListener(
						this, name, value, valOpts, desc, file);

				new DialogBuilder(context).setIconResource(Drawables.ic_add)
						.setTitle(StringIds.add_property)
						.setCustomView(view)
						.setPositiveButton(StringIds.cancel,
								positiveButtonListener)
						.setNeutralButton(StringIds.add_property,
								neutralButtonListener).show();
			}
}
