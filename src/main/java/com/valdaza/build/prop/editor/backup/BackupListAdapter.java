/*
 * Adapts the backup screen's row maps, each a HashMap whose keys decide its kind: title for
 * section headers, property for tweak rows, restore_path for saved backups, and a bare name for
 * the create-backup row. The click listener and the row holder call these same predicates, so all
 * three classify rows alike. Each row is inflated once and recycled through a BackupRowHolder kept
 * in the view's tag.
 */
package com.valdaza.build.prop.editor.backup;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.build.prop.editor.model.PropertyItem;

import java.util.HashMap;
import java.util.List;

class BackupListAdapter extends BaseAdapter {

	final BackupManager manager;

	private LayoutInflater inflater;

	/**
	 * Null until setItems runs, and getCount and getView read it, so setItems must come before the
	 * adapter is attached, as BackupLoadedTask does. The list is shared by reference, so code that
	 * adds or removes maps must call notifyDataSetChanged.
	 */
	private List<HashMap<String, Object>> items;

	public BackupListAdapter(BackupManager manager, Context context) {
		super();
		this.manager = manager;
		inflater = LayoutInflater.from(context);
	}

	public HashMap<String, Object> getItemAt(int position) {
		return items.get(position);
	}

	public List<HashMap<String, Object>> getItems() {
		return items;
	}

	public void setItems(List<HashMap<String, Object>> items) {
		this.items = items;
	}

	public boolean isTitleRow(HashMap<String, Object> item) {
		Object title = item.get("title");
		if (title != null && title instanceof String) {
			return true;
		}
		return false;
	}

	public boolean isPropertyRow(HashMap<String, Object> item) {
		Object property = item.get("property");
		if (property != null && property instanceof PropertyItem) {
			return true;
		}
		return false;
	}

	public boolean isRestoreRow(HashMap<String, Object> item) {
		Object path = item.get("restore_path");
		if (path != null && path instanceof String) {
			return true;
		}
		return false;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		BackupRowHolder holder;
		// With no view to recycle, the layout is inflated and its child views are looked up once
		// and cached in the holder.
		if (row == null) {
			row = inflater.inflate(LayoutIds.bp_list_prop, null);
			holder = new BackupRowHolder(this);
			holder.layout = (LinearLayout) row
					.findViewById(ViewIds.prop_info_layout);
			holder.icon = (ImageView) row.findViewById(ViewIds.prop_info);
			holder.nameView = (TextView) row.findViewById(ViewIds.prop_name);
			holder.valueView = (TextView) row.findViewById(ViewIds.prop_value);
			row.setTag(holder);
		} else {
			holder = (BackupRowHolder) row.getTag();
		}

		if (position >= items.size()) {
			Log.w("SlidingBarView", "WTF: position out of range in adapter");
			row = null;
		} else {
			HashMap<String, Object> entry = items.get(position);
			holder.bind(entry);
			// The background is set on every bind because a recycled row may have been a title row
			// before.
			if (isTitleRow(entry)) {
				row.setBackgroundColor(0xFF383838);
			} else {
				row.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		return row;
	}
}
