/*
 * Drives a DNS settings screen. It binds views from a supplied layout and reads the network type,
 * Wi-Fi IP and the net.dns1/net.dns2 properties on a background thread, then posts Runnables to a
 * shared Handler that show the values and fill the provider spinner. Choosing a spinner entry
 * fills two rows of four octet fields. The apply button and the override switches act at once, or
 * first launch PinActivity when "lock_adblock_with_pin" is set and finish in onActivityResult. The
 * host must forward lifecycle, result and menu callbacks: the network receiver is registered in
 * the constructor and onResume and unregistered in onPause.
 */
package com.valdaza.apps.ad.blocker.data;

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
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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

import com.valdaza.apps.ad.blocker.activities.AdBlockerPrefs;
import com.valdaza.apps.ad.blocker.pin.PinActivity;
import com.valdaza.apps.ad.blocker.receivers.NetworkChangeReceiver;
import com.valdaza.apps.ad.blocker.util.DnsHelper;
import com.valdaza.apps.dialogs.EasyDialog;
import com.jrummyapps.adblocker.R;
import com.safedk.android.utils.Logger;

public class DnsChanger {

    private static final String TAG = "DnsChanger";
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * first loads this class; worker threads post every view update through it so the update runs
     * on that thread.
     */
    private static final Handler mHandler = new Handler();
    private SharedPreferences mPrefs;
    private Resources resources;
    private Context mContext;
    // Menu
    private static final int MENU_PREFS = Menu.FIRST;
    // Networks

    public static final String KEY_AUTO_WIFI = "auto_wifi";
    public static final String KEY_AUTO_MOBILE = "auto_mobile";
    // DNS
    public static final String KEY_SAVED_DNS1 = "dns1";
    public static final String KEY_SAVED_DNS2 = "dns2";
    public static final String KEY_WHICH_DNS = "which_dns";
    /**
     * Spinner position treated as the custom entry: choosing it clears the octet fields and makes
     * them editable.
     */
    private static final int CUSTOM_DNS_INDEX = 3;
    // PIN
    private static final int REQUEST_APPLY_DNS = 130;
    private static final int REQUEST_ENABLE_OVERRIDE_WIFI = 131;
    private static final int REQUEST_DISABLE_OVERRIDE_WIFI = 132;
    private static final int REQUEST_ENABLE_OVERRIDE_MOBILE = 133;
    private static final int REQUEST_DISABLE_OVERRIDE_MOBILE = 134;
    // DNS variables
    private String mNetwork;
    private String mIpAddress;
    private String mDns1;
    private String mDns2;
    /**
     * Parallel arrays indexed by spinner position: choice label, first address and second address.
     */
    private String[] mDnsChoices;
    private String[] mDns1Values;
    private String[] mDns2Values;
    // Views
    private TextView mNetworkTextView;
    private TextView mIpAddressTextView;
    private TextView mDns1TextView;
    private TextView mDns2TextView;
    private Spinner mDnsSpinner;
    private EditText mDns1Et1;
    private EditText mDns1Et2;
    private EditText mDns1Et3;
    private EditText mDns1Et4;
    private EditText mDns2Et1;
    private EditText mDns2Et2;
    private EditText mDns2Et3;
    private EditText mDns2Et4;
    private Button mBtnApplyDns;
    private Switch mSwitchOverrideWifi;
    private ToggleButton mToggleOverrideWifi;
    private Switch mSwitchOverrideMobile;
    private ToggleButton mToggleOverrideMobile;
    /**
     * Each holds the four octet fields of one address in order, read and written by index 0 to 3.
     */
    private EditText[] mDns1Fields;
    private EditText[] mDns2Fields;

