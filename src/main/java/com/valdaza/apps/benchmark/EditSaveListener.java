/*
 * Save action for the edit dialog: it copies the typed name, ROM and notes into the result, writes
 * the result to the database, then refreshes the adapter and the list.
 */
package com.valdaza.apps.benchmark;

import android.content.DialogInterface;
import android.widget.EditText;

class EditSaveListener implements DialogInterface.OnClickListener {

	final BenchmarkView view;

	private final BenchmarkResult newResult;

	private final EditText dname;
	private final EditText drom;
	private final EditText dnotes;

	EditSaveListener(BenchmarkView view, BenchmarkResult newResult, EditText dname, EditText drom, EditText dnotes) {
		this.view = view;
		this.newResult = newResult;
		this.dname = dname;
		this.drom = drom;
		this.dnotes = dnotes;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		newResult.name = dname.getText().toString();
		newResult.rom = drom.getText().toString();
		newResult.notes = dnotes.getText().toString();
		view.database.open(false);
		// An id of -1 marks a result that is not yet stored, so it is inserted, takes the new row
		// id and joins the in-memory list. Any other id only updates the three edited fields.
		if (newResult.id == -1) {
			view.database.insertBenchmark(newResult.mflops, newResult.time, newResult.name,
					newResult.rom, newResult.notes, newResult.cpu);
			newResult.id = view.database.lastInsertId();
			view.benchmarks.add(newResult);
		} else {
			view.database.updateBenchmark(newResult.id, newResult.name, newResult.rom,
					newResult.notes);
		}
		view.database.close();
		view.adapter.notifyDataSetChanged();
		view.refreshList();
	}
}
