/*
 * Binds a screen's name and commands fields to one script and tracks whether they differ from the
 * last loaded or saved values. It saves them to the script database. After a save it updates the
 * list controller instance, if one exists, so the list shows the change without reloading.
 */
package com.valdaza.scripter.manager;

import android.app.Activity;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.scripter.database.ScriptDatabase;
import com.valdaza.scripter.model.Script;

public class ScriptEditor {

	public EditText nameField;
	public EditText commandsField;
	private String originalName = "";
	private String originalCommands = "";
	private Script script;
	private Activity activity;

	public ScriptEditor(Activity app) {
		this(app, (ViewGroup) app.findViewById(android.R.id.content)
				.getRootView());
	}

	public ScriptEditor(Activity app, ViewGroup root) {
		activity = app;
		nameField = (EditText) root.findViewById(ViewIds.et_name);
		commandsField = (EditText) root.findViewById(ViewIds.et_commands);
		nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		commandsField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		commandsField.setSingleLine(false);
	}

	public void setCommandsTextSize(float size) {
		commandsField.setTextSize(size);
	}

	public void load(Script s) {
		script = s;
		originalName = script.getName();
		originalCommands = script.getCommands();
		nameField.setText(script.getName());
		commandsField.setText(script.getCommands());
	}

	/**
	 * Before any load the originals are empty strings, so two empty fields also count as
	 * unchanged.
	 */
	public boolean isUnchanged() {
		return originalCommands.equals(commandsField.getText().toString())
				&& originalName.equals(nameField.getText().toString());
	}

	public boolean save() {
		String newName = nameField.getText().toString();
		String newCommands = commandsField.getText().toString();
		// The name is checked first. A blank value, including one made only of spaces, shows an
		// error toast and returns false without touching the database.
		if (newName.trim().equals("")) {
			Toast.makeText(activity, ResourceIds.tst_script_name_error,
					Toast.LENGTH_LONG).show();
		} else if (newCommands.trim().equals("")) {
			Toast.makeText(activity, ResourceIds.tst_script_commands_error,
					Toast.LENGTH_LONG).show();
		} else {
			ScriptDatabase database = new ScriptDatabase(activity);
			boolean isNew = (script == null);
			database.setWriteMode(false);
			// A new script is inserted with date -1 and boot value 0, matching the in-memory
			// copy's "no date" and not-at-boot values. Its id comes from lastInsertId, which is
			// read before the database is closed.
			if (isNew) {
				database.insert(newName, newCommands, -1, 0);
				script = new Script();
				script.setName(newName);
				script.setCommands(newCommands);
				script.setDate(-1);
				script.setAtBoot(false);
				script.setId(database.lastInsertId());
			} else {
				script.setName(newName);
				script.setCommands(newCommands);
				database.update(script.getId(), "name", newName);
				database.update(script.getId(), "commands", newCommands);
			}
			database.close();
			// Resetting the originals makes isUnchanged true right after a successful save.
			originalName = newName;
			originalCommands = newCommands;
			
			ScriptListController sc = ScriptListController.getInstance();
			if (sc != null){
				if (isNew) {
					// The controller keeps two separate lists, so a new script is added to both.
					sc.scripts.add(script);
					sc.adapter.getScripts().add(script);
				}
				sc.adapter.notifyDataSetChanged();
				sc.setEmptyState(sc.adapter.getScripts().isEmpty());
				sc.sortLists();
			}
			return true;
		}
		return false;
	}
}
