/*
 * Lists one package's activities, receivers and services and lets the user switch each one on or
 * off. load(String) fetches the PackageInfo including disabled components, then load(PackageInfo)
 * builds rows on a worker thread and posts back through mHandler to bind the adapter and click
 * listener. Rows are plain maps in mListItems, which the adapter shares: a title row holds only
 * KEY_TITLE, while a component row holds type, info, enabled state, class name, package/class path
 * and display name. A click flips the row at once, runs the state change on another thread, and
 * reverts the row if the command fails.
 */
package com.valdaza.apps.autostart.manager.data;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valdaza.apps.autostart.manager.actions.ActionManager;
import com.valdaza.apps.autostart.manager.types.Receiver;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.views.BaseListView;
import com.jrummyapps.autostartmanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdvancedFreezer extends BaseListView {

	private static final String TAG = "AdvancedFreezer";
	private static final String KEY_CLASS = "cls";
	private static final String KEY_CLASS_PATH = "cls_path";
	private static final String KEY_DISPLAY_NAME = "display_name";
	private static final String KEY_ENABLED = "enabled";
	private static final String KEY_TITLE = "title";
	private static final String KEY_INFO = "info";
	private static final String KEY_TYPE = "type";
	private static final String ACTIVITY = "activity";
	private static final String SERVICE = "service";
	private static final String RECEIVER = "receiver";

	/**
	 * Created on the constructing thread, so posted work runs there; the worker threads use it to
	 * touch views and the adapter.
	 */
	private Handler mHandler = new Handler();
	private ListAdapter mAdapter;
	private PackageManager mPm;

	private List<HashMap<String, Object>> mListItems;

	/**
	 * Optional hooks: OnStart runs on the thread calling load before work begins, OnFinished on
	 * the handler's thread just before the rows are bound.
	 */
	public static interface OnLoadListener {
		void OnStart();
		void OnFinished();
	}

	private OnLoadListener mOnLoadListener;

	public AdvancedFreezer(Activity activity) {
		// Attaches the list to the root view of the activity's content frame.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}

	public AdvancedFreezer(Context context, ViewGroup contentView) {
		super(context, contentView);
		mContext = context;
		mAdapter = new ListAdapter(context);
		mPm = context.getPackageManager();
		mListItems = new ArrayList<HashMap<String, Object>>();
		mListView.setFastScrollEnabled(true);
	}

	public void setOnLoadListener(OnLoadListener listener) {
		this.mOnLoadListener = listener;
	}


	public void load(final PackageInfo packageInfo) {
		showProgress();
		if(mOnLoadListener != null) {
			mOnLoadListener.OnStart();
		}
		// Rows are appended to mListItems, which is not cleared here, so each call adds to
		// whatever earlier loads left; the adapter only sees them once the posted runnable binds
		// it.
		new Thread() {
			public void run() {
				Looper.prepare();

				String appName = packageInfo.applicationInfo.loadLabel(mPm).toString();

				ActivityInfo[] activities = packageInfo.activities;
				ActivityInfo[] receivers = packageInfo.receivers;
				ServiceInfo[] services = packageInfo.services;
				String packageName = packageInfo.packageName;

				// Each present array gets a title row followed by one row per component; a null
				// array adds neither, so a package with none of the three ends with an empty list.
				if(activities != null) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put(KEY_TITLE, "Activities");
					mListItems.add(map);
					for(ActivityInfo info : activities) {
						map = new HashMap<String, Object>();
						String cls = info.name;
						// This package/class form is what ActionManager.setComponentState receives
						// when the row is clicked.
						String clsPath = packageName + "/" + cls;
						// State comes from Receiver.isComponentEnabled, which is given the
						// manifest's enabled flag for this component.
						boolean enabled = Receiver.isComponentEnabled(mPm, packageName, cls, info.enabled);
						String display_name = cls;
						// Class names inside the package are shortened and prefixed with the app
						// label, e.g. com.example.app.MainActivity in com.example.app labelled
						// Demo becomes "(Demo).MainActivity"; other names are shown in full.
						if(cls.startsWith(packageName)) {
							display_name = cls.substring(packageName.length(), cls.length());
							display_name = "(" + appName + ")" + display_name;
						}
						map.put(KEY_TYPE, ACTIVITY);
						map.put(KEY_INFO, info);
						map.put(KEY_ENABLED, enabled);
						map.put(KEY_CLASS, cls);
						map.put(KEY_CLASS_PATH, clsPath);
						map.put(KEY_DISPLAY_NAME, display_name);
						mListItems.add(map);
					}
				}
				
				if(receivers != null) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put(KEY_TITLE, "Receivers");
					mListItems.add(map);
					for(ActivityInfo info : receivers) {
						map = new HashMap<String, Object>();
						String cls = info.name;
						String clsPath = packageName + "/" + cls;
						boolean enabled = Receiver.isComponentEnabled(mPm, packageName, cls, info.enabled);
						String display_name = cls;
						if(cls.startsWith(packageName)) {
							display_name = cls.substring(packageName.length(), cls.length());
							display_name = "(" + appName + ")" + display_name;
						}
						map.put(KEY_TYPE, RECEIVER);
						map.put(KEY_INFO, info);
						map.put(KEY_ENABLED, enabled);
						map.put(KEY_CLASS, cls);
						map.put(KEY_CLASS_PATH, clsPath);
						map.put(KEY_DISPLAY_NAME, display_name);
						mListItems.add(map);
					}
				}
				
				if(services != null) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put(KEY_TITLE, "Services");
					mListItems.add(map);
					for(ServiceInfo info : services) {
						map = new HashMap<String, Object>();
						String cls = info.name;
						String clsPath = packageName + "/" + cls;
						boolean enabled = Receiver.isComponentEnabled(mPm, packageName, cls, info.enabled);
						String display_name = cls;
						if(cls.startsWith(packageName)) {
							display_name = cls.substring(packageName.length(), cls.length());
							display_name = "(" + appName + ")" + display_name;
						}
						map.put(KEY_TYPE, SERVICE);
						map.put(KEY_INFO, info);
						map.put(KEY_ENABLED, enabled);
						map.put(KEY_CLASS, cls);
						map.put(KEY_CLASS_PATH, clsPath);
						map.put(KEY_DISPLAY_NAME, display_name);
						mListItems.add(map);
					}
				}
				mHandler.post(new Runnable() {
					public void run() {
						if(mOnLoadListener != null) 
							mOnLoadListener.OnFinished();
						// Passes whether any rows were built, with an error text formatted with
						// the app label.
						showEmptyList(mListItems.isEmpty(), mContext.getString(R.string.tv_error_loading, appName));
						mAdapter.setListItems(mListItems);
						mListView.setAdapter(mAdapter);
						mListView.setOnItemClickListener(mOnItemClickListener);
					}
				});
			}
		}.start();
	}

	public void load(String packageName) {
		PackageInfo packageInfo;
		try {
			// GET_DISABLED_COMPONENTS keeps components that are currently off in the arrays, so
			// they can be listed and switched back on.
			packageInfo = mPm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES | 
					PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES |
					PackageManager.GET_DISABLED_COMPONENTS);
			if(packageInfo != null) {
				load(packageInfo);
				return;
			}
		} catch(PackageManager.NameNotFoundException e) {}
		// Reached when the package is not found or no info came back; the error text names the
		// package instead of an app label.
		showEmptyList(mListItems.isEmpty(), mContext.getString(R.string.tv_error_loading, packageName));
	}
	
	private static class ListAdapter extends BaseAdapter {
		
		private static final int TITLE_COLOR = 0xff404040;
		
		private LayoutInflater mInflater;
		private List<HashMap<String, Object>> mListItems;

		public ListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public void setListItems(List<HashMap<String, Object>> listItems) {
			this.mListItems = listItems;
		}

		@Override
		public int getCount() {
			return mListItems.size();
		}

		@Override
		public HashMap<String, Object> getItem(int pos) {
			return mListItems.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			ViewHolder holder = null;

			// Views are inflated once and their child views cached in a ViewHolder tag; later
			// calls reuse that holder.
			if(view == null) {
				view = mInflater.inflate(R.layout.dialog_list_item, null);

				holder = new ViewHolder();
				holder.mIcon = (ImageView) view.findViewById(R.id.icon);
				holder.mLabel = (TextView) view.findViewById(R.id.label);
				holder.mSubLabel = (TextView) view.findViewById(R.id.sublabel);
				holder.mCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
				holder.mRadioButton = (RadioButton) view.findViewById(R.id.radiobutton);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			
			if(pos >= mListItems.size()) {
				Log.i(TAG, "WTF: position out of range in adapter");
				return null;
			}
			
			HashMap<String, Object> map = getItem(pos);
			
			// Recycled views can come from either kind of row, so the background is set both ways:
			// TITLE_COLOR for titles, 0 for components.
			if(holder.isTitle(map)) {
				view.setBackgroundColor(TITLE_COLOR);
			} else {
				view.setBackgroundColor(0);
			}
			holder.setItem(map);
			
			return view;
		}
		
		class ViewHolder {
			private ImageView mIcon;
			private TextView mLabel;
			private TextView mSubLabel;
			private CheckBox mCheckBox;
			private RadioButton mRadioButton;
			
			/**
			 * A row is a title exactly when KEY_TITLE holds a String; component rows never set
			 * that key.
			 */
			public boolean isTitle(HashMap<String, Object> map) {
				Object object = map.get(KEY_TITLE);
				return object != null && object instanceof String;
			}
			
			public void setItem(HashMap<String, Object> map) {
				// Icon, sub-label and radio button are hidden on every bind, and the check box
				// shown or hidden, since a recycled view may have been either kind of row.
				mIcon.setVisibility(View.GONE);
				mSubLabel.setVisibility(View.GONE);
				mRadioButton.setVisibility(View.GONE);
				if(isTitle(map)) {
					mCheckBox.setVisibility(View.GONE);
					mLabel.setText((String)map.get(KEY_TITLE));
				} else {
					String displayName = (String) map.get(KEY_DISPLAY_NAME);
					mCheckBox.setVisibility(View.VISIBLE);
					mLabel.setText(displayName);
					// The check box mirrors KEY_ENABLED, which click handling flips before the
					// command runs.
					mCheckBox.setChecked((Boolean) map.get(KEY_ENABLED));
				}
			}
		}
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			final HashMap<String, Object> item = mAdapter.getItem(position);
			Object object = item.get(KEY_TITLE);
			// Clicks on section titles do nothing.
			if(object != null && (object instanceof String)) {
				return;
			}
			boolean enabled = (Boolean) item.get(KEY_ENABLED);
			final String clsPath = (String) item.get(KEY_CLASS_PATH);
			final String name = (String) item.get(KEY_DISPLAY_NAME);
			// The row is updated before the command runs so the check box responds at once, e.g.
			// an enabled row becomes unchecked and setComponentState(false, path) runs on the
			// worker.
			final boolean newState = !enabled;
			item.put(KEY_ENABLED, newState);
			mAdapter.notifyDataSetChanged();
			new Thread() {
				public void run() {
					Looper.prepare();
					final Shell.CommandResult result = ActionManager.setComponentState(newState, clsPath);
					mHandler.post(new Runnable() {
						public void run() {
							if(result.success()) {
								if(newState) {
									Toast.makeText(mContext, mContext.getString(R.string.tst_enabled, name), Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(mContext, mContext.getString(R.string.tst_disabled, name), Toast.LENGTH_LONG).show();
								}
							} else {
								// On failure the row goes back to its old state and the list
								// redraws; on success only a toast is shown, since the row already
								// holds the new state.
								item.put(KEY_ENABLED, !newState);
								mAdapter.notifyDataSetChanged();
								Toast.makeText(mContext, mContext.getString(R.string.tst_failed_to_change, name), Toast.LENGTH_LONG).show();
							}
						}
					});
				}
			}.start();
		}
	};
}
