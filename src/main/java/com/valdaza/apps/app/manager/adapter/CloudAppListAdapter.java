/*
 * Lists CloudApp entries in the cloud-app row layout, each with an icon, name, version, date, size
 * and checkbox. getView reuses each row's ViewHolder from its tag and rebinds the texts, fonts,
 * background, icon click listener and check listener on every call. A new thread loads each
 * package name's icon the first time that name is requested, records the request in
 * mIconLoadHistory, and posts the result through a static Handler. Each holder remembers the app
 * it was last bound to, so late icon results for a recycled row are ignored. Checking a box
 * updates CloudApp.checked and notifies an optional listener.
 */
package com.valdaza.apps.app.manager.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.util.ui.Font;
import com.jrummyapps.appmanager.cloud.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudAppListAdapter extends BaseAdapter {

	/**
	 * Static, so it is created when the class is loaded and bound to the Looper of the thread that
	 * loads it; icon results from worker threads are posted here.
	 */
	private static final Handler mHandler = new Handler();
	
	private LayoutInflater mInflater;
	private Context mContext;
	private OnIconClickListener mOnIconClickListener;
	private OnCheckedCloudAppListener mOnCheckedCloudAppListener;
	private Typeface mRobotoRegular, mRobotoLight;
	/**
	 * Package names whose icon load has already started. Worker threads write to it, so every
	 * access synchronizes on the map. Apps with the same package name share one entry.
	 */
	private HashMap<String, Boolean> mIconLoadHistory = new HashMap<String, Boolean>();
	private List<CloudApp> mListItems = new ArrayList<CloudApp>();

	public CloudAppListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mRobotoRegular = Font.getRobotoRegular(context.getAssets());
		mRobotoLight = Font.getRobotoLight(context.getAssets());
	}
	
	/**
	 * Replaces the list reference without copying it, and does not call notifyDataSetChanged.
	 */
	public CloudAppListAdapter setListItems(List<CloudApp> listItems) {
		mListItems = listItems;
		return this;
	}
	
	public CloudAppListAdapter setOnIconClickListener(OnIconClickListener l) {
		mOnIconClickListener = l;
		return this;
	}
	
	public CloudAppListAdapter setOnCheckedCloudAppListener(OnCheckedCloudAppListener l) {
		mOnCheckedCloudAppListener = l;
		return this;
	}

	@Override
	public int getCount() {
		return mListItems.size();
	}

	@Override
	public CloudApp getItem(int position) {
		return mListItems.get(position);
	}

	/**
	 * The id is the item's hashCode widened to long, not its position.
	 */
	@Override
	public long getItemId(int position) {
		return getItem(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row stores its holder as the tag; a recycled row reuses it, so every field below
		// is rebound on each call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lv_item_cloud_app, null);
			holder = new ViewHolder();
			holder.mIconLayout = (RelativeLayout) convertView
					.findViewById(R.id.icon_placeholder);
			holder.mAppIcon = (ImageView) convertView.findViewById(R.id.icon);
			holder.mAppName = (TextView) convertView.findViewById(R.id.app_name);
			holder.mAppVersion = (TextView) convertView.findViewById(R.id.app_version);
			holder.mAppDate = (TextView) convertView.findViewById(R.id.last_modified_date);
			holder.mAppSize = (TextView) convertView.findViewById(R.id.app_size);
			holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		final CloudApp cloudApp = getItem(position);

		holder.loadIcon(cloudApp);

		holder.mAppName.setText(cloudApp.label);
		holder.mAppVersion.setText(cloudApp.versionName);
		holder.mAppDate.setText(cloudApp.getDateStr());
		holder.mAppSize.setText(cloudApp.getSizeStr(mContext));

		holder.mAppName.setTypeface(mRobotoRegular);
		holder.mAppVersion.setTypeface(mRobotoLight);
		holder.mAppDate.setTypeface(mRobotoLight);
		holder.mAppSize.setTypeface(mRobotoLight);

		holder.mIconLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnIconClickListener != null)
					mOnIconClickListener.onClick(v, cloudApp);
			}
		});

		// Set on every bind because a recycled row keeps the previous item's background.
		if (cloudApp.checked)
			convertView.setBackgroundResource(R.drawable.list_checked);
		else
			convertView.setBackgroundColor(0x00000000);

		// The new listener is installed before setChecked. If the recycled box's state differs,
		// setChecked fires this app's listener, which writes the same value back, rather than the
		// previous app's listener.
		holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				cloudApp.checked = isChecked;
				if (mOnCheckedCloudAppListener != null)
					mOnCheckedCloudAppListener.onChecked(cloudApp, isChecked);
			}
		});
		holder.mCheckBox.setChecked(cloudApp.checked);

		return convertView;
	}

	class ViewHolder {
		RelativeLayout mIconLayout;
		ImageView mAppIcon;
		TextView mAppName;
		TextView mAppVersion;
		TextView mAppDate;
		TextView mAppSize;
		CheckBox mCheckBox;
		CloudApp mBoundApp;

		/**
		 * If this package was requested before, it shows app.icon, or the default icon when that
		 * is null, and returns. Otherwise it shows the default icon and starts a background load.
		 */
		void loadIcon(final CloudApp app) {

			// The posted runnable checks this field to tell whether the row still shows this app.
			mBoundApp = app;
			mAppIcon.setTag(app);
			Boolean history;
			synchronized (mIconLoadHistory) {
				history = mIconLoadHistory.get(app.packageName);
			}
			if (history != null && history.booleanValue()) {
				if (app.icon != null)
					mAppIcon.setImageDrawable(app.icon);
				else
					mAppIcon.setImageResource(R.drawable.sym_def_app_icon);
				return;
			} else
				mAppIcon.setImageResource(R.drawable.sym_def_app_icon);

			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					// Marked when loading starts, so binding the same package again while this
					// thread runs shows the current icon or the default instead of starting a
					// second load.
					synchronized (mIconLoadHistory) {
						mIconLoadHistory.put(app.packageName, true);
					}

					// Box apps assign the returned icon to app.icon and receive the ImageView as
					// well. Other services call loadIcon without using a return value.
					if (app.cloudService == CloudApp.CloudService.Box) {
						app.icon = app.loadIconFromBox(mContext, mAppIcon);
					} else
						app.loadIcon(mContext);

					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// Drops the result when the holder has been rebound to another app
							// since the load began.
							if (mBoundApp != app)
								return;
							if (app.icon != null)
								mAppIcon.setImageDrawable(app.icon);
							else
								mAppIcon.setImageResource(R.drawable.sym_def_app_icon);
						}
					});
				}
			}.start();
		}
	}

	/**
	 * Called with the clicked icon area and the row's app; set through setOnIconClickListener.
	 */
	public interface OnIconClickListener {
		public void onClick(View v, CloudApp app);
	}

	/**
	 * Called after a row's checkbox changes, once CloudApp.checked already holds the new value.
	 */
	public interface OnCheckedCloudAppListener {
		public void onChecked(CloudApp app, boolean isChecked);
	}
}
