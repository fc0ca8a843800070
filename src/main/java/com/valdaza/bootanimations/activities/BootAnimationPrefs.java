/*
 * Manages the device boot animation from a preference screen: each of four preferences, when
 * clicked, opens a backup manager, an install-location picker, a scan for known animation
 * locations, or a dialog to enable, disable or remove boot animations. Root work runs on
 * short-lived worker threads, and each thread reports back to the main thread by sending messages
 * to mHandler. mHandler hides the title-bar spinner and shows any locations that were found.
 * Enabling and disabling rename the bootanimation binary to or from its ".bak" copy and set two
 * system properties. The action bar also offers a menu of reboot options.
 */
package com.valdaza.bootanimations.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import com.valdaza.AppCompatPreferenceActivity;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Rebooter;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.bootanimations.actions.BootAnimationBackup;
import com.valdaza.bootanimations.actions.InstallLocationPicker;
import com.valdaza.bootanimations.util.BootLocationUtil;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.bootanimations.R;

import java.io.File;

public class BootAnimationPrefs extends AppCompatPreferenceActivity implements Preference.OnPreferenceClickListener {

    private static final String KEY_DISABLE_BOOTANIMATION = "ba_disable_boot_animation";
    private static final String KEY_MANAGE_BACKUPS = "ba_manage_backups";
    private static final String KEY_INSTALL_LOCATION = "ba_set_install_location";
    private static final String KEY_FIND_LOCATIONS = "ba_find_locations";

    /**
     * System property names. Both are set together by enableBootAnimation and
     * disableBootAnimation, with opposite values.
     */
    private static final String KEY_BOOTANIMATION = "ro.kernel.android.bootanim";
    private static final String KEY_DEBUG_NOBOOT = "debug.sf.nobootanimation";

    private static final String BOOTANIMATION_BINARY = "/system/bin/bootanimation";
    /**
     * When this backup exists, the binary has been moved aside, which means the animation is
     * disabled.
     */
    private static final String BOOTANIMATION_BINARY_BAK = BOOTANIMATION_BINARY + ".bak";

    /**
     * Message codes handled by mHandler. SHOW_LOCATIONS is also used as the id of the reboot menu
     * item.
     */
    private static final int DISMISS_PROGRESS = 0;
    private static final int SHOW_LOCATIONS = 1;

    private Preference mDisableBootAnimation;
    private Preference mManageBackups;
    private Preference mSetInstallLocation;
    private Preference mFindLocations;

    /**
     * Index of the selected radio button in the manage dialog. The choice listener writes it and
     * the OK button reads it, so it carries the choice between the two callbacks.
     */
    private int mManageBootOption = 0;

