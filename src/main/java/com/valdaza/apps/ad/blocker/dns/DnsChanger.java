/*
 * Drives a DNS settings screen: it shows the current network name, local IP and the two system DNS
 * servers, and lets the user pick a preset pair or type four octets per server, then applies the
 * choice through NetworkUtils. Network details are read on background threads and posted to a
 * shared handler that refreshes the text views; the first load also fills the spinner and wires
 * the apply button, so those controls respond only after it finishes. A connectivity broadcast
 * receiver, registered in the constructor and in resume() and removed in pause(), reloads the
 * details on network changes. With the PIN lock preference set, applying DNS or flipping an auto
 * toggle starts PinActivity, and the host must pass its result to onActivityResult, which carries
 * out or reverts the change. The auto Wi-Fi and mobile flags are persisted, and the manifest
 * NetworkChangeReceiver is enabled while either is on.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.ad.blocker.activities.AdBlockerPrefs;
import com.valdaza.apps.ad.blocker.engine.NetworkUtils;
import com.valdaza.apps.ad.blocker.pin.PinActivity;
import com.valdaza.apps.ad.blocker.receivers.NetworkChangeReceiver;
import com.valdaza.apps.filepicker.Dialog2;
import com.jrummyapps.resources.R;

public class DnsChanger {
    
    private SharedPreferences prefs;
    private Context context;
    private Resources resources;
    
    private TextView networkView, ipAddressView, dns1View, dns2View;
    private Spinner dnsSpinner;
    private EditText dns1Octet1, dns1Octet2, dns1Octet3, dns1Octet4,
                    dns2Octet1, dns2Octet2, dns2Octet3, dns2Octet4;
    private Button applyButton;
    private Switch wifiSwitch, mobileSwitch;
    private ToggleButton wifiToggle, mobileToggle;
    
    /**
     * Each server's octet fields grouped in octet order, so readDns and fillDnsFields can loop
     * over them.
     */
    private EditText[] dns1Inputs, dns2Inputs;
    
    /**
     * Parallel arrays indexed by spinner position: labels, then the dotted first and second server
     * of each preset; both value arrays need an entry for every label.
     */
    private String[] dnsChoices, dns1Values, dns2Values;
    
    /**
     * Latest values from loadNetworkInfo; worker threads write them and updateViews reads them on
     * the handler's thread.
     */
    private String networkName, ipAddress, dns1, dns2;
    
    /**
     * Shared by every instance; the no-argument constructor binds it to the looper of the thread
     * that first initializes this class, and all background work posts its view updates here.
     */
    private static final Handler handler = new Handler();

    public DnsChanger(Activity activity) {
        // Hands the activity's root view to the main constructor, so every view ID is looked up
        // across the whole window.
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }
    
    public DnsChanger(Context context, ViewGroup adBlockerView) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        resources = context.getResources();
        this.context = context;
        
        networkView = (TextView) adBlockerView.findViewById(R.id.network);
        ipAddressView = (TextView) adBlockerView.findViewById(R.id.ip_address);
        dns1View = (TextView) adBlockerView.findViewById(R.id.dns1);
        dns2View = (TextView) adBlockerView.findViewById(R.id.dns2);
        dnsSpinner = (Spinner) adBlockerView.findViewById(R.id.spin_dns);
        dns1Octet1 = (EditText) adBlockerView.findViewById(R.id.et1_dns1);
        dns1Octet2 = (EditText) adBlockerView.findViewById(R.id.et2_dns1);
        dns1Octet3 = (EditText) adBlockerView.findViewById(R.id.et3_dns1);
        dns1Octet4 = (EditText) adBlockerView.findViewById(R.id.et4_dns1);
        dns2Octet1 = (EditText) adBlockerView.findViewById(R.id.et1_dns2);
        dns2Octet2 = (EditText) adBlockerView.findViewById(R.id.et2_dns2);
        dns2Octet3 = (EditText) adBlockerView.findViewById(R.id.et3_dns2);
        dns2Octet4 = (EditText) adBlockerView.findViewById(R.id.et4_dns2);
        applyButton = (Button) adBlockerView.findViewById(R.id.btn_apply);
        // On ICE_CREAM_SANDWICH and later the toggles are Switch widgets, otherwise ToggleButtons;
        // only one pair of fields is set, so later code checks the SDK level or null before using
        // a pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            wifiSwitch = (Switch) adBlockerView.findViewById(R.id.toggle_wifi);
            mobileSwitch = (Switch) adBlockerView.findViewById(R.id.toggle_mobile);
            wifiSwitch.setChecked(prefs.getBoolean("auto_wifi", false));
            wifiSwitch.setOnClickListener(toggleClickListener);
            mobileSwitch.setChecked(prefs.getBoolean("auto_mobile", false));
            mobileSwitch.setOnClickListener(toggleClickListener);
        } else {
            wifiToggle = (ToggleButton) adBlockerView.findViewById(R.id.toggle_wifi);
            mobileToggle = (ToggleButton) adBlockerView.findViewById(R.id.toggle_mobile);
            wifiToggle.setChecked(prefs.getBoolean("auto_wifi", false));
            wifiToggle.setOnClickListener(toggleClickListener);
            mobileToggle.setChecked(prefs.getBoolean("auto_mobile", false));
            mobileToggle.setOnClickListener(toggleClickListener);
        }
        
        // Octet order matters: readDns joins the fields in this order and fillDnsFields fills them
        // from split address parts in the same order.
        dns1Inputs = new EditText[] { dns1Octet1, dns1Octet2, dns1Octet3, dns1Octet4 };
        dns2Inputs = new EditText[] { dns2Octet1, dns2Octet2, dns2Octet3, dns2Octet4 };
        
        dnsChoices = resources.getStringArray(R.array.dns_choices);
        dns1Values = resources.getStringArray(R.array.dns1_values);
        dns2Values = resources.getStringArray(R.array.dns2_values);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The flag is cleared before the dialog is shown, so the warning appears at most once
            // for these preferences, however it is dismissed.
            if (prefs.getBoolean("show_dns_changer_warning_ics", true)) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("show_dns_changer_warning_ics", false);
                editor.commit();
                new Dialog2.DialogBuilder(context).setTitle("Warning")
                .setIcon(R.drawable.ic_stat_alert)
                .setMessage("DNS has changed on Android 4.0+. This app may currently not work on those version of Android.\n\n"
                        + "We are currently looking into a way to fix this ASAP. Thanks for your understanding.")
                .setPositiveButton(R.string.db_okay, Dialog2.DISMISS_LISTENER).show();
            }
        }
        // The first load also sets up the spinner and apply button; the receiver is registered
        // afterwards to trigger later refreshes.
        loadAsync();
        registerNetworkReceiver();
    }
    
    private String readDns(EditText[] dnsInputs) {
        String dns = "";
        for (int i = 0; i < dnsInputs.length; i++) {
            dns += dnsInputs[i].getText().toString();
            if (i < 3)
                dns += ".";
        }
        return dns;
    }
    
    /**
     * Writes the component state only when it differs from the request; a component still in its
     * default state counts as not enabled here, so enabling sets it explicitly, and DONT_KILL_APP
     * keeps the running process alive.
     */
    private void setNetworkReceiverEnabled(boolean enabled) {
        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, NetworkChangeReceiver.class);
        boolean curEnabled = pm.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        if (!curEnabled && enabled) {
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            Log.i("DnsChanger", "Enabled the network change receiver");
        } else if (curEnabled && !enabled) {
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            Log.i("DnsChanger", "Disabled the network change receiver");
        }
    }
    
    private void fillDnsFields(EditText[] dnsFields, String[] dnsStrings, boolean show) {
        if (dnsStrings.length != 4 || show)
            dnsStrings = new String[] { "", "", "", "" };
        for (int i = 0; i < dnsFields.length; i++) {
            dnsFields[i].setText(dnsStrings[i]);
            dnsFields[i].setEnabled(show);
        }
    }
    
    private AdapterView.OnItemSelectedListener dnsSpinnerListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int which, long id) {
            // only the fourth choice lets the user type the addresses
            boolean editable = which == 3;
            // The dot is escaped because split takes a regular expression, in which a bare dot
            // matches any character.
            fillDnsFields(dns1Inputs, dns1Values[which].split("\\."), editable);
            fillDnsFields(dns2Inputs, dns2Values[which].split("\\."), editable);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    };
    
    /**
     * One listener serves the apply button and all four toggles, telling them apart by object
     * identity.
     */
    private View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            if (v == applyButton) {
                // With the PIN lock on, the DNS is applied only after PinActivity returns under
                // request code 130.
                if (prefs.getBoolean("lock_adblock_with_pin", false)) {
                    Intent pinIntent = new Intent(context, PinActivity.class);
                    pinIntent.putExtra("mode", 3);
                    ((Activity) context).startActivityForResult(pinIntent, 130);
                } else
                    applyDns();
            } else if (v == wifiSwitch || v == wifiToggle
                    || v == mobileSwitch || v == mobileToggle) {
                // Reads the checked state from whichever widget pair exists on this SDK; the click
                // has already flipped the widget.
                boolean checked = false;
                if (v == wifiSwitch || v == wifiToggle) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                        checked = wifiSwitch.isChecked();
                    else
                        checked = wifiToggle.isChecked();
                } else if (v == mobileSwitch || v == mobileToggle) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                        checked = mobileSwitch.isChecked();
                    else
                        checked = mobileToggle.isChecked();
                }
                // The request code encodes the toggle and its new state, so onActivityResult knows
                // what to do or undo; nothing is saved until then.
                if (prefs.getBoolean("lock_adblock_with_pin", false)) {
                    int requestCode = -1;
                    if (v == wifiSwitch || v == wifiToggle)
                        requestCode = checked ? 131 : 132;
                    else if (v == mobileSwitch || v == mobileToggle)
                        requestCode = checked ? 133 : 134;
                    Intent pinIntent = new Intent(context, PinActivity.class);
                    pinIntent.putExtra("mode", 3);
                    ((Activity) context).startActivityForResult(pinIntent, requestCode);
                } else
                    if (v == wifiSwitch || v == wifiToggle)
                        setAutoWifi(checked);
                    else if (v == mobileSwitch || v == mobileToggle) 
                        setAutoMobile(checked);
            }
        }
    };
    
    private void setAutoWifi(boolean checked) {
        // The receiver stays enabled while the other toggle is still on. Example: turning Wi-Fi
        // off while the mobile switch is checked passes true.
        setNetworkReceiverEnabled(checked || mobileSwitch != null && mobileSwitch.isChecked() 
                || mobileToggle != null && mobileToggle.isChecked());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("auto_wifi", checked);
        editor.commit();
    }
    
    private void setAutoMobile(boolean checked) {
        // Mirror of setAutoWifi: disabling mobile keeps the receiver enabled while either Wi-Fi
        // widget is checked.
        setNetworkReceiverEnabled(checked || wifiSwitch != null && wifiSwitch.isChecked()
                || wifiToggle != null && wifiToggle.isChecked());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("auto_mobile", checked);
        editor.commit();
    }
    
    /**
     * Each call registers the same receiver again, so calls have to alternate with pause(), which
     * unregisters it.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(connectivityReceiver, intentFilter);
    }
    
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only network details are refreshed; the spinner and fields keep the user's current
            // choice.
            reloadAsync();
        }
    };
    
    /**
     * The handler runs posts in order, so the views show the fresh values before the spinner is
     * built, and findSelectedDnsIndex sees the dns1 just loaded.
     */
    private void loadAsync() {
        new Thread() {
            public void run() {
                loadNetworkInfo();
                handler.post(updateUi);
                handler.post(initSpinnerRunnable);
            }
        }.start();
    }
    
    /**
     * Unlike loadAsync, it leaves the spinner and apply button alone and only refreshes the text
     * views.
     */
    private void reloadAsync() {
        new Thread() {
            public void run() {
                Looper.prepare();
                loadNetworkInfo();
                handler.post(updateUi);
            }
        }.start();
    }
    
    public Runnable initSpinnerRunnable = new Runnable() {
        public void run() {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_spinner_item, dnsChoices);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            dnsSpinner.setAdapter(adapter);
            // The apply button gets its listener only here, so it does nothing until the first
            // load has finished.
            dnsSpinner.setSelection(findSelectedDnsIndex());
            dnsSpinner.setOnItemSelectedListener(dnsSpinnerListener);
            applyButton.setOnClickListener(toggleClickListener);
        }
    };
    
    /**
     * Returns the preset whose first server matches the current system dns1, e.g. index 2 when
     * dns1 equals dns1Values[2]; if none matches, it falls back to the saved position, or 0 when
     * none was saved.
     */
    private int findSelectedDnsIndex() {
        for (int i = 0; i < dns1Values.length; i++)
            if (dns1.equals(dns1Values[i]))
                return i;
        return prefs.getInt("which_dns", 0);
    }
    
    /**
     * Runs on a worker thread: it reads the fields, saves them, sets the servers, then reloads the
     * details and posts a view update to show the result.
     */
    private void applyDns() {
        new Thread() { @Override public void run() {
            String dns1, dns2;
            dns1 = readDns(dns1Inputs);
            dns2 = readDns(dns2Inputs);
            SharedPreferences.Editor editor = prefs.edit();
            // The saved position is what findSelectedDnsIndex falls back on when the system dns1
            // matches no preset, as with typed addresses.
            editor.putInt("which_dns", dnsSpinner.getSelectedItemPosition());
            editor.putString("dns1", dns1);
            editor.putString("dns2", dns2);
            editor.commit();
            NetworkUtils.setDnsServers(dns1, dns2);
            loadNetworkInfo();
            handler.post(updateUi);
        }}.start();
    }
    
    public Runnable updateUi = new Runnable() {
        @Override
        public void run() {
            updateViews();
        }
    };
    
    public void reload() {
        reloadAsync();
    }
    
    // request codes: 130 applies the DNS, 131/132 turn auto Wi-Fi on/off, 133/134 turn auto mobile on/off
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled PIN undoes the pending toggle change and re-saves the old state. Example:
        // code 131 (Wi-Fi being turned on) unchecks the Wi-Fi widget and stores false. A cancelled
        // 130 only logs.
        if (resultCode == Activity.RESULT_CANCELED) {
            Log.i("DnsChanger", "Failed entering PIN to set DNS");
            switch (requestCode) {
            case 131:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    wifiSwitch.setChecked(false);
                    setAutoWifi(false);
                } else {
                    wifiToggle.setChecked(false);
                    setAutoWifi(false);
                }
                break;
            case 132:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    wifiSwitch.setChecked(true);
                    setAutoWifi(true);
                } else {
                    wifiToggle.setChecked(true);
                    setAutoWifi(true);
                }
                break;
            case 133:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    mobileSwitch.setChecked(false);
                    setAutoMobile(false);
                } else {
                    mobileToggle.setChecked(false);
                    setAutoMobile(false);
                }
                break;
            case 134:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    mobileSwitch.setChecked(true);
                    setAutoMobile(true);
                } else {
                    mobileToggle.setChecked(true);
                    setAutoMobile(true);
                }
                break;
            default:
                break;
            }
        } else {
            // Any result other than cancelled counts as success and carries out the change the
            // request code names.
            switch (requestCode) {
            case 131:
                setAutoWifi(true);
                break;
            case 132:
                setAutoWifi(false);
                break;
            case 133:
                setAutoMobile(true);
                break;
            case 134:
                setAutoMobile(false);
                break;
            case 130:
                applyDns();
                break;
            }
        }
    }
    
    public void onCreateMenu(Menu menu) {
        // Item ID 1 is the one onMenuItemSelected answers to.
        menu.add(0, 1, 0, context.getString(R.string.preferences)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }
    
    /**
     * Returns true only for the preferences item, so the host can handle every other ID itself.
     */
    public boolean onMenuItemSelected(MenuItem item) {
        boolean wasSelected = false;
        switch (item.getItemId()) {
        case 1:
            Intent intent = new Intent(context, AdBlockerPrefs.class);
            context.startActivity(intent);
            wasSelected = true;
            break;
        }
        return wasSelected;
    }
    
    /**
     * Re-registers the receiver that pause() removed; the constructor already registered it once.
     */
    public void resume() {
        registerNetworkReceiver();
    }
    
    public void pause() {
        context.unregisterReceiver(connectivityReceiver);
    }
    
    /**
     * The DNS addresses come from the net.dns1 and net.dns2 system properties; called from worker
     * threads, and it touches no views.
     */
    public void loadNetworkInfo() {
        networkName = NetworkUtils.getConnectionLabel(context);
        ipAddress   = NetworkUtils.getLocalIpAddress(context);
        dns1        = NetworkUtils.getSystemProperty("net.dns1");
        dns2        = NetworkUtils.getSystemProperty("net.dns2");
    }
    
    /**
     * Touches views, so it must run on the handler's thread; background code reaches it through
     * updateUi.
     */
    public void updateViews() {
        networkView.setText(networkName);
        ipAddressView.setText(ipAddress);
        dns1View.setText(dns1);
        dns2View.setText(dns2);
    }
    
}
