/*
 * Shows a list of batch actions keyed by string resource ids, and opens BatchListActivity with the
 * matching apps when one is tapped. setBatches replaces the ids and refreshes the adapter, which
 * reads batchIds and batchHelper directly. A tap first checks general access, then, for the two
 * move actions, whether moving apps is supported, and stops with a message if either check fails.
 */
package com.valdaza.apps.app.manager.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.applist.ActionStringIds;
import com.valdaza.apps.app.manager.applist.AppListProvider;
import com.valdaza.apps.app.manager.support.ManagerHelper;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.views.ListGridViewHelper;

import java.util.ArrayList;
import java.util.List;

class BatchOptionsList extends ListGridViewHelper implements AdapterView.OnItemClickListener {

	/**
	 * Field initializers run after the superclass constructor, so this uses whatever context that
	 * constructor left.
	 */
	AppListProvider batchHelper = new AppListProvider(context);
	List<Integer> batchIds = new ArrayList<Integer>();

	private BatchOptionsAdapter adapter;

	public BatchOptionsList(Activity activity) {
		super(activity);
		adapter = new BatchOptionsAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public void setBatches(int... ids) {
		// Clearing first makes each call a replacement, not an append; a call with no ids leaves
		// the list empty.
		batchIds.clear();
		for (int i : ids) {
			batchIds.add(i);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int i = batchIds.get(position);
		if (!AccessChecker.hasAccess(context)) {
			ManagerHelper.showNoAccessMessage(context);
			return;
		}
		if (i == ActionStringIds.moveAppsOnSdCardToPhone || i == ActionStringIds.moveUserAppsToSdCard) {
			if (!AccessChecker.canMoveApps()) {
				Toast.makeText(context, ResourceIds.tst_moving_apps_is_not_supported, Toast.LENGTH_LONG).show();
				return;
			}
		}
		List<AppInfo> appList = batchHelper.getAppList(i);
		// An empty app list leaves this screen as it is, with no message.
		if (!appList.isEmpty()) {
			// putParcelableArrayListExtra takes an ArrayList, so the list is copied into one.
			ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
			apps.addAll(appList);
			Intent intent = new Intent(context, BatchListActivity.class);
			intent.putParcelableArrayListExtra("applist", apps);
			intent.putExtra("stringId", i);
			startActivity(intent);
			// This screen is closed after the launch, so going back does not return to it.
			getActivity().finish();
		}
	}

}
