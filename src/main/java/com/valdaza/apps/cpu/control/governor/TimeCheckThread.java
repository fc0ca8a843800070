package com.valdaza.apps.cpu.control.governor;

import android.content.SharedPreferences;
import android.os.Looper;

import java.util.Iterator;

/**
 * Reads the profiles on this worker thread, saves the has_time flag, then posts refreshTask back
 * through the shared handler.
 */
class TimeCheckThread extends Thread {

  final ProfileEditor owner;

  TimeCheckThread(ProfileEditor owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    Looper.prepare();
    owner.profiles = owner.readProfiles();
    ProfileEditor.hasTime = false;
    for (Iterator<Profile> i = owner.profiles.iterator(); i.hasNext();) {
      Profile profile = i.next();
      // Stops at the first profile with condition 7. hasTime is cleared before the scan, so it is
      // true only when such a profile is present.
      if (profile.condition == 7) {
        ProfileEditor.hasTime = true;
        break;
      }
    }
    SharedPreferences.Editor editor = ProfileEditor.prefs.edit();
    editor.putBoolean("has_time", ProfileEditor.hasTime);
    editor.commit();
    ProfileEditor.handler.post(owner.refreshTask);
  }
}
