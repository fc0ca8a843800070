/*
 * Fills list rows from object maps whose "icon", "title" and "summary" values may each be either a
 * ready value or a resource id. getView inflates or reuses a row, keeps its views in a ViewHolder
 * held as the tag, and passes the map at that position to setItem. Each of the three views is
 * shown only when its value has a supported type and is set to GONE otherwise, so one list can mix
 * rows with and without icons or summaries. setListItems has to be called before getCount.
 */
package com.valdaza.apps.icon.changer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jrummyapps.thememanager.R;

import java.util.HashMap;
import java.util.List;

public class IconicListAdapter extends BaseAdapter {
	
	/**
	 * Public keys, so callers build their item maps with the same strings that setItem reads.
	 */
	public static final String KEY_ICON = "icon";
	public static final String KEY_TITLE = "title";
	public static final String KEY_SUMMARY = "summary";
	
	private LayoutInflater mInflater;
	private List<HashMap<String, Object>> mItems;
	private Context mContext;
	
	public IconicListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}
	
	public int getCount() {
		// Throws until setListItems has provided a list.
		return mItems.size();
	}

	public HashMap<String, Object> getItem(int position) {
		// No range check: an out-of-range position throws IndexOutOfBoundsException.
		return mItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a missing view is inflated; a recycled one returns its holder through its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dialog_iconic_list_item, null);

			viewHolder = new ViewHolder();
			viewHolder.mIcon = (ImageView) convertView.findViewById(R.id.list_item_icon);
			viewHolder.mTitle = (TextView) convertView.findViewById(R.id.list_item_title);
			viewHolder.mSummary = (TextView) convertView.findViewById(R.id.list_item_summary);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A position past the end of the list is logged and answered with null.
		if (position >= mItems.size()) {
			Log.d("IconicListAdapter", "position out of range in adapter");
			return null;
		}
		
		HashMap<String, Object> item = mItems.get(position);
		viewHolder.setItem(item);
		
		return convertView;
	}
	
	public List<HashMap<String, Object>> getListItems() {
		return mItems;
	}
	
	public void setListItems(List<HashMap<String, Object>> aListItems) {
		mItems = aListItems;
	}

	public class ViewHolder {
		private ImageView mIcon;
		private TextView mTitle;
		private TextView mSummary;
		
		private void setItem(HashMap<String, Object> item) {
			Object icon = item.get(KEY_ICON);
			Object title = item.get(KEY_TITLE);
			Object summary = item.get(KEY_SUMMARY);
			
			// A Drawable is used directly and an Integer is taken as a drawable resource id; any
			// other value, including null, hides the icon.
			if (icon != null && icon instanceof Drawable) {
				mIcon.setImageDrawable((Drawable) icon);
				mIcon.setVisibility(View.VISIBLE);
			}
			else if (icon != null && icon instanceof Integer) {
				mIcon.setImageResource((Integer) icon);
				mIcon.setVisibility(View.VISIBLE);
			}
			else {
				mIcon.setVisibility(View.GONE);
			}
			
			// A String is shown as it is and an Integer is resolved through mContext.getString;
			// for example, a string resource id shows that resource's text.
			if (title != null && title instanceof String) {
				mTitle.setText((String) title);
				mTitle.setVisibility(View.VISIBLE);
			}
			else if (title != null && title instanceof Integer) {
				mTitle.setText(mContext.getString((Integer) title));
				mTitle.setVisibility(View.VISIBLE);
			}
			else {
				mTitle.setVisibility(View.GONE);
			}
			
			// Uses the same String or Integer rule as the title, and collapses the summary when
			// the value is neither.
			if (summary != null && summary instanceof String) {
				mSummary.setText((String) summary);
				mSummary.setVisibility(View.VISIBLE);
			}
			else if (summary != null && summary instanceof Integer) {
				mSummary.setText(mContext.getString((Integer) summary));
				mSummary.setVisibility(View.VISIBLE);
			}
			else {
				mSummary.setVisibility(View.GONE);
			}
		}
	}
}
