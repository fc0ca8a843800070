/*
 * Shows the preference screen built from cpu_control_prefs and replaces the default behaviour of
 * the "temp_icon" entry with a dialog. The dialog lists the eight temperature alert drawables, and
 * the chosen list position is saved as a string under "temp_icon".
 */
package com.valdaza.apps.cpu.control.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.valdaza.apps.dialogs.EasyDialog;
import com.jrummyapps.cpucontrol.R;

public class CpuControlPrefs extends PreferenceActivity {

  /**
   * Static, and reassigned by each onCreate. The dialog click listener reads it later to save the
   * choice.
   */
  private static SharedPreferences mPrefs;

  /**
   * Order is significant: the stored "temp_icon" value is an index into this array and must line
   * up with the R.array.temp_icon labels.
   */
  private static final int[] TEMP_ALERT_ICONS = {
    R.drawable.stat_temp1,
    R.drawable.stat_temp2,
    R.drawable.stat_temp3,
    R.drawable.stat_temp4,
    R.drawable.stat_temp5,
    R.drawable.stat_temp6,
    R.drawable.stat_temp7,
    R.drawable.stat_temp8
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    addPreferencesFromResource(R.xml.cpu_control_prefs);

    // lets the user pick the temperature alert icon
    Preference p = getPreferenceScreen().findPreference("temp_icon");
    // Returning true marks the click as handled, so no default preference behaviour runs.
    p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      @Override
      public boolean onPreferenceClick(Preference preference) {
        pickTempAlertIcon();
        return true;
      }
    });

  }

  /**
   * Allow user to set temperature alert icon.
   */
  private void pickTempAlertIcon() {
    // Labels shown next to the icons, in the same order as TEMP_ALERT_ICONS.
    final String[] values = getResources().getStringArray(R.array.temp_icon);

    final Drawable[] icons = new Drawable[TEMP_ALERT_ICONS.length];
    for (int i = 0; i < TEMP_ALERT_ICONS.length; ++i) {
      icons[i] = getResources().getDrawable(TEMP_ALERT_ICONS[i]);
    }

    new EasyDialog.Builder(this)
        .setCancelable(true)
        .setIcon(TEMP_ALERT_ICONS[Integer.parseInt(mPrefs.getString("temp_icon", "7"))])
        .setTitle(R.string.pref_title_temp_alert_icon)
        .setItems(icons, values, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int value) {
            SharedPreferences.Editor editor = mPrefs.edit();
            // The list position becomes the stored value; for example, tapping the third icon
            // stores "2". commit writes synchronously before the dialog closes.
            editor.putString("temp_icon", Integer.toString(value));
            editor.commit();
            dialog.dismiss();
          }
        })
        .setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).show();
  }

}
