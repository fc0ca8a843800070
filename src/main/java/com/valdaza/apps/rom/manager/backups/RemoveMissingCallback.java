/*
 * After a successful delete, drops every listed file that no longer exists on disk, then redraws
 * and shows the empty message when nothing is left. A failed delete changes nothing.
 */
package com.valdaza.apps.rom.manager.backups;

import com.valdaza.apps.StringIds;
import com.valdaza.file.manager.actions.OnDeleteListener;

import java.io.File;
import java.util.Iterator;

final class RemoveMissingCallback implements OnDeleteListener {

	final BackupListView owner;

	RemoveMissingCallback (BackupListView view) {
		this.owner = view;
	}

	@Override
	public final void onDeleteResult (boolean success, File file) {
		if (success) {
			// Removing through the iterator avoids the ConcurrentModificationException that
			// removing from the list during a for-each loop would raise.
			Iterator iterator = owner.files.iterator();
			while (iterator.hasNext()) {
				if (!((File) iterator.next()).exists()) {
					iterator.remove();
				}
			}
			owner.adapter.notifyDataSetChanged();
			owner.showMessageRes(owner.files.isEmpty(), StringIds.no_files_found);
		} else return;
	}

}
