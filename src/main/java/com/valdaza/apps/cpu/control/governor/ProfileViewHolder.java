/*
 * Holds the child views of one profile row and fills them from a Profile in bind. For a profile
 * whose condition is 7, bind also reschedules its daily start and end alarms each time the row is
 * bound. It uses the profile id and the id plus 100 as the request codes of the two broadcasts,
 * and sets the editor's shared hasTime and dirty flags.
 */
package com.valdaza.apps.cpu.control.governor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.cpu.control.cpuinfo.TimeUtils;
import com.valdaza.apps.cpu.control.receivers.TimeReceiver;

public class ProfileViewHolder {

  final CpuProfileAdapter adapter;

  TextView priorityText;

  CheckBox enabledBox;

  TextView profileText;

  TextView maxText;

  TextView minText;

  TextView governorText;

  ImageView notiIcon;

  public ProfileViewHolder(CpuProfileAdapter adapter) {
    this.adapter = adapter;
  }

  final void bind(Profile profile) {
    priorityText.setText(String.valueOf(profile.priority));
    governorText.setText(profile.governor);
    // The old listener is removed first so that setChecked on a recycled row does not fire a
    // change for the previous profile.
    enabledBox.setOnCheckedChangeListener(null);
    enabledBox.setChecked(profile.enabled != 0);
    enabledBox.setTag(Integer.valueOf(profile.id));
    enabledBox.setOnCheckedChangeListener(new ProfileEnableListener(this));
    if (7 == profile.condition) {
      ProfileEditor.hasTime = true;
      ProfileEditor.dirty = true;
      Intent i = new Intent(adapter.context, TimeReceiver.class);
      i.setAction("com.valdaza.apps.intent.action.TIME");
      AlarmManager mAlarmManager = (AlarmManager)adapter.context.getSystemService(Context.ALARM_SERVICE);
      // Earlier alarms under both request codes are cancelled before new ones are set, so each
      // profile keeps one start alarm and one end alarm.
      mAlarmManager.cancel(PendingIntent.getBroadcast(adapter.context,
                                                      profile.id,
                                                      i,
                                                      PendingIntent.FLAG_UPDATE_CURRENT)
      );
      mAlarmManager.cancel(PendingIntent.getBroadcast(adapter.context,
                                                      100 + profile.id,
                                                      i,
                                                      PendingIntent.FLAG_UPDATE_CURRENT)
      );
      // Fires at the start time built by TimeUtils.makeDate; the interval 0x5265c00 is 86,400,000
      // ms, one day, so the alarm repeats daily.
      mAlarmManager.setRepeating(
          AlarmManager.RTC_WAKEUP,
          TimeUtils.makeDate(profile.startHour, profile.startMinute).getTime(),
          0x5265c00L,
          PendingIntent.getBroadcast(adapter.context, profile.id, i,
                                     PendingIntent.FLAG_UPDATE_CURRENT)
      );
      mAlarmManager.setRepeating(
          AlarmManager.RTC_WAKEUP,
          TimeUtils.makeDate(profile.endHour, profile.endMinute).getTime(),
          0x5265c00L,
          PendingIntent.getBroadcast(adapter.context, profile.id + 100, i,
                                     PendingIntent.FLAG_UPDATE_CURRENT)
      );
      // dirty is true only while the alarms are being set up.
      ProfileEditor.dirty = false;
    }

    profileText
        .setText(ProfileEditor.describeProfile(adapter.context, profile.condition, profile.startHour,
                                          profile.startMinute, profile.endHour, profile.endMinute));
    // Integer division drops the remainder: a maxFreq of 1512000 shows as 1512.
    maxText.setText((new StringBuilder(String.valueOf(profile.maxFreq / 1000))).toString());
    minText.setText((new StringBuilder(String.valueOf(profile.minFreq / 1000))).toString());

    // The icon shows only for condition 5 with startMinute equal to 1. Every other row hides it,
    // which also resets a recycled row that showed it.
    if (profile.condition == 5 && profile.startMinute == 1) {
      notiIcon
          .setImageResource(TimeUtils.getTempIconResource(ProfileEditor.prefs));
      notiIcon.setVisibility(View.VISIBLE);
      return;
    }
    notiIcon.setVisibility(View.GONE);
  }
}
