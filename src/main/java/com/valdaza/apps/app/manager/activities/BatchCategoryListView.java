/*
 * Result list of batch action categories. setItems replaces the shown ids and refreshes the
 * adapter, which counts apps through batchHelper. A tap opens an about dialog when
 * ApkUtils.isInstalled is false, and for the data and root actions it shows a toast on unrooted
 * devices. Otherwise, if the action yields apps, it launches BatchListActivity with those apps and
 * the action id, then finishes this activity.
 */
package com.valdaza.apps.app.manager.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valdaza.apps.StringIds;
import com.valdaza.apps.app.manager.groups.ActionIds;
import com.valdaza.apps.app.manager.groups.AppSelector;
import com.valdaza.apps.app.manager.loader.ApkUtils;
import com.valdaza.apps.app.manager.support.AppManagerHelper;
import com.valdaza.apps.views.ResultsView;

import java.util.ArrayList;
import java.util.List;

final class BatchCategoryListView extends ResultsView
		implements AdapterView.OnItemClickListener {
	/**
	 * Field initializers run after the ResultsView constructor, so context is already set here,
	 * and the adapter exists before the constructor body attaches it.
	 */
	AppSelector batchHelper = new AppSelector(context);
	List selectedIds = new ArrayList();
	private BatchCategoryAdapter adapter = new BatchCategoryAdapter(this);

	public BatchCategoryListView(Activity activity) {
		super(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public final void setItems(final int... ids) {
		selectedIds.clear();
		for (int id : ids) {
			selectedIds.add(id);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		int stringId = (Integer) selectedIds.get(position);
		if (!ApkUtils.isInstalled(context)) {
			AppManagerHelper.showAboutDialog(context);
			return;
		} else if (stringId == ActionIds.selectDataApps
				|| stringId == ActionIds.selectRootApps) {
			if (!ApkUtils.isRooted()) {
				Toast.makeText(context, StringIds.root_required, Toast.LENGTH_LONG).show();
				return;
			}
		}
		List appList = batchHelper.getAppsForAction(stringId);
		// An empty result does nothing: no activity starts and this one stays open.
		if (!appList.isEmpty()) {
			// putParcelableArrayListExtra takes an ArrayList, hence the copy of the returned List.
			ArrayList list = new ArrayList();
			list.addAll(appList);
			Intent intent = new Intent(context, BatchListActivity.class);
			intent.putParcelableArrayListExtra("applist", list);
			intent.putExtra("stringId", stringId);
			startActivity(intent);
			getActivity().finish();
		}
	}
}
