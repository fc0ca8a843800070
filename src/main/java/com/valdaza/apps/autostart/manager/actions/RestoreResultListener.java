/*
 * Handles a finished restore by refreshing the manager view's list if that view exists. It then
 * counts the entries whose success value is Boolean true and shows that count in a long toast.
 */
package com.valdaza.apps.autostart.manager.actions;

import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.autostart.manager.actionlist.AutoStartManagerView;
import com.valdaza.apps.autostart.manager.model.AppInfo2;

import java.util.HashMap;
import java.util.List;

class RestoreResultListener implements RestoreCallback {
	final ActionManager manager;
	RestoreResultListener(ActionManager manager) {
		this.manager = manager;
	}
	@Override
	public void onRestoreFinished(AppInfo2 app,
			List<HashMap<String, Object>> results) {
		AutoStartManagerView view = AutoStartManagerView.getInstance();
		if (view != null)
			view.getAdapter().notifyDataSetChanged();
		int i = 0;
		for (HashMap<String, Object> m : results) {
			Object s = m.get("success");
			// A missing or non-Boolean success value is skipped instead of cast, so flags true,
			// false, true give a count of 2.
			if (s == null || !(s instanceof Boolean))
				continue;
			boolean success = (Boolean) s;
			if (success)
				i++;
		}
		Toast.makeText(manager.context, manager.context.getString(ResourceIds.tst_restored_receivers, i), Toast.LENGTH_LONG).show();
	}
}
