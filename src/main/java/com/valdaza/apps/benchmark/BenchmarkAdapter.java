/*
 * Feeds a list of benchmark results into a list widget: setItems hands over the list, and getCount
 * and getBenchmark read it. getView inflates one row layout per new view, stores a ViewHolder with
 * its six text fields as the view's tag, and binds the result at the requested position. Until
 * setItems is called the adapter reports zero rows.
 */
package com.valdaza.apps.benchmark;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

import java.util.List;

class BenchmarkAdapter extends BaseAdapter {

	final BenchmarkView view;
	private LayoutInflater inflater;
	private List<BenchmarkResult> items;

	public BenchmarkAdapter(BenchmarkView view, Context context) {
		this.view = view;
		inflater = LayoutInflater.from(context);
	}

	public BenchmarkResult getBenchmark(int position) {
		// With no list set this returns null instead of throwing.
		return items == null ? null : items.get(position);
	}

	public void setItems(List<BenchmarkResult> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getBenchmark(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so a row's id shifts when an earlier row is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Recycled rows reuse the ViewHolder kept in the tag, so findViewById runs only once per
		// inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.list_benchmark, null);
			vh = new ViewHolder(this);
			vh.mflops = (TextView) convertView.findViewById(ViewIds.Ben_mflops);
			vh.time = (TextView) convertView.findViewById(ViewIds.Ben_time);
			vh.date = (TextView) convertView.findViewById(ViewIds.Ben_date);
			vh.cpu = (TextView) convertView.findViewById(ViewIds.Ben_cpu);
			vh.notes = (TextView) convertView.findViewById(ViewIds.Ben_note);
			vh.name = (TextView) convertView.findViewById(ViewIds.Ben_name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		if (position >= items.size()) {
			Log.d("BenchmarkDataAdapter", "position out of range in adapter");
			convertView = null;
		} else {
			vh.bind(getBenchmark(position));
		}
		return convertView;
	}
}
