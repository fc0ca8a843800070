/*
 * Runs on the UI thread once the tables have loaded. It updates the empty state, gives the table
 * list to the adapter, and attaches the adapter and the click listener.
 */
package com.valdaza.file.manager.sqlite;

class TableListUpdater implements Runnable {
	
	final TableListLoaderThread owner;
	
	TableListUpdater(TableListLoaderThread owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.owner.hideEmptyState();
		// Any empty list shows this message, whether the read failed or the database simply has no
		// tables.
		owner.owner.setEmptyState(owner.owner.tables.isEmpty(), "Failed loading the database");
		owner.owner.adapter.setListItems(owner.owner.tables);
    	owner.owner.listView.setAdapter(owner.owner.adapter);
    	owner.owner.listView.setOnItemClickListener(owner.owner.itemClickListener);
	}
}
