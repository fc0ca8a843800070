/*
 * Binds a screen's name and commands editors to one Script, tracks whether the typed text differs
 * from what was last loaded or saved, and writes edits to the database. loadScript fills both the
 * editors and the saved baseline. saveScript checks both fields, inserts a row when no script is
 * loaded or updates the loaded one's name and commands, then moves the baseline so isSaved reports
 * true. After saving it pushes the change into the shared Scripter list when one exists.
 */
package com.valdaza.scripter.data;

import android.app.Activity;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.valdaza.scripter.db.ScripterDatabase;
import com.valdaza.scripter.types.Script;
import com.jrummyapps.scripter.R;

public class EditScriptData {
	public EditText mEtName;
	public EditText mEtCommands;
	
	private Activity mActivity;

	/**
	 * Baseline text compared by isSaved; starting empty means a new editor with blank fields
	 * counts as saved.
	 */
	private String mName = "";
	private String mCommands = "";

	/**
	 * Null until loadScript or the first successful save; saveScript uses null to choose between
	 * insert and update.
	 */
	private Script mScript;

	public EditScriptData(Activity act) {
		this(act, (ViewGroup) act.findViewById(android.R.id.content).getRootView());
	}

	public EditScriptData(Activity act, ViewGroup layout) {
		mActivity = act;
		mEtName = (EditText) layout.findViewById(R.id.et_name);
		mEtCommands = (EditText) layout.findViewById(R.id.et_commands);
		mEtName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		mEtCommands.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// Lets the commands editor take several lines even though its input type is plain text.
		mEtCommands.setSingleLine(false);
	}

	public void loadScript(Script sc) {
		mScript = sc;

		mName = mScript.getName();
		mCommands = mScript.getCommands();

		mEtName.setText(sc.getName());
		mEtCommands.setText(sc.getCommands());
	}

	public void setFontSize(float size) {
		mEtCommands.setTextSize(size);
	}

	/**
	 * Exact string comparison, so added or removed whitespace alone counts as unsaved.
	 */
	public boolean isSaved() {
		return (mCommands.equals(mEtCommands.getText().toString()) &&
				mName.equals(mEtName.getText().toString()));
	}

	public boolean saveScript() {
		String name = mEtName.getText().toString();
		String commands = mEtCommands.getText().toString();

		// Blank or whitespace-only fields are rejected with a toast before any database work, and
		// nothing is stored.
		if(name.trim().equals("")) { 
			Toast.makeText(mActivity, R.string.tst_script_name_error, Toast.LENGTH_LONG).show();
			return false;
		} else if(commands.trim().equals("")) {
			Toast.makeText(mActivity, R.string.tst_script_commands_error, Toast.LENGTH_LONG).show();
			return false;
		}

		ScripterDatabase db = new ScripterDatabase(mActivity);
		boolean isNewScript = (mScript == null);
		
		db.open(false);
		if(isNewScript) {
			db.createScript(name, commands, -1, 0);
			mScript = new Script();
			mScript.setName(name);
			mScript.setCommands(commands);
			mScript.setLastRunTime(-1l);
			mScript.setSetOnBoot(false);
			// The row id is read right after the insert; the in-memory Script mirrors the inserted
			// values, with -1 meaning never run.
			mScript.setRowId(db.getLastID());
		} else {
			mScript.setName(name);
			mScript.setCommands(commands);
			db.updateField(mScript.getRowId(), "name", name);        
			db.updateField(mScript.getRowId(), "commands", commands);
		}
		db.close();
		// Moving the baseline here makes isSaved true until the user edits again.
		mName = name;
		mCommands = commands;

		// update the list
		Scripter scripter = Scripter.getScripter();
		if(scripter != null) {
			// Only new scripts are appended, to both Scripter's list and the adapter's separate
			// copy; an existing script is changed in place on mScript, so a refresh and re-sort
			// follow.
			if(isNewScript) {
				scripter.mScripts.add(mScript);
				scripter.mAdapter.getListItems().add(mScript);
			}
			scripter.mAdapter.notifyDataSetChanged();
			scripter.setEmptyList(scripter.mAdapter.getListItems().isEmpty());
			scripter.sortScripts();
		}
		
		return true;
	}
}
