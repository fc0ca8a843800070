/*
 * A background thread that reads the table names, appends them to owner.tables, and then posts a
 * TableListUpdater to the UI handler so the list is shown.
 */
package com.valdaza.file.manager.sqlite;

import android.os.Looper;

import java.util.List;

class TableListLoaderThread extends Thread {
	
	final TableListView owner;
	TableListLoaderThread(TableListView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Looper.prepare();
		List<String> tables = owner.dbReader.getTables();
		// A null result leaves the list empty, which the updater then shows as the failure
		// message.
		if (tables != null)
			owner.tables.addAll(tables);
		TableListView.uiHandler.post(new TableListUpdater(this));
	}
}
