/*
 * Drives the DNS changer screen. The constructor binds views, loads the preset DNS arrays, starts
 * a thread that reads the connection name, IP and current DNS servers, and registers a receiver
 * for network changes. Background threads fill plain fields and post to the shared static handler,
 * which updates the text views and sets up the spinner on the UI thread. The auto Wi-Fi and mobile
 * switches turn a manifest network change receiver on or off. Actions behind the PIN lock resume
 * through onActivityResult.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valdaza.apps.Array2;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.ad.blocker.activities.AdBlockerPrefs;
import com.valdaza.apps.ad.blocker.hosts.NetworkUtils;
import com.valdaza.apps.ad.blocker.receivers.NetworkChangeReceiver;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

public class DnsChangerController {
	/**
	 * Each address has four boxes, one per octet, in order; readAddress and setEditTexts index
	 * them by position.
	 */
	EditText[] dns1Edits, dns2Edits;
	
	Spinner dnsSpinner;
	/**
	 * These are parallel arrays: index i of the choices names the preset whose two servers sit at
	 * index i of the value arrays.
	 */
	String[] dnsChoices, dns1Values, dns2Values;
	/**
	 * Written by background threads in loadNetworkInfo and read by updateViews on the UI thread.
	 */
	private String connectionName, ipAddress, dns1, dns2;
	
	/**
	 * Only one pair is ever set, the ToggleButtons below API 14 or the Switches from API 14 up;
	 * the other pair stays null.
	 */
	ToggleButton wifiToggle, mobileToggle;
	Switch wifiSwitch, mobileSwitch;
	Button applyButton;
	
	Context context;
	private TextView networkView, ipAddressView, dns1View, dns2View;
	private EditText dns1Edit1, dns1Edit2, dns1Edit3;
	private EditText dns1Edit4, dns2Edit1, dns2Edit2;
	private EditText dns2Edit3, dns2Edit4;
	
	private Resources res;
	SharedPreferences prefs;
	private BroadcastReceiver networkReceiver = new DnsChangeReceiver(this);
	
	/**
	 * Created when the class is first initialised and bound to that thread's looper; every
	 * background thread here posts its UI work through it.
	 */
	static final Handler handler = new Handler();
	public Runnable updateViewsTask = new UpdateViewsRunnable(this);
	public Runnable spinnerTask = new SpinnerSetupRunnable(this);
	
	AdapterView.OnItemSelectedListener spinnerListener = new SpinnerItemSelectedListener(this);
	View.OnClickListener clickListener = new ApplyClickListener(this);
		
	public DnsChangerController(Activity activity) {
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}
	
	public DnsChangerController(Context context, ViewGroup rootView) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		res = context.getResources();
		this.context = context;
		networkView = (TextView) rootView.findViewById(ViewIds.network);
		ipAddressView = (TextView) rootView.findViewById(ViewIds.ip_address);
		dns1View = (TextView) rootView.findViewById(ViewIds.dns1);
		dns2View = (TextView) rootView.findViewById(ViewIds.dns2);
		dnsSpinner = (Spinner) rootView.findViewById(ViewIds.spin_dns);
		dns1Edit1 = (EditText) rootView.findViewById(ViewIds.et1_dns1);
		dns1Edit2 = (EditText) rootView.findViewById(ViewIds.et2_dns1);
		dns1Edit3 = (EditText) rootView.findViewById(ViewIds.et3_dns1);
		dns1Edit4 = (EditText) rootView.findViewById(ViewIds.et4_dns1);
		dns2Edit1 = (EditText) rootView.findViewById(ViewIds.et1_dns2);
		dns2Edit2 = (EditText) rootView.findViewById(ViewIds.et2_dns2);
		dns2Edit3 = (EditText) rootView.findViewById(ViewIds.et3_dns2);
		dns2Edit4 = (EditText) rootView.findViewById(ViewIds.et4_dns2);
		applyButton = (Button) rootView.findViewById(ViewIds.btn_apply);
		
		// Both branches restore the saved auto states and share one click listener.
		if (Build.VERSION.SDK_INT >= 14) {
			wifiSwitch = (Switch) rootView.findViewById(ViewIds.toggle_wifi);
			mobileSwitch = (Switch) rootView.findViewById(ViewIds.toggle_mobile);
			wifiSwitch.setChecked(prefs.getBoolean("auto_wifi", false));
			wifiSwitch.setOnClickListener(clickListener);
			mobileSwitch.setChecked(prefs.getBoolean("auto_mobile", false));
			mobileSwitch.setOnClickListener(clickListener);
		} else {
			wifiToggle = (ToggleButton) rootView.findViewById(ViewIds.toggle_wifi);
			mobileToggle = (ToggleButton) rootView.findViewById(ViewIds.toggle_mobile);
			wifiToggle.setChecked(prefs.getBoolean("auto_wifi", false));
			wifiToggle.setOnClickListener(clickListener);
			mobileToggle.setChecked(prefs.getBoolean("auto_mobile", false));
			mobileToggle.setOnClickListener(clickListener);
		}
		
		dns1Edits = new EditText[] {dns1Edit1, dns1Edit2, dns1Edit3, dns1Edit4};
		dns2Edits = new EditText[] {dns2Edit1, dns2Edit2, dns2Edit3, dns2Edit4};
		
		dnsChoices = res.getStringArray(Array2.dns_choices);
		dns1Values = res.getStringArray(Array2.dns1_values);
		dns2Values = res.getStringArray(Array2.dns2_values);
		
		// The flag is cleared before the dialog appears, so it shows only once.
		if (Build.VERSION.SDK_INT >= 14) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			if (prefs.getBoolean("show_dns_changer_warning_ics", true)) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("show_dns_changer_warning_ics", false);
				editor.commit();

				new DialogBuilder(context)
				.setTitle("Warning")
				.setIconFromResource(DrawableResources.ic_stat_alert)
				.setBody("DNS has changed on Android 4.0+. This app may currently not work on those version of Android.\n\nWe are currently looking into a way to fix this ASAP. Thanks for your understanding.")
				.setNegativeButton(ResourceIds.db_okay, CustomDialog.dismissListener)
				.show();
			}
		}
		
		// The edit box arrays and preset arrays must already be set here, because the spinner task
		// posted by this thread reads them.
		startInfoThread();
		
		registerNetworkReceiver();
	}
		
	String readAddress(EditText[] editTexts) {
		String address = "";
		for (int i = 0; i < editTexts.length; i++) {
			address += editTexts[i].getText().toString();
			if (i < 3) {
				address += ".";
			}
		}
		return address;
	}
	
	// Custom entries start empty and editable; presets are shown read-only.
	void setEditTexts(EditText[] editTexts, String[] addressParts, boolean enable) {
		if (addressParts.length != 4 || enable) {
			addressParts = new String[] {"", "", "", ""};
		}
		for (int i = 0; i < editTexts.length; i++) {
			editTexts[i].setText(addressParts[i]);
			editTexts[i].setEnabled(enable);
		}
	}
	
	/**
	 * Changes the manifest NetworkChangeReceiver only when its state differs. PM_ENABLED matches
	 * COMPONENT_ENABLED_STATE_ENABLED, so the default state counts as disabled and gets an
	 * explicit enable. DONT_KILL_APP keeps the process running.
	 */
	private void setReceiverEnabled(boolean enabled) {
		PackageManager manager = context.getPackageManager();
		ComponentName component = new ComponentName(context, NetworkChangeReceiver.class);
		final int PM_ENABLED = 1;
		boolean isEnabled = manager.getComponentEnabledSetting(component) == PM_ENABLED;
		if (!isEnabled && enabled) {
			manager.setComponentEnabledSetting(component,
			        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
			        PackageManager.DONT_KILL_APP); 
			Log.i("DnsChanger", "Enabled the network change receiver");
		} else if (isEnabled && !enabled) {
			manager.setComponentEnabledSetting(component,
			        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
			        PackageManager.DONT_KILL_APP);
			Log.i("DnsChanger", "Disabled the network change receiver");
		}
	}
	
	/**
	 * Keeps the receiver on while either auto switch is on, so turning Wi-Fi off with mobile still
	 * checked leaves it enabled. The mobile widget is read only when Wi-Fi is being turned off.
	 */
	final void setAutoWifi(boolean enable) {
		boolean enableReceiver = false;
		boolean wifiChecked = enable;
		boolean mobileChecked = false;
		
		if (!wifiChecked && mobileSwitch != null) {
			mobileChecked = mobileSwitch.isChecked();
		} else if (!wifiChecked && mobileToggle != null) {
			mobileChecked = mobileToggle.isChecked();
		}
		
		enableReceiver = wifiChecked || mobileChecked;
		
		setReceiverEnabled(enableReceiver);
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("auto_wifi", enable);
		editor.commit();
	}
	
	/**
	 * Mirrors setAutoWifi for mobile data; the Wi-Fi widget is read only when mobile is being
	 * turned off.
	 */
	final void setAutoMobile(boolean enable) {
		boolean enableReceiver = false;
		boolean mobileChecked = enable;
		boolean wifiChecked = false;
		
		if (!mobileChecked && wifiSwitch != null) {
			wifiChecked = wifiSwitch.isChecked();
		} else if (!mobileChecked && wifiToggle != null) {
			wifiChecked = wifiToggle.isChecked();
		}
		
		enableReceiver = mobileChecked || wifiChecked;
		
		setReceiverEnabled(enableReceiver);
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("auto_mobile", enable);
		editor.commit();
	}
	
	/**
	 * This runtime registration must be balanced by onPause, which unregisters it.
	 */
	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.wifi.STATE_CHANGE");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		context.registerReceiver(networkReceiver, filter);
	}
	
	private void startInfoThread() {
		Thread thread = new LoadInfoThread(this);
		thread.start();
	}
	
	/**
	 * Reloads network info off the UI thread and posts a view update; used by the broadcast
	 * receiver and by onNetworkChanged.
	 */
	final void refreshInfo() {
		Thread thread = new RefreshInfoThread(this);
		thread.start();
	}
	
	/**
	 * Picks the preset whose first server equals the current system dns1, falling back to the
	 * saved spinner position, default 0. loadNetworkInfo must have run first.
	 */
	final int getSavedDnsIndex() {
		for (int i = 0; i < dns1Values.length; i++) {
			if (dns1.equals(dns1Values[i])) {
				return i;
			}
		}
		return prefs.getInt("which_dns", 0);
	}
	
	final void applyDns() {
		Thread thread = new ApplyDnsThread(this);
		thread.start();
	}
	
	public void onNetworkChanged() {
		refreshInfo();
	}
	
	/**
	 * Result code 0 is Activity.RESULT_CANCELED, meaning the PIN was not entered, so the flipped
	 * switch is set back and its previous auto state saved again. Any other result carries out the
	 * request.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 0) {
			Log.i("DnsChanger", "Failed entering PIN to set DNS");
			switch (requestCode) {
			// 132 asked to turn Wi-Fi off, so the switch goes back on; 134 does the same for
			// mobile, and 131 and 133 turn the switch back off.
			case 132:
				if (Build.VERSION.SDK_INT >= 14) {
					wifiSwitch.setChecked(true);
					setAutoWifi(true);
				} else {
					wifiToggle.setChecked(true);
					setAutoWifi(true);
				}
				break;
			case 134:
				if (Build.VERSION.SDK_INT >= 14) {
					mobileSwitch.setChecked(true);
					setAutoMobile(true);
				} else {
					mobileToggle.setChecked(true);
					setAutoMobile(true);
				}
				break;
			case 131:
				if (Build.VERSION.SDK_INT >= 14) {
					wifiSwitch.setChecked(false);
					setAutoWifi(false);
				} else {
					wifiToggle.setChecked(false);
					setAutoWifi(false);
				}
				break;
			case 133:
				if (Build.VERSION.SDK_INT >= 14) {
					mobileSwitch.setChecked(false);
					setAutoMobile(false);
				} else {
					mobileToggle.setChecked(false);
					setAutoMobile(false);
				}
				break;
			}
		} else {
			switch (requestCode) {
			// 130 comes from the apply button; 131 to 134 set the auto state the switch asked for.
			case 130:
				applyDns();
				break;
			case 131:
				setAutoWifi(true);
				break;
			case 133:
				setAutoMobile(true);
				break;
			case 132:
				setAutoWifi(false);
				break;
			case 134:
				setAutoMobile(false);
				break;
			}
		}
	}
	
	/**
	 * Item id 1 here must match the case in handleOptionsItem.
	 */
	public void createOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		menu.add(0, 1, 0, context.getString(ResourceIds.preferences)).setShowAsAction(com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}
	
	public boolean handleOptionsItem(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			context.startActivity(new android.content.Intent(context, AdBlockerPrefs.class));
			return true;
		}
		return false;
	}
	
	public void onResume() {
		registerNetworkReceiver();
	}
	
	/**
	 * Unregisters the receiver registered in the constructor or onResume, so calls must alternate
	 * with registration.
	 */
	public void onPause() {
		context.unregisterReceiver(networkReceiver);
	}

	/**
	 * Called on background threads, each followed by a post of updateViewsTask.
	 */
	public void loadNetworkInfo() {
		connectionName = NetworkUtils.getConnectionName(context);
		ipAddress = NetworkUtils.getLocalIpAddress(context);
		dns1 = NetworkUtils.getSystemProperty("net.dns1");
		dns2 = NetworkUtils.getSystemProperty("net.dns2");
	}

	/**
	 * Touches views, so it must run on the UI thread, normally through updateViewsTask.
	 */
	public void updateViews() {
		networkView.setText(connectionName);
		ipAddressView.setText(ipAddress);
		dns1View.setText(dns1);
		dns2View.setText(dns2);
	}
}
