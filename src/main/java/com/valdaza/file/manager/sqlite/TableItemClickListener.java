/*
 * Opens the table viewer activity for the tapped table. It passes the database file and the table
 * name at the clicked position as the "database" and "table" extras.
 */
package com.valdaza.file.manager.sqlite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TableItemClickListener implements AdapterView.OnItemClickListener {
	
	final TableListView owner;
	TableItemClickListener(TableListView owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> list, View clickedView, int position, long id) {
		Intent intent = new Intent(owner.listContext, SqliteTableViewer.class);
		intent.putExtra("database", owner.databaseFile);
		// position indexes owner.tables, which is the same list TableListUpdater hands to the
		// adapter, so the rows and the names line up.
		intent.putExtra("table", owner.tables.get(position));
		owner.listContext.startActivity(intent);
	}

}
