/*
 * Worker that applies the owner and group chosen in the ownership dialog with root chown, then
 * rereads the file to confirm the change. Both spinners index the same entries list, whose items
 * are maps with "name" and "value" keys. The outcome reaches the dialog's handler as message 0 for
 * success or 1 for failure.
 */
package com.valdaza.file.manager.dialogs;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.file.FileInfo;

import java.util.HashMap;

class OwnershipThread extends Thread {
	final OwnershipApplyListener owner;

	OwnershipThread(final OwnershipApplyListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		Looper.prepare();
		String owneruid = (String) ((HashMap) owner.owner.entries.get(owner.owner.ownerSpinner.getSelectedItemPosition()))
				.get("name");
		String ownergid = (String) ((HashMap) owner.owner.entries.get(owner.owner.groupSpinner.getSelectedItemPosition()))
				.get("name");
		String uidStr = (String) ((HashMap) owner.owner.entries.get(owner.owner.ownerSpinner.getSelectedItemPosition()))
				.get("value");
		String gidStr = (String) ((HashMap) owner.owner.entries.get(owner.owner.groupSpinner.getSelectedItemPosition()))
				.get("value");
		// The mount goes read-write for chown and back to read-only afterward, whatever chown
		// returned.
		Remounter.remount(owner.owner.fileItem.getPath(), "rw");
		boolean chown = RootCommands.chown(owner.owner.fileItem.getPath(), owneruid, ownergid);
		Remounter.remount(owner.owner.fileItem.getPath(), "ro");
		try {
			FileInfo file = new FileInfo(owner.owner.fileItem.getPath());
			String uid = file.uid;
			String gid = file.gid;
			// The item takes the reread uid and gid before the check, so it reflects the file even
			// when the change failed.
			owner.owner.fileItem.setOwner(uid);
			owner.owner.fileItem.setGroup(gid);
			// Either form counts: an entry {name "app", value "42"} matches a reread uid of "42"
			// or "app".
			if ((chown) && (uid.equals(uidStr) || uid.equals(owneruid))
					&& (gid.equals(gidStr) || gid.equals(ownergid))) {
				Log.i("ChangeOwnership", "owner.group: " + owneruid + "." + ownergid);
				owner.owner.handler.sendEmptyMessage(0);
			}
			else {
				Log.i("ChangeOwnership", "Failed to set gid and/or uid. (" + uid + "!=" + gidStr + " | " + gid
						+ "!=" + uidStr);
				owner.owner.handler.sendEmptyMessage(1);
			}
		}
		catch (Exception e) {
			Log.i("ChangeOwnership", "Failed getting permission info for " + owner.owner.fileItem.getPath());
			owner.owner.handler.sendEmptyMessage(1);
		}
	}
}
