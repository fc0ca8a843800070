/*
 * Shows a dialog for choosing where a boot animation is installed. show() reads the saved location
 * from preferences, preselects the matching preset in a spinner, and splits the path into
 * directory and file-name fields. LocationSelectedListener refills those fields when another
 * preset is picked, BrowseClickListener lets the user browse for the directory, and
 * SaveClickListener writes the combined path back to preferences. suppressFirstSelect is shared
 * with LocationSelectedListener and is reset on every show().
 */
package com.valdaza.bootanimations.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.valdaza.apps.ArrayIds;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.bootanimations.util.BootAnimationPrefs;
import com.valdaza.file.manager.thumbnail.ThemeUtils;

import java.io.File;

public class InstallLocationDialog
{
	/**
	 * Package-private so BrowseClickListener can build its file picker from it.
	 */
	Context context;
	private String currentLocation;
	/**
	 * Stays false until the spinner's first selection callback. LocationSelectedListener then sets
	 * it, so only later selections overwrite the fields.
	 */
	boolean suppressFirstSelect;
	private int theme;

	public InstallLocationDialog(Context context)
	{
		this(context, ThemeUtils.getDefaultTheme());
	}

	public InstallLocationDialog(Context context, int theme)
	{
		this.context = context;
		this.theme = theme;
	}

	public void show()
	{
		View v = View.inflate(context, LayoutIds.ba_dialog_location, null);
		Spinner spinner = (Spinner) v.findViewById(ViewIds.spin_locations);
		EditText etLocation = (EditText) v.findViewById(ViewIds.et_location);
		EditText etFilename = (EditText) v.findViewById(ViewIds.et_filename);
		Button bPickFolder = (Button) v.findViewById(ViewIds.pick_folder);

		Resources res = context.getResources();
		String[] choices = res.getStringArray(ArrayIds.ba_install_location_entries);
		final String[] values = res.getStringArray(ArrayIds.ba_install_location_values);
		// Index 5 stays selected when the saved path matches none of the preset values, for
		// example after a custom path was saved.
		int position = 5;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		currentLocation = BootAnimationPrefs.getInstallLocation(prefs);
		suppressFirstSelect = false;
		// The loop runs to choices.length but indexes values, so values must be at least as long
		// as choices.
		for (int i=0; i<choices.length; i++)
		{
			if (values[i].equals(currentLocation))
			{
				position = i;
				break;
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, choices);
		spinner.setAdapter(adapter);
		spinner.setSelection(position);
		spinner.setOnItemSelectedListener(new LocationSelectedListener(this, values, etLocation, etFilename));
		// For example, /system/media/bootanimation.zip splits into /system/media/ and
		// bootanimation.zip. A path with no parent gives null, which becomes an empty string so
		// the field shows just "/".
		String parent = new File(currentLocation).getParent();
		if (parent == null) parent = "";
		etLocation.setText(parent + "/");
		etFilename.setText(new File(currentLocation).getName());
		bPickFolder.setOnClickListener(new BrowseClickListener(this, etLocation));
		// The positive button carries the cancel label and only closes the dialog; the negative
		// button carries the save label and stores the path.
		new DialogBuilder(context)
		.setIconFromResource(DrawableResources.fb_folder)
		.setTitle(ResourceIds.dt_install_location)
		.setCustomView(v)
		.setPositiveButton(ResourceIds.db_cancel, new DismissClickListener(this))
		.setNegativeButton(ResourceIds.db_save, new SaveClickListener(this, etLocation, etFilename, prefs))
		.show();
	}

}
