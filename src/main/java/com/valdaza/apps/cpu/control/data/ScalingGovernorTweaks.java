/*
 * Shows the tunable files of the CPU's active frequency governor as an editable list, built on a
 * BaseListView. loadTweaks reads the governor list and the files in that governor's cpufreq
 * directory on a worker thread, then posts the results to mHandler, which fills the adapter.
 * Tapping a row opens a dialog, and the new value is written back to the file through a root
 * shell. The action bar lets the user switch governor or turn on saving these values for boot.
 * State lives in static fields, so all instances share the governor, tweak list, adapter,
 * preferences and pending-save flag.
 */
package com.valdaza.apps.cpu.control.data;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.cpu.control.receivers.BootReceiver;
import com.valdaza.apps.cpu.control.util.CpuUtil;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.views.BaseListView;
import com.jrummyapps.cpucontrol.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScalingGovernorTweaks extends BaseListView {
	public static final String	KEY_APPLY_GOVERNOR_TWEAKS_AT_BOOT = "apply_governor_tweaks_at_boot",
								KEY_SCALING_GOVERNOR = "scaling_governor";
	
	public static final String CPUFREQ = "/sys/devices/system/cpu/cpufreq/";
	
	/**
	 * Name of the governor whose tweaks are shown. getGovernorTweaks and the navigation list set
	 * it, and it is the prefix of the keys saved for boot.
	 */
	public static String mScalingGovernor;
	private OnLoadListener mOnLoadListener;
	
	/**
	 * Latest text typed in the edit dialog, or null if the text has not changed since the dialog
	 * opened.
	 */
	private static String mTweakValue;
	private static Handler mHandler;
	private static String[] mAvailableScalingGovernors;
	private static List<GovernorTweak> mGovernorTweaks;
	private static GovernorTweaksAdapter mAdapter;
	private static SharedPreferences mPrefs;
	/**
	 * Set when a save for boot is requested while a load is still running. The load's UI step then
	 * performs the save.
	 */
	private static boolean mSaveBootValuesPending;
	
	public static interface OnLoadListener {
		public void onFinished();
	}
	
	public ScalingGovernorTweaks(Activity activity) {
		// Uses the root of the activity's content view as the parent.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}
	
	/**
	 * mHandler is bound to the calling thread's Looper, and the load results posted to it touch
	 * views. Loading starts at once.
	 */
	public ScalingGovernorTweaks(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
		mHandler = new Handler();
		mAdapter = new GovernorTweaksAdapter(context);
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		mListView.setOnItemClickListener(mOnItemClickListener);
		
		loadTweaks();
	}
	
	/**
	 * One governor file: path is its absolute path, name is the file name with underscores shown
	 * as spaces, and value is its text as read.
	 */
	public static class GovernorTweak {
		public String name, value, path;
		
		public GovernorTweak(String path, String name, String value) {
			this.path = path;
			this.name = name;
			this.value = value;
		}
	}
	
	/**
	 * Reads the current governor from CpuUtil and stores it in mScalingGovernor. It then uses root
	 * to make that governor's directory and files readable before listing them. Each file becomes
	 * a GovernorTweak, so .../cpufreq/ondemand/up_threshold gets the name "up threshold". The list
	 * is sorted by name, ignoring case, and it is empty if the directory can't be listed.
	 * loadTweaks calls this on its worker thread.
	 */
	public static List<GovernorTweak> getGovernorTweaks() {
		List<GovernorTweak> tweaks = new ArrayList<GovernorTweak>();
		mScalingGovernor = CpuUtil.getCurrentScalingGovernor();
		File dir = new File(CPUFREQ, mScalingGovernor);
		
		Shell.su.run("chmod 755 " + dir);
		Shell.su.run("chmod 644 " + dir + "/*");
		
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				String filePath = file.getAbsolutePath();
				String fileName = file.getName().replaceAll("_", " ");
				String fileValue = CpuUtil.readFile(filePath);
				
				tweaks.add(new GovernorTweak(filePath, fileName, fileValue));
			}
		}
		
		Collections.sort(tweaks, new Comparator<GovernorTweak>() {
			public int compare(GovernorTweak t1, GovernorTweak t2) {
				return t1.name.compareToIgnoreCase(t2.name);
			}
		});
		
		return tweaks;
	}
	
	public void setOnLoadListener(OnLoadListener listener) {
		mOnLoadListener = listener;
	}
	
	/**
	 * Wraps s in single quotes for the shell, closing and reopening the quote around each embedded
	 * quote. For example, it's becomes 'it'\''s', so echo gets the value or path as one literal
	 * word.
	 */
	private static String quoteForShell(String s) {
		return "'" + s.replace("'", "'\\''") + "'";
	}
	
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			editTweak(mAdapter.getItem(position));
		}
	};
	
	private void editTweak(final GovernorTweak tweak) {
		// Cleared so that pressing OK without any edit writes nothing.
		mTweakValue = null;
		new EasyDialog.Builder(mContext)
		.setCanceledOnTouchOutside(true)
		.setCancelable(true)
		.setTitle(tweak.name)
		.setEditText(tweak.value, tweak.value, new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mTweakValue = s.toString();
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			public void afterTextChanged(Editable s) { }
		})
		.setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				// The shown value is updated first, then echoed into the governor file as root.
				// With apply-at-boot on, the value is also stored in the cpu_info preferences
				// under the governor plus the file name, such as ondemand_up_threshold.
				if (mTweakValue != null) {
					tweak.value = mTweakValue;
    				mAdapter.notifyDataSetChanged();
    	
    				// run command as root
    				final String cmd = "echo " + quoteForShell(tweak.value) + " > " + quoteForShell(tweak.path);
    				Root.executeAsRoot(new String[] { cmd });
    				
    				if (mPrefs.getBoolean(KEY_APPLY_GOVERNOR_TWEAKS_AT_BOOT, false)) {
            			SharedPreferences.Editor editor = mContext.getSharedPreferences("cpu_info", Context.MODE_PRIVATE).edit();
	    				editor.putString(mScalingGovernor + "_" +  tweak.name.replaceAll(" ", "_"), tweak.value);
	    				editor.commit();
    				}
				}
				d.dismiss();
			}
    	})
    	.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				d.dismiss();
			}
    	}).show();
	}
	
	/**
	 * Returns null when the context is not an AppCompatActivity, and callers then skip action bar
	 * setup.
	 */
	public ActionBar getSupportActionBar() {
		if (mContext instanceof AppCompatActivity) {
			AppCompatActivity compatContext = (AppCompatActivity) mContext;
			return compatContext.getSupportActionBar();
		}
		return null;
	}
	
	/**
	 * Turns the action bar into a drop-down list of the available governors. It does nothing until
	 * a load has set mAvailableScalingGovernors and mScalingGovernor.
	 */
	public void setNavigationList() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar == null || mAvailableScalingGovernors == null || mScalingGovernor == null) {
			return;	
		}
		
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		
		final ArrayAdapter<String> list = new ArrayAdapter<String>(
				mContext, android.R.layout.simple_spinner_item, mAvailableScalingGovernors);
		
		list.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(list, new ActionBar.OnNavigationListener() {
			public boolean onNavigationItemSelected(int itemPosition, long itemId) {
	    		String newScalingGovernor = mAvailableScalingGovernors[itemPosition];
	    		// Picking the governor that is already active does nothing. Picking another one
	    		// writes it to cpu0's scaling_governor as root and reloads the tweaks for it. With
	    		// apply-at-boot on, its name is also saved.
	    		if (!newScalingGovernor.equals(mScalingGovernor)) {
	    			mScalingGovernor = newScalingGovernor;
	    			Shell.RootShell.execute("echo " + quoteForShell(mScalingGovernor) + " > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor");
	    			loadTweaks();
	    			
    				if (mPrefs.getBoolean(KEY_APPLY_GOVERNOR_TWEAKS_AT_BOOT, false)) {
            			SharedPreferences.Editor editor = mContext.getSharedPreferences("cpu_info", Context.MODE_PRIVATE).edit();
	    				editor.putString(KEY_SCALING_GOVERNOR, mScalingGovernor);
	    				editor.commit();
    				}
	    		}
	    		return true;
			}
		});
		
		// Preselects the current governor. If it is not in the list, index stays 0 and the first
		// entry is selected.
		int index = 0;
		for (int i = 0; i < mAvailableScalingGovernors.length; i++) {
			if (mAvailableScalingGovernors[i].equals(mScalingGovernor)) {
				index = i;
			}
		}
		actionBar.setSelectedNavigationItem(index);
	}
	
	/**
	 * Adds an apply-at-boot check box as the action bar's custom view, aligned right with a 5 dp
	 * end margin. Without an action bar nothing is added.
	 */
	public void onCreateOptionsMenu(Menu menu) {
		final boolean applyAtBoot = mPrefs.getBoolean(KEY_APPLY_GOVERNOR_TWEAKS_AT_BOOT, false);
		ActionBar actionBar = getSupportActionBar();
		
		if (actionBar == null) {
			return;
		}
		
		CheckBox applyAtBootBox = new CheckBox(mContext);
		applyAtBootBox.setText(mContext.getString(R.string.cb_apply_at_boot));
		applyAtBootBox.setChecked(applyAtBoot);
		
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		params.setMargins(0, 0, convertDpToPx(5.0F), 0);
		
		applyAtBootBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Saves the choice, then lets BootReceiver decide from these preferences whether
				// its receiver is enabled. Checking the box also saves the current governor and
				// tweak values.
				SharedPreferences.Editor editor = mPrefs.edit();
            	editor.putBoolean(KEY_APPLY_GOVERNOR_TWEAKS_AT_BOOT, isChecked);
            	editor.commit();
            	
            	BootReceiver.setBootReceiverState(mContext, BootReceiver.enableKernelTweaksBootReceiver(mPrefs));
                
                if(isChecked) {
                	saveBootValues();
                }
			}
		});
		
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(applyAtBootBox, params);
	}
	
	/**
	 * If loadTweaks has not finished, the save is done once it has, because it iterates mGovernorTweaks.
	 */
	private void saveBootValues() {
		if (mGovernorTweaks == null) {
			mSaveBootValuesPending = true;
			return;
		}
		// Writes the governor name and one entry per tweak into cpu_info, keyed as governor_file,
		// for example ondemand_up_threshold.
		SharedPreferences.Editor editor = mContext.getSharedPreferences("cpu_info", Context.MODE_PRIVATE).edit();
        editor.putString(KEY_SCALING_GOVERNOR, mScalingGovernor);
        
        for (GovernorTweak tweak : mGovernorTweaks) {
        	editor.putString(mScalingGovernor + "_" +  tweak.name.replaceAll(" ", "_"), tweak.value);
        }
        
        editor.commit();
	}
	
	/**
	 * Sets mGovernorTweaks to null to mark a load in progress, so saveBootValues defers until the
	 * load ends. It then reads the available governors and tweaks on a new thread. The UI step
	 * posted to mHandler stores the list, runs any deferred boot save, notifies the listener, and
	 * shows either the list or the empty message.
	 */
	public void loadTweaks() {
		showProgress();
		hideList();
		mGovernorTweaks = null;
	    new Thread() {
	    	public void run() {
	    		Looper.prepare();
	    		mAvailableScalingGovernors = CpuUtil.getAvailableScalingGovernors();
	    		final List<GovernorTweak> tweaks = getGovernorTweaks();
	    		
	    		mHandler.post(new Runnable() {
	    			public void run() {
	    				mGovernorTweaks = tweaks;
	    				// A save requested during loading happens now, unless apply-at-boot was
	    				// turned off in the meantime.
	    				if (mSaveBootValuesPending) {
	    					mSaveBootValuesPending = false;
	    					if (mPrefs.getBoolean(KEY_APPLY_GOVERNOR_TWEAKS_AT_BOOT, false)) {
	    						saveBootValues();
	    					}
	    				}
	    				if (mOnLoadListener != null) {
	    					mOnLoadListener.onFinished();
	    				}
	    				mAdapter.setListItems(tweaks);
	    				mListView.setAdapter(mAdapter);
	    				hideProgress();
	    				showList();
	    				showEmptyList(tweaks.isEmpty(), R.string.no_gov_tweaks);
	    			}
	    		});
	        }
	    }.start();
	}
	
	/**
	 * Holds the list passed to setListItems, which getCount and getItem read directly. loadTweaks
	 * sets the list before it attaches the adapter to the list view.
	 */
	private static class GovernorTweaksAdapter extends BaseAdapter {
    	private LayoutInflater mInflater;
        private List<GovernorTweak> mTweaks;
        
        public class ViewHolder {
            private TextView mName;
            private TextView mValue;
            
            private void setGovernorTweak(GovernorTweak tweak) {
            	mName.setText(tweak.name);
            	mValue.setText(tweak.value);
            }
        }
	 
		public GovernorTweaksAdapter(Context context) {
	        mInflater = LayoutInflater.from(context);
	    }
		
		public int getCount() {
			return mTweaks.size();
		}

		public GovernorTweak getItem(int position) {
			return mTweaks.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row and the ViewHolder stored in its tag. It inflates governor_tweak
		 * only when no row is passed in.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
	        if (convertView == null) {
	        	convertView = mInflater.inflate(R.layout.governor_tweak, null);
	        					        	
	            holder = new ViewHolder();
	            
	            holder.mName = (TextView) convertView.findViewById(R.id.name);
	            holder.mValue = (TextView) convertView.findViewById(R.id.value);
	            
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        if (position >= mTweaks.size()) {
	        	Log.d("GovernorTweakAdapter", "position out of range in adapter");
	        	return null;
	        }
	        
	        holder.setGovernorTweak(getItem(position));
	        
	        return convertView;
		}
		
		public void setListItems(List<GovernorTweak> list) { this.mTweaks = list; }
	}
}
