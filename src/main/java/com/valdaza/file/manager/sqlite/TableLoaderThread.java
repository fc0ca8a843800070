/*
 * A background thread that loads the rows of viewer.tableName into viewer.tableRows, passing 500
 * as the second argument. It then posts a TableViewUpdater to the viewer's UI handler.
 */
package com.valdaza.file.manager.sqlite;

import android.os.Looper;

class TableLoaderThread extends Thread {
	
	final SqliteTableViewer viewer;
	TableLoaderThread(SqliteTableViewer v) {
		viewer = v;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		viewer.tableRows = viewer.dbReader.getColumnsWithValues(viewer.tableName, 500);
		SqliteTableViewer.uiHandler.post(new TableViewUpdater(this));
	}
	
	
}
