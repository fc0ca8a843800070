/*
 * Binds each batch id held by the owning BatchOptionsList to a row that shows the id's string
 * resource as its label and the size of the app list that batchHelper returns for that id. Rows
 * are recycled through a view holder kept in the view's tag.
 */
package com.valdaza.apps.app.manager.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdaza.apps.LayoutResources;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.List;

class BatchOptionsAdapter extends BaseAdapter {

	final BatchOptionsList owner;
	private LayoutInflater inflater;

	public BatchOptionsAdapter(BatchOptionsList parent) {
		owner = parent;
		inflater = LayoutInflater.from(owner.context);
	}

	@Override
	public int getCount() {
		return owner.batchIds.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.batchIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The ids are Integers, so hashCode is the int value itself and two equal ids in batchIds
		// would get the same item id.
		return owner.batchIds.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BatchOptionViewHolder holder;
		// A fresh row is inflated only when there is no recycled view; otherwise the holder stored
		// in the tag is reused.
		if (convertView == null) {
			holder = new BatchOptionViewHolder(this);
			convertView = inflater.inflate(LayoutResources.batch_option_row, null);
			holder.name = (TextView) convertView.findViewById(ViewIds.name);
			holder.numApps = (TextView) convertView.findViewById(ViewIds.num_apps);
			convertView.setTag(holder);
		} else {
			holder = (BatchOptionViewHolder) convertView.getTag();
		}

		int i = (Integer) getItem(position);
		// The int goes to setText as a string resource id, not as digits.
		holder.name.setText(i);
		holder.name.setTypeface(BatchActivity.summaryTypeface);

		holder.numApps.setTypeface(BatchActivity.contentTypeface);
		// The app list is looked up again on every bind, only to count its entries.
		List<AppInfo> list = owner.batchHelper.getAppList(i);
		holder.numApps.setText(Integer.toString(list.size()));
		return convertView;
	}

}
