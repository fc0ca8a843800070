/*
 * Shows the components of one installed package in a list, grouped under section titles, and lets
 * the user switch a component between enabled and disabled. load reads the package details on a
 * worker thread and flattens them into mListItems as title strings, each followed by its
 * ComponentInfoHolder entries. It then posts back through sHandler to install a new ListAdapter. A
 * tap on a component row goes through askToggleComponent, which checks premium status and an
 * optional confirmation preference. toggleComponentEnabledState then runs a root pm command and
 * flips the holder's isEnabled only on success. A toggle needs a finished load, because
 * onItemClick reads from mAdapter and the toggle reads mPackageDetails.
 */
package com.valdaza.apps.app.manager.data;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.app.manager.util.ComponentInfoUtil;
import com.valdaza.apps.app.manager.util.ComponentInfoUtil.ComponentInfoHolder;
import com.valdaza.apps.app.manager.util.ComponentInfoUtil.PackageDetails;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.BaseListView;
import com.jrummyapps.appmanager.details.R;

import java.util.ArrayList;
import java.util.List;

public class ComponentFreezer extends BaseListView implements AdapterView.OnItemClickListener {
	
	private static final String TAG = "ComponentFreezer";
	
	/**
	 * Preference key for the confirmation step: true, the default when unset, means a dialog
	 * appears before each toggle, and false means toggles run straight away.
	 */
	private static final String SHOW_CONFIRM_DIALOG = "confirm_toggle_component_state";
	private Typeface mRobotoRegular;
	private Typeface mRobotoThin;
	private Typeface mRobotoLight;
	
	private ComponentInfoUtil mComponentUtil;
	private PackageDetails mPackageDetails;
	private SharedPreferences mSharedPrefs;
	
	private ListAdapter mAdapter;
	/**
	 * Flat, ordered row list that mixes String section titles with ComponentInfoHolder rows; the
	 * adapter and click handler tell the two apart with instanceof.
	 */
	private List<Object> mListItems;
	
	public ComponentFreezer(Activity activity) {
		super(activity);
		mComponentUtil = new ComponentInfoUtil(activity.getApplicationContext());
		mListItems = new ArrayList<Object>();
		mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
		mRobotoRegular = Font.getRobotoRegular(getAssets());
		mRobotoThin = Font.getRobotoThin(getAssets());
		mRobotoLight = Font.getRobotoLight(getAssets());
		setFastScrollEnabled(true);
		setOnItemClickListener(this);
		AppUtils.checkPremiumFeature(activity, "show_component_freezer_premium_dialog");
	}
	
	public void load(final String packageName) {
		load(null, packageName);
	}
	