    /**
     * Shows a list of reboot actions that can be called from any Context. The list index picks the
     * matching entry in items, so items and available must stay in the same order. For example,
     * tapping "Shutdown" gives which = 4, which runs Rebooter.RebootOption.Shutdown.
     */
    public static void showRebootOptions(final Context context) {
        final Rebooter.RebootOption[] items = {
                Rebooter.RebootOption.Reboot,
                Rebooter.RebootOption.Hot_Reboot,
                Rebooter.RebootOption.Reboot_Recovery,
                Rebooter.RebootOption.Reboot_Bootloader,
                Rebooter.RebootOption.Shutdown,
                Rebooter.RebootOption.Restart_Statusbar
        };
        String[] available = new String[]{
                "Reboot",
                "Hot Reboot",
                "Reboot Recovery",
                "Reboot Bootloader",
                "Shutdown",
                "Restart System UI"
        };
        new EasyDialog.Builder(context, MainUtil.getDialogTheme())
                .setTitle("Reboot Options")
                .setItems(available, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        new Rebooter(items[which]).execute();
                        d.dismiss();
                    }
                })
                .setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this call comes before
        // super.onCreate and addPreferencesFromResource.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        super.onCreate(savedInstanceState);

        // Starts with the spinner hidden. The worker methods turn it on, and the DISMISS_PROGRESS
        // message turns it off.
        setProgressBarIndeterminateVisibility(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        addPreferencesFromResource(R.xml.boot_animation_prefs);
        final PreferenceScreen preferenceScreen = getPreferenceScreen();

        // The lookups assume boot_animation_prefs defines all four keys. The listeners registered
        // below call them without a null check.
        mDisableBootAnimation = preferenceScreen.findPreference(KEY_DISABLE_BOOTANIMATION);
        mManageBackups = preferenceScreen.findPreference(KEY_MANAGE_BACKUPS);
        mSetInstallLocation = preferenceScreen.findPreference(KEY_INSTALL_LOCATION);
        mFindLocations = preferenceScreen.findPreference(KEY_FIND_LOCATIONS);

        mDisableBootAnimation.setOnPreferenceClickListener(this);
        mManageBackups.setOnPreferenceClickListener(this);
        mSetInstallLocation.setOnPreferenceClickListener(this);
        mFindLocations.setOnPreferenceClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds one always-visible "reboot" item with id SHOW_LOCATIONS (1), which
        // onOptionsItemSelected sends to showRebootOptions.
        menu.add(0, SHOW_LOCATIONS, 0, getString(R.string.reboot))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case SHOW_LOCATIONS:
                showRebootOptions(this);
                return true;
            // Ids 0 and the action-bar home button both close the activity.
            case 0:
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Matches the preference by reference against the cached fields. It returns true when one of
     * the four handled the click, and false so that the framework handles any other preference.
     */
    public boolean onPreferenceClick(Preference preference) {
        if (preference == mDisableBootAnimation) {
            manageBootAnimation();
        } else if (preference == mManageBackups) {
            new BootAnimationBackup(this).show();
        } else if (preference == mSetInstallLocation) {
            new InstallLocationPicker(this).pick();
        } else if (preference == mFindLocations) {
            findLocations();
        } else return false;
        return true;
    }

    private void findLocations() {
        // Shows the title-bar spinner. The worker thread hides it later through DISMISS_PROGRESS.
        setProgress(10000);
        setProgressBarIndeterminateVisibility(true);
        new Thread() {
            @Override
            public void run() {
                // Gives this worker thread a Looper, so that code called on it can create a
                // Handler without throwing. The same call starts each worker below.
                Looper.prepare();
                try {
                    Thread.sleep(60);
                } catch (InterruptedException e) {
                }
                String[] locations = BootLocationUtil.parseLocationsFromBinary();
                // Two messages are sent in order: first the spinner is hidden, then the parsed
                // locations go out in a Bundle under "locations". The key must match the one read
                // in handleMessage. A null array still gets sent, and the handler then shows "No
                // locations found".
                mHandler.sendEmptyMessage(DISMISS_PROGRESS);
                Message data = mHandler.obtainMessage(SHOW_LOCATIONS);
                Bundle b = new Bundle();
                b.putStringArray("locations", locations);
                data.setData(b);
                data.setTarget(mHandler);
                data.sendToTarget();
            }
        }.start();
    }

    private void enableBootAnimation() {
        setProgress(10000);
        setProgressBarIndeterminateVisibility(true);
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                // The file is only renamed back when a backup exists. /system is remounted
                // read-write just for the move and then set read-only again. The properties are
                // set whether or not a move happened.
                if (new File(BOOTANIMATION_BINARY_BAK).exists()) {
                    Remounter.mountSystemRw();
                    RootCommands.mv(new File(BOOTANIMATION_BINARY_BAK), new File(BOOTANIMATION_BINARY));
                    Remounter.mountSystemRo();
                }
                Shell.RootShell.execute("setprop " + KEY_BOOTANIMATION + " 1", "setprop " + KEY_DEBUG_NOBOOT + " 0");
                mHandler.sendEmptyMessage(DISMISS_PROGRESS);
            }
        }.start();
    }

    private void disableBootAnimation() {
        setProgress(10000);
        setProgressBarIndeterminateVisibility(true);
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                // This mirrors enableBootAnimation: the live binary is moved to ".bak" only if it
                // exists, then the properties are set to their disabled values.
                if (new File(BOOTANIMATION_BINARY).exists()) {
                    Remounter.mountSystemRw();
                    RootCommands.mv(new File(BOOTANIMATION_BINARY), new File(BOOTANIMATION_BINARY_BAK));
                    Remounter.mountSystemRo();
                }
                Shell.RootShell.execute("setprop " + KEY_BOOTANIMATION + " 0", "setprop " + KEY_DEBUG_NOBOOT + " 1");
                mHandler.sendEmptyMessage(DISMISS_PROGRESS);
            }
        }.start();
    }

    private void removeAllBootAnimations() {
        setProgress(10000);
        setProgressBarIndeterminateVisibility(true);
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                // Holds every known location plus one extra slot. For example, with 3 known
                // locations the length is 4, indexes 0 to 2 are copied from
                // BOOTANIMATION_LOCATIONS, and index 3 holds the install location saved in the
                // default shared preferences.
                int length = BootLocationUtil.BOOTANIMATION_LOCATIONS.length + 1;
                String[] bootLocations = new String[length];
                bootLocations[length - 1] = BootLocationUtil.getBootAnimationLocation(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
                for (int i = 0; i < BootLocationUtil.BOOTANIMATION_LOCATIONS.length; i++) {
                    bootLocations[i] = BootLocationUtil.BOOTANIMATION_LOCATIONS[i];
                }
                // One read-write remount covers all the deletions. Paths that do not exist are
                // skipped, so missing animations are not an error.
                Remounter.mountSystemRw();
                for (int i = 0; i < length; i++) {
                    File f = new File(bootLocations[i]);
                    if (f.exists()) {
                        RootCommands.rm(f);
                    }
                }
                Remounter.mountSystemRo();
                mHandler.sendEmptyMessage(DISMISS_PROGRESS);
            }
        }.start();
    }

    private void manageBootAnimation() {
        final String[] options = new String[]{
                getString(R.string.dt_enable_boot_animation),
                getString(R.string.dt_disable_boot_animation),
                getString(R.string.dt_remove_boot_animations)
        };
        // Preselects "disable" when the ".bak" backup exists and "enable" otherwise. The value is
        // reset on each call, so an earlier selection is not carried over.
        mManageBootOption = 0;
        if (new File(BOOTANIMATION_BINARY_BAK).exists()) {
            mManageBootOption = 1;
        }
        new EasyDialog.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setTitle(R.string.dt_manage_boot_animation)
                .setSingleChoiceItems(options, mManageBootOption, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mManageBootOption = which;
                    }
                })
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs the action chosen by mManageBootOption. Index 0 enables, 1 disables
                        // and 2 removes all animations. Cancel dismisses the dialog without doing
                        // anything.
                        dialog.dismiss();
                        if (mManageBootOption == 0) {
                            enableBootAnimation();
                        } else if (mManageBootOption == 1) {
                            disableBootAnimation();
                        } else if (mManageBootOption == 2) {
                            removeAllBootAnimations();
                        }
                    }
                })
                .show();
    }

    /**
     * The Handler is built while the activity is constructed, so it is tied to the main thread's
     * Looper. Its callbacks may therefore touch views and show dialogs, even though the workers
     * send the messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISMISS_PROGRESS:
                    setProgressBarIndeterminateVisibility(false);
                    break;
                case SHOW_LOCATIONS:
                    Bundle b = msg.getData();
                    String[] locations = b.getStringArray("locations");
                    if (locations == null) {
                        Toast.makeText(getApplicationContext(), "No locations found", Toast.LENGTH_LONG).show();
                        break;
                    }
                    // Lists each found path. Tapping an entry only closes the dialog.
                    new EasyDialog.Builder(BootAnimationPrefs.this)
                            .setCanceledOnTouchOutside(true)
                            .setCancelable(true)
                            .setTitle("Locations")
                            .setItems(locations, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                    break;
            }
        }
    };
}
