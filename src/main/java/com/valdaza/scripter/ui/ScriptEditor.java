package com.valdaza.scripter.ui;

import android.app.Activity;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.valdaza.scripter.database.ScriptDatabase;
import com.valdaza.scripter.model.ScriptEntry;
import com.jrummyapps.library.R;

/**
 * Creates a view for adding or editing a script.
 */
public class ScriptEditor {

	public EditText nameField;
	public EditText commandsField;
	private String savedName = "";
	private String savedCommands = "";
	private ScriptEntry script;
	private Activity activity;
	
	
	public ScriptEditor(Activity activity) {
		this(activity, (ViewGroup) activity.findViewById(
				android.R.id.content).getRootView());
	}
	
	/**
	 * Binds the editor to the name and commands fields of the given layout.
	 */
	public ScriptEditor(Activity activity, ViewGroup layout) {
		this.activity = activity;
		// Name dialog field
		nameField = (EditText) layout.findViewById(R.id.et_name);
		// Script commands dialog field
		commandsField = (EditText) layout.findViewById(R.id.et_commands);
		// Disable input suggestions
        nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        commandsField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// Makes the edittext multi lined
		commandsField.setSingleLine(false);
	}
	
	public void setCommandsTextSize(float size) {
		commandsField.setTextSize(size);
	}
	
	/** 
	 * Specifies a script for this view to represent.
	 * @param script
	 */
	public void setScript(ScriptEntry script) {
		this.script = script;
		this.savedName = script.getName();
        this.savedCommands = script.getCommands();
		// Assign the script name to the EditText
		this.nameField.setText(script.getName());
		// Assign the script commands to the EditText
		this.commandsField.setText(script.getCommands());
	}
	
	/**
	 * Checks if the script has been changed in this editor.
	 * @return {@code true} if the script has not been changed.
	 */
	public boolean isUnchanged() {
		return (savedCommands.equals(commandsField.getText().toString())) &&
				(savedName.equals(nameField.getText().toString()));
	}
	
	/**
	 * Saves the name and commands in the {@code EditText} fields to a new or
	 * existing script.
	 * @return {@code True} if the script was saved.
	 */
	public boolean save() {
		boolean saved = false;
		String name = nameField.getText().toString();
        String commands = commandsField.getText().toString();
        
        if (!name.trim().equals("")) {
            if (!commands.trim().equals("")) {
                ScriptDatabase database = new ScriptDatabase(activity);
                boolean newScript = (script == null);
                database.open(false);
                if (newScript) {
                    database.insert(name, commands, -1, 0);
                    script = new ScriptEntry();
                    script.setName(name);
                    script.setCommands(commands);
                    script.setLastRuntime(-1);
                    script.setSetOnBoot(false);
                    // The id of the inserted row comes from the database sequence
                    script.setId(database.getSequence());
                    
                } else {
                    script.setName(name);
                    script.setCommands(commands);
                    database.update(script.getId(), "name", name);
                    database.update(script.getId(), "commands", commands);
                }
                database.close();
                
                savedName = name;
                savedCommands = commands;

                ScriptListController controller = ScriptListController.getInstance();
                if (controller != null) {
                    if (newScript) {
                        controller.scripts.add(script);
                        controller.adapter.getScripts().add(script);
                    }
                    controller.adapter.notifyDataSetChanged();
                    controller.updateEmptyState(
                            controller.adapter.getScripts().isEmpty());
                    controller.sortScripts();
                }
                
                saved = true;
                
            } else {
                Toast.makeText(activity,
                        R.string.tst_script_commands_error, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity,
                    R.string.tst_script_name_error, Toast.LENGTH_LONG).show();
        }
        
        return saved;
	}
}
