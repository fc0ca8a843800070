/*
 * Serves the settings screen for a hosts-file ad blocker: where the hosts file goes, a custom
 * path, an optional PIN lock, and a weekly check time. Preference clicks arrive at
 * onPreferenceClick, which opens a dialog or starts PinActivity. PIN results come back through
 * onActivityResult under request codes 1 to 3. Every choice is written to the default
 * SharedPreferences held in mPrefs. The activity also listens to those preferences, so switching
 * the weekly check on or off enables or disables the boot receiver and sets or cancels the
 * repeating alarm.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.valdaza.apps.ad.blocker.pin.PinActivity;
import com.valdaza.apps.ad.blocker.receivers.BootReceiver;
import com.valdaza.apps.ad.blocker.util.AlarmHelper;
import com.valdaza.apps.ad.blocker.util.PremiumFeatures;
import com.valdaza.apps.dialogs.EasyDialog;
import com.jrummyapps.adblocker.R;
import com.safedk.android.utils.Logger;

@SuppressWarnings("deprecation")
public class AdBlockerPrefs extends PreferenceActivity implements
        Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Keys for the weekly check time. The day is 1-based (spinner position plus one), and the hour
     * and minute come from a TimePicker; the readers below default to day 1, 12:00.
     */
    public static final String KEY_DAY_OF_WEEK = "adblock_check_day_of_week";
    public static final String KEY_HOUR_OF_DAY = "adblock_check_hour_of_day";
    public static final String KEY_MIN_OF_HOUR = "adblock_check_min_of_hour";

    private SharedPreferences mPrefs;
    private Preference mPrefInstallPath, mPrefCustomPath, mChangeSecurityPIN, mPrefTimeOfWeek;
    private CheckBoxPreference mSecurityPIN;
    private String mCustomPath;

    /**
     * Only writes the component state when it differs from the requested one. A receiver still in
     * its manifest default state counts as not enabled here, so enabling it writes ENABLED, while
     * disabling it writes nothing. DONT_KILL_APP keeps the app process running through the change.
     */
    public static void setBootReceiverEnabledState(Context context, boolean enable) {
        PackageManager pm = context.getPackageManager();
        ComponentName name = new ComponentName(context, BootReceiver.class);
        boolean enabled = pm.getComponentEnabledSetting(name) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        if (!enabled && enable) {
            pm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } else if (enabled && !enable) {
            pm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.adblocker_prefs);
        // Registered here and unregistered in onDestroy, so weekly-check changes are handled only
        // while this activity exists.
        mPrefs.registerOnSharedPreferenceChangeListener(this);
        mPrefInstallPath = getPreferenceScreen().findPreference("adblocker_hosts_path");
        mPrefCustomPath = getPreferenceScreen().findPreference("adblocker_custom_hosts_path");
        mSecurityPIN = (CheckBoxPreference) getPreferenceScreen().findPreference("lock_adblock_with_pin");
        mChangeSecurityPIN = getPreferenceScreen().findPreference("change_pin");
        mPrefTimeOfWeek = getPreferenceScreen().findPreference("adblock_time_of_week");
        mPrefInstallPath.setOnPreferenceClickListener(this);
        mPrefCustomPath.setOnPreferenceClickListener(this);
        mSecurityPIN.setOnPreferenceClickListener(this);
        mChangeSecurityPIN.setOnPreferenceClickListener(this);
        mPrefTimeOfWeek.setOnPreferenceClickListener(this);
        // The custom-path row can be edited only when the stored install path is neither of the
        // two preset paths.
        mPrefCustomPath.setEnabled(isInstallPathSetAsCustom());
        // Live detection and the PIN lock are gated by compile-time flags in PremiumFeatures.
        findPreference("enable_live_ad_detection").setEnabled(PremiumFeatures.ENABLE_LIVE_AD_DETECTION);
        mSecurityPIN.setEnabled(PremiumFeatures.ENABLE_SECURITY_PIN);
        // Rows that depend on a checkbox start enabled or disabled from that checkbox's stored
        // value.
        mChangeSecurityPIN.setEnabled(mPrefs.getBoolean("lock_adblock_with_pin", false));
        mPrefTimeOfWeek.setEnabled(mPrefs.getBoolean("adblock_check_weekly", false));
    }

    @Override
    protected void onDestroy() {
        mPrefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On cancel the checkbox is put back. Request 1 (PIN being turned on) leaves it unchecked,
        // and request 2 (PIN being turned off) leaves it checked. Any other cancelled request,
        // such as 3, changes nothing.
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == 1) {
                mSecurityPIN.setChecked(false);
                mChangeSecurityPIN.setEnabled(false);
            } else if (requestCode == 2) {
                mSecurityPIN.setChecked(true);
                mChangeSecurityPIN.setEnabled(true);
            }
            return;
        }
        switch (requestCode) {
            case 1:
            case 3:
                // Requests 1 (new PIN) and 3 (changed PIN) store the returned "pin" extra and mark
                // the lock as on. If the extra is absent, nothing is saved.
                if (data.hasExtra("pin")) {
                    CharSequence pin = data.getCharSequenceExtra("pin");
                    mPrefs.edit().putString("pin", pin.toString()).commit();
                    mSecurityPIN.setChecked(true);
                    mChangeSecurityPIN.setEnabled(true);
                }
                break;
            // Request 2 succeeding means the lock was removed, so the change-PIN row is disabled
            // with it.
            case 2:
                mSecurityPIN.setChecked(false);
                mChangeSecurityPIN.setEnabled(false);
                break;
        }
    }

    private void showInstallPathDialog() {
        // The third entry is a display label, not a path. Choosing it copies the stored custom
        // path into the install path.
        final String[] items = {
                "/system/etc/hosts",
                "/data/data/hosts",
                getString(R.string.pt_adblocker_custom_hosts_path)
        };
        String path = mPrefs.getString("adblocker_hosts_path", "/system/etc/hosts");
        // Starts at the custom entry, so any stored path that matches neither preset shows as
        // custom. For example, "/data/etc/hosts" leaves choice at 2.
        int choice = 2;
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(path)) choice = i;
        }
        new EasyDialog.Builder(this)
                .setTitle(R.string.pt_adblocker_hosts_path)
                .setSingleChoiceItems(items, choice, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SharedPreferences.Editor editor = mPrefs.edit();
                        switch (which) {
                            case 0:
                            case 1:
                                editor.putString("adblocker_hosts_path", items[which]);
                                // Only the custom choice enables the custom-path row, which keeps
                                // it in line with isInstallPathSetAsCustom.
                                mPrefCustomPath.setEnabled(false);
                                break;
                            case 2:
                                String customPath = mPrefs.getString("adblocker_custom_hosts_path", "/data/etc/hosts");
                                editor.putString("adblocker_hosts_path", customPath);
                                mPrefCustomPath.setEnabled(true);
                                break;
                        }
                        editor.commit();
                    }
                })
                .setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private boolean isInstallPathSetAsCustom() {
        String path = mPrefs.getString("adblocker_hosts_path", "/system/etc/hosts");
        // For example, "/system/etc/hosts" gives false and "/sdcard/hosts" gives true. Falls back
        // to the first preset when nothing is stored.
        return !path.equals("/system/etc/hosts") && !path.equals("/data/data/hosts");
    }

    private void editCustomInstallPath() {
        // mCustomPath holds the edit box's text as it changes, because the OK handler reads only
        // this field and not the view.
        mCustomPath = mPrefs.getString("adblocker_custom_hosts_path", "/data/etc/hosts");
        new EasyDialog.Builder(this)
                .setTitle(R.string.pt_adblocker_custom_hosts_path)
                .setEditText(mCustomPath, new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        mCustomPath = s.toString();
                    }
                })
                .setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SharedPreferences.Editor editor = mPrefs.edit();
                        editor.putString("adblocker_custom_hosts_path", mCustomPath);
                        // Checked before commit, so it tests the previously stored install path.
                        // If that path was custom, it is replaced too so both keys stay equal; if
                        // a preset is in use, only the custom key changes.
                        if (isInstallPathSetAsCustom()) {
                            editor.putString("adblocker_hosts_path", mCustomPath);
                        }
                        editor.commit();
                    }
                })
                .show();
    }

    /**
     * Opens a dialog with a day spinner and a time picker, both filled from the stored schedule.
     * On OK it saves the schedule and replaces the weekly alarm.
     */
    private void pickTime() {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.weekly_alarm, null);
        final Spinner spinDay = (Spinner) view.findViewById(R.id.spin_day);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.timepicker);
        String[] days = getResources().getStringArray(R.array.days_of_week);
        int day = mPrefs.getInt(KEY_DAY_OF_WEEK, 1);
        int hour = mPrefs.getInt(KEY_HOUR_OF_DAY, 12);
        int min = mPrefs.getInt(KEY_MIN_OF_HOUR, 0);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(min);
        ArrayAdapter<String> dayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, days);
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinDay.setAdapter(dayAdapter);
        // The stored day is 1-based and spinner positions are 0-based, so day 1 selects position
        // 0. This mapping assumes the days_of_week array lists seven entries in the same order.
        spinDay.setSelection(day - 1);
        new EasyDialog.Builder(this)
                .setTitle(R.string.pt_time_of_week)
                .setView(view)
                .setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Reverses the offset used when filling the spinner. Position 6 is saved
                        // as day 7.
                        int day = spinDay.getSelectedItemPosition() + 1;
                        int hour = timePicker.getCurrentHour();
                        int min = timePicker.getCurrentMinute();
                        SharedPreferences.Editor ed = mPrefs.edit();
                        ed.putInt(KEY_DAY_OF_WEEK, day);
                        ed.putInt(KEY_HOUR_OF_DAY, hour);
                        ed.putInt(KEY_MIN_OF_HOUR, min);
                        ed.commit();
                        // The existing alarm is cancelled before a new one is set so that a single
                        // weekly alarm remains after the time changes.
                        PendingIntent alarm = AlarmHelper.getPendingIntent(getApplicationContext());
                        AlarmHelper.cancelAlarm(getApplicationContext(), alarm);
                        // INTERVAL_DAY is 86,400,000 ms, so the repeat interval is 604,800,000 ms,
                        // or one week.
                        long interval = AlarmManager.INTERVAL_DAY * 7;
                        AlarmHelper.setRepeatingAlarm(getApplicationContext(), alarm, day, hour, min, interval);
                    }
                })
                .show();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == mPrefInstallPath) {
            showInstallPathDialog();
            return true;
        } else if (preference == mPrefCustomPath) {
            editCustomInstallPath();
            return true;
        } else if (preference == mSecurityPIN) {
            Intent intent = new Intent(this, PinActivity.class);
            // Reads the stored lock value. If it is true, the user is setting a PIN (mode 1,
            // request 1). If it is false, the user is removing one (mode 3, request 2).
            // onActivityResult later settles the checkbox and the change-PIN row from the outcome.
            boolean pinSet = mPrefs.getBoolean("lock_adblock_with_pin", false);
            mChangeSecurityPIN.setEnabled(pinSet);
            if (pinSet) {
                intent.putExtra("mode", 1);
                safeStartActivityForResult(this, intent, 1);
            } else {
                intent.putExtra("mode", 3);
                safeStartActivityForResult(this, intent, 2);
            }
            return true;
        } else if (preference == mChangeSecurityPIN) {
            // Mode 2 changes an existing PIN. The new value comes back under request 3 and is
            // stored like a new PIN.
            Intent intent = new Intent(this, PinActivity.class);
            intent.putExtra("mode", 2);
            safeStartActivityForResult(this, intent, 3);
        } else if (preference == mPrefTimeOfWeek) {
            pickTime();
            return false;
        }
        return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the weekly-check key is acted on; the other keys written on this screen are ignored
        // here.
        if ("adblock_check_weekly".equals(key)) {
            if (sharedPreferences.getBoolean(key, false)) {
                mPrefTimeOfWeek.setEnabled(true);
                // The boot receiver is enabled together with the alarm and disabled together with
                // it, so it is active only while weekly checks are on.
                setBootReceiverEnabledState(this, true);
                // Uses the stored schedule, or day 1 at 12:00 if none was picked yet.
                int day = mPrefs.getInt(KEY_DAY_OF_WEEK, 1);
                int hour = mPrefs.getInt(KEY_HOUR_OF_DAY, 12);
                int min = mPrefs.getInt(KEY_MIN_OF_HOUR, 0);
                PendingIntent alarm = AlarmHelper.getPendingIntent(getApplicationContext());
                long interval = AlarmManager.INTERVAL_DAY * 7;
                AlarmHelper.setRepeatingAlarm(getApplicationContext(), alarm, day, hour, min, interval);
            } else {
                mPrefTimeOfWeek.setEnabled(false);
                setBootReceiverEnabledState(this, false);
                // Cancels using a freshly built PendingIntent from AlarmHelper, which has to match
                // the one used to set the alarm.
                AlarmHelper.cancelAlarm(getApplicationContext(), AlarmHelper.getPendingIntent(getApplicationContext()));
            }
        }
    }

    // Logs the call, then starts the activity unless the intent is null.
    public static void safeStartActivityForResult(AdBlockerPrefs activity,
            Intent intent, int requestCode) {
        // Logs a fixed message before the null check, so it is logged even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/apps/ad/blocker/activities/AdBlockerPrefs;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
