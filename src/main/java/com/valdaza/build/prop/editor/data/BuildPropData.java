/*
 * Loads build properties on a background thread, attaches descriptive metadata from a bundled JSON
 * resource, and shows them in a sortable, filterable ListView. loadAllProps or loadPropFile swaps
 * the list for a progress view, fills mProps off the UI thread, then posts SET_LIST_ITEMS to
 * mHandler, which copies mProps into the adapter's own list and sorts both. Two lists are kept:
 * mProps holds every loaded property, while the adapter's list holds only what is shown, so
 * queryProps can filter without losing entries. The add and edit dialogs report back through
 * listeners that update these lists and re-sort them.
 */
package com.valdaza.build.prop.editor.data;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.build.prop.editor.BuildProperties;
import com.valdaza.build.prop.editor.actions.AddProp;
import com.valdaza.build.prop.editor.actions.PropEditor;
import com.valdaza.build.prop.editor.data.BuildPropData.PropSorter.PropComparator;
import com.valdaza.build.prop.editor.data.BuildPropData.PropSorter.PropSortType;
import com.valdaza.build.prop.editor.slidingbar.SlidingBarView;
import com.valdaza.build.prop.editor.types.Property;
import com.valdaza.build.prop.editor.util.BuildPropLister;
import com.jrummyapps.buildpropeditor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class BuildPropData {
	public static enum ListStyle {
		DETAILED_LIST, SIMPLE_LIST
	}

	private static final String TAG = "BuildPropData";

	/**
	 * The only message mHandler handles; a worker thread sends it once a load has filled mProps.
	 */
	private static final int SET_LIST_ITEMS = 0;

	public static interface OnLoadPropListener {
		void OnStart();

		void OnFinish(List<Property> props);
	}

	public static class PropSorter {
		public static enum PropSortType {
			NAME_ASC, NAME_DESC, VALUE_ASC, VALUE_DESC,
		}

		private PropSortType mSortType;

		public PropSorter(PropSortType sortType) {
			mSortType = sortType;
		}

		/**
		 * Sorts in place and reports whether a list was given, so a null list from a load that has
		 * not finished is skipped rather than failing.
		 */
		public boolean sort(List<Property> propList) {
			if (propList != null) {
				Collections.sort(propList, new PropComparator(mSortType));
				return true;
			}
			return false;
		}

		public static class PropComparator implements Comparator<Property> {
			private PropSortType sortType;

			public PropComparator(PropSortType sortType) {
				this.sortType = sortType;
			}

			@Override
			public int compare(Property prop1, Property prop2) {
				// Every case compares lowercased text, so "ro.Build" and "ro.board" become
				// "ro.build" and "ro.board"; 'o' sorts before 'u', so ro.board comes first under
				// NAME_ASC.
				switch (sortType) {
				case NAME_DESC:
					return prop2.getName().toLowerCase().compareTo(prop1.getName().toLowerCase());
				case NAME_ASC:
					return prop1.getName().toLowerCase().compareTo(prop2.getName().toLowerCase());
				case VALUE_ASC:
					return prop1.getValue().toLowerCase().compareTo(prop2.getValue().toLowerCase());
				case VALUE_DESC:
					return prop2.getValue().toLowerCase().compareTo(prop1.getValue().toLowerCase());
				default:
					return prop1.getName().toLowerCase().compareTo(prop2.getName().toLowerCase());
				}
			}
		}
	}

	private Context mContext;
	private ViewGroup mRootView;

	private OnLoadPropListener mOnLoadPropListener;

	private PropEditor mPropEditor;
	private AddProp mAddProp;

	private File mPropFile;
	/**
	 * Filled lazily by getPredefinedProps or setPropertyInfo, so the JSON resource is parsed at
	 * most once per instance in normal use.
	 */
	private List<Property> mPredefinedProps;
	/**
	 * Full result of the last load. The adapter's list holds the same Property objects, so editing
	 * one object changes both lists.
	 */
	private List<Property> mProps;

	private PropListAdapter mAdapter;
	private PropSortType mSortType = PropSortType.NAME_ASC;
	private ListStyle mListStyle = ListStyle.DETAILED_LIST;

	private LinearLayout mEmptyListLayout;
	private ListView mListView;
	private ProgressBar mListViewProgress;
	private TextView mListViewText;

	public BuildPropData(Context context, ViewGroup rootView) {
		mContext = context;
		mRootView = rootView;
		loadWidgets();
	}

	public BuildPropData(Activity context, ViewGroup rootView) {
		mContext = context;
		mRootView = rootView;
		loadWidgets();
	}

	public BuildPropData(Activity context) {
		// Looks the list widgets up from the window's root view, so the layout holding
		// R.id.listview must already be set on the activity.
		this(context, (ViewGroup) context.findViewById(android.R.id.content).getRootView());
	}

	private AddProp.OnPropAddedListener mOnPropAddedListener = new AddProp.OnPropAddedListener() {
		@Override
		public void OnAdded(Property prop) {
			// Adds to both lists because they are separate list objects after a load; re-sorting
			// then places the new entry by mSortType.
			mProps.add(prop);
			mAdapter.getListItems().add(prop);
			mAdapter.notifyDataSetChanged();
			sortProps(mSortType);
		}
	};

	private PropEditor.OnPropChangedListener mOnPropChangedListener = new PropEditor.OnPropChangedListener() {
		@Override
		public void OnChanged(Property prop, String newName, String newValue) {
			// The edited object is shared by mProps and the adapter list, so setting it in place
			// updates both without a search.
			prop.setName(newName);
			prop.setValue(newValue);
			mAdapter.notifyDataSetChanged();
			sortProps(mSortType);
			SlidingBarView mSlidingBarView = BuildProperties.getSlidingBarView();
			if (mSlidingBarView != null) {
				mSlidingBarView.updatePropertyValue(prop);
			}
		}
	};

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes the adapter's shown list, which may be filtered, not mProps.
			mPropEditor.edit(mAdapter.getItem(position));
		}
	};

	/**
	 * Handler() binds to the Looper of the thread running this initializer, so BuildPropData must
	 * be built on the UI thread for handleMessage to touch views safely.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_LIST_ITEMS:
				if (mOnLoadPropListener != null) {
					// The listener gets the full mProps list itself, not a copy, before the
					// adapter is filled.
					mOnLoadPropListener.OnFinish(mProps);
				}
				// Copying the references keeps queryProps, which clears and refills the adapter
				// list, from emptying mProps.
				List<Property> adapterList = new ArrayList<Property>();
				adapterList.addAll(mProps);
				mAdapter.setListItems(adapterList);
				// Setting the adapter again on each load rebinds the ListView to the new list.
				mListView.setAdapter(mAdapter);
				setEmptyList(adapterList.isEmpty());
				sortProps(mSortType);
				break;
			}
		};
	};

	public void setOnLoadPropListener(OnLoadPropListener listener) {
		mOnLoadPropListener = listener;
	}

	/**
	 * Set the sort type of the List Adapter (default = PropSortType.NAME_ASC)
	 * @param sortType - The sort type ex: PropSortType.NAME_DESC
	 */
	public void setSortType(PropSortType sortType) {
		// Only stores the type; lists are not re-sorted until the next load, add or edit calls
		// sortProps(mSortType).
		mSortType = sortType;
	}

	/**
	 * Used to set the List Style of the ListView (default = DETAILED_LIST)
	 * 
	 * @param style
	 *            - The list style (DETAILED_LIST / SIMPLE_LIST)
	 */
	public void setListStyle(ListStyle style) {
		mListStyle = style;
		// Always true after construction, since loadWidgets creates the adapter.
		if (mAdapter != null) {
			mAdapter.setListStyle(mListStyle);
			mAdapter.notifyDataSetChanged();
		}
	}

	public List<Property> getPredefinedProps() {
		if (mPredefinedProps == null) {
			mPredefinedProps = getPredefinedProperties();
		}
		return mPredefinedProps;
	}

	public File getPropFile() {
		return mPropFile;
	}

	private void loadWidgets() {
		mPropEditor = new PropEditor(mContext);
		mPropEditor.setOnPropChangedListener(mOnPropChangedListener);
		mAddProp = new AddProp(mContext);
		mAddProp.setOnPropAddedListener(mOnPropAddedListener);
		mAdapter = new PropListAdapter(mContext);
		// Must come before any getView call, because the ViewHolder switches on this style.
		mAdapter.setListStyle(mListStyle);
		mListView = (ListView) mRootView.findViewById(R.id.listview);
		mEmptyListLayout = (LinearLayout) mRootView.findViewById(R.id.empty_listview_layout);
		mListViewProgress = (ProgressBar) mRootView.findViewById(R.id.listview_progress);
		mListViewText = (TextView) mRootView.findViewById(R.id.listview_emptytext);
		mListView.setFastScrollEnabled(true);
		mListView.setOnItemClickListener(mOnItemClickListener);
	}

	public void updatePropertyValue(Property prop) {
		// Only the shown list is searched. A match also updates mProps because the objects are
		// shared, but a property hidden by queryProps is not found. The first name match wins.
		for (Property p : mAdapter.getListItems()) {
			if (p.getName().equals(prop.getName())) {
				p.setValue(prop.getValue());
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	public void addBuildProperty() {
		// mPropFile is null after loadAllProps and the chosen file after loadPropFile.
		mAddProp.add(getPredefinedProps(), mPropFile);
	}

	public List<Property> getPredefinedProperties() {
		List<Property> props = new ArrayList<Property>();
		File buildprop = new File("/system/build.prop");
		try {
			// Reads the raw resource one byte at a time into memory, then parses the whole text as
			// a single JSON object.
			final InputStream propsIs = mContext.getResources().openRawResource(R.raw.build_props);
			final ByteArrayOutputStream propsBaos = new ByteArrayOutputStream();
			int i = propsIs.read();
			while (i != -1) {
				propsBaos.write(i);
				i = propsIs.read();
			}
			propsIs.close();
			final JSONObject json = new JSONObject(propsBaos.toString());
			final JSONArray buildProperties = json.getJSONArray("build_properties");
			for (int j = 0; j < buildProperties.length(); j++) {
				JSONObject propJson = buildProperties.getJSONObject(j);
				// getString throws when "name" or "info" is missing. The catch below then ends the
				// loop, keeping the entries parsed so far.
				String name = propJson.getString("name");
				String info = propJson.getString("info");
				// optInt gives 0 when a range key is absent, so entries without ranges get 0, 0,
				// 0.
				int startValue = propJson.optInt("start_value");
				int endValue = propJson.optInt("end_value");
				int increment = propJson.optInt("increment");
				JSONArray jsonArray = propJson.optJSONArray("values");
				// Stays null when the entry has no "values" array.
				String[] values = null;
				if (jsonArray != null) {
					values = new String[jsonArray.length()];
					for (int p = 0; p < values.length; p++) {
						values[p] = jsonArray.getString(p);
					}
				}
				Property prop = new Property();
				prop.setName(name);
				// Predefined entries carry an empty value and point at the system build.prop with
				// "=" as separator.
				prop.setValue("");
				prop.setSeperator("=");
				prop.setPropFile(buildprop);
				prop.setInfo(info);
				prop.setStartValue(startValue);
				prop.setEndValue(endValue);
				prop.setIncrement(increment);
				prop.setValues(values);
				props.add(prop);
			}
		} catch (JSONException e) {
			Log.e(TAG, "Failed parsing build_props.js", e);
		} catch (IOException e) {
			Log.e(TAG, "Failed reading build_props.js", e);
		} catch (Exception e) {
			Log.e(TAG, "Failed getting property info from build_props.js", e);
		}
		// Runs even after a failure, so the caller gets a sorted list that may be partial or
		// empty.
		Collections.sort(props, new PropComparator(PropSortType.NAME_ASC));
		return props;
	}

	/**
	 * Runs on the loading thread. For each property, the first predefined entry with the exact
	 * same name supplies its info and value ranges. Unmatched properties keep null info, which the
	 * adapter shows with the unknown icon.
	 */
	public void setPropertyInfo(List<Property> props) {
		if (mPredefinedProps == null) {
			mPredefinedProps = getPredefinedProperties();
		}
		for (Property p : props) {
			for (Property p1 : mPredefinedProps) {
				if (p.getName().equals(p1.getName())) {
					p.setInfo(p1.getInfo());
					p.setStartValue(p1.getStartValue());
					p.setEndValue(p1.getEndValue());
					p.setIncrement(p1.getIncrement());
					p.setValues(p1.getValues());
					break;
				}
			}
		}
	}

	public void loadAllProps() {
		showProgress();
		if (mOnLoadPropListener != null) {
			mOnLoadPropListener.OnStart();
		}
		new Thread() {
			public void run() {
				Looper.prepare();
				// A null file marks a listing of all system properties rather than one file.
				mPropFile = null;
				mProps = BuildPropLister.getAllProps();
				setPropertyInfo(mProps);
				mHandler.sendEmptyMessage(SET_LIST_ITEMS);
			}
		}.start();
	}

	public void loadPropFile(final String path) {
		showProgress();
		if (mOnLoadPropListener != null) {
			mOnLoadPropListener.OnStart();
		}
		new Thread() {
			public void run() {
				Looper.prepare();
				mPropFile = new File(path);
				mProps = BuildPropLister.getProps(path);
				setPropertyInfo(mProps);
				mHandler.sendEmptyMessage(SET_LIST_ITEMS);
			}
		}.start();
	}

	public void sortProps(PropSortType sortType) {
		final PropSorter sorter = new PropSorter(sortType);
		// Sorts mProps and the shown list separately because they are different list objects.
		sorter.sort(mProps);
		if (mAdapter != null) {
			sorter.sort(mAdapter.getListItems());
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Used to search for a prop in the list
	 * 
	 * @param query
	 *            The query to filter by
	 */
	public void queryProps(String query) {
		try {
			// Rebuilds the shown list from mProps, so results keep mProps' sort order. An empty
			// query matches every property. Before any load both lists are null, and the exception
			// is absorbed, leaving the view unchanged.
			mAdapter.getListItems().clear();
			final String q = query.toLowerCase();
			for (Property prop : mProps) {
				if (prop.getName().toLowerCase().contains(q)) {
					mAdapter.getListItems().add(prop);
				}
			}
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			// ignore
		}
	}

	public void showProgress() {
		// Each visibility check means animations play only on a real change, not on repeated
		// calls.
		if (mListView.getVisibility() != View.GONE) {
			mListView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.disappear));
			mListView.setVisibility(View.GONE);
		}
		if (mListViewProgress.getVisibility() != View.VISIBLE) {
			mListViewProgress.setVisibility(View.VISIBLE);
		}
		if (mEmptyListLayout.getVisibility() != View.VISIBLE) {
			mEmptyListLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.appear));
			mEmptyListLayout.setVisibility(View.VISIBLE);
		}
	}

	public void setEmptyList(boolean empty) {
		if (empty) {
			// The empty layout shows text and also holds the progress bar's slot, so progress is
			// hidden here to leave only the message.
			mListViewText.setText(mContext.getString(R.string.tv_no_props));
			if (mListView.getVisibility() != View.GONE) {
				mListView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.disappear));
				mListView.setVisibility(View.GONE);
			}
			if (mListViewProgress.getVisibility() != View.GONE) {
				mListViewProgress.setVisibility(View.GONE);
			}
			if (mEmptyListLayout.getVisibility() != View.VISIBLE) {
				mEmptyListLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.appear));
				mEmptyListLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (mEmptyListLayout.getVisibility() != View.GONE) {
				mEmptyListLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.disappear));
				mEmptyListLayout.setVisibility(View.GONE);
			}
			if (mListView.getVisibility() != View.VISIBLE) {
				mListView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.appear));
				mListView.setVisibility(View.VISIBLE);
			}
		}
	}

	private class PropListAdapter extends BaseAdapter {
		private List<Property> mProps;

		private ListStyle mListStyle;

		private LayoutInflater mInflater;

		public PropListAdapter(Context c) {
			mInflater = LayoutInflater.from(c);
		}

		public void setListStyle(ListStyle listStyle) {
			mListStyle = listStyle;
		}

		public int getCount() {
			return mProps.size();
		}

		public Property getItem(int position) {
			return mProps.get(position);
		}

		public long getItemId(int position) {
			// Ids follow position, so they change whenever the list is sorted or filtered.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when none is recycled, and caches its child views in a
			// ViewHolder stored as the view's tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.bp_list_prop, null);
				holder = new ViewHolder();
				holder.mInfoLayout = (LinearLayout) convertView.findViewById(R.id.prop_info_layout);
				holder.mInfo = (ImageView) convertView.findViewById(R.id.prop_info);
				holder.mName = (TextView) convertView.findViewById(R.id.prop_name);
				holder.mValue = (TextView) convertView.findViewById(R.id.prop_value);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Guards against the list shrinking between getCount and getView, for example during
			// filtering.
			if (position >= mProps.size()) {
				Log.w(TAG, "WTF: position out of range in adapter");
				return null;
			}
			final Property prop = mProps.get(position);
			holder.setProp(prop);
			return convertView;
		}

		public List<Property> getListItems() {
			return mProps;
		}

		public void setListItems(List<Property> props) {
			mProps = props;
		}

		class ViewHolder {
			private LinearLayout mInfoLayout;
			private ImageView mInfo;
			private TextView mName;
			private TextView mValue;

			/**
			 * The click listener is set on every bind because rows are recycled. Each bind
			 * captures the property now shown, not the one the view first held.
			 */
			private void setProp(final Property prop) {
				mName.setText(prop.getName());
				boolean hasInfo = prop.getInfo() != null;
				mValue.setText(prop.getValue());
				if (hasInfo) {
					mInfo.setImageResource(R.drawable.prop_info);
				} else {
					mInfo.setImageResource(R.drawable.prop_unknown);
				}
				mInfoLayout.setClickable(true);
				mInfoLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String info = prop.getInfo();
						// Null info falls back to a fixed message, matching the unknown icon
						// chosen above.
						if (info == null) info = mContext.getString(R.string.tv_no_prop_info);
						new EasyDialog.Builder(mContext).setCancelable(true).setTitle(prop.getName())
								.setMessage(info)
								.setNegativeButton(R.string.db_close, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).setPositiveButton(R.string.db_edit, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										// Uses mPropEditor, so mOnPropChangedListener is
										// attached to it.
										mPropEditor.edit(prop);
									}
								}).show();
					}
				});
				// Show or hide the info icon and value depending on the list style
				switch (mListStyle) {
				// SIMPLE_LIST hides the info button and value so only the name shows. The row's
				// item click still opens the editor.
				case DETAILED_LIST:
					mInfoLayout.setVisibility(View.VISIBLE);
					mValue.setVisibility(View.VISIBLE);
					break;
				case SIMPLE_LIST:
					mInfoLayout.setVisibility(View.GONE);
					mValue.setVisibility(View.GONE);
					break;
				}
			}
		}
    }

}