	/**
	 * The listener is optional. onStart runs on the calling thread before the worker starts.
	 * onFinished runs through sHandler and receives the details, or null when the package was not
	 * found.
	 */
	public void load(final OnLoadListener listener, final String packageName) {
		if (listener != null) listener.onStart(packageName);
		hideList();
		showProgress();
		new Thread() {
			public void run() {
				// Gives the worker thread its own Looper, so any Handler created while loading has
				// a looper to bind to.
				Looper.prepare();
				try {
					mPackageDetails = mComponentUtil.getPackageDetails(packageName);
					mListItems = getListItems();
				} catch (PackageManager.NameNotFoundException e) {
					// On a missing package the details are cleared, but mListItems keeps whatever
					// the previous load left. The posted block then shows the failure message
					// instead of a list.
					mPackageDetails = null;
					Log.e(TAG, packageName + " was not found by PackageManager.");
				}
				// All view changes are posted through sHandler rather than made from the worker
				// thread.
				sHandler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) listener.onFinished(mPackageDetails);
						if (mPackageDetails != null) {
							hideProgress();
							showList();
							// A fresh adapter is built on each successful load, so getCount
							// reflects the new mListItems.
							mAdapter = new ListAdapter();
							mListView.setAdapter(mAdapter);
						} else {
							setCenterMessage("Failed loading components for this app.");
						}	
					}
				});
			}
		}.start();
	}
	
	/**
	 * Sorts components into four buckets and emits them in the fixed order activities, receivers,
	 * services, providers, each non-empty bucket preceded by its title string. For example, two
	 * activities and one service give five rows: activities title, A1, A2, services title, S1. A
	 * component that matches none of the four checks is left out. The method requires
	 * mPackageDetails to be set first.
	 */
	private List<Object> getListItems() {
		List<Object> items = new ArrayList<Object>();
		List<ComponentInfoHolder> activities = new ArrayList<ComponentInfoHolder>();
		List<ComponentInfoHolder> receivers = new ArrayList<ComponentInfoHolder>();
		List<ComponentInfoHolder> services = new ArrayList<ComponentInfoHolder>();
		List<ComponentInfoHolder> providers = new ArrayList<ComponentInfoHolder>();
		for (ComponentInfoHolder holder : mPackageDetails.components) {
			if (holder.isActivity()) activities.add(holder);
			else if (holder.isReceiver()) receivers.add(holder);
			else if (holder.isService()) services.add(holder);
			else if (holder.isProvider()) providers.add(holder);
		}
		if (!activities.isEmpty()) {
			items.add(getString(R.string.activities));
			items.addAll(activities);
		}
		if (!receivers.isEmpty()) {
			items.add(getString(R.string.receivers));
			items.addAll(receivers);
		}
		if (!services.isEmpty()) {
			items.add(getString(R.string.services));
			items.addAll(services);
		}
		if (!providers.isEmpty()) {
			items.add(getString(R.string.providers));
			items.addAll(providers);
		}
		return items;
	}
	
	/**
	 * Chooses the action from the component's current state, so an enabled component is disabled
	 * and the other way round. It builds a single root command of the form pm disable 'pkg/cls',
	 * with the single quotes keeping the package/class pair together as one shell word.
	 */
	private void toggleComponentEnabledState(final ComponentInfoHolder component) {
		final EasyDialog pbarDialog = new EasyDialog
				.Builder(getContext())
				.setIndeterminateProgress(R.string.please_wait)
				.show();
		new Thread() {
			public void run() {
				Looper.prepare();
		        final String packageName = mPackageDetails.packageInfo.packageName;
		        final String classPath = component.componentInfo.name;
		        final String action = component.isEnabled ? "disable" : "enable";
		        final Shell.CommandResult result =
		        		Root.executeAsRoot(new String[] {"pm " + action + " '" + packageName + "/" + classPath + "'"});
		        sHandler.post(new Runnable() {
		        	public void run() {
		        		pbarDialog.dismiss();
			    		// The message is built before isEnabled flips, so it names the state being
			    		// switched to. An enabled component produces the disabled string plus its
			    		// label; on failure the same text gets "Failed to " prepended.
			    		String actionName = component.isEnabled ? getString(R.string.disabled)
			    				: getString(R.string.enabled);
			    		actionName += " " + component.label;
			    		if (result.success()) {
			    			// The state is flipped only when pm reports success, and
			    			// notifyDataSetChanged redraws the row's enabled text and colour.
			    			component.isEnabled = !component.isEnabled;
			    			mAdapter.notifyDataSetChanged();
			    		}
			    		else actionName = "Failed to " + actionName;
			    		Toast.makeText(getApplicationContext(), actionName, Toast.LENGTH_SHORT).show();
		        	}
		        });
			}
		}.start();
	}
	
	/**
	 * Users who are not premium get the premium dialog and nothing is toggled. For premium users,
	 * the stored preference decides between showing the confirmation dialog, where only OK
	 * toggles, and toggling at once.
	 */
	private void askToggleComponent(final ComponentInfoHolder component) {
		if (AppUtils.isPremiumVersion(mContext)) {
			boolean ask = mSharedPrefs.getBoolean(SHOW_CONFIRM_DIALOG, true);
			if (ask) new EasyDialog
					.Builder(mContext)
					.setTitle(R.string.dt_confirm)
					.setIcon(R.drawable.warning)
					.setMessage(getString(R.string.dm_confirm_toggle_component,
							(component.isEnabled ? "disable" : "enable") + " " + component.label))
					.setCheckBox(R.string.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							SharedPreferences.Editor edit = mSharedPrefs.edit();
							// "Never show again" checked means no confirmation dialog
							edit.putBoolean(SHOW_CONFIRM_DIALOG, !isChecked);
							edit.commit();
						}
					})
					.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							toggleComponentEnabledState(component);
						}
					})
					.show();
			else toggleComponentEnabledState(component);
		} else AppUtils.showPremiumVersionDialog(mContext);
	}
	
	public interface OnLoadListener {
		
		public void onStart(String packageName);
		
		public void onFinished(PackageDetails details);
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Only component rows lead to a toggle; a tap on a section title is ignored.
		Object item = mAdapter.getItem(pos);
		if (item instanceof ComponentInfoHolder) {
			ComponentInfoHolder holder = (ComponentInfoHolder) item;
			askToggleComponent(holder);
		}
		
	}
	
	class ListAdapter extends BaseAdapter {
		
		/**
		 * These type codes are also written into each row's view id, which getView uses to decide
		 * whether a recycled view fits.
		 */
		static final int ID_TITLE = 1;
		static final int ID_COMPONENT = 2;
		
		private LayoutInflater mInflater = LayoutInflater.from(getContext());
		
		@Override
		public int getCount() {
			return mListItems.size();
		}

		@Override
		public Object getItem(int pos) {
			return mListItems.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return mListItems.get(pos).hashCode();
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			ViewHolder holder;
			Object item = getItem(pos);
			int type = 0;
			if (item instanceof ComponentInfoHolder)
				type = ID_COMPONENT;
			else if (item instanceof String)
				type = ID_TITLE;
			else return null;
			// A recycled view is reused only if its id equals the needed type. Otherwise the
			// matching layout is inflated, for instance when a title row view (id 1) arrives for a
			// component position, which needs id 2.
			if (view == null || view.getId() != type) {
				holder = new ViewHolder();
				switch (type) {
				case ID_TITLE:
					view = mInflater.inflate(R.layout.lv_title_row, null);
					holder.titleText = (TextView) view.findViewById(R.id.title);
					break;
				case ID_COMPONENT:
					view = mInflater.inflate(R.layout.component_row, null);
					holder.colorView = view.findViewById(R.id.color);
					holder.componentImage = (ImageView) view.findViewById(R.id.icon);
					holder.componentText = (TextView) view.findViewById(R.id.name);
					holder.classPathText = (TextView) view.findViewById(R.id.class_path);
					holder.enabledText = (TextView) view.findViewById(R.id.enabled_text);
					break;
				default: break;
				}
				// Storing the type as the id is what makes the reuse check above work on later
				// calls, and the tag carries the ViewHolder that goes with the view.
				view.setId(type);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Title rows are shown as non-clickable section headers
			if (type == ID_TITLE) {
				view.setEnabled(false);
				view.setClickable(false);
				view.setSelected(true);
				view.setBackgroundResource(R.drawable.bg_stripes_dark_drawable);
			}
			holder.setItem(item);
			return view;
		}
		
		class ViewHolder {
			
			View colorView;
			ImageView componentImage;
			TextView componentText;
			TextView classPathText;
			TextView enabledText;
			TextView titleText;
			
			public void setItem(Object item) {
				if (item instanceof String) {
					setTitle((String) item);
				} else if (item instanceof ComponentInfoHolder) {
					ComponentInfoHolder holder = (ComponentInfoHolder) item;
					setComponent(holder);
				}
			}
			
			public void setTitle(String title) {
				titleText.setText(title);
				titleText.setTypeface(mRobotoRegular, Typeface.BOLD);
				titleText.setTextColor(getColor(R.color.ics));
			}
			
			public void setComponent(ComponentInfoHolder holder) {
				// Compares references, so the icon is hidden only when the holder holds the same
				// drawable object as the app icon. A component with its own icon shows it.
				if (holder.icon == mPackageDetails.appIcon)
					componentImage.setVisibility(View.GONE);
				else {
					componentImage.setVisibility(View.VISIBLE);
					componentImage.setImageDrawable(holder.icon);
				}
				// The colour strip marks the type: green for activities, blue for receivers, red
				// for services and gray for providers.
				if (holder.isActivity())
					colorView.setBackgroundResource(R.drawable.bg_repeat_green);
				else if (holder.isReceiver())
					colorView.setBackgroundResource(R.drawable.bg_repeat_blue);
				else if (holder.isService())
					colorView.setBackgroundResource(R.drawable.bg_repeat_red);
				else if (holder.isProvider())
					colorView.setBackgroundResource(R.drawable.bg_repeat_gray);
				if (holder.isEnabled) {
					enabledText.setText(R.string.enabled);
					// ARGB literals, fully opaque: green text for enabled and red text for
					// disabled.
					enabledText.setTextColor(0xff008e00);
				} else {
					enabledText.setText(R.string.disabled);
					enabledText.setTextColor(0xffb20000);
				}
				componentText.setText(holder.label);
				classPathText.setText(holder.componentInfo.name);
				componentText.setTypeface(mRobotoRegular, Typeface.BOLD);
				classPathText.setTypeface(mRobotoThin);
				enabledText.setTypeface(mRobotoLight);
			}
			
		}
		
	}
	
}
