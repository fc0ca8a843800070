/*
 * Builds and shows a dialog for choosing where the boot animation is installed, then saves the
 * chosen absolute path to the default shared preferences under "ba_install_location". show() reads
 * the current path, splits it into a folder field and a file-name field, and pre-selects the
 * matching spinner preset. Picking a preset or browsing for a folder rewrites those fields, and
 * only the Save button combines them and writes the preference.
 */
package com.valdaza.bootanimations.install;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.bootanimations.quantize.AnimationPathResolver;
import com.valdaza.file.manager.browser.FileBrowserDialog;
import com.valdaza.file.manager.util.StorageSettings;
import com.jrummyapps.resources4.AppResources;

import java.io.File;

public class InstallLocationDialog {

    private Context context;
    private String currentLocation;
    private int storageMode;
    /**
     * Gates the spinner listener. It is reset to false on each show() so the first selection
     * callback is ignored once.
     */
    private boolean spinnerReady;

    public InstallLocationDialog(Context context) {
        this(context, StorageSettings.getTheme());
    }

    public InstallLocationDialog(Context context, int storageMode) {
        this.context = context;
        this.storageMode = storageMode;
    }

    public void show() {
        View view = View.inflate(context, AppResources.layout.ba_dialog_location, null);
        final Spinner s = (Spinner)view.findViewById(AppResources.id.spin_locations);
        final EditText location = (EditText)view.findViewById(AppResources.id.et_location);
        final EditText filename = (EditText)view.findViewById(AppResources.id.et_filename);
        final Button browse = (Button)view.findViewById(AppResources.id.pick_folder);
        
        Resources res = context.getResources();
        String[] labels = res.getStringArray(AppResources.array.ba_install_location_entries);
        final String[] files = res.getStringArray(AppResources.array.ba_install_location_values);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        
        currentLocation = AnimationPathResolver.getInstallLocation(prefs);
        spinnerReady = false;
        // Fallback spinner index used when the stored path matches no preset value.
        int selected = 5;
        
        // Loops over the labels but indexes the values array with the same index, so the values
        // array must have at least as many entries as the labels array.
        for (int i = 0; i < labels.length; i++) {
            if (files[i].equals(currentLocation)) {
                selected = i;
                break;
            }
        }
        
        s.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, labels));
        s.setSelection(selected);
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first call comes from the initial selection and must not overwrite the fields
                if (spinnerReady) {
                    // A preset such as "/system/media/bootanimation.zip" fills the folder field
                    // with "/system/media/" and the name field with "bootanimation.zip".
                    File f = new File(files[position]);
                    location.setText(f.getParent() + "/");
                    filename.setText(f.getName());
                } else {
                    spinnerReady = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        
        String parent = new File(currentLocation).getParent();
        // A bare file name has no parent, so the folder field shows just "/" instead of "null/".
        if (parent == null) parent = ""; 
        location.setText(parent + "/");
        filename.setText(new File(currentLocation).getName());
        browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FileBrowserDialog fb = new FileBrowserDialog(context);
                fb.setOnFileSelectedListener(new FileBrowserDialog.OnFileSelectedListener() {
                    @Override
                    public void onFileSelected(File file) {
                        // Only the folder field changes here; the typed file name is kept.
                        location.setText(file.getAbsolutePath() + "/");
                    }
                });
                fb.create(1).show();
            }
        });
        
        new Dialog2.DialogBuilder(context)
        .setIcon(AppResources.drawable.fb_folder)
        .setTitle(AppResources.string.dt_install_location)
        .setView(view)
        .setNegativeButton(AppResources.string.db_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
        .setPositiveButton(AppResources.string.db_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String p = location.getText().toString();
                String fn = filename.getText().toString();
                
                // File(parent, child) joins the two fields, and the trailing "/" added to the
                // folder field does not produce a double separator.
                File f = new File(p, fn);
                
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("ba_install_location", f.getAbsolutePath());
                // commit() writes synchronously, so the new location is stored before the dialog
                // closes.
                editor.commit();

                dialog.dismiss();
            }
        }).show();
        
    }

}
