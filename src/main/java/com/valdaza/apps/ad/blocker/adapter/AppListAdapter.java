/*
 * Binds ScannedApp entries to reusable ListView rows that show each app's name, icon and provider
 * text. The list comes from setListItems and is held by reference, so the owner can append to it,
 * sort it and call notifyDataSetChanged on the same object; it must be set before any rows are
 * requested. Tapping a row's icon area opens the quick actions of the current AdDetector.
 */
package com.valdaza.apps.ad.blocker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.ad.blocker.data.AdDetector;
import com.valdaza.apps.ad.blocker.types.ScannedApp;
import com.jrummyapps.adblocker.R;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

	private List<ScannedApp> mApps;
	private LayoutInflater mInflater;

	public AppListAdapter(Context context) {
		super();
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mApps.size();
	}

	@Override
	public ScannedApp getItem(int position) {
		return mApps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so after a re-sort an id names whatever app now sits at
		// that position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a new row inflates its layout and looks up its child views; a recycled row reuses
		// the holder stored in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_ad_detector, null);
			holder = new ViewHolder();
			holder.mIconPlaceholder = (LinearLayout) convertView.findViewById(R.id.icon_placeholder);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.icon);
			holder.mName = (TextView) convertView.findViewById(R.id.name);
			holder.mInfo = (TextView) convertView.findViewById(R.id.info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position >= mApps.size()) return null;
		holder.setItem(getItem(position));
		return convertView;
	}

	public List<ScannedApp> getListItems() {
		return mApps;
	}

	public void setListItems(List<ScannedApp> items) {
		this.mApps = items;
	}

	class ViewHolder {

		private LinearLayout mIconPlaceholder;
		private ImageView mIcon;
		private TextView mName;
		private TextView mInfo;

		private void setItem(final ScannedApp app) {
			mName.setText(app.getAppName());
			mIcon.setImageDrawable(app.getAppIcon());
			mInfo.setText(app.getProvidersStr());
			// The listener is replaced on every bind, so a recycled row acts on the app it now
			// shows rather than the app it showed before.
			mIconPlaceholder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AdDetector.getAdDetector().showActionsAsQuickAction(v, app);
				}
			});
		}
	}

}
