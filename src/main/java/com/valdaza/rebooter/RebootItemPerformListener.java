/*
 * Performs the reboot picked from a CustomDialog, but only when the clicked item's tag is a
 * RebootType. In that case it logs the choice, runs RebootHelper.performReboot and reports the
 * type and result to the optional callback. A long error toast appears whenever the reboot does
 * not report success.
 */
package com.valdaza.rebooter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.root.RebootHelper;
import com.valdaza.apps.root.RebootType;

class RebootItemPerformListener implements DialogInterface.OnClickListener {
	private final RebootCallback listener;
	private final Context context;
	
	RebootItemPerformListener(RebootCallback listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	public void onClick(DialogInterface d, int which) {
		d.dismiss();
		ListItem item = ((CustomDialog) d).getItem(which);
		Object itemTag = item.tag;
		boolean result = false;
		// instanceof already rejects null, so a null tag or one of another type skips the reboot
		// and the callback, leaving result false.
		if (itemTag != null && itemTag instanceof RebootType) {
			RebootType cmd = (RebootType) itemTag;
			Log.i("RebootHelper", "Performing reboot option: " + cmd);
			result = RebootHelper.performReboot(cmd);
			if (listener != null) 
				listener.onCommandDone(cmd, result);
		}
		// Because result starts false, an item with no RebootType also produces the error toast,
		// as does a reboot that failed.
		if (!result)
			Toast.makeText(context, ResourceIds.tst_error_with_command, Toast.LENGTH_LONG).show();
	}

}
