/*
 * List adapter that draws one row per action id in the owning BatchCategoryListView's selectedIds
 * list. It reads that list live, so a change followed by notifyDataSetChanged shows up at once.
 * Each row shows the id as a string resource title and, as its count, how many apps the parent's
 * AppSelector returns for that action.
 */
package com.valdaza.apps.app.manager.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

import java.util.List;

final class BatchCategoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final BatchCategoryListView parent;

	public BatchCategoryAdapter(BatchCategoryListView parent) {
		super();
		this.parent = parent;
		inflater = LayoutInflater.from(parent.context);
	}

	public final int getCount() {
		return parent.selectedIds.size();
	}

	public final Object getItem(int position) {
		return parent.selectedIds.get(position);
	}

	public final long getItemId(int position) {
		// The stored ids are boxed Integers, so each row's item id is the action's string resource
		// id itself.
		return (Integer) parent.selectedIds.get(position);
	}

	public final View getView(int position, View view, ViewGroup parentGroup) {
		ViewHolder holder;
		// Rows are inflated once and then reused: the holder keeps both TextViews in the view's
		// tag, so recycled views skip findViewById.
		if (view == null) {
			holder = new ViewHolder(this);
			view = inflater.inflate(LayoutIds.batch_category_item, null);
			holder.title = (TextView) view.findViewById(ViewIds.category_title);
			holder.count = (TextView) view.findViewById(ViewIds.category_count);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		int stringId = (Integer) getItem(position);
		holder.title.setText(stringId);
		holder.title.setTypeface(BatchActivity.subtitleFont);
		holder.count.setTypeface(BatchActivity.bodyFont);
		// The app list is fetched on each bind, so the count matches the selector's result at the
		// moment the row is drawn.
		List appList = parent.batchHelper.getAppsForAction(stringId);
		holder.count.setText(Integer.toString(appList.size()));
		return view;
	}
}