    public DnsChanger(Activity activity) {
        // Uses the root of the activity's content view as the container, so all of the screen's
        // ids are searched.
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    /**
     * The container must hold every id looked up here; findViewById returns null for a missing id,
     * and the setChecked calls below would then throw.
     */
    public DnsChanger(Context context, ViewGroup view) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        resources = context.getResources();
        mContext = context;
        mNetworkTextView = (TextView) view.findViewById(R.id.network);
        mIpAddressTextView = (TextView) view.findViewById(R.id.ip_address);
        mDns1TextView = (TextView) view.findViewById(R.id.dns1);
        mDns2TextView = (TextView) view.findViewById(R.id.dns2);
        mDnsSpinner = (Spinner) view.findViewById(R.id.spin_dns);
        mDns1Et1 = (EditText) view.findViewById(R.id.et1_dns1);
        mDns1Et2 = (EditText) view.findViewById(R.id.et2_dns1);
        mDns1Et3 = (EditText) view.findViewById(R.id.et3_dns1);
        mDns1Et4 = (EditText) view.findViewById(R.id.et4_dns1);
        mDns2Et1 = (EditText) view.findViewById(R.id.et1_dns2);
        mDns2Et2 = (EditText) view.findViewById(R.id.et2_dns2);
        mDns2Et3 = (EditText) view.findViewById(R.id.et3_dns2);
        mDns2Et4 = (EditText) view.findViewById(R.id.et4_dns2);
        mBtnApplyDns = (Button) view.findViewById(R.id.btn_apply);
        mSwitchOverrideWifi = (Switch) view.findViewById(R.id.toggle_wifi);
        mSwitchOverrideMobile = (Switch) view.findViewById(R.id.toggle_mobile);
        // Switches start from the saved flags, which default to false.
        mSwitchOverrideWifi.setChecked(mPrefs.getBoolean(KEY_AUTO_WIFI, false));
        mSwitchOverrideWifi.setOnClickListener(mOnClickListener);
        mSwitchOverrideMobile
                .setChecked(mPrefs.getBoolean(KEY_AUTO_MOBILE, false));
        mSwitchOverrideMobile.setOnClickListener(mOnClickListener);
        mDns1Fields = new EditText[]{mDns1Et1, mDns1Et2, mDns1Et3, mDns1Et4};
        mDns2Fields = new EditText[]{mDns2Et1, mDns2Et2, mDns2Et3, mDns2Et4};
        mDnsChoices = resources.getStringArray(R.array.dns_choices);
        mDns1Values = resources.getStringArray(R.array.dns1_values);
        mDns2Values = resources.getStringArray(R.array.dns2_values);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The flag is cleared and committed before the dialog is built, so the warning shows only
        // on the first construction until preferences are cleared.
        boolean show = prefs.getBoolean("show_dns_changer_warning_ics", true);
        if (show) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("show_dns_changer_warning_ics", false);
            editor.commit();
            EasyDialog.Builder dialog = new EasyDialog.Builder(context);
            dialog.setTitle("Warning").setIcon(R.drawable.ic_stat_alert)
                    .setMessage("DNS has changed on Android 4.0+. This app may currently not work on " +
                            "those version of Android.\n\nWe are currently looking into a way to fix " +
                            "this ASAP. Thanks for your understanding.")
                    .setPositiveButton(R.string.db_okay, EasyDialog.DIALOG_DISMISS_LISTENER).show();
        }
        // Loading is asynchronous, so the spinner adapter and the apply button listener are
        // attached only once the posted mSetSpinner runs.
        loadDnsLayout();
        registerReceiver();
    }

    public void onRestart() {
        // Refreshes only the text views; the spinner and fields are left as they are.
        refreshDnsInfo();
    }

    public void onResume() {
        registerReceiver();
    }

    public void onPause() {
        mContext.unregisterReceiver(mNetworkChangeReceiver);
    }

    /**
     * Any result other than RESULT_CANCELED counts as a correct PIN. When cancelled, the switch
     * the user already flipped is set back and the old setting is saved again. For example,
     * turning Wi-Fi override on sends 131; cancelling unchecks the switch and stores auto_wifi as
     * false. Applying DNS needs no rollback because nothing was changed before the PIN screen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean validPin = resultCode != Activity.RESULT_CANCELED;
        if (!validPin) {
            Log.i(TAG, "Failed entering PIN to set DNS");
            switch (requestCode) {
                case REQUEST_DISABLE_OVERRIDE_MOBILE:
                    mSwitchOverrideMobile.setChecked(true);
                    setAutoOverrideOnMobile(true);
                    break;
                case REQUEST_DISABLE_OVERRIDE_WIFI:
                    mSwitchOverrideWifi.setChecked(true);
                    setAutoOverrideOnWifi(true);
                    break;
                case REQUEST_ENABLE_OVERRIDE_MOBILE:
                    mSwitchOverrideMobile.setChecked(false);
                    setAutoOverrideOnMobile(false);
                    break;
                case REQUEST_ENABLE_OVERRIDE_WIFI:
                    mSwitchOverrideWifi.setChecked(false);
                    setAutoOverrideOnWifi(false);
                    break;
            }
        } else {
            // With a valid PIN, carry out the action that was held back when the PIN screen was
            // launched.
            switch (requestCode) {
                case REQUEST_APPLY_DNS:
                    applyValues();
                    break;
                case REQUEST_DISABLE_OVERRIDE_MOBILE:
                    setAutoOverrideOnMobile(false);
                    break;
                case REQUEST_DISABLE_OVERRIDE_WIFI:
                    setAutoOverrideOnWifi(false);
                    break;
                case REQUEST_ENABLE_OVERRIDE_MOBILE:
                    setAutoOverrideOnMobile(true);
                    break;
                case REQUEST_ENABLE_OVERRIDE_WIFI:
                    setAutoOverrideOnWifi(true);
                    break;
            }
        }
    }

    public void onCreateOptionsMenu(Menu menu) {
        // MENU_PREFS equals Menu.FIRST; the item is matched by that id in onOptionsItemSelected.
        MenuItem prefs = menu.add(Menu.NONE, MENU_PREFS, Menu.NONE, mContext.getString(R.string.preferences));
        prefs.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }


    /**
     * Returns true only for the preferences item, so any other item is left for the host to
     * handle.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_PREFS:
                safeStartActivity(mContext,
                        new Intent(mContext, AdBlockerPrefs.class));
                return true;
            default:
                return false;
        }

    }

    /**
     * Method to enable/disable the network change receiver. When this
     * receiver is enabled a DNS change will be automatically requested
     * when the user changes networks.
     *
     * @param enable true to enable the receiver, false to disable it
     */
    private void enableNetworkChangeReceiver(boolean enable) {
        PackageManager pm = mContext.getPackageManager();
        ComponentName cn = new ComponentName(mContext, NetworkChangeReceiver.class);
        // Only the explicit ENABLED state counts, so a component still in its DEFAULT state is
        // treated as disabled and gets explicitly enabled. DONT_KILL_APP keeps the process running
        // across the change.
        boolean enabledComponent = pm.getComponentEnabledSetting(cn)
                == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        if (!enabledComponent && enable) {
            pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            Log.i(TAG, "Enabled the network change receiver");
        } else if (enabledComponent && !enable) {
            pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            Log.i(TAG, "Disabled the network change receiver");
        }
    }

    /**
     * Method to register a network state change receiver.
     */
    private void registerReceiver() {
        // Both Wi-Fi state and general connectivity broadcasts trigger refreshDnsInfo through
        // mNetworkChangeReceiver.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mNetworkChangeReceiver, filter);
    }

    /**
     * Method to load DNS info and set the layout in another thread.
     */
    private void loadDnsLayout() {
        // Values are loaded before either post so both Runnables see them; mSetSpinner runs after
        // mSetDnsInfo and uses mDns1 to choose the spinner position.
        new Thread() {
            public void run() {
                loadDnsInfo();
                mHandler.post(mSetDnsInfo);
                mHandler.post(mSetSpinner);
            }
        }.start();
    }

    /**
     * Method to reload the DNS info.
     */
    private void refreshDnsInfo() {
        new Thread() {
            public void run() {
                // Prepares a looper for this worker thread before loading; Looper.loop is never
                // called, so no messages are processed on it.
                Looper.prepare();
                loadDnsInfo();
                mHandler.post(mSetDnsInfo);
            }
        }.start();
    }

    /**
     * Method to load DNS info. This should be called from
     * a thread other than the UI thread.
     */
    public void loadDnsInfo() {
        // Fills the shared fields that mSetDnsInfo later copies into the text views.
        mNetwork = DnsHelper.getNetworkType(mContext);
        mIpAddress = DnsHelper.getWifiIp(mContext);
        mDns1 = DnsHelper.getprop("net.dns1");
        mDns2 = DnsHelper.getprop("net.dns2");
    }

    /**
     * Method to set DNS info. This should only be called from
     * the first layout or from the thread using {@code mHandler}.
     */
    public void setDnsInfo() {
        mNetworkTextView.setText(mNetwork);
        mIpAddressTextView.setText(mIpAddress);
        mDns1TextView.setText(mDns1);
        mDns2TextView.setText(mDns2);
    }

    /**
     * Method to load the spinner index. The index of the current DNS is
     * used if it is one of the choices, otherwise the saved index.
     *
     * @return The spinner index.
     */
    private int getDnsSpinnerIndex() {
        // Linear search comparing only the first address with mDns1Values, taking the first match.
        // With no match it falls back to the saved KEY_WHICH_DNS, default 0. Example: if net.dns1
        // equals mDns1Values[2], the result is 2 whatever was saved.
        int dnsSpinnerIndex = Spinner.INVALID_POSITION;
        for (int i = 0; i < mDns1Values.length; i++) {
            if (mDns1.equals(mDns1Values[i])) {
                dnsSpinnerIndex = i;
                break;
            }
        }
        // Spinner.INVALID_POSITION is -1, so this tests whether the loop found a match.
        return dnsSpinnerIndex != -1 ? dnsSpinnerIndex : mPrefs.getInt(
                KEY_WHICH_DNS, 0);
    }

    private void setDnsFields(EditText[] fields, String[] dns, boolean enabled) {
        if (dns.length != 4 || enabled) {
            dns = new String[]{"", "", "", ""};
        }
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(dns[i]);
            fields[i].setEnabled(enabled);
        }
    }

    /**
     * Joins the fields with a dot after each of the first three, with no checking: "10", "0", "",
     * "1" gives "10.0..1".
     */
    private String getSelectedDnsStr(EditText[] fields) {
        String s = "";
        for (int i = 0; i < fields.length; i++) {
            s += fields[i].getText().toString();
            if (i < 3) {
                s += ".";
            }
        }
        return s;
    }

    /**
     * The receiver component is needed while either network has override on. Turning Wi-Fi on
     * always enables it; turning Wi-Fi off keeps it only if a mobile control is checked. The local
     * named overrideMobile holds that combined need, not the mobile state alone.
     */
    private void setAutoOverrideOnWifi(boolean override) {
        boolean overrideMobile = false;
        if (!override) {
            if (mSwitchOverrideMobile != null && mSwitchOverrideMobile.isChecked()) {
                overrideMobile = true;
            } else if (mToggleOverrideMobile != null && mToggleOverrideMobile.isChecked()) {
                overrideMobile = true;
            }
        } else {
            overrideMobile = true;
        }
        enableNetworkChangeReceiver(overrideMobile);
        SharedPreferences.Editor e = mPrefs.edit();
        e.putBoolean(KEY_AUTO_WIFI, override);
        e.commit();
    }

    /**
     * Mirror of setAutoOverrideOnWifi: turning mobile off keeps the receiver only if a Wi-Fi
     * control is checked.
     */
    private void setAutoOverrideOnMobile(boolean override) {
        boolean overrideWifi = false;
        if (!override) {
            if (mSwitchOverrideWifi != null && mSwitchOverrideWifi.isChecked()) {
                overrideWifi = true;
            } else if (mToggleOverrideWifi != null && mToggleOverrideWifi.isChecked()) {
                overrideWifi = true;
            }
        } else {
            overrideWifi = true;
        }
        enableNetworkChangeReceiver(overrideWifi);
        SharedPreferences.Editor e = mPrefs.edit();
        e.putBoolean(KEY_AUTO_MOBILE, override);
        e.commit();
    }

    /**
     * Runs on a worker thread. It saves the spinner position and both addresses, applies them
     * through DnsHelper.setDns, and then reads the properties again so the posted display shows
     * the result.
     */
    private void applyValues() {
        new Thread() {
            public void run() {
                String dns1 = getSelectedDnsStr(mDns1Fields);
                String dns2 = getSelectedDnsStr(mDns2Fields);
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putInt(KEY_WHICH_DNS, mDnsSpinner.getSelectedItemPosition());
                editor.putString(KEY_SAVED_DNS1, dns1);
                editor.putString(KEY_SAVED_DNS2, dns2);
                editor.commit();

                // Setting comes before reloading so the text views show the addresses after the
                // change, not before it.
                DnsHelper.setDns(dns1, dns2);
                loadDnsInfo();
                mHandler.post(mSetDnsInfo);
            }
        }.start();
    }

    private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            // The position indexes both value arrays, so each array needs at least as many entries
            // as mDnsChoices.
            boolean isCustomSelected = position == CUSTOM_DNS_INDEX;

            setDnsFields(mDns1Fields, mDns1Values[position].split("\\."), isCustomSelected);
            setDnsFields(mDns2Fields, mDns2Values[position].split("\\."), isCustomSelected);
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Public so worker threads can post it through mHandler; it only calls setDnsInfo.
     */
    public Runnable mSetDnsInfo = new Runnable() {
        public void run() {
            setDnsInfo();
        }
    };

    /**
     * Registered at run time, apart from the NetworkChangeReceiver component; each matching
     * broadcast refreshes the displayed values.
     */
    private BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            refreshDnsInfo();
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            // The apply button either opens the PIN screen in mode 3 or applies straight away.
            if (v == mBtnApplyDns) {
                boolean lock = mPrefs.getBoolean("lock_adblock_with_pin", false);
                if (lock) {
                    Intent intent = new Intent(mContext, PinActivity.class);
                    intent.putExtra("mode", 3);
                    safeStartActivityForResult((Activity) mContext,
                            intent, REQUEST_APPLY_DNS);
                } else {
                    applyValues();
                }
            } else if (v == mSwitchOverrideWifi || v == mToggleOverrideWifi ||
                    v == mSwitchOverrideMobile || v == mToggleOverrideMobile) {
                boolean enabled = false;
                int requestCode = -1;
                if (v == mSwitchOverrideWifi || v == mToggleOverrideWifi) {
                    // The switch has already changed state when the click arrives, so isChecked
                    // gives the target state. The request code records that target so
                    // onActivityResult can carry it out or reverse it. The state is read from the
                    // Switch even when the matching ToggleButton was clicked.
                    enabled = mSwitchOverrideWifi.isChecked();
                    requestCode = enabled ? REQUEST_ENABLE_OVERRIDE_WIFI : REQUEST_DISABLE_OVERRIDE_WIFI;
                } else if (v == mSwitchOverrideMobile || v == mToggleOverrideMobile) {
                    enabled = mSwitchOverrideMobile.isChecked();
                    requestCode = enabled ? REQUEST_ENABLE_OVERRIDE_MOBILE : REQUEST_DISABLE_OVERRIDE_MOBILE;
                }
                boolean lock = mPrefs.getBoolean("lock_adblock_with_pin", false);
                if (lock) {
                    Intent intent = new Intent(mContext, PinActivity.class);
                    intent.putExtra("mode", 3);
                    // Casting mContext to Activity requires the constructor to have received an
                    // Activity when the PIN lock is on.
                    safeStartActivityForResult((Activity) mContext,
                            intent, requestCode);
                } else {
                    if (v == mSwitchOverrideWifi || v == mToggleOverrideWifi) {
                        setAutoOverrideOnWifi(enabled);
                    } else if (v == mSwitchOverrideMobile || v == mToggleOverrideMobile) {
                        setAutoOverrideOnMobile(enabled);
                    }
                }
            }
        }
    };

    public Runnable mSetSpinner = new Runnable() {
        public void run() {
            // Builds the spinner from mDnsChoices and selects the position from
            // getDnsSpinnerIndex, which needs loadDnsInfo to have run first.
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                    android.R.layout.simple_spinner_item, mDnsChoices);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mDnsSpinner.setAdapter(adapter);
            mDnsSpinner.setSelection(getDnsSpinnerIndex());
            mDnsSpinner.setOnItemSelectedListener(mOnItemSelectedListener);
            // Apply clicks do nothing until this listener is attached, which happens only after
            // loading finishes.
            mBtnApplyDns.setOnClickListener(mOnClickListener);
        }
    };

    /**
     * Writes a debug line through Logger, ignores a null intent, and otherwise starts the activity
     * for a result.
     */
    public static void safeStartActivityForResult(Activity activity,
            Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as safeStartActivityForResult but calls startActivity with no request code.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
