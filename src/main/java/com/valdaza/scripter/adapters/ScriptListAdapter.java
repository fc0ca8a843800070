package com.valdaza.scripter.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.scripter.types.Script;
import com.jrummyapps.scripter.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class ScriptListAdapter extends BaseAdapter {
	private static final String TAG = "ScriptListAdapter";
	private List<Script> mScripts;
	private LayoutInflater mInflater;

	public ScriptListAdapter(Context context) {
		// Cache the LayoutInflater to avoid asking for a new one each time.
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mScripts.size();
	}

	@Override
	public Script getItem(int position) {
		return mScripts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unneccessary
		// calls to findViewById() on each row.
		ViewHolder holder;

		// When convertView is not null, we can reuse it directly, there is no
		// need to reinflate it. We only inflate a new View when the
		// convertView supplied by ListView is null.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.sc_list_item_script, null);
			// Creates a ViewHolder and store references to the child views.
			holder = new ViewHolder();
			holder.mName = (TextView) convertView.findViewById(R.id.script_name);
			holder.mDate = (TextView) convertView.findViewById(R.id.script_date);
			holder.mBoot = (ImageView) convertView.findViewById(R.id.at_boot);
			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the child views.
			holder = (ViewHolder) convertView.getTag();
		}

		if (position >= mScripts.size()) {
			Log.wtf(TAG, "position out of range in adapter");
			return null;
		}

		// Bind the data efficiently with the holder.
		holder.setFile(mScripts.get(position));

		return convertView;
	}

	public List<Script> getListItems() {
		return mScripts;
	}

	public void setListItems(List<Script> scripts) {
		this.mScripts = scripts;
	}

	public class ViewHolder {
		private TextView mName;
		private TextView mDate;
		private ImageView mBoot;

		@SuppressLint("SimpleDateFormat")
		private void setFile(Script f) {
			mName.setText(f.getName());

			// only display last run time if the script has been run (-1 means never)
			long lastRunTime = f.getLastRunTime();
			if(lastRunTime != -1) {
				mDate.setVisibility(View.VISIBLE);
				// TODO - use system date formatter
				String modDate = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a").
						format(lastRunTime);
				mDate.setText(modDate);
			} else mDate.setVisibility(View.GONE);

			if(f.isSetOnBoot()) 
				mBoot.setVisibility(View.VISIBLE);
			else mBoot.setVisibility(View.GONE);
		}
	}
}
