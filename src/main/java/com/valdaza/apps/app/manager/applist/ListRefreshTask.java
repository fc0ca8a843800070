/*
 * Sets the owner's progress dialog message to the given text and refreshes the dialog.
 */
package com.valdaza.apps.app.manager.applist;

class ListRefreshTask  implements Runnable {

	final PhoneDataBackup owner;
	private final String query;

	ListRefreshTask(PhoneDataBackup backup, String s)
	{
		this.owner = backup;
		query = s;
	}

	public void run()
	{
		owner.progressDialog.getContent().setMessage(query);
		owner.progressDialog.update();
	}
}
